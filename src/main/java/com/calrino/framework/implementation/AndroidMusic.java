/*
 * Wraps one prepared MediaPlayer per track. Construction is synchronous: the data source is set
 * and prepared before the constructor returns, so play can start at once.
 */
package com.calrino.framework.implementation;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.calrino.framework.Music;

import java.io.IOException;

public class AndroidMusic implements Music {
    MediaPlayer mediaPlayer;

    public AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                assetDescriptor.getStartOffset(), assetDescriptor.getLength());
        // The player keeps its own reference to the file, so the asset descriptor can be closed
        // once setDataSource returns.
        assetDescriptor.close();
        mediaPlayer.prepare();
    }

    @Override
    public void play() {
        // The isPlaying guards make repeated play or pause calls, for example once per frame,
        // harmless.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        // The same value goes to both channels, which is why tests read only the left volume.
        mediaPlayer.setVolume(volume, volume);
    }
}
