package com.obvora.framework;

public interface Sound {
	/**
	 * Plays the sound once at a volume from 0 to 1.
	 */
	void play(float volume);

	/**
	 * Stops every playback started by this sound.
	 */
	void stopAll();

	/**
	 * Sets the volume of the playbacks still running.
	 */
	void setVolume(float volume);
}
