package com.obvora.drparking4;

import android.content.res.Resources;
import android.view.View;

import com.obvora.drparking4.tool.CameraState;
import com.obvora.drparking4.tool.CarState;
import com.obvora.drparking4.tool.Dialog;
import com.obvora.drparking4.tool.PopupSign;
import com.obvora.drparking4.tool.ScreenPadManager;
import com.obvora.framework.CountryTable;
import com.obvora.framework.impl.BaseScreen;

public class GameScreen extends BaseScreen implements View.OnTouchListener {
	
	String g_strCountry;
    
	String[] strClassName, abilityString;
	
	int g_iInfoToSend;	int g_iLeagueMode, g_iLastRandomCar;		boolean g_bShowFPS;

	ParkingGame map = null;
	
    SceneRenderer renderer = null;
    
    public ScreenPadManager g_pad = null;
    
	CameraState shop = null;
	CarState cargo = null;
    
    PopupSign sign = null;
    
    Dialog dialog = null;
    
    int g_iDispRuby, g_iDispGold;
    int g_iCameraMode;
    
    StringBuffer strBuffer;
    
    String[] strMessage;
    public PlayerStatus adBalloon;
    
    float g_fWheelZoom, g_fSW, g_fSH, g_fCW, g_fCH, g_fZoom;
    
    int g_spWheelIdx, g_spAccelIdx, g_spBrakeIdx, g_spGearIdx, g_spCameraIdx, g_spPauseIdx;
    int g_spMirrorBackIdx, g_spMirrorLeftIdx, g_spMirrorRightIdx, g_spBackToMenuIdx, g_spRaceIdx;
    int g_spDialogOkIdx, g_spDialogCancelIdx, g_spMainStartIdx, g_spPracticeIdx, g_spCancelSearchIdx;
    int g_spOnlineSmallIdx, g_spOnlineMediumIdx, g_spOnlineLargeIdx, g_spDialogConfirmIdx;
    int g_spChangeMapLeftIdx, g_spChangeMapRightIdx, g_spMainLeftIdx, g_spMainRightIdx;
    int g_spStore1Idx, g_spStore2Idx, g_spStore3Idx, g_spStore4Idx, g_spMainSelectIdx, g_spCameraRotateIdx, g_spGarageRotateIdx;
    int g_spChangeCarLeftIdx, g_spChangeCarRightIdx;
    int g_spCarShopRotateIdx, g_spSellCarIdx, g_spBuyCarIdx, g_spTabMainIdx, g_spTabCarShopIdx, g_spTabStoreIdx, g_spTabOptionsIdx;
    int g_spExitOkIdx, g_spExitCancelIdx, g_spExitLeftIdx, g_spExitCenterIdx, g_spExitRightIdx, g_spRateIdx;
    int g_spTutorialFlipIdx, g_spTutorialNextIdx, g_spTutorialRotateIdx;
    int g_spBackToMainMenuIdx, g_spOnlineChannelIdx, g_spSignOutIdx, g_spSignInIdx, g_spPlusRubyIdx, g_spPlusGoldIdx, g_spQuestIdx;
    int g_spLeaderboardsIdx, g_spAchievementsIdx, g_spFpsIdx;
    int g_spOptionMusicIdx, g_spOptionSoundIdx, g_spOptionDriverIdx, g_spOptionWheelIdx;
    int g_spQuestDialogOkIdx, g_spQuestDialogRewardIdx;
    private int g_spAdBalloonIdx;
    	
	/**
	 * This needs map and glGraphics to be non-null. It sets the virtual screen metrics first,
	 * because nearly every pad position below is derived from them.
	 */
	private void initApp() {
		int W = glGraphics.getWidth();
		int H = glGraphics.getHeight();
		// Virtual screen is 800 units wide; height follows the aspect ratio
		g_fSW = 800;	g_fZoom = g_fSW / (float)W;	g_fSH = H * g_fSW / (float)W;
		// For a 1600x900 surface: g_fZoom = 0.5 virtual units per pixel, g_fSH = 450, g_fCW = 400
		// and g_fCH = 225.
		g_fCW = g_fSW / 2.0f;	g_fCH = g_fSH / 2.0f;
		
		g_iInfoToSend = 0;	g_iLeagueMode = -1;	g_iLastRandomCar = -1;
		g_bShowFPS = GameActivity.bDebug;
		
		ParkingGame game = map;
		game.g_iStage = GameActivity.mSaveGame.iStageUnlocked;
		// A saved stage outside 0..79 falls back to 0, not to the nearest bound, so a corrupt
		// value of 80 or more restarts at the first stage.
		if(game.g_iStage < 0)	game.g_iStage = 0;
		if(game.g_iStage > 79)	game.g_iStage = 0;
		
		g_pad = new ScreenPadManager();
		renderer = new SceneRenderer(glGraphics);
		shop = new CameraState();
		cargo = new CarState();
		// The chained assignment keeps the game's car mode and cargo.iCar on the same id from the
		// start.
		game.g_iCarMode = cargo.iCar = iGetBestCarId();
		dialog = new Dialog();
		strBuffer = new StringBuffer();
		sign = new PopupSign();
		adBalloon = new PlayerStatus();

		g_iCameraMode = 0;
		
		// Every pad is placed in virtual units. The width is always 800, so fixed x values such as
		// 538 or 772 stay put on every device, and only y terms scale with g_fSH.
		ScreenPadManager pad = g_pad;
		// The wheel pad's placement reads g_fWheelZoom as it stands when initApp runs. That field
		// must already hold its value here.
		g_spWheelIdx = pad.AddPad(1, -1, g_fSW - 24 - 104 * g_fWheelZoom, g_fSH - 101 * g_fWheelZoom, 180, 180);
		g_spAccelIdx = pad.AddPad(2, -1, 152, g_fSH - 64, 50, 110);
		g_spBrakeIdx = pad.AddPad(2, -1, 48, g_fSH - 46, 52, 66);		
		
		// The gear button's y is never less than 70. At g_fSH 450 it is 0.6*450-130 = 140, but at
		// g_fSH 300 the formula gives 50 and is raised to 70.
		g_spGearIdx = pad.AddPad(4, -1, g_fSW - 64, g_fSH * 0.6f - 130 < 70 ? 70 : g_fSH * 0.6f - 130, 80, 94);
		
		g_spCameraRotateIdx = pad.AddPad(3, -1, g_fCW, g_fCH + 60, 120, g_fCH - 60);
		g_spCameraIdx = pad.AddPad(3, -1, 32, 0.4f * g_fSH, 40, 40);
		g_spPauseIdx = pad.AddPad(3, -1, 32, 32, 40, 40);
		g_spMirrorBackIdx = pad.AddPad(3, -1, g_fCW, 60, 120, 60);
		g_spMirrorLeftIdx = pad.AddPad(3, -1, g_fCW - 200, 60, 45, 60);
		g_spMirrorRightIdx = pad.AddPad(3, -1, g_fCW + 200, 60, 45, 60);
		g_spBackToMenuIdx = pad.AddPad(3, 22, g_fCW - 208, g_fSH - 46, 46, 48);
		g_spRaceIdx = pad.AddPad(3, 23, g_fCW + 208, g_fSH - 46, 46, 48);
		
		g_spChangeMapLeftIdx = pad.AddPad(3, 24, g_fCW - 108, g_fSH - 46, 40, 48);
		g_spChangeMapRightIdx = pad.AddPad(3, 25, g_fCW + 108, g_fSH - 46, 40, 48);
		g_spChangeCarLeftIdx = pad.AddPad(3, 10, g_fCW - g_fSH * 0.36f, g_fCH, 80, 80);
		g_spChangeCarRightIdx = pad.AddPad(3, 11, g_fCW + g_fSH * 0.36f, g_fCH, 80, 80);

		g_spLeaderboardsIdx = pad.AddPad(3, 13, g_fCW - 100, g_fSH*0.25f, 32, 35);
		g_spAchievementsIdx = pad.AddPad(3, 14, g_fCW + 100, g_fSH*0.25f, 32, 35);
		g_spCancelSearchIdx = pad.AddPad(3, -1, 538, g_fCH-35, 30, 30);
		
		g_spTabMainIdx = pad.AddPad(3, 15, 68, g_fSH-30, 46, 48);
		g_spTabCarShopIdx = pad.AddPad(3, 16, 163, g_fSH-30, 46, 48);
		g_spTabStoreIdx = pad.AddPad(3, 17, 258, g_fSH-30, 46, 48);
		g_spTabOptionsIdx = pad.AddPad(3, 18, 353, g_fSH-30, 46, 48);
		g_spBackToMainMenuIdx = pad.AddPad(3, 19, 68, g_fSH-36, 46, 48);
		
		g_spOnlineChannelIdx = pad.AddPad(3, 20, 163, g_fSH-36, 40, 48);
		g_spPlusRubyIdx = pad.AddPad(3, -1, 184, g_fSH * 0.22f - 45, 50, 24);
		g_spPlusGoldIdx = pad.AddPad(3, -1, 772, g_fSH * 0.22f - 45, 50, 24);
		
		// Start and practice share one rectangle, as do quest OK and reward, and sign-in and
		// sign-out. Move both members of a pair together.
		g_spMainStartIdx = pad.AddPad(3, 0, 650, g_fSH * 0.96f - 18, 151, 46);
		g_spPracticeIdx = pad.AddPad(3, 1, 650, g_fSH * 0.96f - 18, 151, 46);
		g_spOnlineSmallIdx = pad.AddPad(3, -1, g_fCW - 214, g_fSH * 0.6f - 40, 90, 94);
		g_spOnlineMediumIdx = pad.AddPad(3, -1, g_fCW + 0, g_fSH * 0.6f - 40, 90, 94);
		g_spOnlineLargeIdx = pad.AddPad(3, -1, g_fCW + 214, g_fSH * 0.6f - 40, 90, 94);
		g_spMainLeftIdx = pad.AddPad(3, 10, 40, g_fCH, 40, 70);
		g_spMainRightIdx = pad.AddPad(3, 11, 760, g_fCH, 40, 70);
		
		g_spGarageRotateIdx = pad.AddPad(3, -1, g_fCW, g_fCH, 160, 100);
		
		g_spStore1Idx = pad.AddPad(3, -1, g_fCW - 252, g_fSH * 0.6f - 40, 76, 100);
		g_spStore2Idx = pad.AddPad(3, -1, g_fCW - 84, g_fSH * 0.6f - 40, 76, 100);
		g_spStore3Idx = pad.AddPad(3, -1, g_fCW + 84, g_fSH * 0.6f - 40, 76, 100);
		g_spStore4Idx = pad.AddPad(3, -1, g_fCW + 252, g_fSH * 0.6f - 40, 76, 100);
		
		g_spSellCarIdx = pad.AddPad(3, -1, 596, g_fSH * 0.35f, 32, 32);
		g_spBuyCarIdx = pad.AddPad(3, -1, 592, g_fCH + 55, 108, 30);
		g_spCarShopRotateIdx = pad.AddPad(3, -1, 250, g_fCH, 160, 90);
		
		g_spMainSelectIdx = pad.AddPad(3, -1, 630, g_fSH * 0.7f, 100, 35);
		g_spQuestIdx = pad.AddPad(3, -1, 98, 14 + g_fSH * 0.22f, 100, 35);
		g_spQuestDialogOkIdx = pad.AddPad(3, 4, g_fCW, g_fCH + 67, 110, 40);
		g_spQuestDialogRewardIdx = pad.AddPad(3, -1, g_fCW, g_fCH + 67, 110, 40);
		
		g_spTutorialFlipIdx = pad.AddPad(3, -1, g_fCW, g_fCH, 100, 100);
		g_spTutorialNextIdx = pad.AddPad(3, 23, g_fCW, g_fSH - 46, 46, 48);
		g_spTutorialRotateIdx = pad.AddPad(3, -1, g_fCW, g_fCH - 48, g_fCW - 72, g_fCH - 48);
		
		g_spOptionMusicIdx = pad.AddPad(3, -1, 160, g_fSH * 0.41f, 70, 85);
		g_spOptionSoundIdx = pad.AddPad(3, -1, 320, g_fSH * 0.41f, 70, 85);
		g_spOptionDriverIdx = pad.AddPad(3, -1, 480, g_fSH * 0.41f, 70, 85);
		g_spOptionWheelIdx = pad.AddPad(3, -1, 640, g_fSH * 0.41f, 70, 85);
		
		g_spDialogOkIdx = pad.AddPad(3, 4, g_fCW + 150, g_fCH + 57, 110, 40);
		g_spDialogCancelIdx = pad.AddPad(3, 5, g_fCW - 150, g_fCH + 57, 110, 40);
		g_spDialogConfirmIdx = pad.AddPad(3, 4, g_fCW, g_fCH + 57, 110, 40);		
		g_spFpsIdx = pad.AddPad(3, -1, g_fSW - 24, 24, 24, 24);
		g_spSignInIdx = pad.AddPad(3, -1, g_fCW, g_fSH * 0.66f, 100, 35);
		g_spSignOutIdx = pad.AddPad(3, -1, g_fCW, g_fSH * 0.66f, 100, 35);
		
		g_spRateIdx = pad.AddPad(3, 48, 200, g_fCH - 20, 32, 32);
		g_spAdBalloonIdx = pad.AddPad(3, -1, 680, g_fCH, 50, g_fCH);
		
		g_spExitOkIdx = pad.AddPad(3, 4, g_fCW + 150, g_fSH * 0.63f + 80, 110, 40);
		g_spExitCancelIdx = pad.AddPad(3, 5, g_fCW - 150, g_fSH * 0.63f + 80, 110, 40);
		g_spExitLeftIdx = pad.AddPad(3, -1, g_fCW - 160, g_fSH * 0.33f, 50, 50);
		g_spExitCenterIdx = pad.AddPad(3, -1, g_fCW, g_fSH * 0.33f, 50, 50);
		g_spExitRightIdx = pad.AddPad(3, -1, g_fCW + 160, g_fSH * 0.33f, 50, 50);
		
		// This runs only after every pad, including g_spWheelIdx, has been registered.
		adjustWheelPosition();
		
		// g_strCountry must be set before initApp, since it is read here.
		game.player.iCountry = CountryTable.indexOf(g_strCountry);
		
		SaveData save = GameActivity.mSaveGame;
		// Only the first-run flag is flipped here; nothing else is done on a first launch.
		if(!save.bNotFirst) { //If it's first time to play the game
			save.bNotFirst = true;
		}
				
		// The displayed counters start equal to the saved amounts.
		g_iDispRuby = save.ruby();
		g_iDispGold = save.gold();

		// Class names and ability names are looked up by index, 0..3 and 0..2 respectively.
		strClassName = new String[4];
		strClassName[0] = "NOVICE"; strClassName[1] = "EXPERT"; strClassName[2] = "MASTER"; strClassName[3] = "LEGEND";
		
		abilityString = new String[3];
		abilityString[0] = "ENGINE"; abilityString[1] = "BRAKE"; abilityString[2] = "STEERING";
		
		Resources res = glGame.getResources();
		// Each message is reached only by its position in this array, so reordering these lines
		// changes which text appears.
		strMessage = new String[16];
		strMessage[0] = res.getString(R.string.RequestingForRematch);
		strMessage[1] = res.getString(R.string.OpponentWantsRematch);
		strMessage[2] = res.getString(R.string.OpponentHasLeftTheGame);
		strMessage[3] = res.getString(R.string.SteeringWheel);
		strMessage[4] = res.getString(R.string.Accelerator);
		strMessage[5] = res.getString(R.string.BrakePedal);
		strMessage[6] = res.getString(R.string.Gear);
		strMessage[7] = res.getString(R.string.Camera);
		strMessage[8] = res.getString(R.string.WelcomeToSUDDrivingAcademy);
		strMessage[9] = res.getString(R.string.LetMeShowYouBasicInterface);
		strMessage[10] = res.getString(R.string.BasicInterface);
		strMessage[11] = res.getString(R.string.TapHereToChange);
		strMessage[12] = res.getString(R.string.TapCameraIconToChangeView);
		strMessage[13] = res.getString(R.string.DragHereToChangeAngle);
		strMessage[14] = res.getString(R.string.YouCanCompeteWithParkingMasters);
		strMessage[15] = res.getString(R.string.AllOverTheWorldAfterCompletingPractice);
	}
	
	/**
	 * The range check runs before the cars[] lookup, so the lookup only sees a car id in 0..5. A
	 * saved car whose iCarId is negative is also replaced by iGetBestCarId().
	 */
	private void initGame() {
		ParkingGame game = map;
		int iCarId = game.g_iCarMode;
		if(iCarId < 0 || iCarId > 5)
			game.g_iCarMode = iGetBestCarId();
		CarProgress cp = GameActivity.mSaveGame.cars[game.g_iCarMode];
		if(cp.iCarId < 0) {
			game.g_iCarMode = iGetBestCarId();
		}		
		game.changeStage(0);
	}

}
