package com.obvora.drparking4;

import android.view.View;
import com.obvora.framework.impl.BaseScreen;
import com.obvora.drparking4.tool.Dialog;
import com.obvora.drparking4.tool.ScreenPadManager;

public class GameScreen extends BaseScreen implements View.OnTouchListener {

	
	float g_fAppTime;
	float g_fLevelUpTime = -5.0F;

	boolean g_bShowVideo = false;
	boolean g_bNeedBackUp;
	boolean g_bAutoMatching;

	int g_iCameraMode;
	int g_iLastGameMode;
	int g_iLeagueMode;
	int g_iStoreMode;
	int g_iRequestPurchase;

	float g_fSH;
	float g_fCH;

	ParkingGame map = null;
	
	public ScreenPadManager g_pad = null;
	Dialog dialog = null;

	boolean g_bRequestMapSelect;

	float dt;

	float g_fModeTime;
	int g_iLoadingState;

	int g_spDialogOkIdx;
	int g_spDialogCancelIdx;
	int g_spDialogConfirmIdx;
	

	// for ad balloon


	public PlayerStatus adBalloon;


	private int g_spAdBalloonIdx;

	private void onMissionFinished(int iResult) {

		if (!GameActivity.mSaveGame.soundDisabled) {
			if (iResult == 1)
				GameAssets.playSound(GameAssets.soundCrash, 0.15f);
			else if (iResult == 2)
				GameAssets.playSound(GameAssets.soundLose, 0.8f);
			else if (iResult == 0 || iResult == 3)
				GameAssets.playSound(GameAssets.soundClap);
		}

		if (iResult == 0) {
			// clearing the newest unlocked stage unlocks the next one and pays gold
			if (GameActivity.mSaveGame.iStageUnlocked == map.g_iStage) {
				// Replaying an older stage pays nothing. Only clearing the newest unlocked stage
				// advances it.
				GameActivity.mSaveGame.iStageUnlocked = map.g_iStage + 1;

				GameActivity.mSaveGame.gold(300);
			}
		}

		GameActivity.mSaveGame.iTravelDistance += map.g_fTravelDistance;
		GameActivity.mSaveGame.iPerfectParking += map.iPerfectParking;
		// The first 5.5 seconds of a run never count. An 8.2 second run adds 2.
		if (map.g_fTravelTime > 5.5f)
			GameActivity.mSaveGame.iTravelSecond += (int) (map.g_fTravelTime - 5.5f);

		{
			// The reward squares completed missions. With bonus 2, 3 missions and 50 distance: 2 +
			// 9 + 5 = 16.
			float fReward = map.iParkingBonus + map.player.iMissionCompleted * map.player.iMissionCompleted + map.g_fTravelDistance * 0.1f;

			
			
			
			// Every finish converts the reward into car experience at 80 per point, so a reward of
			// 16 adds 1280 exp. The same reward is paid as gold below, truncated toward zero.
			GameActivity.mSaveGame.cars[map.g_iCarMode].iExp += (int) (fReward * 80);
			GameActivity.mSaveGame.cars[map.g_iCarMode].calculateUpgrade();
			
			
			
			// map.iLastExp holds the experience before this run, so a level-up is flagged only
			// when the gain crosses a level boundary.
			if (iGetLevelForExp(map.iLastExp) < iGetLevelForExp(GameActivity.mSaveGame.cars[map.g_iCarMode].iExp)) {
				g_fLevelUpTime = g_fAppTime;
			}
			


			GameActivity.mSaveGame.gold((int) fReward);



		}

		if (iResult == 0) {
			GameActivity.mSaveGame.iMissionsClearCount++;

		}

		if (iResult == 1) {
			GameActivity.mSaveGame.iAccident++;

			int fuelRecover = 500;

			// an accident costs a share of the car's price, scaled by speed
			int iCarId = GameActivity.mSaveGame.cars[map.g_iCarMode].iCarId;
			// Only ids 0 to 14 are looked up in carinfo. Any other id keeps the flat 500 charge.
			if (iCarId >= 0 && iCarId < 15) {

				// With price 1000 and speed 3: 1000 * 5 * 0.05 = 250 gold lost.
				fuelRecover = (int) (CarInfoTable.carinfo[iCarId].iPrice * (map.g_fSpeed + 2) * 0.05f);
			}

			GameActivity.mSaveGame.gold(-fuelRecover);
		}

		QuestState qs = GameActivity.mSaveGame.quest;

		if (qs.bQuestAchieved == false) {
			switch (qs.iQuestType) {
			case 0:
			case 1:
			case 4:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			default:
				break;
			case 2:
				qs.iQuestCountCompleted += map.player.iMissionCompleted;
				break;

			case 3:
				// For this quest type a crash wipes all progress, so completions must come without
				// an accident.
				if (iResult == 1)
					qs.iQuestCountCompleted = 0;
				else
					qs.iQuestCountCompleted += map.player.iMissionCompleted;
				break;

			case 5:
				qs.iQuestCountCompleted += (int) map.g_fTravelDistance;
				break;

			case 6:
				if (iGetLevelForExp(map.iLastExp) < iGetLevelForExp(GameActivity.mSaveGame.cars[map.g_iCarMode].iExp))
					GameActivity.mSaveGame.quest.iQuestCountCompleted++;

				break;
			case 7:
				if (iResult == 0 && g_iCameraMode == 3)
					qs.iQuestCountCompleted++;

				break;

			case 11:
				qs.iQuestCountCompleted += map.iPerfectParking;
				break;
			}

			// Once the quest is achieved, later finishes skip this block and the animation is
			// generated only once.
			if (qs.iQuestCountToComplete <= qs.iQuestCountCompleted) {
				qs.bQuestAchieved = true;

				qs.generateAnimation();
			}

		}

		// Every finish, even a crash, marks the save to be backed up.
		g_bNeedBackUp = true;
	}

	private void processAdBalloon() {

		if (adBalloon == null)
			return;

		adBalloon.update(dt);

		// The dialog buttons appear only after the message has shown for 0.2 seconds.
		if (adBalloon.bMessaging && adBalloon.fTime > 0.2f) {
			if (adBalloon.bRewardMode) {
				g_pad.ActivatePad(g_spDialogOkIdx);
				g_pad.ActivatePad(g_spDialogCancelIdx);
			} else
				g_pad.ActivatePad(g_spDialogConfirmIdx);
		}


		if (g_pad.m_ScreenPad[g_spAdBalloonIdx].isClicked) {
			g_pad.m_ScreenPad[g_spAdBalloonIdx].isClicked = false;

			// A click counts only within 50 units above or below the balloon's scaled height.
			if (adBalloon.bLive && (g_pad.m_ScreenPad[g_spAdBalloonIdx].cy + g_fCH > adBalloon.fY * g_fSH - 50)
					&& (g_pad.m_ScreenPad[g_spAdBalloonIdx].cy + g_fCH < adBalloon.fY * g_fSH + 50)) {

				if (!GameActivity.mSaveGame.soundDisabled && GameAssets.soundClick != null)
					GameAssets.soundClick.play(0.4f);

				// The balloon is cleared before the message is built, so one click opens one
				// message.
				adBalloon.bLive = false;

				g_pad.DeActivatePads();

				if (adBalloon.bRewardMode) {
					if (adBalloon.bCashItem)
						adBalloon.str1 = glGame.getString(R.string.YouFoundAChanceToCollectRuby1) + " " + adBalloon.iAmount + glGame.getString(R.string.YouFoundAChanceToCollectRuby2);
					else
						adBalloon.str1 = glGame.getString(R.string.YouFoundAChanceToCollectGold1) + " " + adBalloon.iAmount + glGame.getString(R.string.YouFoundAChanceToCollectGold2);

					adBalloon.str2 = glGame.getString(R.string.ContinueToViewAnAdAndCollectReward);
				} else {
					if (adBalloon.bCashItem)
						adBalloon.str1 = glGame.getString(R.string.YouFoundFreeRuby1) + " " + adBalloon.iAmount + glGame.getString(R.string.YouFoundFreeRuby2);
					else
						adBalloon.str1 = glGame.getString(R.string.YouFoundFreeGold1) + " " + adBalloon.iAmount + glGame.getString(R.string.YouFoundFreeGold2);

					adBalloon.str2 = "";
				}

				adBalloon.bMessaging = true;
			}
		}

		// The confirm button only exists for free balloons and pays right away. Reward balloons
		// pay only when bWatched is set.
		if (g_pad.GetClicked(g_spDialogConfirmIdx)) {
			if (adBalloon.bCashItem) {
				GameActivity.mSaveGame.ruby(adBalloon.iAmount);
				if (!GameActivity.mSaveGame.soundDisabled)
					GameAssets.playSound(GameAssets.soundCash);
			} else {
				GameActivity.mSaveGame.gold(adBalloon.iAmount);
				if (!GameActivity.mSaveGame.soundDisabled)
					GameAssets.playSound(GameAssets.soundCoin);

			}

			adBalloon.bMessaging = false;
			g_pad.ClearPad();
			g_bNeedBackUp = true;
		}

		// OK only requests the video. The reward is paid later, when bWatched is seen.
		if (g_pad.GetClicked(g_spDialogOkIdx)) {

			adBalloon.bMessaging = false;
			g_pad.ClearPad();

			// trigger ad by here
			g_bShowVideo = true;


		}

		if (g_pad.GetClicked(g_spDialogCancelIdx)) {
			adBalloon.bMessaging = false;
			g_pad.ClearPad();

		}

		if (adBalloon.bWatched) {
			adBalloon.bWatched = false;

			if (adBalloon.bCashItem) {
				GameActivity.mSaveGame.ruby(adBalloon.iAmount);
				if (!GameActivity.mSaveGame.soundDisabled)
					GameAssets.playSound(GameAssets.soundCash);
			} else {
				GameActivity.mSaveGame.gold(adBalloon.iAmount);
				if (!GameActivity.mSaveGame.soundDisabled)
					GameAssets.playSound(GameAssets.soundCoin);

			}

			g_bNeedBackUp = true;

		}

	}

	private void processDialog() {
		// The checks are chained with else-if, so at most one button is handled per frame.
		if (g_pad.GetClicked(g_spDialogOkIdx)) {
			if (dialog.iActionType == 0) {
				if (dialog.iInfo1 < 0)
					buyRandomCar();
				else
					buyCar(dialog.iInfo1);
			} else if (dialog.iActionType == 1) {
				sellCar(dialog.iInfo1, dialog.iInfo2);

				changeGameMode(g_iLastGameMode);

			} else if (dialog.iActionType == 2) {
				buyGold(dialog.iInfo1, dialog.iInfo2);
				changeGameMode(g_iLastGameMode);

			} else if (dialog.iActionType == 3) {
				changeGameMode(g_iLastGameMode);

				// 200 600 1300 3000

				if (dialog.iInfo1 == 200)
					g_iRequestPurchase = 1;
				else if (dialog.iInfo1 == 600)
					g_iRequestPurchase = 2;
				else if (dialog.iInfo1 == 1300)
					g_iRequestPurchase = 3;
				else if (dialog.iInfo1 == 3000)
					g_iRequestPurchase = 4;

			} else if (dialog.iActionType == 4) {
				g_iStoreMode = 0;
				changeGameMode(11);

			} else if (dialog.iActionType == 5)
			{
				g_iStoreMode = 1;
				changeGameMode(11);

			}

			
		} else if (g_pad.GetClicked(g_spDialogCancelIdx)) {

			changeGameMode(g_iLastGameMode);

		}

		else if (g_pad.GetClicked(g_spDialogConfirmIdx)) {

			changeGameMode(g_iLastGameMode);

		}

		else if (g_fModeTime > 0.15F) {
			if (dialog.bQuestion) {
				g_pad.ActivatePad(g_spDialogOkIdx);
				g_pad.ActivatePad(g_spDialogCancelIdx);

			} else {
				// A dialog that asks no question closes itself after 4 seconds.
				if (g_fModeTime > 4) {
					changeGameMode(g_iLastGameMode);
				} else
					g_pad.ActivatePad(g_spDialogConfirmIdx);
			}
		}

	}

	boolean g_bRequestShowInter = false;
	boolean g_bNeedToSignInAfterInitApp;


	int g_spRaceIdx;
	int g_spBackToMenuIdx;
	int g_spChangeMapLeftIdx;
	int g_spChangeMapRightIdx;

	int g_spChangeCarLeftIdx;
	int g_spChangeCarRightIdx;

	private void processEnding() {

		if (g_fModeTime > 2.5f) {
			// Checking the back button keeps the pads from being activated again every frame after
			// 2.5 seconds.
			if (g_pad.GetPadInfo(g_spBackToMenuIdx).isActive == false) {
				g_pad.ActivatePad(g_spRaceIdx);

				g_pad.ActivatePad(g_spBackToMenuIdx);

				if (g_bAutoMatching) {
					// The car arrows appear only when more than one car can be chosen.
					if (iGetCarNosForChannel() > 1) {
						g_pad.ActivatePad(g_spChangeCarLeftIdx);
						g_pad.ActivatePad(g_spChangeCarRightIdx);
					}
				} else {
					if (iGetCarNos() > 1) {
						g_pad.ActivatePad(g_spChangeCarLeftIdx);
						g_pad.ActivatePad(g_spChangeCarRightIdx);
					}
				}

			}
		}

		if (g_pad.GetClicked(g_spRaceIdx)) {
			g_bRequestShowInter = true;
		} else if (g_pad.GetClicked(g_spBackToMenuIdx)) {
			g_bRequestMapSelect = true;
		} else if (g_pad.GetClicked(g_spChangeCarLeftIdx)) {
			if (g_bAutoMatching) {
				map.changeCar(g_iLeagueMode, -1);
			} else {
				map.changeCar(-1, -1);
			}

		} else if (g_pad.GetClicked(g_spChangeCarRightIdx)) {
			if (g_bAutoMatching) {
				map.changeCar(g_iLeagueMode, 1);
			} else {
				map.changeCar(-1, 1);
			}

		}

	}

	private void processLoading() {

		// states below 99 load assets step by step, 99 initialises the app, 100 is done
		if (g_iLoadingState < 99) {
			g_iLoadingState = GameAssets.load(glGame, g_iLoadingState);
		} else if (g_iLoadingState < 100) {
			initApp();
			g_iLoadingState = 100;
		} else {
			changeGameMode(9);
			g_bNeedToSignInAfterInitApp = true;

		}

	}

	private void processMapSelect() {

		if (g_pad.GetClicked(g_spBackToMenuIdx)) {

			if (g_bAutoMatching) {
				changeGameMode(7);

			} else {
				changeGameMode(9);
			}

		} else if (g_pad.GetClicked(g_spChangeMapLeftIdx)) {
			map.changeStage(-1);
		} else if (g_pad.GetClicked(g_spChangeMapRightIdx)) {
			map.changeStage(1);
		} else if (g_pad.GetClicked(g_spRaceIdx)) {

			// The race starts only for unlocked stages. Otherwise the click is ignored.
			if (GameActivity.mSaveGame.iStageUnlocked >= map.g_iStage)
				startOfflineGame();
		}


	}

}
