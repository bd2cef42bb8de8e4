/*
 * Pixel size of a loaded image, before any drawing transform.
 */
package com.calrino.framework;

public interface Image {
    int getWidth();

    int getHeight();
}
