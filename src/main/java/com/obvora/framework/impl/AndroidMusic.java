/*
 * Plays one music track through its own MediaPlayer. play and pause check isPlaying, so repeated
 * calls do nothing. dispose releases the player, after which no other call may be made.
 */
package com.obvora.framework.impl;

import java.io.IOException;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.obvora.framework.Music;

/**
 * A MediaPlayer prepared at construction; stop() leaves it ready to play again.
 */
public class AndroidMusic implements Music {
	final MediaPlayer mediaPlayer = new MediaPlayer();

	AndroidMusic(AssetFileDescriptor descriptor) throws IOException {
		mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		mediaPlayer.prepare();
	}

	@Override
	public void play() {
		if (!mediaPlayer.isPlaying())
			mediaPlayer.start();
	}

	@Override
	public void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void stop() {
		// A stopped MediaPlayer has to be prepared again before start works; a failure here is
		// rethrown unchecked.
		mediaPlayer.stop();
		try {
			mediaPlayer.prepare();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	@Override
	public void dispose() {
		mediaPlayer.release();
	}
}
