/*
 * Fills a static table of player car specs, one CarSpec per slot, from fixed numbers passed to
 * CarSpec.set and CarSpec.setWheel. The array starts with null slots, so Init must run before any
 * entry is read; it first creates every slot and then writes indexes 0 to 14.
 */
package com.obvora.drparking4;

import com.obvora.drparking4.tool.CarSpec;

public class CarInfoTable 
{
	/**
	 * Sized by ParkingGame.DEF_MAX_PLAYER_CAR; Init writes indexes 0 to 14, so a smaller size
	 * throws out of range, and with a larger one the extra slots keep a freshly built CarSpec.
	 */
	public final static CarSpec carinfo[] = new CarSpec[ParkingGame.DEF_MAX_PLAYER_CAR];
	
	public static void Init()
	{
		for (int i = 0; i < ParkingGame.DEF_MAX_PLAYER_CAR; i++) carinfo[i] = new CarSpec();
		
		// Shared values reused by several of the set calls below; cars 0 to 2 each take the
		// matching 0, 1 or 2 group.
		final float H0_ = 1.35f;
		final float H1_ = 1.22f;
		final float H2_ = 1.20f;
		final float W0_ = 0.89f;
		final float W1_ = 0.92f;
		final float W2_ = 0.91f;
		final float L0_ = 2.19f;
		final float L1_ = 2.36f;
		final float L2_ = 2.55f;
		final float O0_ = 1.35f;
		final float O1_ = 1.30f;
		final float O2_ = 1.36f;
		
		
		// The first argument cycles 0, 1, 2 down the table, and the tenth argument rises from 100
		// to 1800.
		carinfo[0].set(0,3,3,3, L0_,W0_,H0_,O0_, 100, "SJR");
		carinfo[1].set(1,4,4,3, L1_,W1_,H1_,O1_, 200, "SHA");
		carinfo[2].set(2,5,4,4, L2_,W2_,H2_,O2_, 300, "KHS");
		carinfo[3].set(0,5,5,5, 2.11f,W2_,H2_,O0_, 400, "HJH");
		carinfo[4].set(1,6,6,5, 2.32f,W0_,H0_,O0_, 500, "KHK");
		carinfo[5].set(2,7,6,6, 2.46f,W0_,H0_,O0_, 600, "SYL");
		carinfo[6].set(0,7,7,7, 2.02f,0.86f,1.15f,1.44f, 800, "JHK");
		carinfo[7].set(1,8,8,7, 2.26f,W0_,1.1f,1.32f, 900, "KSJ");
		carinfo[8].set(2,9,8,8, 2.42f,0.9f,H2_, O0_, 1000, "JYM");
		carinfo[9].set(0,9,9,9, 1.92f, 0.87f, 1.1f, 1.5f, 1200, "PCH");
		carinfo[10].set(1,10,9,9, 2.23f, 0.87f, H0_, 1.37f, 1300, "SJS");
		carinfo[11].set(2,11,10,10, 2.4f, 0.9f, H2_,1.37f, 1400, "KWK");
		carinfo[12].set(0,11,11,10, 2.03f, 0.87f, 1.1f,1.4f, 1500, "KKA");
		carinfo[13].set(1,12,11,11, 2.23f,0.9f,1.3f,O0_, 1600, "LHW");
		carinfo[14].set(2,12,12,11, 2.4f,W1_,H2_, 1.37f,   1800, "JWC");
			

		// These calls run after set, on the same objects created above.
		carinfo[0].setWheel(0.33f, 1.43f, 1.30f);
		carinfo[1].setWheel(0.34f, 1.48f, 1.33f);
		carinfo[2].setWheel(0.35f, 1.62f, 1.34f);			
		carinfo[3].setWheel(0.34f, 1.36f, 1.40f);
		carinfo[4].setWheel(0.34f, 1.43f, 1.22f);
		carinfo[5].setWheel(0.35f, 1.62f, 1.41f);
		carinfo[6].setWheel(0.33f, 1.30f, 1.34f);
		carinfo[7].setWheel(0.34f, 1.48f, 1.28f);
		carinfo[8].setWheel(0.34f, 1.66f, 1.40f);
		carinfo[9].setWheel(0.35f, 1.28f, 1.25f);
		carinfo[10].setWheel(0.33f, 1.33f, 1.39f);
		carinfo[11].setWheel(0.37f, 1.36f, 1.28f);
		carinfo[12].setWheel(0.32f, 1.17f, 1.42f);
		carinfo[13].setWheel(0.34f, 1.30f, 1.39f);
		carinfo[14].setWheel(0.38f, 1.54f, 1.37f);			
	}
}
