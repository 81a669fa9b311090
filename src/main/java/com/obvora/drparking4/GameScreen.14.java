package com.obvora.drparking4;

import android.content.res.Resources;
import android.view.View;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import com.obvora.drparking4.tool.CarState;
import com.obvora.drparking4.tool.Dialog;
import com.obvora.drparking4.tool.ScreenPad;
import com.obvora.drparking4.tool.ScreenPadManager;
import com.obvora.framework.impl.BaseScreen;

import graphics.GlText;
import graphics.SpriteBatcher;

public class GameScreen extends BaseScreen implements View.OnTouchListener {
	public ScreenPadManager g_pad = null;

	public AdBalloon adBalloon;

	// game modes
	final static int MODE_LOADING = 0, MODE_MULTI_PLAY = 1, MODE_MULT_END = 2, MODE_OFFLINE_PLAY = 3, MODE_PAUSE = 4,
			MODE_COMPLETE = 5, MODE_FAIL = 6, MODE_MODE_SELECT = 7, MODE_MAP_SELECT = 8, MODE_TAB_MAIN = 9,
			MODE_TAB_CAR_SHOP = 10, MODE_TAB_STORE = 11, MODE_TAB_OPTIONS = 12, MODE_BUY_CAR = 13, MODE_QUEST = 14,
			MODE_TUTORIAL = 15, MODE_EXIT = 16;

	ParkingGame map = null;

	CarState cargo = null;
	Dialog dialog = null;

	private final Random rand = new Random();

	boolean g_bNeedBackUp;

	// game mode
	int gameState;
	float g_fModeTime = 0.0f;
	int g_iModeFrame;
	float g_fAppTime = 0.0f;

	int g_iGameMode, g_iStoreMode, g_iDispRuby, g_iDispGold;
	int g_spTabMainIdx, g_spTabCarShopIdx, g_spTabStoreIdx, g_spTabOptionsIdx, g_spPlusRubyIdx, g_spPlusGoldIdx,
			g_spMainStartIdx;

	// draw
	SpriteBatcher batcher;

	// text
	GlText glText;

	float dt;

	@Override
	public void resume() {
		// GL state is set again on every resume, and text textures are reloaded, because the GL
		// context may have been recreated.
		final GL10 gl = glGraphics.gl();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE as the source factor means the sprite textures are blended as premultiplied
		// alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		if (glText != null)
			glText.reload();
		if (map != null) {
			// The engine loop restarts only during offline play once the race has run for 2.6
			// seconds.
			if (g_iGameMode == MODE_OFFLINE_PLAY && !GameActivity.mSaveGame.soundDisabled && map.g_fTravelTime >= 2.6f)
				GameAssets.soundEngine.play(0.4f);

		}
	}

	void sellCar(int iCargo, int iPrice) {
		if (iCargo < 0)
			return;
		if (iCargo >= 6)
			return;
		// A car id outside 0..14 means the slot is empty or invalid, so there is nothing to sell.
		if (GameActivity.mSaveGame.cars[iCargo].iCarId < 0 || GameActivity.mSaveGame.cars[iCargo].iCarId >= 15)
			return;

		GameActivity.mSaveGame.cars[iCargo].iTuning[0] = 0;
		GameActivity.mSaveGame.cars[iCargo].iTuning[1] = 0;
		GameActivity.mSaveGame.cars[iCargo].iTuning[2] = 0;
		GameActivity.mSaveGame.cars[iCargo].iSlot[0] = 0;
		GameActivity.mSaveGame.cars[iCargo].iSlot[1] = 0;
		GameActivity.mSaveGame.cars[iCargo].iSlot[2] = 0;
		GameActivity.mSaveGame.cars[iCargo].iExp = 0;

		// Id and texture -1 mark the slot as empty; other code treats a negative iCarId as "no car
		// here".
		GameActivity.mSaveGame.cars[iCargo].iCarId = -1;
		GameActivity.mSaveGame.cars[iCargo].iCarTex = -1;
		// The selection stays on the slot that was just emptied.
		cargo.iCar = iCargo;
		GameActivity.mSaveGame.gold(iPrice);

		if (!GameActivity.mSaveGame.soundDisabled)
			GameAssets.playSound(GameAssets.soundCash, 0.5f);
		g_bNeedBackUp = true;
	}

	void setColorGreen() {
		glGraphics.gl().glColor4f(0.57f, 0.816f, 0.098f, 1);
	}

	void setColorOriginal() {
		// Pure white leaves texture colours unchanged; call it after any tint so later sprites are
		// drawn normally.
		glGraphics.gl().glColor4f(1, 1, 1, 1);
	}

	void setColorRed() {
		glGraphics.gl().glColor4f(0.914f, 0.316f, 0.055f, 1);
	}

	void setColorWhite() {
		glGraphics.gl().glColor4f(0.9f, 0.9f, 0.9f, 1);
	}

	void setColorYellow() {
		glGraphics.gl().glColor4f(0.9f, 0.7265f, 0.1f, 1);
	}

	/**
	 * Bands are half-open: 2999 gives 0, 3000 gives 1, 9000 gives 2, 18000 and above give 3.
	 */
	int iGetClassIndex(int iCar) {
		if (iCar < 3000)
			return 0;
		else if (iCar < 9000)
			return 1;
		else if (iCar < 18000)
			return 2;
		else
			return 3;
	}

	private void setDialog(boolean bPurchase, int iType, int iIndex) {
		setDialog(bPurchase, iType, iIndex, -1);
	}

	/**
	 * iPrice is only shown for the sell prompt (type 1). An unmatched type leaves str1 and str2
	 * unset here. Every call ends in MODE_BUY_CAR, including the info messages.
	 */
	private void setDialog(boolean bPurchase, int iType, int iIndex, int iPrice) {
		dialog.set(bPurchase, iType, iIndex, iPrice);

		Resources r = glGame.getResources();

		if (bPurchase) {
			switch (iType) {
			case 0:
				dialog.str1 = r.getString(R.string.WouldYouLikeToBuyCar);
				break;
			case 1:
				dialog.str1 = r.getString(R.string.WouldYouLikeToSellCar);
				dialog.str2 = r.getString(R.string.Price) + " : " + iPrice + " " + r.getString(R.string.Gold);
				break;
			case 2:
				dialog.str1 = r.getString(R.string.WouldYouLikeToBuyGold);
				break;
			case 3:
				dialog.str1 = r.getString(R.string.WouldYouLikeToPurchaseRuby);
				break;
			case 4:
				dialog.str1 = r.getString(R.string.NotEnoughGold);
				dialog.str2 = r.getString(R.string.WouldYouLikeToBuyGold);
				break;
			case 5:
				dialog.str1 = r.getString(R.string.NotEnoughRuby);
				dialog.str2 = r.getString(R.string.WouldYouLikeToPurchaseRuby);
				break;
			}
		} else {
			switch (iType) {
			case 0:
				dialog.str1 = r.getString(R.string.TheGarageIsFull);
				break;
			case 1:
				dialog.str1 = r.getString(R.string.YouDontHaveACompactCar);
				break;
			case 2:
				dialog.str1 = r.getString(R.string.YouDontHaveAMidsizeCar);
				break;
			case 3:
				dialog.str1 = r.getString(R.string.YouDontHaveALargeCar);
				break;
			}
		}

		changeGameMode(MODE_BUY_CAR);
	}

	void setDialogQuest() {

		Resources r = glGame.getResources();
		if (GameActivity.mSaveGame.quest.bQuestAchieved) {
			GameActivity.mSaveGame.quest.str2 = r.getString(R.string.Progress) + " : " + r.getString(R.string.Completed) + "   "
					+ r.getString(R.string.Reward) + " : " + GameActivity.mSaveGame.quest.iQuestReward + " "
					+ r.getString(R.string.Gold);

		} else {
			// Type 5 counts distance, so both counts get an "m" suffix.
			if (GameActivity.mSaveGame.quest.iQuestType == 5) {
				GameActivity.mSaveGame.quest.str2 = r.getString(R.string.Progress) + " : " + GameActivity.mSaveGame.quest.iQuestCountCompleted
						+ "m / " + GameActivity.mSaveGame.quest.iQuestCountToComplete + "m   " + r.getString(R.string.Reward)
						+ " : " + GameActivity.mSaveGame.quest.iQuestReward + " " + r.getString(R.string.Gold);
			} else {
				GameActivity.mSaveGame.quest.str2 = r.getString(R.string.Progress) + " : " + GameActivity.mSaveGame.quest.iQuestCountCompleted
						+ " / " + GameActivity.mSaveGame.quest.iQuestCountToComplete + "   " + r.getString(R.string.Reward) + " : "
						+ GameActivity.mSaveGame.quest.iQuestReward + " " + r.getString(R.string.Gold);
			}
		}

		switch (GameActivity.mSaveGame.quest.iQuestType) {
		case 0:
			if (GameActivity.mSaveGame.quest.iQuestTypeSub == 2)
				GameActivity.mSaveGame.quest.str1 = r.getString(R.string.WinAtTheLargeCarLeague);
			else if (GameActivity.mSaveGame.quest.iQuestTypeSub == 1)
				GameActivity.mSaveGame.quest.str1 = r.getString(R.string.WinAtTheMidsizeCarLeague);
			else
				GameActivity.mSaveGame.quest.str1 = r.getString(R.string.WinAtTheCompactCarLeague);
			break;
		case 1:
			if (GameActivity.mSaveGame.quest.iQuestTypeSub == 2)
				GameActivity.mSaveGame.quest.str1 = r.getString(R.string.WinningStreakAtTheLargeCarLeague);
			else if (GameActivity.mSaveGame.quest.iQuestTypeSub == 1)
				GameActivity.mSaveGame.quest.str1 = r.getString(R.string.WinningStreakAtTheMidsizeCarLeague);
			else
				GameActivity.mSaveGame.quest.str1 = r.getString(R.string.WinningStreakAtTheCompactCarLeague);
			break;
		case 2:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.ParkingSuccess);
			break;
		case 3:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.ConsecutiveParkingSuccess);
			break;
		case 4:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.PlayWithYourFriendByChannelJoin);
			break;
		case 5:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.DrivingDistance);
			break;
		case 6:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.CarLevelUp);
			break;
		case 7:
			// iQuestTypeSub is zero-based, so the stage is shown plus one.
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.ClearByFirstPersonViewAtTheStage)
					+ " " + (GameActivity.mSaveGame.quest.iQuestTypeSub + 1);
			break;
		case 8:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.PlayOnlineMultiPlay);
			break;
		case 9:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.DefeatPlayerFromTheDifferentCountry);
			break;
		case 10:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.VictoryInTheMultiplayAtTheStage) + " "
					+ (GameActivity.mSaveGame.quest.iQuestTypeSub + 1);
			break;
		case 11:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.PerfectParking);
			break;
		}
	}

	public void startOfflineGame() {

		cargo.iCar = map.g_iCarMode;
		map.prepareRace();
		changeGameMode(MODE_OFFLINE_PLAY);
	}

	public void startOnlineGameOnGL() {
		// Ignored until gameState is set, and when multiplayer is already running, so a repeated
		// start request does not reset the race.
		if (gameState == 0)
			return;
		if (g_iGameMode == MODE_MULTI_PLAY)
			return;
		initGame();
		map.g_bOnlineMode = true;
		map.prepareRace();
		adBalloon.init();
		// Reset after prepareRace so the opponent's time starts at zero for this race.
		map.opponent.fTravelTime = 0;
		if (!GameActivity.mSaveGame.soundDisabled)
			GameAssets.playSound(GameAssets.soundStart, 0.3f);
		changeGameMode(MODE_MULTI_PLAY);
	}

	void tuneCar(int iCargo) {
		if (iCargo < 0 || iCargo >= 6)
			return;
		if (GameActivity.mSaveGame.cars[iCargo] == null)
			return;
		if (GameActivity.mSaveGame.cars[iCargo].iCarId < 0 || GameActivity.mSaveGame.cars[iCargo].iCarId >= 15)
			return;
		if (!bUpgradable(iCargo))
			return;

		int ugCount = GameActivity.mSaveGame.cars[iCargo].iGetTuningCount();
		// The gold is checked before any is taken, so a player with too little gold is not
		// charged.
		if (GameActivity.mSaveGame.gold() < 1000)
			return;
		GameActivity.mSaveGame.gold(-1000);

		// pick a random tuning slot, but force slot 0 until it has kept up with the tuning count
		int upgrade = rand.nextInt((int) 3);
		if (ugCount > 3 && GameActivity.mSaveGame.cars[iCargo].iTuning[0] < 1)
			upgrade = 0;
		if (ugCount > 6 && GameActivity.mSaveGame.cars[iCargo].iTuning[0] < 2)
			upgrade = 0;
		GameActivity.mSaveGame.cars[iCargo].iTuning[upgrade]++;
		GameActivity.mSaveGame.cars[iCargo].calculateUpgrade();
		if (!GameActivity.mSaveGame.soundDisabled)
			GameAssets.playSound(GameAssets.soundUpgrade, 0.7f);
		g_bNeedBackUp = true;
	}

	@Override
	public void update(float deltaTime) {
		dt = deltaTime;
		g_iModeFrame++;
		g_fModeTime += deltaTime;
		g_fAppTime += deltaTime;
		if (map != null)
			map.g_fAppTime = g_fAppTime;

		// One dispatch per frame, chosen by the current mode; a handler may call changeGameMode,
		// so the tab buttons below see the updated g_iGameMode.
		switch (g_iGameMode) {
		case MODE_LOADING:
			processLoading();
			break;
		case MODE_MULTI_PLAY:
			processOnline();
			break;
		case MODE_MULT_END:
			processMultiEnding();
			break;
		case MODE_OFFLINE_PLAY:
			processOffline();
			break;
		case MODE_PAUSE:
			processPauseMenu();
			break;
		case MODE_COMPLETE:
			processSuccess();
			break;
		case MODE_FAIL:
			processEnding();
			break;
		case MODE_MODE_SELECT:
			processModeSelect();
			break;
		case MODE_MAP_SELECT:
			processMapSelect();
			break;
		case MODE_TAB_MAIN:
			processTabMainMenu();
			break;
		case MODE_TAB_CAR_SHOP:
			processTabCarShop();
			break;
		case MODE_TAB_STORE:
			processTabStore();
			break;
		case MODE_TAB_OPTIONS:
			processTabOptions();
			break;
		case MODE_BUY_CAR:
			processDialog();
			break;
		case MODE_QUEST:
			processDialogQuest();
			break;
		case MODE_TUTORIAL:
			processTutorial();
			break;
		case MODE_EXIT:
			processExit();
			break;
		}

		// move the displayed ruby and gold counters step by step toward the real amounts
		int rubyDiff = GameActivity.mSaveGame.ruby() - g_iDispRuby;
		int goldDiff = GameActivity.mSaveGame.gold() - g_iDispGold;

		int iTempRubyDiff = 0;
		if (rubyDiff >= 200)
			iTempRubyDiff = 20;
		else if (rubyDiff >= 20)
			iTempRubyDiff = 2;
		else if (rubyDiff > 0)
			iTempRubyDiff = 1;
		else if (rubyDiff <= -200)
			iTempRubyDiff = -20;
		else if (rubyDiff <= -20)
			iTempRubyDiff = -2;
		else if (rubyDiff < 0)
			iTempRubyDiff = -1;

		// Starts at -1 because gaps of -19 to -1 match none of the branches below and should still
		// count down by one.
		int iTempGoldDiff = -1;
		if (goldDiff >= 20000)
			iTempGoldDiff = 2000;
		else if (goldDiff >= 2000)
			iTempGoldDiff = 200;
		else if (goldDiff >= 200)
			iTempGoldDiff = 20;
		else if (goldDiff >= 20)
			iTempGoldDiff = 2;
		else if (goldDiff > 0)
			iTempGoldDiff = 1;
		else if (goldDiff <= -20000)
			iTempGoldDiff = -2000;
		else if (goldDiff <= -2000)
			iTempGoldDiff = -200;
		else if (goldDiff <= -200)
			iTempGoldDiff = -20;
		else if (goldDiff <= -20)
			iTempGoldDiff = -2;
		else if (goldDiff >= 0)
			iTempGoldDiff = 0;
		g_iDispRuby += iTempRubyDiff;
		g_iDispGold += iTempGoldDiff;

		if (g_pad != null) {
			// The else-if chain means only the first clicked button is handled in a frame.
			if (g_pad.GetClicked(g_spTabMainIdx))
				changeGameMode(MODE_TAB_MAIN);
			else if (g_pad.GetClicked(g_spTabCarShopIdx))
				changeGameMode(MODE_TAB_CAR_SHOP);
			else if (g_pad.GetClicked(g_spTabStoreIdx))
				changeGameMode(MODE_TAB_STORE);
			else if (g_pad.GetClicked(g_spTabOptionsIdx))
				changeGameMode(MODE_TAB_OPTIONS);
			else if (g_pad.GetClicked(g_spPlusRubyIdx)) {
				g_iStoreMode = 1;
				changeGameMode(MODE_TAB_STORE);
			} else if (g_pad.GetClicked(g_spPlusGoldIdx)) {
				g_iStoreMode = 0;
				changeGameMode(MODE_TAB_STORE);
			} else if (g_pad.m_ScreenPad[g_spMainStartIdx].isClicked) {
				g_pad.m_ScreenPad[g_spMainStartIdx].isClicked = false;
				if (!GameActivity.mSaveGame.soundDisabled)
					GameAssets.playSound(GameAssets.soundDoor, 0.2f);

				// On the main tab, the selected garage slot becomes the driven car only if that
				// slot holds a car.
				if (g_iGameMode == MODE_TAB_MAIN) {
					if (GameActivity.mSaveGame.cars[cargo.iCar].iCarId >= 0)
						map.g_iCarMode = cargo.iCar;
				}

				// A slot with a negative car id is empty, so fall back to iGetBestCarId and keep
				// the selection in step with it.
				if (GameActivity.mSaveGame.cars[map.g_iCarMode].iCarId < 0) {
					map.g_iCarMode = iGetBestCarId();
					cargo.iCar = map.g_iCarMode;
				}

				changeGameMode(MODE_MODE_SELECT);
			}
		}
	}

	private void renderScreenPad(boolean bInactiveOnly) {
		batcher.beginBatch(GameAssets.menu);

		for (ScreenPad pad : g_pad.m_ScreenPad) {
			// bInactiveOnly true draws only inactive pads and false draws only active ones, so two
			// calls can layer them. Pads with a negative texture are skipped.
			if (pad == null || !pad.isVisible || (bInactiveOnly ? pad.isActive : !pad.isActive))
				continue;
			if (pad.iTexture >= 0)
				batcher.drawSprite(pad.rx, pad.ry, GameAssets.g_sprMenu[pad.iTexture]);
		}
		batcher.endBatch();
	}

	@Override
	public void dispose() {
	}

}
