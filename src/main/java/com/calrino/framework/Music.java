/*
 * Controls one streamed track: start, pause, looping and volume.
 */
package com.calrino.framework;

public interface Music {
    void play();

    void pause();

    void setLooping(boolean looping);

    void setVolume(float volume);
}
