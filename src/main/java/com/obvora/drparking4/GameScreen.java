package com.obvora.drparking4;

import android.view.View;

import com.obvora.drparking4.tool.CameraState;
import com.obvora.drparking4.tool.CarState;
import com.obvora.drparking4.tool.Dialog;
import com.obvora.drparking4.tool.PopupSign;
import com.obvora.drparking4.tool.ScreenPadManager;
import com.obvora.framework.Game;
import com.obvora.framework.impl.BaseScreen;

import graphics.FpsCounter;
import graphics.GlText;
import graphics.GuiCamera;
import graphics.SpriteBatcher;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends BaseScreen implements View.OnTouchListener {
	
	// public members
	public PlayerStatus adBalloon;
	
	// static members
	public static final int DEF_RANDOM_COST = 10000;
	public static final int DEF_UPGRADE_COST = 1000;
	
	public static final int kGameStateNone = 0;
    public static final int kGameStateWaitingForMatch = 1;
    public static final int kGameStateWaitingForRandomNumber = 2;
    public static final int kGameStateWaitingForRoundInfo = 3;
    public static final int kGameStateActive = 4;
    public static final int kGameStateRoundEnded = 5;
    public static final int kGameStateRequestingForRematch = 6;
    public static final int kGameStateRematchOffered = 7;

    public static final int GAMEMODE_LOADING = 0;
    public static final int GAMEMODE_ONLINE = 1;
    public static final int GAMEMODE_MULTIENDING = 2;
    public static final int GAMEMODE_OFFLINE = 3;
    public static final int GAMEMODE_PAUSE = 4;
	public static final int GAMEMODE_SUCCESS = 5;
	public static final int GAMEMODE_ENDING = 6;
	public static final int GAMEMODE_SELECT = 7;
	public static final int GAMEMODE_MAPSELECT = 8;
	public static final int GAMEMODE_MAINMENU = 9;
	public static final int GAMEMODE_CARSHOP = 10;
	public static final int GAMEMODE_STORE = 11;
	public static final int GAMEMODE_OPTIONS = 12;
	public static final int GAMEMODE_DIALOG = 13;
	public static final int GAMEMODE_QUEST = 14;
	public static final int GAMEMODE_TUTORIAL = 15;
	public static final int GAMEMODE_EXIT = 16;
		
	public static final int DEF_ACTION_BUYCAR = 0;
	public static final int DEF_ACTION_SELLCAR = 1;
	public static final int DEF_ACTION_BUYGOLD = 2;
	public static final int DEF_ACTION_BUYRUBY = 3;
	public static final int DEF_ACTION_STOREFORGOLD = 4;
	public static final int DEF_ACTION_STOREFORRUBY = 5;
	
	public static final int GAMEFRAME_OK = 0;
	public static final int GAMEFRAME_ACCIDENT = 1;
	public static final int GAMEFRAME_SUCCESS = 2;
	
	public static final int DEF_MESSAGE_GARAGEFULL = 0;
	public static final int DEF_MESSAGE_NOCOMPACT = 1;
	public static final int DEF_MESSAGE_NOMIDSIZE = 2;
	public static final int DEF_MESSAGE_NOLARGE = 3;
	
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_ACCIDENT = 1;
	public static final int RESULT_OPPWIN = 2;
	public static final int RESULT_OPPLOSE = 3;
		
	static public final int CAMERA_NEAR = 0;
	static public final int CAMERA_MID = 1;
	static public final int CAMERA_FAR = 2;
	static public final int CAMERA_FP = 3;
	
	static public final int DEF_MAX_LEVEL = 10;

	// member variables
    boolean g_bRequestShowInter = false;

	boolean g_bStartOnlineRacing = false;
	boolean g_bWantToSignOut = false;
	boolean g_bWantToSignIn = false;
	boolean bFriendlyMatch = false;
    boolean g_bShownRateIcon = false;

    int g_iInfoToSend;

	boolean g_bAutoMatching;
	
	boolean g_bPlayedOnce = false;
	boolean g_bWantToQuit = false;
	
	boolean g_bRequestMapSelect;
	boolean g_bWantToChannel;
	
    int g_iLeagueMode;
	
	// sub game mode
	int g_iGameMode;
	int g_iLastGameMode;
	int g_iModeFrame;
	
	float g_fModeTime;
	float dt;
	
	int gameState;
	
	// store mode
	int g_iStoreMode;
	
	ParkingGame map = null;
	SceneRenderer renderer = null;
	
	boolean g_bShowVideo = false;
	
	// camera mode
	int g_iCameraMode;
	
	// tutorial step
	int g_iTutorialStep;
	
	// touch controls & pads
	int g_spSignInIdx;
	int g_spSignOutIdx;
	
	float g_fSandWatchTime;
	
	private int g_spAdBalloonIdx;
	
	int g_spRateIdx;
	int g_spAchievementsIdx;
	int g_spLeaderboardsIdx;
	
	public ScreenPadManager g_pad = null;
	
	int g_spTabMainIdx;
	int g_spTabCarShopIdx;
	int g_spTabStoreIdx;
	int g_spTabOptionsIdx;
	
	int g_spChangeMapLeftIdx;
	int g_spChangeMapRightIdx;
	
	int g_spChangeCarLeftIdx;
	int g_spChangeCarRightIdx;	
	
	int g_spMainStartIdx;
	int g_spMainSelectIdx;
	int g_spMainLeftIdx;
	int g_spMainRightIdx;
	
	int g_spOnlineSmallIdx;
	int g_spOnlineMediumIdx;
	int g_spOnlineLargeIdx;
	int g_spOnlineChannelIdx;
	int g_spCancelSearchIdx;
	
	int g_spRaceIdx;
	int g_spPracticeIdx;
	
	int g_spOptionMusicIdx;
	int g_spOptionSoundIdx;
	int g_spOptionWheelIdx;
	int g_spOptionDriverIdx;
	
	int g_spWheelIdx;
    int g_spAccelIdx;
    int g_spBrakeIdx;
    int g_spGearIdx;
    
    // buy car
    int g_spBuyCarIdx;
    int g_spSellCarIdx;
	
	int g_spCarShopRotateIdx;
	int g_spGarageRotateIdx;
	int g_spCameraRotateIdx;	
	
	int g_spCameraIdx;
	int g_spPauseIdx;
	int g_spFpsIdx;
	
	int g_spDialogCancelIdx;
	int g_spDialogOkIdx;
	int g_spDialogConfirmIdx;
	
	// quest
	int g_spQuestIdx;
	int g_spQuestDialogOkIdx;
	int g_spQuestDialogRewardIdx;
	
	// tutorial
	int g_spTutorialRotateIdx;
	int g_spTutorialFlipIdx;
	int g_spTutorialNextIdx;
	
	boolean g_bShowFPS;
	
	// show more apps
	boolean g_bShowMoreApps;
	int g_iCurApps;
	
	int g_iDispGold;
	int g_iDispRuby;
	
	// exit
	int g_spExitLeftIdx;
	int g_spExitCenterIdx;
	int g_spExitRightIdx;
	int g_spExitCancelIdx;
	int g_spExitOkIdx;
	
	int g_spBackToMainMenuIdx;
	int g_spBackToMenuIdx;
	
	// mirrors
	int g_spMirrorLeftIdx;
	int g_spMirrorRightIdx;
	int g_spMirrorBackIdx;
	
	// randomization
	int g_iLastRandomCar;
	private final Random rand = new Random();
	
	float g_fAppTime;
	float g_fLastBeepTime;
	float g_fLastCancelTime;
	
	int g_spStore1Idx;
	int g_spStore2Idx;
	int g_spStore3Idx;
	int g_spStore4Idx;
	
	int g_spPlusGoldIdx;
	int g_spPlusRubyIdx; 
	
	// wheel setup
	float g_fWheelZoom;
	
	// submit high score
	long g_lSubmitHighScore;
	
	// country code
	String g_strCountry;
	
	// cancel searching
	boolean g_bCancelAutomatch;
	boolean g_bNeedBackUp;
	
	boolean g_bNeedToSignInAfterInitApp;
	boolean g_bShowLeaderboards;
	boolean g_bShowAchievements;
	
	CameraState shop = null;
	CarState cargo = null;
	Dialog dialog = null;
	float g_fLevelUpTime = -5.0f;
	String[] strAppNames;
	String[] strClassName;
	String[] strMessage;
	PopupSign sign = null;
	boolean g_bMultiPlayStart;
	boolean g_bGoToRate;
	
	boolean g_bWantToExit;
	
	int g_iRequestPurchase;
	boolean g_bWaitingForStore;
	
	int g_iLoadingState;
	
	String[] abilityString;
	
	StringBuffer strBuffer;
	
	// screen and rendering
	FpsCounter fpsCounter;
	float g_fSW;
	float g_fZoom;
	float g_fSH;
	float g_fCW;
	float g_fCH;
	GuiCamera guiCam;
	SpriteBatcher batcher;
	GlText glText;
	
	public GameScreen(Game game, float fItemAngle) 
	{
		super(game);
		
		int iWidth = glGraphics.getWidth();
		int iHeight = glGraphics.getHeight();
		
		// setup items
		g_fWheelZoom = 4 * fItemAngle / iWidth;
		if (g_fWheelZoom < 0.8f) g_fWheelZoom = 0.8f;
		if (g_fWheelZoom > 1.2f) g_fWheelZoom = 1.2f;
		g_fWheelZoom = (float)Math.sqrt(g_fWheelZoom);
		
		g_bShowLeaderboards = false;
		g_bShowAchievements = false;
				
		g_bWantToExit = false;
		g_bNeedBackUp = false;
		
		g_iRequestPurchase = 0;
		g_bWaitingForStore = false;
		
		g_iLoadingState = 0;
		
		map = new ParkingGame();
		
		fpsCounter = new FpsCounter();
				
        // The GUI uses a virtual width of 800, and the height is scaled to keep the screen's
        // aspect ratio. With 1280x720, g_fZoom is 0.625, g_fSH is 450 and g_fCH is 225.
        g_fSW = 800.0f;
        g_fZoom = g_fSW / iWidth;
        g_fSH = (float)iHeight * 800.0f / iWidth;
        g_fCW = 800.0f / 2.0f;
        g_fCH = g_fSH / 2.0f;
        // This runs after the clamp, so on very wide screens the wheel scale can drop below the
        // 0.89 floor. With 2400x1080, g_fSH is 360 and g_fCH is 180, which is under 200, so the
        // wheel shrinks by 10%.
        if (g_fCH < 200.0f) g_fWheelZoom *= 0.9f;

        // setup camera and scale     
        guiCam = new GuiCamera(glGraphics, 800.0f, 800.0f);
        
        batcher = new SpriteBatcher(glGraphics, 120);
        
        // tell open gl that we are using textures
		GL10 gl = glGraphics.getGL();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        
        // create font object
        glText = new GlText(glGame, batcher, g_fZoom);
        
        // Enable the alpha blend and standard blend function
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// This blend function expects textures with premultiplied alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// The screen always starts in loading mode.
		changeGameMode(GAMEMODE_LOADING);
	}
	
	// place the wheel, pedals, gear, camera and pause pads for the chosen wheel side
	private void adjustWheelPosition()
	{
		if (GameActivity.mSaveGame.bLeftWheel)
		{
			g_pad.m_ScreenPad[g_spWheelIdx].x = g_fWheelZoom * 104.0f + 24.0f;
			g_pad.m_ScreenPad[g_spAccelIdx].x = g_fSW - 48.0f;
			g_pad.m_ScreenPad[g_spBrakeIdx].x = g_fSW - 152.0f;
			g_pad.m_ScreenPad[g_spGearIdx].x = 64.0f;
			g_pad.m_ScreenPad[g_spCameraIdx].x = g_fSW - 32.0f;
			g_pad.m_ScreenPad[g_spCameraIdx].rx = g_fSW - 32.0f;
			g_pad.m_ScreenPad[g_spPauseIdx].x = g_fSW - 32.0f;
			g_pad.m_ScreenPad[g_spPauseIdx].rx = g_fSW - 32.0f;
		}
		else
		{
			g_pad.m_ScreenPad[g_spWheelIdx].x = g_fSW - 24.0f - g_fWheelZoom * 104.0f;
			g_pad.m_ScreenPad[g_spAccelIdx].x = 152.0f;
			g_pad.m_ScreenPad[g_spBrakeIdx].x = 48.0f;
			g_pad.m_ScreenPad[g_spGearIdx].x = g_fSW - 64.0f;
			g_pad.m_ScreenPad[g_spCameraIdx].x = 32.0f;
			g_pad.m_ScreenPad[g_spCameraIdx].rx = 32.0f;
			g_pad.m_ScreenPad[g_spPauseIdx].x = 32.0f;
			g_pad.m_ScreenPad[g_spPauseIdx].rx = 32.0f;
		}
	}
	
	private int gameFrameMove(float fDT)
	{
		processGameInterface();
		
		int iResult = GAMEFRAME_OK;
		
		// Store the travel time before the update so that each check below fires only in the frame
		// that crosses its mark.
		float fTime = map.g_fTravelTime;
		
		// Wheel angle is divided by 540, so an angle of 270 gives a steering input of 0.5.
		map.update(fDT, g_iGameMode, g_pad.GetPadInfo(g_spAccelIdx).isOn,
				g_pad.GetPadInfo(g_spBrakeIdx).isOn, g_pad.GetPadInfo(g_spWheelIdx).Angle / 540.0f);
		
		if (fTime < 5.5f)
		{
			if (!GameActivity.mSaveGame.soundDisabled)
			{
				if (fTime < 2.4f && map.g_fTravelTime >= 2.4f)
				{
					if (g_iGameMode != GAMEMODE_ONLINE)
					{
						GameAssets.playSound(GameAssets.soundStart, 0.3f);
					}						
				}
				// The engine starts only when the previous mode was neither offline nor online
				// play.
				if (g_iLastGameMode != GAMEMODE_OFFLINE && g_iLastGameMode != GAMEMODE_ONLINE)
				{
					if (fTime < 2.6f && map.g_fTravelTime >= 2.6f)
					{
						GameAssets.soundEngine.play(0.4f);
					}
				}		
			
				// for intro scene
				if (fTime < 3.1f && map.g_fTravelTime >= 3.1f)
				{
					// Three count ticks play 0.8 s apart, at 3.1, 3.9 and 4.7 s, and the final
					// tone plays at 5.5 s. Past 5.5 s none of these can fire.
					GameAssets.playSound(GameAssets.soundCount1, 0.15f);
				}
				
				if (fTime < 3.9f && map.g_fTravelTime >= 3.9f)
				{
					GameAssets.playSound(GameAssets.soundCount1, 0.15f);
				}
				
				if (fTime < 4.7f && map.g_fTravelTime >= 4.7f)
				{
					GameAssets.playSound(GameAssets.soundCount1, 0.15f);
				}
				
				if (fTime < 5.5f && map.g_fTravelTime >= 5.5f)
				{
					GameAssets.playSound(GameAssets.soundCount4, 0.15f);
				}
			}				
		}
		
		// untouch: let the wheel return to center while moving
		if (!g_pad.GetPadInfo(g_spWheelIdx).isOn)
		{
			if (map.g_fSpeed > 0.01f)
			{
				float fUntouch = map.g_fSpeed;
				if (fUntouch > 5.0f) fUntouch = 5.0f;
				
				// The wheel returns to centre at 250 units per second for each unit of speed,
				// capped at speed 5. Speed 2 at dt 0.016 gives 8 per frame. Inside one step it
				// snaps to 0 so it cannot overshoot.
				float fUnPush = 250.0f * fUntouch * fDT;
				if (g_pad.GetPadInfo(g_spWheelIdx).Angle > fUnPush)
				{
					g_pad.m_ScreenPad[g_spWheelIdx].Angle -= fUnPush;
				}
				else if (g_pad.GetPadInfo(g_spWheelIdx).Angle < -fUnPush)
				{
					g_pad.m_ScreenPad[g_spWheelIdx].Angle += fUnPush;
				}
				else
				{
					g_pad.m_ScreenPad[g_spWheelIdx].Angle = 0.0f;
				}
			}			
		}
				
		// sound effect (BEEP!)
		int iLastLevel = map.g_iWarningLevel;	
	    // iLastLevel is read before this call and the level is read again after it, so a level
	    // that rises this frame beeps at once. An accident returns early and skips the mission
	    // check.
	    if (map.bCheckAccident())
	    {
	    	return GAMEFRAME_ACCIDENT;	
	    }
	    else
	    {
	    	int iWarningLevel = map.g_iWarningLevel;
	    	
	    	// Only levels 1 to 3 beep, and only in a gear other than 0. The repeat gap is 0.12 s
	    	// per level, so level 3 beeps every 0.36 s.
	    	if (iWarningLevel > 0 && iWarningLevel < 4)
	    	{
	    		if (!GameActivity.mSaveGame.soundDisabled && map.player.iGear != 0)
		    	{
	    			if (iLastLevel < iWarningLevel || g_fAppTime > g_fLastBeepTime + (float)iWarningLevel * 0.12f)
	    			{
	    				g_fLastBeepTime = g_fAppTime;
	    				GameAssets.playSound(GameAssets.soundBeep, 0.07f);
	    			}   			
		    	}
	    	}
	    }
	    
	    int iResult1 = map.iCompleteMission();
	    if (iResult1 > 0)
	    {
	    	sign.generateAnimation(iResult1, g_fAppTime);
	    	GameAssets.playSound(GameAssets.soundCoin, 0.8f);
	    	// The round succeeds once the completed count reaches the target. Until then the next
	    	// mission is assigned.
	    	if (map.player.iMissionCompleted >= map.iMissionToComplete) 
	    	{
	    		iResult = GAMEFRAME_SUCCESS;
	    	}
	    	else
	    	{
	    		map.iFindNextMission();
	    	}
	    }
	    
	    return iResult;
	}
	
	/**
	 * Sums per-level experience starting at 4096 and growing by 1.5x with integer division. Level
	 * 1 gives 4096, level 2 gives 10240 and level 3 gives 19456. A level of 0 or less gives 0.
	 */
	private int iGetBaseExpForLevel(int iLevel)
	{
		int iResult = 0;
		int iBaseExp = 0x1000;
		for (int i = 0; i < iLevel; i++)
		{
			iResult += iBaseExp;
			iBaseExp = 3 * iBaseExp / 2;
		}
		
		return iResult;
	}
	
	/**
	 * iSelect packs the car and the currency: idx = iSelect/2, and odd values pay in ruby. For
	 * example, 7 buys car 3 with ruby. Every check runs before any balance changes, so a failed
	 * purchase leaves the save untouched.
	 */
	private void buyCar(int iSelect)
	{
		// buy a car
		if (iSelect < 0) return;
	    int idx = iSelect / 2;
	    
	    boolean bRuby = (iSelect % 2 == 1);
	   
	    if (idx < 0 || idx >= 15) return;
	    
	    int iNewCar = iGetEmptyCargo();
	    // A negative value means there is no free garage slot.
	    if (iNewCar < 0) return;
    	int iPrice = CarInfoTable.carinfo[idx].iPrice;
	    if (bRuby)
	    {
	    	if (GameActivity.mSaveGame.ruby() < iPrice) return;
	    	GameActivity.mSaveGame.ruby(-iPrice);
	    	// A car bought with ruby starts 3 points higher in each ability slot and uses texture
	    	// 1.
	    	GameActivity.mSaveGame.cars[iNewCar].iSlot[0] = CarInfoTable.carinfo[idx].iAbility[0] + 3;
	    	GameActivity.mSaveGame.cars[iNewCar].iSlot[1] = CarInfoTable.carinfo[idx].iAbility[1] + 3;
	    	GameActivity.mSaveGame.cars[iNewCar].iSlot[2] = CarInfoTable.carinfo[idx].iAbility[2] + 3;	    	
		    GameActivity.mSaveGame.cars[iNewCar].iCarTex = 1;
	    }
	    else
	    {
	    	// The gold price is 50 times the table price.
	    	iPrice *= 50;
	    	if (GameActivity.mSaveGame.gold() < iPrice) return;
	    	GameActivity.mSaveGame.gold(-iPrice);
	    	GameActivity.mSaveGame.cars[iNewCar].iSlot[0] = CarInfoTable.carinfo[idx].iAbility[0];
	    	GameActivity.mSaveGame.cars[iNewCar].iSlot[1] = CarInfoTable.carinfo[idx].iAbility[1];
	    	GameActivity.mSaveGame.cars[iNewCar].iSlot[2] = CarInfoTable.carinfo[idx].iAbility[2];
	    	GameActivity.mSaveGame.cars[iNewCar].iCarTex = 0;
	    }
	    	    
	    // Clear tuning, upgrades and experience, since the slot may still hold a previous car's
	    // values.
	    GameActivity.mSaveGame.cars[iNewCar].iTuning[0] = GameActivity.mSaveGame.cars[iNewCar].iTuning[1] = GameActivity.mSaveGame.cars[iNewCar].iTuning[2] = 0;
	    GameActivity.mSaveGame.cars[iNewCar].iUpgrade[0] = GameActivity.mSaveGame.cars[iNewCar].iUpgrade[1] = GameActivity.mSaveGame.cars[iNewCar].iUpgrade[2] = 0;
	    GameActivity.mSaveGame.cars[iNewCar].iExp = 0;
	    	    
	    GameActivity.mSaveGame.cars[iNewCar].iCarId = idx;
	    // Select the new car in both the garage state and the game map.
	    cargo.iCar = iNewCar;
	    map.g_iCarMode = iNewCar;
	    
	    if (!GameActivity.mSaveGame.soundDisabled) GameAssets.playSound(GameAssets.soundCash, 0.5f);
    	
	    // Mark the save for backup after the balance change.
	    g_bNeedBackUp = true;
    	changeGameMode(GAMEMODE_MAINMENU);
	}
	
	private void buyGold(int iGold, int iRuby)
	{
		// Both amounts must be at least 1. The ruby balance is checked before either balance
		// changes.
		if (iGold < 1) return;
		if (iRuby < 1) return;
		
		if (GameActivity.mSaveGame.ruby() < iRuby) return;
	    
	    GameActivity.mSaveGame.ruby(-iRuby);
    	GameActivity.mSaveGame.gold(iGold);
	    if (!GameActivity.mSaveGame.soundDisabled) GameAssets.playSound(GameAssets.soundCash, 0.5f);
	    
	    g_bNeedBackUp = true;
	}
	
}
