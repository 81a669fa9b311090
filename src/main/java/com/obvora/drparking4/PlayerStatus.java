/*
 * Holds one status entry that rises and times itself while flagged: each update moves fY up by
 * 0.08 per unit of deltatime while bLive is set, and counts fTime while bMessaging is set. init
 * clears the flags and numbers but leaves str1 and str2 as they were.
 */
package com.obvora.drparking4;

public class PlayerStatus 
{
	public boolean bLive;
	public boolean bRewardMode;
	public boolean bCashItem;
	public boolean bMessaging;
	public boolean bWatched;
	public String str1;
	public String str2;
	public int iAmount;
	public float fTime;
	public float fY;
	
	public PlayerStatus()
	{
		init();
	}
	
	public void init()
	{
		bLive = false;
		bRewardMode = false;
		bCashItem = false;
		bMessaging = false;
		bWatched = false;
		iAmount = 0;
		fTime = 0;
		fY = 0;
	}
	
	public void update(float deltatime)
	{
		if (bLive) fY += 0.08f * deltatime;
		
		if (bMessaging) fTime += deltatime;
	}
}
