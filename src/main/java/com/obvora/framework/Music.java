/*
 * Controls one music track: play, pause, stop, looping, volume and release.
 */
package com.obvora.framework;

public interface Music {
	void play();

	void pause();

	void stop();

	void setLooping(boolean looping);

	void setVolume(float volume);

	void dispose();
}
