/*
 * Plays one loaded SoundPool sample and remembers the stream ids it started, so stopAll and
 * setVolume can reach those playbacks.
 */
package com.obvora.framework.impl;

import java.util.ArrayList;
import java.util.List;

import android.media.SoundPool;

import com.obvora.framework.Sound;

public class AndroidSound implements Sound {
	final SoundPool soundPool;
	final int soundId;
	final List<Integer> streamIds = new ArrayList<Integer>();

	AndroidSound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	@Override
	public void play(float volume) {
		// No loop, priority 0, normal rate; a stream id of 0 means the play failed, so it is not
		// stored.
		int streamId = soundPool.play(soundId, volume, volume, 0, 0, 1);
		if (streamId != 0)
			streamIds.add(streamId);
		// the pool keeps at most 20 streams, so older ids have ended
		if (streamIds.size() > 20)
			streamIds.remove(0);
	}

	@Override
	public void stopAll() {
		for (int streamId : streamIds)
			soundPool.stop(streamId);
		streamIds.clear();
	}

	@Override
	public void setVolume(float volume) {
		for (int streamId : streamIds)
			soundPool.setVolume(streamId, volume, volume);
	}
}
