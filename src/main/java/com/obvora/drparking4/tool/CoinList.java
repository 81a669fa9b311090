package com.obvora.drparking4.tool;

/**
 * The coins that rise over a parked car, one per grade point. fX, fZ are the world x, y; fY is
 * the shared height.
 */
public class CoinList {
	public final PlanePosition coins[];
	public boolean bVisible;
	public float fY, fAliveTime;

	public CoinList() {
		coins = new PlanePosition[3];
		for (int i = 0; i < 3; i++) coins[i] = new PlanePosition();
	}

	/**
	 * Shows n coins in a row across x, centred on (x, y).
	 */
	public void generate(int n, float x, float y) {
		bVisible = true;
		fAliveTime = 0.0f;
		fY = 1.0f;
		for (int i = 0; i < 3; i++) {
			coins[i].bVisible = i < n;
			coins[i].fX = x + 1.2f * (i - (n - 1) * 0.5f);
			coins[i].fZ = y;
		}
	}

	/**
	 * The coins rise for 1.5 seconds, then all are hidden.
	 */
	public void update(float dt) {
		if (!bVisible) return;
		fAliveTime += dt;
		fY = 1.0f + 2.0f * fAliveTime;
		if (fAliveTime > 1.5f) {
			bVisible = false;
			for (int i = 0; i < 3; i++) coins[i].bVisible = false;
		}
	}
}
