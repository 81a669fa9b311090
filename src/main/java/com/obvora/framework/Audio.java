package com.obvora.framework;

public interface Audio {
	Sound newSound(String fileName);

	/**
	 * Gives null when the track cannot be loaded.
	 */
	Music newMusic(String fileName);
}
