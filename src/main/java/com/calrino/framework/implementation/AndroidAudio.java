/*
 * Sets up game audio for an activity: long tracks become MediaPlayer-backed AndroidMusic, and
 * short effects are loaded into one shared SoundPool and wrapped as AndroidSound ids. A missing or
 * unreadable asset becomes a RuntimeException, so loading fails at once and does not return a
 * silent object.
 */
package com.calrino.framework.implementation;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.calrino.framework.Audio;
import com.calrino.framework.Music;
import com.calrino.framework.Sound;

import java.io.IOException;

/**
 * Music streams through MediaPlayer, sounds play from a SoundPool; both read assets/.
 */
public class AndroidAudio implements Audio {
    AssetManager assets;
    SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
        // Up to 20 effects can play at once; starting more than that makes the pool drop a stream.
        this.soundPool = new SoundPool.Builder()
                .setMaxStreams(20)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
    }

    @Override
    public Music createMusic(String file) {
        try {
            // The descriptor is not closed here: AndroidMusic takes ownership and closes it after
            // handing it to its MediaPlayer.
            return new AndroidMusic(assets.openFd(file));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + file + "'", e);
        }
    }

    @Override
    public Sound createSound(String file) {
        // try-with-resources closes the descriptor once load returns; load starts an asynchronous
        // decode, so a sound played right after creation may not be heard yet.
        try (AssetFileDescriptor assetDescriptor = assets.openFd(file)) {
            return new AndroidSound(soundPool, soundPool.load(assetDescriptor, 0));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + file + "'", e);
        }
    }
}
