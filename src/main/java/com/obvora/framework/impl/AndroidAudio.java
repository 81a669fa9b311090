/*
 * Builds sounds and music from asset files. Every sound shares one SoundPool of at most 20 streams
 * set up for game audio, while each music track gets its own player. The constructor makes the
 * volume keys act on the music stream.
 */
package com.obvora.framework.impl;

import java.io.IOException;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.obvora.framework.Audio;
import com.obvora.framework.Music;
import com.obvora.framework.Sound;

/**
 * Sounds from assets through a SoundPool, music through a MediaPlayer.
 */
public class AndroidAudio implements Audio {
	final AssetManager assets;
	final SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
		soundPool = new SoundPool.Builder().setMaxStreams(20).setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
	}

	@Override
	public Sound newSound(String fileName) {
		// A missing or unreadable sound asset throws, unlike newMusic; the load priority is 1.
		try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
			return new AndroidSound(soundPool, soundPool.load(descriptor, 1));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}

	@Override
	public Music newMusic(String fileName) {
		// Any IOException or RuntimeException gives null; the descriptor is closed either way,
		// after the constructor has prepared the player.
		try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
			return new AndroidMusic(descriptor);
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}
}
