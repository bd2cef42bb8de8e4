/*
 * Creates playable music and sound effects from asset file names.
 */
package com.calrino.framework;

public interface Audio {
    Music createMusic(String file);

    Sound createSound(String file);
}
