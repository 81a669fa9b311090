package com.obvora.drparking4;

import java.util.Random;

import com.obvora.framework.impl.GLGame;

public class GameActivity extends GLGame {
	public static SaveData mSaveGame;
	public static int rs = 13;
	public static Random rand = new Random();
	public static boolean bDebug = false;
	public static boolean bSignedIn = false;
	public static boolean bConnecting = false;
	public static String myName = null;
	public static Object rewardedAd = null;
	public static String SKU_PRICE200 = "";
	public static String SKU_PRICE500 = "";
	public static String SKU_PRICE1000 = "";
	public static String SKU_PRICE2000 = "";
}
