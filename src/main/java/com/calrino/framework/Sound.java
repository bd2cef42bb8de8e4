/*
 * A loaded short effect, played at the given volume on each call.
 */
package com.calrino.framework;

public interface Sound {
    void play(float volume);
}
