package com.obvora.drparking4;

/**
 * What a round needs before initMap runs: the stage, the seed for the lot looks and the target
 * lot of each mission, with -1 after the last.
 */
public class StageInfo {
	/**
	 * Per stage, the lots 0..n-1 that initMap draws with lines (lots without lines come last),
	 * and the lot the car starts in, or -1.
	 */
	static final byte LINED_LOTS[] = {
		5, 5, 6, 5, 5, 6, 1, 13, 1, 4,  2, 6, 1, 4, 4, 8, 14, 4, 10, 2,
		8, 6, 11, 2, 8, 2, 10, 12, 2, 7,  8, 12, 12, 14, 3, 12, 16, 14, 20, 21,
		4, 8, 8, 15, 14, 12, 4, 4, 4, 4,  8, 4, 4, 8, 2, 8, 2, 3, 2, 2,
		4, 12, 4, 8, 8, 2, 6, 5, 4, 8,  7, 12, 2, 8, 6, 12, 8, 4, 17, 24 };
	static final byte START_LOT[] = {
		-1, -1, -1, -1, -1, -1, -1, -1, -1, 3,  1, -1, -1, -1, -1, 0, 3, 3, -1, 1,
		2, -1, 2, 1, 6, 1, -1, -1, 1, -1,  -1, -1, -1, -1, 2, 8, -1, -1, -1, 10,
		2, -1, -1, 7, -1, -1, 1, 1, -1, -1,  0, -1, 3, -1, 1, -1, 1, -1, 1, -1,
		0, 1, -1, 6, -1, 1, -1, 4, -1, 4,  -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

	public int iStageNo;
	public int iRandomSeed;
	public final byte missionlist[] = new byte[4];

	/**
	 * Picks one lined lot per mission (1, 2 or 3 by stage). The first is not the start lot and no
	 * lot follows itself.
	 */
	public void generate(int stage) {
		iStageNo = stage;
		iRandomSeed = GameActivity.rand.nextInt(10000);
		final int iMissions = stage < 14 ? 1 : ((stage >= 29 && stage < 40) || stage >= 78) ? 3 : 2;
		int last = START_LOT[stage];
		for (int i = 0; i < 4; i++) {
			if (i < iMissions) {
				int lot;
				do lot = GameActivity.rand.nextInt(LINED_LOTS[stage]); while (lot == last);
				last = lot;
				missionlist[i] = (byte)lot;
			}
			else missionlist[i] = -1;
		}
	}
}
