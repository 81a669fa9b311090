package com.obvora.drparking4;

import android.content.res.Resources;
import android.view.View;

import com.obvora.drparking4.tool.CameraState;
import com.obvora.drparking4.tool.CarState;
import com.obvora.drparking4.tool.ScreenPadManager;
import com.obvora.framework.impl.BaseScreen;
import util.EloRating;

import java.util.Random;

/**
 * Screen driven by g_iGameMode; changeGameMode resets the mode timer and decides which pads are
 * live.
 */
public class GameScreen extends BaseScreen implements View.OnTouchListener{
	
	public AdBalloon adBalloon;
	boolean g_bAutoMatching;
	int g_iGameMode;
	float g_fModeTime;
	int g_iModeFrame;
	int g_iLastGameMode;
	int g_iLeagueMode;
	
	long g_lSubmitHighScore;
	
	boolean bFriendlyMatch = false;
	boolean g_bShownRateIcon = false;
	boolean g_bPlayedOnce = false;
	
	
	// main part object data
	ParkingGame map = null;
	public ScreenPadManager g_pad = null;
	
	CameraState shop = null;
	CarState cargo = null;
	
    
	// tool pad part
	int g_spWheelIdx;
	int g_spGearIdx;
	int g_spAccelIdx;
	int g_spBrakeIdx;
	int g_spCameraIdx;
	int g_spMirrorLeftIdx;
	int g_spMirrorRightIdx;
	int g_spMirrorBackIdx;
	int g_spCameraRotateIdx;
	int g_spMainLeftIdx;
	int g_spMainRightIdx;
	int g_spMainSelectIdx;
	int g_spMainStartIdx;
	int g_spPauseIdx;
	int g_spOnlineChannelIdx;
	int g_spBuyCarIdx;
	int g_spPracticeIdx;
	int g_spChangeMapLeftIdx;
	int g_spChangeMapRightIdx;
	int g_spGarageRotateIdx;
	int g_spCarShopRotateIdx;
	int g_spRaceIdx;
	int g_spBackToMenuIdx;
	int g_spBackToMainMenuIdx;
	int g_spLeaderboardsIdx;
	int g_spAchievementsIdx;
	int g_spQuestIdx;
	int g_spRateIdx;
	int g_spTabMainIdx;
	int g_spTabStoreIdx;
	int g_spTabCarShopIdx;
	int g_spTabOptionsIdx;
	int g_spPlusRubyIdx;
	int g_spPlusGoldIdx;
	
	private int g_spAdBalloonIdx;
	
	
	int g_spStore1Idx;
	int g_spStore2Idx;
	int g_spStore3Idx;
	int g_spStore4Idx;
	
	int g_spOptionMusicIdx;
	int g_spOptionSoundIdx;
	int g_spOptionWheelIdx;
	int g_spOptionDriverIdx;
	int g_spFpsIdx;
	
	int g_iTutorialStep;
	int g_spTutorialNextIdx;
	

	// rand part
	private final Random rand = new Random();
	// random value in [min, max], weighted 1/n so that lower values are more likely
	int fDice(int min, int max){
		if(rand == null){
			return min;
		}
		if(min >= max)
			return min;
		int i;
		int amount = max-min+1;
		float fTotal = 0;
		for(i=1;i<=amount;i++){
			fTotal += 1.0f / i;
		}
		
		float fTake = rand.nextFloat() * fTotal;
		fTotal = 0;
		for(i=1;i<=amount;i++){
			fTotal += 1.0f / i;
			if(fTake < fTotal){
				return (min+i-1);
			}
		}
		// Reached only if float rounding lets fTake reach the summed total.
		return max;
	}
	
	// random value in [min, max], linearly weighted so that higher values are more likely
	int iDice(int min, int max){
		if(rand == null){
			return min;
		}
		if(min >= max)
			return min;
		
		int amount = max - min + 1;
		int total = 0;
		int i;
		for(i=1;i<=amount;i++){
			total += i;
		}
		int take = rand.nextInt(total);
		total = 0;
		for(i=1;i<=amount;i++){
			total += i;
			if(take < total)
				return max - i + 1;
		}
		return min;
	}
	
	int g_iCurApps;
	String [] strAppNames;
		
	public void changeGameMode(int iNewMode){
		g_fModeTime = 0;
		g_iModeFrame = 0;
		// The previous mode is recorded before the switch, so g_iLastGameMode is the mode being
		// left.
		g_iLastGameMode = g_iGameMode;
		g_iGameMode = iNewMode;
		
		switch(g_iGameMode){
		case 0:	// app names
	    	// Entries 1 and 12 are never picked; both map to 23, which therefore comes up 3 times
	    	// in 24.
	    	g_iCurApps = GameActivity.rand.nextInt(24);
			if(g_iCurApps == 1)
				g_iCurApps = 23;
			if(g_iCurApps == 12)
				g_iCurApps = 23;
	    	
	    	Resources res = glGame.getResources();
		    // The 24 entries must match nextInt(24) above and the % 24 in mode 16.
		    strAppNames = new String[24];
		    strAppNames[0] = res.getString(R.string.DrPipe2);
		    strAppNames[1] = res.getString(R.string.DrDriving);
		    strAppNames[2] = res.getString(R.string.DrJanggi);
		    strAppNames[3] = res.getString(R.string.DrReversi);
		    strAppNames[4] = res.getString(R.string.DrGomoku);
		    strAppNames[5] = res.getString(R.string.DrChess);
		    strAppNames[6] = res.getString(R.string.DrComputer);
		    strAppNames[7] = res.getString(R.string.DrCheckers);
		    strAppNames[8] = res.getString(R.string.DrShogi);
		    strAppNames[9] = res.getString(R.string.DrRocket);
		    strAppNames[10] = res.getString(R.string.DrPair);
		    strAppNames[11] = res.getString(R.string.DrXiangqi);
		    strAppNames[12] = res.getString(R.string.DrParking4);
		    strAppNames[13] = res.getString(R.string.DrSudoku);
		    strAppNames[14] = res.getString(R.string.Dr1010);
		    strAppNames[15] = res.getString(R.string.DrUnblock);
		    strAppNames[16] = res.getString(R.string.DrLink);
		    strAppNames[17] = res.getString(R.string.DrBlock);
		    strAppNames[18] = res.getString(R.string.DrSolitaire);
		    strAppNames[19] = res.getString(R.string.DrFreeCell);
		    strAppNames[20] = res.getString(R.string.DrSpider);
		    strAppNames[21] = res.getString(R.string.Dr2048);
		    strAppNames[22] = res.getString(R.string.DrDominoes);
		    strAppNames[23] = res.getString(R.string.DrDriving2);

		    break;
		    
		case 1:
			g_bPlayedOnce = true;
			g_pad.ClearPad();
			adjustWheelPosition();
			g_bAutoMatching = false;
			
			// Same controls as mode 3 but without the pause pad.
			g_pad.ActivatePad(g_spWheelIdx);
			g_pad.ActivatePad(g_spAccelIdx);
			g_pad.ActivatePad(g_spBrakeIdx);
			g_pad.ActivatePad(g_spGearIdx);
			g_pad.ActivatePad(g_spCameraIdx);
			g_pad.ActivatePad(g_spMirrorBackIdx);
			g_pad.ActivatePad(g_spMirrorLeftIdx);
			g_pad.ActivatePad(g_spMirrorRightIdx);
			g_pad.ActivatePad(g_spCameraRotateIdx);
			
			break;

		case 2:
			if(!GameActivity.mSaveGame.soundDisabled){
				GameAssets.soundEngine.stopAll();
			}
			g_pad.ClearPad();
			
			if(adBalloon.bLive){
				g_pad.ActivatePad(g_spAdBalloonIdx);
			}
			
			break;
		
		case 3:
			g_bPlayedOnce = true;
			
			// keep a minimum travel time
			if(map.g_fTravelTime < 2.2f){
				map.g_fTravelTime = 2.2f;
			}
			
			g_pad.ClearPad();
			
			// Called after ClearPad and before the pads are activated, matching mode 1.
			adjustWheelPosition();
			
			g_pad.ActivatePad(g_spWheelIdx);
			g_pad.ActivatePad(g_spAccelIdx);
			g_pad.ActivatePad(g_spBrakeIdx);
			g_pad.ActivatePad(g_spGearIdx);
			g_pad.ActivatePad(g_spCameraIdx);
			g_pad.ActivatePad(g_spPauseIdx);
			g_pad.ActivatePad(g_spMirrorBackIdx);
			g_pad.ActivatePad(g_spMirrorLeftIdx);
			g_pad.ActivatePad(g_spMirrorRightIdx);
			g_pad.ActivatePad(g_spCameraRotateIdx);
			
			break;
			
		case 4:
			g_pad.DeActivatePad(g_spWheelIdx);
			g_pad.DeActivatePad(g_spAccelIdx);
			g_pad.DeActivatePad(g_spBrakeIdx);
			g_pad.DeActivatePad(g_spGearIdx);
			g_pad.DeActivatePad(g_spPauseIdx);
			g_pad.HidePad(g_spCameraIdx);
			g_pad.HidePad(g_spPauseIdx);
			g_pad.ActivatePad(g_spRaceIdx);
			g_pad.ActivatePad(g_spBackToMenuIdx);
			
			if(!GameActivity.mSaveGame.soundDisabled){
				GameAssets.soundEngine.stopAll();
			}
			break;
			
		case 5:
			g_pad.ClearPad();
			
			if(!GameActivity.mSaveGame.soundDisabled){
				GameAssets.soundEngine.stopAll();
			}
			break;
			
		case 6:
			if(!GameActivity.mSaveGame.soundDisabled){
				GameAssets.soundEngine.stopAll();
			}
			g_pad.ClearPad();
			break;
			
		case 7:
			g_pad.ClearPad();			
			g_pad.ActivatePad(g_spPracticeIdx);
			g_pad.ActivatePad(g_spOnlineChannelIdx);
			g_pad.ActivatePad(g_spBackToMainMenuIdx);
			break;
	    case 8:
	    	// Cleared before initGame so the game is set up offline.
	    	map.g_bOnlineMode = false;
	    	
	    	g_pad.ClearPad();
	    	g_pad.ActivatePad(g_spChangeMapLeftIdx);
	    	g_pad.ActivatePad(g_spChangeMapRightIdx);
	    	g_pad.ActivatePad(g_spRaceIdx);
	    	g_pad.ActivatePad(g_spBackToMenuIdx);
	    	
	    	initGame();
	    	
			break;
	    	
	    case 9:
	    	cargo.bAnimating = false;
	    	cargo.fCameraShift = 135;
	    	cargo.fCameraHeight = 10;
	    
	    	g_pad.ClearPad();
	    	g_pad.ActivatePad(g_spQuestIdx);
	    	g_pad.ActivatePad(g_spLeaderboardsIdx);
	    	g_pad.ActivatePad(g_spAchievementsIdx);
	    	
	    	g_pad.ActivatePad(g_spMainLeftIdx);
	    	g_pad.ActivatePad(g_spMainRightIdx);
	    	g_pad.ActivatePad(g_spMainSelectIdx);
	    	
	    	g_pad.ActivatePad(g_spGarageRotateIdx);
	    	
	    	// Needs a game in mode 1 or 3 first, and once shown the icon stays off for this
	    	// screen.
	    	if(!GameActivity.mSaveGame.bRated && !g_bShownRateIcon && g_bPlayedOnce){
	    		g_bShownRateIcon = true;
	    		g_pad.ActivatePad(g_spRateIdx);
	    	}
	    	
	    	g_pad.ActivatePad(g_spMainStartIdx);
	    	g_pad.ActivatePad(g_spTabCarShopIdx);
	    	g_pad.ActivatePad(g_spTabStoreIdx);
	    	g_pad.ActivatePad(g_spTabOptionsIdx);
	    	
	    	g_pad.ActivatePad(g_spPlusRubyIdx);
	    	g_pad.ActivatePad(g_spPlusGoldIdx);
	    	
	    	break;
	    	
	    case 10:
	    	shop.resetCamera();

	    	g_pad.ClearPad();
	    	
	    	g_pad.ActivatePad(g_spMainLeftIdx);
	    	g_pad.ActivatePad(g_spMainRightIdx);
	    	
	    	g_pad.ActivatePad(g_spBuyCarIdx);
	    	g_pad.ActivatePad(g_spCarShopRotateIdx);
	    	
	    	g_pad.ActivatePad(g_spMainStartIdx);
	    	
	    	g_pad.ActivatePad(g_spTabMainIdx);
	    	g_pad.ActivatePad(g_spTabStoreIdx);
	    	g_pad.ActivatePad(g_spTabOptionsIdx);
	    	
	    	g_pad.ActivatePad(g_spPlusRubyIdx);
	    	g_pad.ActivatePad(g_spPlusGoldIdx);

	    	break;

	    case 11:	// store
			g_pad.ClearPad();

			g_pad.ActivatePad(g_spStore1Idx);
			g_pad.ActivatePad(g_spStore2Idx);
			g_pad.ActivatePad(g_spStore3Idx);
			g_pad.ActivatePad(g_spStore4Idx);
			
	    	g_pad.ActivatePad(g_spMainLeftIdx);
	    	g_pad.ActivatePad(g_spMainRightIdx);
	    	g_pad.ActivatePad(g_spMainStartIdx);
	    	
	    	g_pad.ActivatePad(g_spTabMainIdx);
	    	g_pad.ActivatePad(g_spTabCarShopIdx);
	    	g_pad.ActivatePad(g_spTabOptionsIdx);

	    	g_pad.ActivatePad(g_spPlusRubyIdx);
	    	g_pad.ActivatePad(g_spPlusGoldIdx);
	    	
	    	break;
	    	
	    case 12:	// options
	    	g_pad.ClearPad();
	    	
	    	g_pad.ActivatePad(g_spOptionMusicIdx);
	    	g_pad.ActivatePad(g_spOptionSoundIdx);
	    	g_pad.ActivatePad(g_spOptionDriverIdx);
	    	g_pad.ActivatePad(g_spOptionWheelIdx);
	    	
	    	g_pad.ActivatePad(g_spFpsIdx);
	    	
			g_pad.ActivatePad(g_spMainStartIdx);
	    	
	    	g_pad.ActivatePad(g_spTabMainIdx);
	    	g_pad.ActivatePad(g_spTabCarShopIdx);
	    	g_pad.ActivatePad(g_spTabStoreIdx);
	    	g_pad.ActivatePad(g_spPlusRubyIdx);
	    	g_pad.ActivatePad(g_spPlusGoldIdx);
	    	
	    	break;
	    	
	    case 13:
	    	g_pad.DeActivatePads();
	    	break;
	    	
	    case 14:	// quest screen
	    	g_pad.DeActivatePads();
	    	
	    	setDialogQuest();
	    	
	    	break;
	    	
	    case 15:	// tutorial
	    	g_pad.ClearPad();
	    	g_iTutorialStep = 0;
	    	
	    	g_pad.ActivatePad(g_spTutorialNextIdx);
	    	
	    	if(!GameActivity.mSaveGame.soundDisabled){
	    		GameAssets.soundEngine.stopAll();
	    	}
	    	break;
	    	
		case 16:
			g_pad.DeActivatePads();
			
			// Shifting by 3..21 modulo 24 always lands on a different entry, e.g. 22+3+18 = 43
			// gives 19. Unlike mode 0, this can land on 1 or 12.
			g_iCurApps = (g_iCurApps+3+GameActivity.rand.nextInt(19)) % 24;
			
			break;
		}
	}
	
	public int iGetBestCarId(){
		int bestId = 0;
		int best = -10;
		int total;
		
		// Only slots holding a car id in 0..14 count. Ties keep the lower slot, and with no valid
		// car slot 0 is returned anyway.
		for(int i=0;i<6;i++){
			if(GameActivity.mSaveGame.cars[i].iCarId >= 0 && GameActivity.mSaveGame.cars[i].iCarId < 15){
				total = GameActivity.mSaveGame.cars[i].iGetTotalAbility();
				
				if(total > best){
					best = total;
					bestId = i;
				}
			}
		}
		
		return bestId;
	}
	
	int iGetCarNos(){
		int iNewCar = 0;
		for(int i=0;i<6;i++){
			if(GameActivity.mSaveGame.cars[i].iCarId >= 0 && GameActivity.mSaveGame.cars[i].iCarId < 15){
				iNewCar++;
			}
		}
		return iNewCar;
	}
	
	int iGetCarNosForChannel(){
		int iNewCar = 0;
		for(int i=0;i<6;i++){
			if(GameActivity.mSaveGame.cars[i].iCarId >= 0 && GameActivity.mSaveGame.cars[i].iCarId < 15){
				// A negative league mode counts every valid car.
				if(g_iLeagueMode >= 0){
					if(CarInfoTable.carinfo[GameActivity.mSaveGame.cars[i].iCarId].iType == g_iLeagueMode){
						iNewCar++;
					}
				}
				else{
					iNewCar++;
				}
			}
		}
		return iNewCar;
	}
	
	int iGetCarNosForType(int iType){
		int iNewCar = 0;
		for(int i=0;i<6;i++){
			if(GameActivity.mSaveGame.cars[i].iCarId >= 0 && GameActivity.mSaveGame.cars[i].iCarId < 15 &&
					CarInfoTable.carinfo[GameActivity.mSaveGame.cars[i].iCarId].iType == iType){
				iNewCar++;
			}
		}
		return iNewCar;	
	}
	
	public int iGetEmptyCargo(){	// return -1 if full
		int i;
		for(i=0;i<6;i++){
			// Searches from the current slot and wraps: iCar=4 checks 4,5,0,1,2,3. iCar must not
			// be negative, or idx goes negative.
			int idx = (cargo.iCar+i) % 6;
			
			if(GameActivity.mSaveGame.cars[idx].iCarId < 0 || GameActivity.mSaveGame.cars[idx].iCarId >= 15){
				return idx;
			}
		}
		return -1;
	}

	/**
	 * Level thresholds grow by 1.5x steps truncated to int: 4096, 10240, 19456, 33280, and
	 * anything past the last one is level 9.
	 */
	public int iGetLevelForExp(float exp){
		int iLimitMin = 2048*2;
		int iLimitDiff = 2048*2;
		int i=0;
		do{
			if(exp < iLimitMin){
				return i;
			}
			iLimitDiff *= 1.5f;
			iLimitMin += iLimitDiff;
		}while(++i<10);
		
		return 9;
	}

	
	void onMissionSuccess(){
		onMissionFinished(0);

		changeGameMode(5);
	}
	
	public void onMultiFinished(int result){
		int gold;
		
		// Results 0 and 3 both count as wins; only 0 adds the 100 bonus below.
		if((result == 0) || (result == 3))
			map.bWon = true;
		else
			map.bWon = false;
		
		// Gold is distance*0.8 plus 30 per mission squared: distance 100 with 2 missions gives
		// 80+120=200, and a win adds distance*5, so 700.
		gold = (int) (map.g_fTravelDistance * 0.8f) + map.player.iMissionCompleted*map.player.iMissionCompleted*30;
		
		if(map.bWon){
			gold += (int) (map.g_fTravelDistance * 5f);
		}
		
		if(result == 0)
			gold += 100;

		if(!bFriendlyMatch && g_iLeagueMode >= 0 && g_iLeagueMode < 3){
			gold += (int) (map.g_fTravelDistance * g_iLeagueMode);
			
			// The rating is recorded before this match changes it.
			map.iLastRating = GameActivity.mSaveGame.rating(g_iLeagueMode);
			
			int myRating = GameActivity.mSaveGame.rating(g_iLeagueMode);
			// Expected score times 200, rounded and clamped to 1..199, is the loss; a win earns
			// 200 minus it. Expected 0.75 loses 150 or wins 50, plus 20 below rating 2000, so 70.
			int amount = (int) (EloRating.expectedScore(myRating, map.opponent.iRating[g_iLeagueMode]) * 200 + 0.5f);
			if(amount < 1)
				amount = 1;
			if(amount > 199)
				amount = 199;
			
			if(map.bWon){
				amount = 200-amount;
				
				if(myRating < 4000){
					amount += 10;
				}

				if(myRating < 2000){
					amount += 10;
				}

				if(myRating < 1000){
					amount += 10;
				}
				
				// Both halvings apply above 6000, so a win there earns a quarter.
				if(myRating > 5000){
					amount /= 2;
				}
				if(myRating > 6000){
					amount /= 2;
				}
				
				if(amount < 1)
					amount = 1;
				
				gold += amount + 20;
				
				GameActivity.mSaveGame.rating(g_iLeagueMode, amount);
				GameActivity.mSaveGame.iWin[g_iLeagueMode]++;
				
				
				// A positive streak counts wins, a negative one losses; the first result of the
				// other sign restarts at 1 or -1.
				if(GameActivity.mSaveGame.iStreak[g_iLeagueMode] < 1){
					GameActivity.mSaveGame.iStreak[g_iLeagueMode] = 1;
				}
				else{
					GameActivity.mSaveGame.iStreak[g_iLeagueMode]++;
				}
			}
			else{
				// The loss is not adjusted by the rating bands that scale a win.
				GameActivity.mSaveGame.rating(g_iLeagueMode, -amount);
				GameActivity.mSaveGame.iLose[g_iLeagueMode]++;
				
				if(GameActivity.mSaveGame.iStreak[g_iLeagueMode] > -1){
					GameActivity.mSaveGame.iStreak[g_iLeagueMode] = -1;
				}
				else{
					GameActivity.mSaveGame.iStreak[g_iLeagueMode]--;
				}
			}
			
			g_lSubmitHighScore = GameActivity.mSaveGame.rating() + 30000;
		}
		
		// Every match pays at least 3 gold.
		if(gold < 3)
			gold = 3;
		
		GameActivity.mSaveGame.gold(gold);

		// add experience
		
		GameActivity.mSaveGame.cars[map.g_iCarMode].iExp += gold;

		// quest condition check
		if(!GameActivity.mSaveGame.quest.bQuestAchieved){
			switch(GameActivity.mSaveGame.quest.iQuestType){
			case 1: // win in one mode
				// Wins in the quest's mode count in a row; a loss there restarts the count, other
				// modes leave it alone.
				if(g_iLeagueMode == GameActivity.mSaveGame.quest.iQuestTypeSub){
					if(map.bWon){
						GameActivity.mSaveGame.quest.iQuestCountCompleted++;
					}
					else{
						GameActivity.mSaveGame.quest.iQuestCountCompleted=0;
					}
				}
				break;
			case 0:
				if(map.bWon){
					if(g_iLeagueMode == GameActivity.mSaveGame.quest.iQuestTypeSub)
						GameActivity.mSaveGame.quest.iQuestCountCompleted++;
				}
				break;
			case 4:
				if(bFriendlyMatch){
					GameActivity.mSaveGame.quest.iQuestCountCompleted++;
				}
				break;
			case 8:
				GameActivity.mSaveGame.quest.iQuestCountCompleted++;
				break;
			case 9:
				if(map.player.iCountry != map.opponent.iCountry)
					GameActivity.mSaveGame.quest.iQuestCountCompleted++;
				break;
			case 10:
				if(map.bWon && map.g_iStage == GameActivity.mSaveGame.quest.iQuestTypeSub){
					GameActivity.mSaveGame.quest.iQuestCountCompleted++;
				}
				break;
			}
		}
		
		// ad balloon check
		if(GameActivity.rewardedAd != null && map.rand != null){
			// With t = (int)travel time, the balloon appears with chance t/(t*3/2+10): t=20 gives
			// 20/40, while the 2.2 floor from mode 3 gives 2/13.
			int prob = ((int)map.g_fTravelTime*3)/2+10;
			if(map.rand.nextInt(prob) < (int)map.g_fTravelTime){
				int which = map.rand.nextInt(3);
				if(which == 1){
					adBalloon.bRewardMode = true;
					
					if(map.rand.nextInt(4)==1){
						adBalloon.bCashItem = true;
						// Cash amounts are 7..15 in reward mode and 1..2 otherwise; other amounts
						// are 700..1200 in steps of 50, or 30..75 in steps of 5.
						adBalloon.iAmount = map.rand.nextInt(9) + 7;
					}
					else{

						adBalloon.bCashItem = false;
						adBalloon.iAmount = (map.rand.nextInt(11)*50) + 700;
					}
					
				}
				else{
					adBalloon.bRewardMode = false;
					
					if(map.rand.nextInt(4)==1){
						adBalloon.bCashItem = true;
						adBalloon.iAmount = 1 + (map.rand.nextInt(2));
					}
					else{
						adBalloon.bCashItem = false;
						adBalloon.iAmount = (map.rand.nextInt(10)*5) + 30;
					}
				}
				
				// Must be set before changeGameMode(2), which activates the balloon pad only when
				// bLive is true.
				adBalloon.bLive = true;
			}
		}
		

		// Runs after gold, rating and the balloon are settled and before the mode change.
		onMissionFinished(result);

		changeGameMode(2);
	}
}
