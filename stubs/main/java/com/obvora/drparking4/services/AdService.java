// Stands in for the ads client: an interstitial that closes at once and a rewarded video that
// reports it was watched.
package com.obvora.drparking4.services;

public class AdService {
	public interface ClosedListener {
		void onClosed();
	}

	public interface RewardListener {
		void onRewarded();
	}

	public void showInterstitial(ClosedListener listener) {
		listener.onClosed();
	}

	// The loaded rewarded ad; any object, as the game only checks it for null.
	public Object loadRewarded() {
		return new Object();
	}

	public void showRewarded(Object ad, RewardListener listener) {
		listener.onRewarded();
	}
}
