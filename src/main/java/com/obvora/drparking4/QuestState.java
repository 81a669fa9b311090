/*
 * Picks a new quest from the current time in seconds and the caller's team flags, sets how many
 * steps it needs and its reward, and runs a short slide animation for showing it. generate reads
 * the previous iQuestType, so the type it picks always moves on from the last quest.
 * generateAnimation starts the animation, and update moves it forward each frame until it turns
 * bQuestAnimationComplete off.
 */
package com.obvora.drparking4;

public class QuestState 
{
	public String str1 = "", str2 = "";
	public long lQuestGenTime;
	
	public boolean bQuestAchieved;
	public boolean bQuestAcknowledged;
	public boolean bQuestRewardReceived;

	public int iQuestType;
	public int iQuestTypeSub;
	public int iQuestCountToComplete;
	public int iQuestCountCompleted;
	public int iQuestReward;
	
	public float fQuestAnimationY;
	public float fQuestAnimationTime = 0.0f;
	public boolean bQuestAnimationComplete = false;
	
	
	// Quest types
	public static final int QUEST_WIN 				= 0; // Win games
	public static final int QUEST_WINSTREAK 		= 1; // Win games in a row
	public static final int QUEST_PARK 				= 2; // Park
	public static final int QUEST_PARKSTREAK 		= 3; // Park in a row
	public static final int QUEST_FRIENDLY 			= 4; // Friendly help
	public static final int QUEST_DISTANCE 			= 5; // Move distance
	public static final int QUEST_LEVELUP 			= 6; // Level-up
	public static final int QUEST_FIRSTPERSON 		= 7; // First person mode
	public static final int QUEST_MULTIPLAY 		= 8; // Join and play multiple games
	public static final int QUEST_WINCOUNTRY 		= 9;  // Win country
	public static final int QUEST_MULTIWINSTAGE 	= 10; // Win multiplayer stage
	public static final int QUEST_PERFECTPARK 		= 11; // Perfect parking
	public static final int DEF_MAX_QUEST = 12;
	
	public void generate(long lCurrentTimeSeconds, int iDifficulty, boolean bTeam, boolean bPartner, boolean bTeamStage)
	{
		lQuestGenTime = lCurrentTimeSeconds;
		// The seconds value is the only source of variety, so two calls in the same second pick
		// the same counts and reward choices.
		int iRand = (int) (lCurrentTimeSeconds % 100000); // random number
		
		bQuestAchieved = false;
		bQuestAcknowledged = false;
		bQuestRewardReceived = false;
		iQuestCountCompleted = 0;
		
		// Keeps the modulo below from giving a negative type when the stored value is negative.
		if (iQuestType < 0) iQuestType = 0;
		// Adds a step of 1 to 11, never 12, so the new type always differs from the previous one;
		// for example type 5 with iRand 37 gives 37 % 11 = 4 and (5 + 4 + 1) % 12 = 10.
		iQuestType = (iQuestType + iRand%11 + 1) % DEF_MAX_QUEST;
		
		// Partner, team quest cannot occur when we don't have partners / team
		if (iQuestType == QUEST_WIN || iQuestType == QUEST_WINSTREAK)
		{
			// Replaces a win quest with a type from 2 to 11, so every result still has a case
			// below; with iRand 37 this gives 2 + 7 = 9.
			if (!bTeam && !bPartner && !bTeamStage)
				iQuestType = QUEST_PARK + iRand % 10;
		}
		
		switch(iQuestType)
		{
			case QUEST_WIN:
				// The sub type is 2 on a team stage, else 1 with a partner, else 0, as those flags
				// decide.
				if (bTeamStage)    iQuestTypeSub = 2;
				else if (bPartner) iQuestTypeSub = 1;
				else               iQuestTypeSub = 0;
				// An even iRand picks the shorter goal with the smaller reward.
				if (iRand % 2 == 0) {iQuestCountToComplete =  5; iQuestReward = 5000;}
				else                {iQuestCountToComplete = 10; iQuestReward = 7000;}
				break;
			case QUEST_WINSTREAK:
				if (bTeamStage)    iQuestTypeSub = 2;
				else if (bPartner) iQuestTypeSub = 1;
				else               iQuestTypeSub = 0;
				if (iRand % 2 == 0) {iQuestCountToComplete =  3; iQuestReward = 5000;}
				else                {iQuestCountToComplete =  5; iQuestReward = 7000;}
				break;
			case QUEST_PARK:
				iQuestTypeSub = 0;
				iQuestCountToComplete = 50;
				iQuestReward = 5000;
				break;
			case QUEST_PARKSTREAK:
				iQuestTypeSub = 0;
				iQuestCountToComplete = 20;
				iQuestReward = 5000;
				break;				
			case QUEST_MULTIPLAY:
				iQuestTypeSub = 0;
				iQuestCountToComplete = 10;
				iQuestReward = 5000;
				break;
			case QUEST_FIRSTPERSON:
				// The check keeps the modulo below from dividing by zero; with iDifficulty 3 and
				// iRand 37 the sub type is 1 and the reward is 2100.
				if (iDifficulty < 1) iQuestTypeSub = 0;
				else                 iQuestTypeSub = iRand % iDifficulty;
				iQuestCountToComplete = 1;
				iQuestReward = iQuestTypeSub * 100 + 2000;
				break;
			case QUEST_LEVELUP:
				iQuestTypeSub = 0;
				iQuestCountToComplete = 1;
				iQuestReward = 5000;
				break;
			case QUEST_DISTANCE:
				iQuestTypeSub = 0;
				iQuestCountToComplete = 500;
				iQuestReward = 5000;
				break;
			case QUEST_FRIENDLY:
				iQuestTypeSub = 0;
				iQuestCountToComplete = 1;
				iQuestReward = 7000;
				break;
			case QUEST_WINCOUNTRY:
				iQuestTypeSub = 0;
				iQuestCountToComplete = 1;
				iQuestReward = 7000;
				break;
			case QUEST_PERFECTPARK:
				iQuestTypeSub = 0;
				iQuestCountToComplete = 20;
				iQuestReward = 5000;
				break;
			case QUEST_MULTIWINSTAGE:
				// Gives a sub type from 18 to 79.
				iQuestTypeSub = 18 + iRand % 62;
				iQuestCountToComplete = 1;
				iQuestReward = 7000;
				break;
		}
		
	}
	
	/**
	 * Sets bQuestAnimationComplete to true so that update runs the animation from the start;
	 * update sets it back to false.
	 */
	public void generateAnimation()
	{
		fQuestAnimationTime = 0.0f;
		bQuestAnimationComplete = true;
	}
	
	/**
	 * Time keeps growing on every call, even after the animation ends, and fQuestAnimationY is
	 * then left at its last value.
	 */
	public void update(float fDeltaTime)
	{
		// Quest animation function, time 1.8 seconds
		
		fQuestAnimationTime += fDeltaTime;
		
		// At exactly 1.80 this test fails, so the last branch gives Y 0.40, the same offset the
		// animation starts from.
		if (fQuestAnimationTime > 1.80f)
		{		
			// Done
			bQuestAnimationComplete = false;
		}
		else if (fQuestAnimationTime < 0.40f)
		{
			// Materialize
			fQuestAnimationY = 0.40f - fQuestAnimationTime;
		}
		else if (fQuestAnimationTime < 1.40f)
		{
			// Wait
			fQuestAnimationY = 0.0f;			
		}
		else
		{
			// Demise
			fQuestAnimationY = fQuestAnimationTime - 1.40f;			
		}		
	}
}
