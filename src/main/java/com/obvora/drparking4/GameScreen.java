/*
 * Runs the whole game as a single screen. update() and present() each switch on g_iGameMode to
 * pick a process method and a render method for the current mode. changeGameMode is the one place
 * that resets the mode timers, records the previous mode and sets up the on-screen pads for the
 * new mode. onTouch scales touches into an 800-unit-wide virtual screen and passes them to the
 * ScreenPadManager; the process methods then read and clear the pads' click and hold flags. Race
 * rules live in the ParkingGame held as map, while money, cars, ratings and quests live in the
 * shared GameActivity.mSaveGame. Requests such as sign-in, purchases, ads and leaderboards are
 * left as flag fields instead of being acted on here.
 */
package com.obvora.drparking4;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import com.obvora.drparking4.tool.CameraState;
import com.obvora.drparking4.tool.CarState;
import com.obvora.drparking4.tool.Dialog;
import com.obvora.drparking4.tool.PopupSign;
import com.obvora.drparking4.tool.PosList;
import com.obvora.drparking4.tool.ScreenPad;
import com.obvora.drparking4.tool.ScreenPadManager;
import com.obvora.framework.CountryTable;
import com.obvora.framework.Game;
import com.obvora.framework.impl.BaseScreen;

import graphics.FpsCounter;
import graphics.GlText;
import graphics.GuiCamera;
import graphics.SpriteBatcher;
import util.EloRating;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Implements View.OnTouchListener, so the same object that updates and draws also receives raw
 * touches; SetTouchListener registers it on a view. Most state is in package-private fields shared
 * by the process and render pairs. A field set in one mode often outlives that mode and is read
 * again in a later one.
 */
public class GameScreen extends BaseScreen implements View.OnTouchListener {
	
	// public members
	public PlayerStatus adBalloon;
	
	// static members
	public static final int DEF_RANDOM_COST = 10000;
	/**
	 * Gold charged by tuneCar for each tuning step, and shown on the main menu's tuning button.
	 * DEF_RANDOM_COST above is the gold price of a random car in buyRandomCar and in the car shop.
	 */
	public static final int DEF_UPGRADE_COST = 1000;
	
	/**
	 * Online match states kept in gameState. This class only reads gameState: the multi-ending
	 * screen uses it to choose its buttons and status message, and startOnlineGameOnGL will not
	 * start in kGameStateNone.
	 */
	public static final int kGameStateNone = 0;
    public static final int kGameStateWaitingForMatch = 1;
    public static final int kGameStateWaitingForRandomNumber = 2;
    public static final int kGameStateWaitingForRoundInfo = 3;
    public static final int kGameStateActive = 4;
    public static final int kGameStateRoundEnded = 5;
    public static final int kGameStateRequestingForRematch = 6;
    public static final int kGameStateRematchOffered = 7;

    /**
     * Values of g_iGameMode. update and present switch on them, and changeGameMode sets up the
     * pads for each one. DIALOG and EXIT draw over the mode stored in g_iLastGameMode and return
     * to it on cancel. QUEST draws over the main menu.
     */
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
		
	/**
	 * Dialog action types stored in dialog.iActionType and acted on by processDialog when OK is
	 * pressed. Value 3 appears as a literal in several places and is the ruby purchase prompt.
	 * STOREFORGOLD and STOREFORRUBY are the not-enough-currency prompts that open the store on the
	 * matching page.
	 */
	public static final int DEF_ACTION_BUYCAR = 0;
	public static final int DEF_ACTION_SELLCAR = 1;
	public static final int DEF_ACTION_BUYGOLD = 2;
	public static final int DEF_ACTION_BUYRUBY = 3;
	public static final int DEF_ACTION_STOREFORGOLD = 4;
	public static final int DEF_ACTION_STOREFORRUBY = 5;
	
	/**
	 * Result of one gameFrameMove step. OK keeps driving; ACCIDENT and SUCCESS end the run.
	 * processOffline and processOnline turn these into mode changes or RESULT_ codes.
	 */
	public static final int GAMEFRAME_OK = 0;
	public static final int GAMEFRAME_ACCIDENT = 1;
	public static final int GAMEFRAME_SUCCESS = 2;
	
	/**
	 * Info dialog types, passed to setDialog with bPurchase false. They reuse the numbers of the
	 * DEF_ACTION_ values, so the bPurchase flag decides which table a type belongs to.
	 */
	public static final int DEF_MESSAGE_GARAGEFULL = 0;
	public static final int DEF_MESSAGE_NOCOMPACT = 1;
	public static final int DEF_MESSAGE_NOMIDSIZE = 2;
	public static final int DEF_MESSAGE_NOLARGE = 3;
	
	/**
	 * Outcome codes for onMissionFinished and onMultiFinished. processOnline passes 0 and 1 as
	 * literals, meaning SUCCESS and ACCIDENT. onMultiFinished counts OPPLOSE as a win and OPPWIN
	 * as a loss.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_ACCIDENT = 1;
	public static final int RESULT_OPPWIN = 2;
	public static final int RESULT_OPPLOSE = 3;
		
	/**
	 * Values of g_iCameraMode. The camera pad steps backwards through them and wraps from NEAR to
	 * FP, and processGameInterface sets map.mScaleFactor for each value. FP also turns on the
	 * interior overlay and the side mirrors.
	 */
	static public final int CAMERA_NEAR = 0;
	static public final int CAMERA_MID = 1;
	static public final int CAMERA_FAR = 2;
	static public final int CAMERA_FP = 3;
	
	/**
	 * Number of car levels. iGetLevelForExp returns indices 0 to 9, and screens show them as 1 to
	 * 10, with index 9 shown as LV 10 MAX.
	 */
	static public final int DEF_MAX_LEVEL = 10;

	// member variables
    boolean g_bRequestShowInter = false;

	/**
	 * Set by raceStart and consumed at the end of present, which then calls startOnlineGameOnGL.
	 * The race therefore starts during the next present call rather than inside raceStart.
	 */
	boolean g_bStartOnlineRacing = false;
	boolean g_bWantToSignOut = false;
	boolean g_bWantToSignIn = false;
	boolean bFriendlyMatch = false;
    boolean g_bShownRateIcon = false;

    /**
     * Message code for the online session: 1 after a finish, 2 after an accident, 3 when the
     * player asks for a rematch. This class only writes it.
     */
    int g_iInfoToSend;

	/**
	 * True while an online match search runs. While it is set, present advances g_fSandWatchTime
	 * and draws a spinning clock, and mode select hides its league buttons.
	 */
	boolean g_bAutoMatching;
	
	boolean g_bPlayedOnce = false;
	boolean g_bWantToQuit = false;
	
	boolean g_bRequestMapSelect;
	boolean g_bWantToChannel;
	
    /**
     * League 0, 1 or 2 (compact, midsize, large) for rated online play, or -1 for practice and
     * channel play. onMultiFinished changes ratings, records and streaks only for 0 to 2.
     */
    int g_iLeagueMode;
	
	// sub game mode
	int g_iGameMode;
	/**
	 * Previous mode, written on every changeGameMode call. Dialogs, the exit screen and the
	 * tutorial return to it. gameFrameMove reads it to decide whether to start the engine loop.
	 */
	int g_iLastGameMode;
	/**
	 * Frames since the last mode change. The replays in processSuccess and processMultiEnding use
	 * it as their clock and start playback after frame 60.
	 */
	int g_iModeFrame;
	
	/**
	 * Seconds since the last mode change; changeGameMode resets it and update advances it.
	 * Fade-ins, delayed pad activation (usually 0.15 s) and the 4 s auto-close of info dialogs are
	 * all timed from it.
	 */
	float g_fModeTime;
	/**
	 * Delta time of the current frame, saved at the top of update so that methods with no time
	 * argument can use it.
	 */
	float dt;
	
	/**
	 * Online match state compared against the kGameState constants. Nothing in this class assigns
	 * it.
	 */
	int gameState;
	
	// store mode
	int g_iStoreMode;
	
	/**
	 * Race state and rules. The map is created in the constructor, so it exists before loading
	 * finishes; the pads, renderer and other helpers are created later in initApp.
	 */
	ParkingGame map = null;
	SceneRenderer renderer = null;
	
	/**
	 * Raised when the player accepts a reward-ad offer in processAdBalloon. The reward itself is
	 * paid later, once adBalloon.bWatched becomes true.
	 */
	boolean g_bShowVideo = false;
	
	// camera mode
	int g_iCameraMode;
	
	// tutorial step
	int g_iTutorialStep;
	
	// touch controls & pads
	int g_spSignInIdx;
	int g_spSignOutIdx;
	
	/**
	 * Seconds the current match search has run, advanced in present. The search mask darkens with
	 * it, the connecting board appears after 1.2 s and the cancel button after 5 s.
	 */
	float g_fSandWatchTime;
	
	private int g_spAdBalloonIdx;
	
	int g_spRateIdx;
	int g_spAchievementsIdx;
	int g_spLeaderboardsIdx;
	
	/**
	 * Holds every touch target on every screen. The g_sp...Idx fields are indices into its
	 * m_ScreenPad array, fixed by the order of the AddPad calls in initApp. It is null until
	 * initApp runs, which onTouch and update check for.
	 */
	public ScreenPadManager g_pad = null;
	
	/**
	 * Tab strip pads shared by the main menu, car shop, store and options screens. update handles
	 * their clicks after the mode's own process method has run.
	 */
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
	
	/**
	 * Shows the FPS counter in present; it starts from GameActivity.bDebug and is toggled by the
	 * options FPS pad.
	 */
	boolean g_bShowFPS;
	
	// show more apps
	boolean g_bShowMoreApps;
	/**
	 * Index into the 24-entry strAppNames list; the icon table uses the same index plus one. It is
	 * chosen at random when loading starts and advanced each time the exit screen opens.
	 */
	int g_iCurApps;
	
	/**
	 * The gold and ruby amounts currently shown, as opposed to the saved amounts. renderGold and
	 * renderGoldForMenu draw these values.
	 */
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
	/**
	 * Random source for car purchases, tuning and the sparkle stars. The ad-balloon rolls in
	 * onMultiFinished use map.rand instead.
	 */
	private final Random rand = new Random();
	
	/**
	 * Seconds since the screen was created, copied into map.g_fAppTime on every update. It times
	 * the blink phases, the beep spacing, the pop-up signs and the level-up arrow.
	 */
	float g_fAppTime;
	/**
	 * Time of the last warning beep, used to space beeps according to the warning level.
	 */
	float g_fLastBeepTime;
	/**
	 * Time of the last search cancel. The league buttons ignore taps for 2 s after it.
	 */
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
	/**
	 * Set whenever save data changes: purchases, rewards, options, race results and quest
	 * acknowledgement. This class only sets it and never clears it.
	 */
	boolean g_bNeedBackUp;
	
	boolean g_bNeedToSignInAfterInitApp;
	boolean g_bShowLeaderboards;
	boolean g_bShowAchievements;
	
	CameraState shop = null;
	CarState cargo = null;
	Dialog dialog = null;
	/**
	 * Time of the last car level-up. The arrow in renderCurSelCar shows only while this is greater
	 * than g_fAppTime minus 4. At launch that is -5 against -4, so the arrow stays hidden.
	 */
	float g_fLevelUpTime = -5.0f;
	String[] strAppNames;
	String[] strClassName;
	String[] strMessage;
	PopupSign sign = null;
	boolean g_bMultiPlayStart;
	boolean g_bGoToRate;
	
	boolean g_bWantToExit;
	
	/**
	 * Ruby pack chosen in the purchase dialog: 1 to 4 for the 200, 600, 1300 and 3000 packs, 0 for
	 * none.
	 */
	int g_iRequestPurchase;
	boolean g_bWaitingForStore;
	
	/**
	 * renderLoading reads it for the bar width: the state times 1.28 units, so state 100 fills the
	 * bar. onSurfaceChanged skips the pad layout until it reaches 100.
	 */
	int g_iLoadingState;
	
	String[] abilityString;
	
	StringBuffer strBuffer;
	
	// screen and rendering
	FpsCounter fpsCounter;
	/**
	 * Virtual screen size. The width is 800 units in every assignment, and g_fSH follows the real
	 * aspect ratio; g_fCW and g_fCH are the centre. g_fZoom converts pixels to units. For a 1920
	 * by 1080 surface, g_fSH is 450, g_fCH is 225 and g_fZoom is about 0.417.
	 */
	float g_fSW;
	float g_fZoom;
	float g_fSH;
	float g_fCW;
	float g_fCH;
	/**
	 * The GUI camera is built for an 800 by 800 view. prepare2DRendering applies its matrices
	 * before each 2D pass.
	 */
	GuiCamera guiCam;
	SpriteBatcher batcher;
	GlText glText;
	
	/**
	 * Sets up the size-dependent values, sprite batcher, font and GL blend state, then enters
	 * GAMEMODE_LOADING. Most game objects are created later by initApp, after the assets have
	 * loaded.
	 */
	public GameScreen(Game game, float fXdpi) 
	{
		super(game);
		
		int iWidth = glGraphics.getWidth();
		int iHeight = glGraphics.getHeight();
		
		// setup items
		g_fWheelZoom = 4 * fXdpi / iWidth;
		// The zoom starts as four times the horizontal dpi divided by the pixel width, is clamped
		// to 0.8 to 1.2, and is then square-rooted. A 400 dpi screen 1000 pixels wide gives 1.6,
		// clamped to 1.2, then about 1.095.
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
				
        g_fSW = 800.0f;
        g_fZoom = g_fSW / iWidth;
        // Same virtual-screen math as initApp and onSurfaceChanged. It is needed here because the
        // wheel zoom test below reads g_fCH before initApp has run.
        g_fSH = iHeight * 800.0f / iWidth;
        g_fCW = 800.0f / 2.0f;
        g_fCH = g_fSH / 2.0f;
        // A centre height under 200 means g_fSH is under 400, which is a screen wider than 2:1, so
        // the wheel shrinks by another 10 percent.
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
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA expects premultiplied colour. That is why many fades
		// pass the same value to all four glColor4f channels.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// Entering GAMEMODE_LOADING picks the promoted app and fills strAppNames. renderLoading
		// needs both on its first frame.
		changeGameMode(GAMEMODE_LOADING);
	}
	
	// place the wheel, pedals, gear, camera and pause pads for the chosen wheel side
	private void adjustWheelPosition()
	{
		// Only x changes with the wheel side; camera and pause also get rx because they are drawn
		// at rx. initApp and onSurfaceChanged call this after placing the pads, because their
		// default x values are the right-hand-wheel layout. The options and tutorial flip pads
		// also call it after toggling bLeftWheel.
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
	
	/**
	 * One driving step, called only by processOffline and processOnline. It reads the pads,
	 * advances map with accelerator, brake and steering input, and plays the intro and warning
	 * sounds. It also re-centres the released wheel, animates the grade sign and moves to the next
	 * mission, then reports an accident or final success.
	 */
	private int gameFrameMove(float fDT)
	{
		processGameInterface();
		
		int iResult = GAMEFRAME_OK;
		
		// Travel time from before the update. Each timed sound below fires only in the frame where
		// the time crosses its mark.
		float fTime = map.g_fTravelTime;
		
		// Steering input is the wheel pad angle divided by 540, so a wheel turned 270 degrees
		// passes 0.5.
		map.update(fDT, g_iGameMode, g_pad.GetPadInfo(g_spAccelIdx).isOn,
				g_pad.GetPadInfo(g_spBrakeIdx).isOn, g_pad.GetPadInfo(g_spWheelIdx).Angle / 540.0f);
		
		if (fTime < 5.5f)
		{
			if (!GameActivity.mSaveGame.soundDisabled)
			{
				// Intro timeline: start sound at 2.4 s (not online), engine loop at 2.6 s, count
				// ticks at 3.1, 3.9 and 4.7 s, and the final sound at 5.5 s. These match the
				// countdown sprites in renderOffline.
				if (fTime < 2.4f && map.g_fTravelTime >= 2.4f)
				{
					if (g_iGameMode != GAMEMODE_ONLINE)
					{
						GameAssets.playSound(GameAssets.soundStart, 0.3f);
					}						
				}
				// The engine loop starts only when the previous mode was neither OFFLINE nor
				// ONLINE.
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
			// With the wheel released and the car moving, the angle returns toward zero at 250
			// degrees per second per unit of speed, with speed capped at 5. At speed 2 and 60
			// frames per second that is about 8.3 degrees a frame. Within one step of zero it
			// snaps to 0.
			if (map.g_fSpeed > 0.01f)
			{
				float fUntouch = map.g_fSpeed;
				if (fUntouch > 5.0f) fUntouch = 5.0f;
				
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
	    // An accident ends the frame at once, so no beeps or mission checks run in that frame.
	    if (map.bCheckAccident())
	    {
	    	return GAMEFRAME_ACCIDENT;	
	    }
	    else
	    {
	    	int iWarningLevel = map.g_iWarningLevel;
	    	
	    	// Warning levels 1 to 3 beep unless the car is in park. A beep plays when the level
	    	// rises, or when iWarningLevel times 0.12 s have passed since the last one: every 0.12
	    	// s at level 1, every 0.36 s at level 3.
	    	if (iWarningLevel > 0 && iWarningLevel < 4)
	    	{
	    		if (!GameActivity.mSaveGame.soundDisabled && map.player.iGear != ParkingGame.GEAR_P)
		    	{
	    			if (iLastLevel < iWarningLevel || g_fAppTime > g_fLastBeepTime + iWarningLevel * 0.12f)
	    			{
	    				g_fLastBeepTime = g_fAppTime;
	    				GameAssets.playSound(GameAssets.soundBeep, 0.07f);
	    			}   			
		    	}
	    	}
	    }
	    
	    // A positive grade means a mission was just completed. The sign shows that grade, and the
	    // run succeeds once iMissionCompleted reaches iMissionToComplete; otherwise the next
	    // mission is chosen.
	    int iGrade = map.iCompleteMission();
	    if (iGrade > 0)
	    {
	    	sign.generateAnimation(iGrade, g_fAppTime);
	    	GameAssets.playSound(GameAssets.soundCoin, 0.8f);
	    	if (map.player.iMissionCompleted >= map.iMissionToComplete) 
	    	{
	    		iResult = GAMEFRAME_SUCCESS;
	    	}
	    	else
	    	{
	    		map.findNextMission();
	    	}
	    }
	    
	    return iResult;
	}
	
	/**
	 * Experience at which a level index begins: the sum of steps that start at 4096 and grow by
	 * half each time. Index 1 begins at 4096, index 2 at 4096 + 6144 = 10240, and index 3 at 10240
	 * + 9216 = 19456. These match the limits in iGetLevelForExp.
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
	 * Buys car shop entry iSelect into the next empty slot. Even entries cost 50 times the table
	 * price in gold. Odd entries cost the table price in rubies and come with +3 on each ability
	 * and texture 1; entry 5, for example, is car 2 bought with rubies. If there is no slot or not
	 * enough money, nothing changes. Otherwise the new car is selected and the main menu opens.
	 */
	private void buyCar(int iSelect)
	{
		// buy a car
		if (iSelect < 0) return;
	    int idx = iSelect / 2;
	    
	    boolean bRuby = (iSelect % 2 == 1);
	   
	    if (idx < 0 || idx >= ParkingGame.DEF_MAX_PLAYER_CAR) return;
	    
	    // iGetEmptyCargo searches from the selected slot; -1 means the garage is full.
	    int iNewCar = iGetEmptyCargo();
	    if (iNewCar < 0) return;
    	int iPrice = CarInfoTable.carinfo[idx].iPrice;
	    if (bRuby)
	    {
	    	if (GameActivity.mSaveGame.ruby() < iPrice) return;
	    	GameActivity.mSaveGame.ruby(-iPrice);
	    	GameActivity.mSaveGame.cars[iNewCar].iSlot[0] = CarInfoTable.carinfo[idx].iAbility[0] + 3;
	    	GameActivity.mSaveGame.cars[iNewCar].iSlot[1] = CarInfoTable.carinfo[idx].iAbility[1] + 3;
	    	GameActivity.mSaveGame.cars[iNewCar].iSlot[2] = CarInfoTable.carinfo[idx].iAbility[2] + 3;	    	
		    GameActivity.mSaveGame.cars[iNewCar].iCarTex = 1;
	    }
	    else
	    {
	    	iPrice *= 50;
	    	if (GameActivity.mSaveGame.gold() < iPrice) return;
	    	GameActivity.mSaveGame.gold(-iPrice);
	    	GameActivity.mSaveGame.cars[iNewCar].iSlot[0] = CarInfoTable.carinfo[idx].iAbility[0];
	    	GameActivity.mSaveGame.cars[iNewCar].iSlot[1] = CarInfoTable.carinfo[idx].iAbility[1];
	    	GameActivity.mSaveGame.cars[iNewCar].iSlot[2] = CarInfoTable.carinfo[idx].iAbility[2];
	    	GameActivity.mSaveGame.cars[iNewCar].iCarTex = 0;
	    }
	    	    
	    // A new car starts with no tuning, upgrades or experience, whatever the slot held before.
	    GameActivity.mSaveGame.cars[iNewCar].iTuning[0] = GameActivity.mSaveGame.cars[iNewCar].iTuning[1] = GameActivity.mSaveGame.cars[iNewCar].iTuning[2] = 0;
	    GameActivity.mSaveGame.cars[iNewCar].iUpgrade[0] = GameActivity.mSaveGame.cars[iNewCar].iUpgrade[1] = GameActivity.mSaveGame.cars[iNewCar].iUpgrade[2] = 0;
	    GameActivity.mSaveGame.cars[iNewCar].iExp = 0;
	    	    
	    GameActivity.mSaveGame.cars[iNewCar].iCarId = idx;
	    // Both the garage view and the race car switch to the new slot.
	    cargo.iCar = iNewCar;
	    map.g_iCarMode = iNewCar;
	    
	    if (!GameActivity.mSaveGame.soundDisabled) GameAssets.playSound(GameAssets.soundCash, 0.5f);
    	
	    g_bNeedBackUp = true;
    	changeGameMode(GAMEMODE_MAINMENU);
	}
	
	/**
	 * Trades iRuby rubies for iGold gold. Both amounts must be at least 1 and the player must hold
	 * enough rubies, or nothing changes.
	 */
	private void buyGold(int iGold, int iRuby)
	{
		if (iGold < 1) return;
		if (iRuby < 1) return;
		
		if (GameActivity.mSaveGame.ruby() < iRuby) return;
	    
	    GameActivity.mSaveGame.ruby(-iRuby);
    	GameActivity.mSaveGame.gold(iGold);
	    if (!GameActivity.mSaveGame.soundDisabled) GameAssets.playSound(GameAssets.soundCash, 0.5f);
	    
	    g_bNeedBackUp = true;
	}
    	
	/**
	 * Runs once, from processLoading after the assets have loaded. It recomputes the virtual
	 * screen, clamps the saved stage, creates the pad manager, renderer and helper state,
	 * registers every touch pad, and loads the display strings.
	 */
	private void initApp() {
		int W = glGraphics.getWidth();
		int H = glGraphics.getHeight();
		// Virtual screen is 800 units wide; height follows the aspect ratio
		g_fSW = 800;	g_fZoom = g_fSW / W;	g_fSH = H * g_fSW / W;
		// Recomputed because the surface may have changed size since the constructor ran.
		g_fCW = g_fSW / 2.0f;	g_fCH = g_fSH / 2.0f;
		
		// No pending online message, no league chosen and no previous random car.
		g_iInfoToSend = 0;	g_iLeagueMode = -1;	g_iLastRandomCar = -1;
		g_bShowFPS = GameActivity.bDebug;
		
		ParkingGame game = map;
		game.g_iStage = GameActivity.mSaveGame.iStageUnlocked;
		if(game.g_iStage < 0)	game.g_iStage = 0;
		// A saved stage outside 0 to 79 restarts at stage 0, not at the nearest bound.
		if(game.g_iStage > 79)	game.g_iStage = 0;
		
		g_pad = new ScreenPadManager();
		renderer = new SceneRenderer(glGraphics);
		shop = new CameraState();
		cargo = new CarState();
		// The garage view and the race car both start on the strongest owned car.
		game.g_iCarMode = cargo.iCar = iGetBestCarSlot();
		dialog = new Dialog();
		strBuffer = new StringBuffer();
		sign = new PopupSign();
		adBalloon = new PlayerStatus();

		g_iCameraMode = CAMERA_NEAR;
		
		ScreenPadManager pad = g_pad;
		// Each AddPad result is the index later passed to ActivatePad, GetClicked and m_ScreenPad.
		// onSurfaceChanged repeats the same geometry through setPad, so a layout change has to be
		// made in both places.
		g_spWheelIdx = pad.AddPad(1, -1, g_fSW - 24 - 104 * g_fWheelZoom, g_fSH - 101 * g_fWheelZoom, 180, 180);
		g_spAccelIdx = pad.AddPad(2, -1, 152, g_fSH - 64, 50, 110);
		g_spBrakeIdx = pad.AddPad(2, -1, 48, g_fSH - 46, 52, 66);		
		
		// The gear pad sits at 60 percent of the height minus 130, but never higher than y 70.
		g_spGearIdx = pad.AddPad(4, -1, g_fSW - 64, g_fSH * 0.6f - 130 < 70 ? 70 : g_fSH * 0.6f - 130, 80, 94);
		
		// Covers the middle of the screen below the mirrors for dragging the camera; the
		// tutorial's rotate pad uses the same kind of area.
		g_spCameraRotateIdx = pad.AddPad(3, -1, g_fCW, g_fCH + 60, 120, g_fCH - 60);
		g_spCameraIdx = pad.AddPad(3, -1, 32, 0.4f * g_fSH, 40, 40);
		g_spPauseIdx = pad.AddPad(3, -1, 32, 32, 40, 40);
		g_spMirrorBackIdx = pad.AddPad(3, -1, g_fCW, 60, 120, 60);
		g_spMirrorLeftIdx = pad.AddPad(3, -1, g_fCW - 200, 60, 45, 60);
		g_spMirrorRightIdx = pad.AddPad(3, -1, g_fCW + 200, 60, 45, 60);
		// Some pads share a position: BackToMenu and Race with the map arrows between them,
		// MainStart and Practice, SignIn and SignOut, QuestDialogOk and QuestDialogReward. Only
		// the ones the current mode activates respond.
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
		// The balloon pad is a strip at x 680 that spans the full height. processAdBalloon
		// therefore does its own vertical hit test against the balloon's position.
		g_spAdBalloonIdx = pad.AddPad(3, -1, 680, g_fCH, 50, g_fCH);
		
		g_spExitOkIdx = pad.AddPad(3, 4, g_fCW + 150, g_fSH * 0.63f + 80, 110, 40);
		g_spExitCancelIdx = pad.AddPad(3, 5, g_fCW - 150, g_fSH * 0.63f + 80, 110, 40);
		g_spExitLeftIdx = pad.AddPad(3, -1, g_fCW - 160, g_fSH * 0.33f, 50, 50);
		g_spExitCenterIdx = pad.AddPad(3, -1, g_fCW, g_fSH * 0.33f, 50, 50);
		g_spExitRightIdx = pad.AddPad(3, -1, g_fCW + 160, g_fSH * 0.33f, 50, 50);
		
		// Has to run after the pads exist; it overrides their default right-wheel x positions.
		adjustWheelPosition();
		
		// Country index from the stored country code, used for the flags and the different-country
		// quest.
		game.player.iCountry = CountryTable.indexOf(g_strCountry);
		
		SaveData save = GameActivity.mSaveGame;
		if(!save.bNotFirst) { //If it's first time to play the game
			save.bNotFirst = true;
		}
				
		// The displayed counters start equal to the saved amounts, so nothing counts up at launch.
		g_iDispRuby = save.ruby();
		g_iDispGold = save.gold();

		// Class names indexed by iGetClassIndex.
		strClassName = new String[4];
		strClassName[0] = "NOVICE"; strClassName[1] = "EXPERT"; strClassName[2] = "MASTER"; strClassName[3] = "LEGEND";
		
		abilityString = new String[3];
		abilityString[0] = "ENGINE"; abilityString[1] = "BRAKE"; abilityString[2] = "STEERING";
		
		Resources res = glGame.getResources();
		// Message table: renderMultiEnding uses entries 0 to 2 and the tutorial uses entries 3 to
		// 15.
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
	 * saved car whose iCarId is negative is also replaced by iGetBestCarSlot().
	 */
	private void initGame() {
		// g_iCarMode is also reset on the start pad in update; here it is checked before a stage
		// preview or an online race.
		ParkingGame game = map;
		int iCarId = game.g_iCarMode;
		if(iCarId < 0 || iCarId > 5)
			game.g_iCarMode = iGetBestCarSlot();
		CarProgress cp = GameActivity.mSaveGame.cars[game.g_iCarMode];
		if(cp.iCarId < 0) {
			game.g_iCarMode = iGetBestCarSlot();
		}		
		game.changeStage(0);
	}

	/**
	 * Books the end of any run, offline or online. It plays the result sound, unlocks the next
	 * stage on a first clear, adds to the statistics, pays experience and gold, charges for an
	 * accident, advances the active quest, and marks the save as changed.
	 */
	private void onMissionFinished(int iResult) {

		if (!GameActivity.mSaveGame.soundDisabled) {
			if (iResult == RESULT_ACCIDENT)
				GameAssets.playSound(GameAssets.soundCrash, 0.15f);
			else if (iResult == RESULT_OPPWIN)
				GameAssets.playSound(GameAssets.soundLose, 0.8f);
			else if (iResult == RESULT_SUCCESS || iResult == RESULT_OPPLOSE)
				GameAssets.playSound(GameAssets.soundClap);
		}

		if (iResult == RESULT_SUCCESS) {
			// clearing the newest unlocked stage unlocks the next one and pays gold
			if (GameActivity.mSaveGame.iStageUnlocked == map.g_iStage) {
				// Replaying an older stage changes neither the unlock nor this 300 gold bonus.
				GameActivity.mSaveGame.iStageUnlocked = map.g_iStage + 1;

				GameActivity.mSaveGame.gold(300);
			}
		}

		GameActivity.mSaveGame.iTravelDistance += map.g_fTravelDistance;
		GameActivity.mSaveGame.iPerfectParking += map.iPerfectParking;
		// The first 5.5 s are the countdown, so only the time after it counts as driving seconds.
		if (map.g_fTravelTime > 5.5f)
			GameActivity.mSaveGame.iTravelSecond += (int) (map.g_fTravelTime - 5.5f);

		{
			// Reward = parking bonus + missions squared + distance / 10. With a bonus of 10, 3
			// missions and 200 distance it is 10 + 9 + 20 = 39, which gives 3120 experience and 39
			// gold.
			float fReward = map.iParkingBonus + map.player.iMissionCompleted * map.player.iMissionCompleted + map.g_fTravelDistance * 0.1f;

			
			
			
			GameActivity.mSaveGame.cars[map.g_iCarMode].iExp += (int) (fReward * 80);
			// calculateUpgrade is rerun whenever experience changes.
			GameActivity.mSaveGame.cars[map.g_iCarMode].calculateUpgrade();
			
			
			
			// map.iLastExp is the earlier experience. Comparing levels before and after detects a
			// level-up and starts the arrow in renderCurSelCar.
			if (iGetLevelForExp(map.iLastExp) < iGetLevelForExp(GameActivity.mSaveGame.cars[map.g_iCarMode].iExp)) {
				g_fLevelUpTime = g_fAppTime;
			}
			


			GameActivity.mSaveGame.gold((int) fReward);



		}

		if (iResult == RESULT_SUCCESS) {
			GameActivity.mSaveGame.iMissionsClearCount++;

		}

		if (iResult == RESULT_ACCIDENT) {
			GameActivity.mSaveGame.iAccident++;

			int iAccidentCost = 500;

			// an accident costs a share of the car's price, scaled by speed
			int iCarId = GameActivity.mSaveGame.cars[map.g_iCarMode].iCarId;
			if (iCarId >= 0 && iCarId < ParkingGame.DEF_MAX_PLAYER_CAR) {

				// A car priced 2000 that crashes at speed 3 costs 2000 * (3 + 2) * 0.05 = 500
				// gold. A car id outside the table keeps the flat 500.
				iAccidentCost = (int) (CarInfoTable.carinfo[iCarId].iPrice * (map.g_fSpeed + 2) * 0.05f);
			}

			GameActivity.mSaveGame.gold(-iAccidentCost);
		}

		QuestState qs = GameActivity.mSaveGame.quest;

		// Quest types not listed in the cases below, including the win, win-streak and friendly
		// types that onMultiFinished counts, are left alone here.
		if (qs.bQuestAchieved == false) {
			switch (qs.iQuestType) {
			case QuestState.QUEST_WIN:
			case QuestState.QUEST_WINSTREAK:
			case QuestState.QUEST_FRIENDLY:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			default:
				break;
			case QuestState.QUEST_PARK:
				// Adds every mission completed in this run, whatever the result.
				qs.iQuestCountCompleted += map.player.iMissionCompleted;
				break;

			// An accident resets the park streak to 0; any other result adds the missions
			// completed.
			case QuestState.QUEST_PARKSTREAK:
				if (iResult == RESULT_ACCIDENT)
					qs.iQuestCountCompleted = 0;
				else
					qs.iQuestCountCompleted += map.player.iMissionCompleted;
				break;

			case QuestState.QUEST_DISTANCE:
				qs.iQuestCountCompleted += (int) map.g_fTravelDistance;
				break;

			// Adds one per level-up, using the same before-and-after comparison as the arrow.
			case QuestState.QUEST_LEVELUP:
				if (iGetLevelForExp(map.iLastExp) < iGetLevelForExp(GameActivity.mSaveGame.cars[map.g_iCarMode].iExp))
					GameActivity.mSaveGame.quest.iQuestCountCompleted++;

				break;
			// Counts only a stage clear made while the camera is in first-person mode.
			case QuestState.QUEST_FIRSTPERSON:
				if (iResult == RESULT_SUCCESS && g_iCameraMode == CAMERA_FP)
					qs.iQuestCountCompleted++;

				break;

			case QuestState.QUEST_PERFECTPARK:
				qs.iQuestCountCompleted += map.iPerfectParking;
				break;
			}

			// When the count reaches the target, the quest is marked achieved and its animation
			// starts. Achieved quests are skipped on later runs.
			if (qs.iQuestCountToComplete <= qs.iQuestCountCompleted) {
				qs.bQuestAchieved = true;

				qs.generateAnimation();
			}

		}

		// Every run changes the statistics, so the save is always marked changed.
		g_bNeedBackUp = true;
	}

	/**
	 * Drives the reward balloon after online matches; processMultiEnding calls it every frame. It
	 * updates the balloon, handles a tap on it, and opens the reward message. The reward is paid
	 * either at once through Confirm (free mode) or after an ad, through OK and then bWatched
	 * (reward mode).
	 */
	private void processAdBalloon() {

		if (adBalloon == null)
			return;

		adBalloon.update(dt);

		// The message buttons appear 0.2 s after the message opens. Reward mode offers OK and
		// Cancel; free mode offers a single Confirm.
		if (adBalloon.bMessaging && adBalloon.fTime > 0.2f) {
			if (adBalloon.bRewardMode) {
				g_pad.ActivatePad(g_spDialogOkIdx);
				g_pad.ActivatePad(g_spDialogCancelIdx);
			} else
				g_pad.ActivatePad(g_spDialogConfirmIdx);
		}


		// The click flag is cleared by hand so that one tap is handled once.
		if (g_pad.m_ScreenPad[g_spAdBalloonIdx].isClicked) {
			g_pad.m_ScreenPad[g_spAdBalloonIdx].isClicked = false;

			// Vertical hit test: the tap's cy plus g_fCH must lie within 50 units of the balloon's
			// screen y, which is fY times g_fSH.
			if (adBalloon.bLive && (g_pad.m_ScreenPad[g_spAdBalloonIdx].cy + g_fCH > adBalloon.fY * g_fSH - 50)
					&& (g_pad.m_ScreenPad[g_spAdBalloonIdx].cy + g_fCH < adBalloon.fY * g_fSH + 50)) {

				if (!GameActivity.mSaveGame.soundDisabled && GameAssets.soundClick != null)
					GameAssets.soundClick.play(0.4f);

				adBalloon.bLive = false;

				// All pads are deactivated while the message shows; the fTime check above turns
				// the message buttons back on.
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

				// Taken together with bLive being false, this hides the balloon and shows the
				// message box from the next frame.
				adBalloon.bMessaging = true;
			}
		}

		// Free mode: Confirm pays at once, with the cash sound for rubies or the coin sound for
		// gold.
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

		// Reward mode: OK only raises g_bShowVideo; the payment waits for bWatched below.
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

		// bWatched is cleared first, so each watched ad pays once.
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

	/**
	 * Handles the dialog opened by setDialog. OK runs the action in dialog.iActionType using
	 * iInfo1 and iInfo2; Cancel and Confirm return to the previous mode. The buttons appear after
	 * 0.15 s, and info dialogs close on their own after 4 s.
	 */
	private void processDialog() {
		if (g_pad.GetClicked(g_spDialogOkIdx)) {
			if (dialog.iActionType == DEF_ACTION_BUYCAR) {
				// A negative iInfo1 is the random-car entry (shop index -1); any other value is a
				// shop index. Both buy paths open the main menu themselves when the purchase
				// succeeds.
				if (dialog.iInfo1 < 0)
					buyRandomCar();
				else
					buyCar(dialog.iInfo1);
			} else if (dialog.iActionType == DEF_ACTION_SELLCAR) {
				// iInfo1 is the slot and iInfo2 the price worked out in processTabMainMenu.
				sellCar(dialog.iInfo1, dialog.iInfo2);

				changeGameMode(g_iLastGameMode);

			} else if (dialog.iActionType == DEF_ACTION_BUYGOLD) {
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

			} else if (dialog.iActionType == DEF_ACTION_STOREFORGOLD) {
				// Store page 0 sells gold and page 1 sells rubies.
				g_iStoreMode = 0;
				changeGameMode(GAMEMODE_STORE);

			} else if (dialog.iActionType == DEF_ACTION_STOREFORRUBY)
			{
				g_iStoreMode = 1;
				changeGameMode(GAMEMODE_STORE);

			}

			
		} else if (g_pad.GetClicked(g_spDialogCancelIdx)) {

			changeGameMode(g_iLastGameMode);

		}

		else if (g_pad.GetClicked(g_spDialogConfirmIdx)) {

			changeGameMode(g_iLastGameMode);

		}

		else if (g_fModeTime > 0.15F) {
			// Question dialogs show OK and Cancel. Info dialogs show Confirm until 4 s have
			// passed, then close.
			if (dialog.bQuestion) {
				g_pad.ActivatePad(g_spDialogOkIdx);
				g_pad.ActivatePad(g_spDialogCancelIdx);

			} else {
				if (g_fModeTime > 4) {
					changeGameMode(g_iLastGameMode);
				} else
					g_pad.ActivatePad(g_spDialogConfirmIdx);
			}
		}

	}

	/**
	 * After an accident. From 2.5 s it shows retry and back, plus car-switch buttons when more
	 * than one usable car exists. Retry raises g_bRequestShowInter and back raises
	 * g_bRequestMapSelect; neither changes mode here.
	 */
	private void processEnding() {

		if (g_fModeTime > 2.5f) {
			// Checking BackToMenu's active flag makes the activation happen only once.
			if (g_pad.GetPadInfo(g_spBackToMenuIdx).isActive == false) {
				g_pad.ActivatePad(g_spRaceIdx);

				g_pad.ActivatePad(g_spBackToMenuIdx);

				// During a search only cars of the current league count; otherwise every owned car
				// counts.
				if (g_bAutoMatching) {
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
				// changeCar gets the league to filter by (or -1 outside a search) and the
				// direction to step.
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

	/**
	 * Doing one step per frame lets the loading screen keep drawing between steps; GameAssets.load
	 * returns the state for the next frame. The main menu opens one frame after initApp, with
	 * g_bNeedToSignInAfterInitApp raised.
	 */
	private void processLoading() {

		// states below 99 load assets step by step, 99 initialises the app, 100 is done
		if (g_iLoadingState < 99) {
			g_iLoadingState = GameAssets.load(glGame, g_iLoadingState);
		} else if (g_iLoadingState < 100) {
			initApp();
			g_iLoadingState = 100;
		} else {
			changeGameMode(GAMEMODE_MAINMENU);
			g_bNeedToSignInAfterInitApp = true;

		}

	}

	/**
	 * Stage picker for practice. The arrows step the stage, and Race starts only on an unlocked
	 * stage. Back goes to mode select during a search, or to the main menu otherwise.
	 */
	private void processMapSelect() {

		if (g_pad.GetClicked(g_spBackToMenuIdx)) {

			if (g_bAutoMatching) {
				changeGameMode(GAMEMODE_SELECT);

			} else {
				changeGameMode(GAMEMODE_MAINMENU);
			}

		} else if (g_pad.GetClicked(g_spChangeMapLeftIdx)) {
			map.changeStage(-1);
		} else if (g_pad.GetClicked(g_spChangeMapRightIdx)) {
			map.changeStage(1);
		} else if (g_pad.GetClicked(g_spRaceIdx)) {

			// iStageUnlocked is the highest playable stage; renderMapSelect draws locked stages
			// covered.
			if (GameActivity.mSaveGame.iStageUnlocked >= map.g_iStage)
				startOfflineGame();
		}


	}

    /**
     * mode select
     */
    private void processModeSelect() {
        // A cancel records the time, ends the search and raises g_bCancelAutomatch; the league
        // buttons then ignore taps for 2 s.
        if (g_pad.GetClicked(g_spCancelSearchIdx)) {
            g_fLastCancelTime = g_fAppTime;
            g_bAutoMatching = false;
            g_bCancelAutomatch = true;
        }
        // While searching, the league and currency buttons are hidden and back and channel are
        // disabled; cancel appears after 5 s. The isActive checks avoid repeating these calls
        // every frame.
        if (g_bAutoMatching) {
            if (g_pad.m_ScreenPad[g_spOnlineSmallIdx].isActive) g_pad.HidePad(g_spOnlineSmallIdx);
            if (g_pad.m_ScreenPad[g_spOnlineMediumIdx].isActive) g_pad.HidePad(g_spOnlineMediumIdx);
            if (g_pad.m_ScreenPad[g_spOnlineLargeIdx].isActive) g_pad.HidePad(g_spOnlineLargeIdx);
            if (g_pad.m_ScreenPad[g_spPlusRubyIdx].isActive) g_pad.HidePad(g_spPlusRubyIdx);
            if (g_pad.m_ScreenPad[g_spPlusGoldIdx].isActive) g_pad.HidePad(g_spPlusGoldIdx);

            if (g_pad.m_ScreenPad[g_spBackToMainMenuIdx].isActive)
                g_pad.DeActivatePad(g_spBackToMainMenuIdx);
            if (g_pad.m_ScreenPad[g_spOnlineChannelIdx].isActive)
                g_pad.DeActivatePad(g_spOnlineChannelIdx);

            if (!g_pad.m_ScreenPad[g_spCancelSearchIdx].isActive) {
                if (g_fSandWatchTime > 5.0f)
                    g_pad.ShowPad(g_spCancelSearchIdx);
            }
        } else {
            if (!g_pad.m_ScreenPad[g_spOnlineSmallIdx].isActive) g_pad.ShowPad(g_spOnlineSmallIdx);
            if (!g_pad.m_ScreenPad[g_spOnlineMediumIdx].isActive) g_pad.ShowPad(g_spOnlineMediumIdx);
            if (!g_pad.m_ScreenPad[g_spOnlineLargeIdx].isActive) g_pad.ShowPad(g_spOnlineLargeIdx);
            if (!g_pad.m_ScreenPad[g_spPlusRubyIdx].isActive) g_pad.ShowPad(g_spPlusRubyIdx);
            if (!g_pad.m_ScreenPad[g_spPlusGoldIdx].isActive) g_pad.ShowPad(g_spPlusGoldIdx);

            if (!g_pad.m_ScreenPad[g_spBackToMainMenuIdx].isActive) g_pad.ActivatePad(g_spBackToMainMenuIdx);
            if (!g_pad.m_ScreenPad[g_spOnlineChannelIdx].isActive) g_pad.ActivatePad(g_spOnlineChannelIdx);
            if (g_pad.m_ScreenPad[g_spCancelSearchIdx].isActive)
                g_pad.HidePad(g_spCancelSearchIdx);
        }
        // Practice clears the league outside a search and pulls the stage back into the unlocked
        // range, with the same 0 to 79 rule as initApp, then opens the map picker.
        if (g_pad.GetClicked(g_spPracticeIdx)) {
            //----- before changing mode
            if (!g_bAutoMatching) g_iLeagueMode = -1;
            if (map.g_iStage > GameActivity.mSaveGame.iStageUnlocked) {
                map.g_iStage = GameActivity.mSaveGame.iStageUnlocked;
                if (map.g_iStage < 0) map.g_iStage = 0;
                if (map.g_iStage > 79) map.g_iStage = 0;
            }
            changeGameMode(GAMEMODE_MAPSELECT);
        }
        if (g_pad.GetClicked(g_spBackToMainMenuIdx)) {
            //----- before changing mode
            changeGameMode(GAMEMODE_MAINMENU);
        }
        // Each league button needs an owned car of that league (iCarId % 3), a signed-in player,
        // and 2 s since the last cancel. It then sets the league, picks a car for it and raises
        // g_bMultiPlayStart. Without sign-in it requests one; without a matching car it shows the
        // no-car message.
        if (g_pad.GetClicked(g_spOnlineSmallIdx)) {
            if (bHasCarForLeague(0)) {
                if (GameActivity.bSignedIn) {
                    if (g_fAppTime > g_fLastCancelTime + 2.0f) {
                        g_iLeagueMode = 0;
                        map.setCarForLeague(0);
                        g_bMultiPlayStart = true;
                    }
                } else {
                    g_bWantToSignIn = true;
                }
            } else {
                setDialog(false, DEF_MESSAGE_NOCOMPACT);
            }
        }
        if (g_pad.GetClicked(g_spOnlineMediumIdx)) {
            if (bHasCarForLeague(1)) {
                if (GameActivity.bSignedIn) {
                    if (g_fAppTime > g_fLastCancelTime + 2.0f) {
                        g_iLeagueMode = 1;
                        map.setCarForLeague(1);
                        g_bMultiPlayStart = true;
                    }
                } else {
                    g_bWantToSignIn = true;
                }
            } else {
                setDialog(false, DEF_MESSAGE_NOMIDSIZE);
            }
        }
        if (g_pad.GetClicked(g_spOnlineLargeIdx)) {
            if (bHasCarForLeague(2)) {
                if (GameActivity.bSignedIn) {
                    if (g_fAppTime > g_fLastCancelTime + 2.0f) {
                        g_iLeagueMode = 2;
                        map.setCarForLeague(2);
                        g_bMultiPlayStart = true;
                    }
                } else {
                    g_bWantToSignIn = true;
                }
            } else {
                setDialog(false, DEF_MESSAGE_NOLARGE);
            }
        }
        // Channel play also needs sign-in. It uses league -1, so ratings do not change.
        if (g_pad.GetClicked(g_spOnlineChannelIdx)) {
            if (GameActivity.bSignedIn) {
                g_iLeagueMode = -1;
                map.setCarForLeague(-1);
                g_bWantToChannel = true;
            } else {
                g_bWantToSignIn = true;
            }
        }
    }

    /**
     * processMultiEnding()
     */
    private void processMultiEnding() {
        // After an online match. It updates the ad balloon, restarts the engine sound, replays
        // both cars' recorded positions after a win, and shows the back, rematch and car-switch
        // buttons according to gameState.
        processAdBalloon();
        // Under 0.11 s covers the first few frames after changeGameMode, which stopped all engine
        // sounds.
        if (g_fModeTime < 0.11f && !GameActivity.mSaveGame.soundDisabled)
            GameAssets.soundEngine.play(0.4f);
        // The empty branches narrow the replay window: it runs only after a win with every mission
        // done, from frame 61 to frame 60 + poslist.length.
        if (!map.bWon) {
        } else if (map.player.iMissionCompleted < map.iMissionToComplete) {
        } else if (g_iModeFrame <= 60) {
        } else if (g_iModeFrame >= 60 + map.poslist.length + 1) {
        } else {
            // replay the recorded positions of both cars
            int index;
            // poslist is a ring of DEF_MAX_POSLIST entries. If it never filled, entry g_iModeFrame
            // - 60 is read, starting at 1. Once full, the read position is offset by
            // poslist.index.
            if (map.poslist.length < PosList.DEF_MAX_POSLIST)
                index = (PosList.DEF_MAX_POSLIST + g_iModeFrame - 60) % PosList.DEF_MAX_POSLIST;
            else
                index = (PosList.DEF_MAX_POSLIST + map.poslist.index + g_iModeFrame - 60) % PosList.DEF_MAX_POSLIST;
            map.player.rec[0].center.x = map.poslist.infoMes[index].fX;
            map.player.rec[0].center.y = map.poslist.infoMes[index].fY;
            map.player.rec[0].angle = map.poslist.infoMes[index].fAngle;
            map.player.m_WheelAngle = map.poslist.infoMes[index].fWheelAngle;
            map.player.fAngularDistance = map.poslist.infoMes[index].fAngularDistance;
            map.player.bBrake = map.poslist.infoMes[index].bBrake;
            map.player.iGear = map.poslist.infoMes[index].iGear;
            map.opponent.rec[0].center.x = map.poslist.infoOpps[index].fX;
            map.opponent.rec[0].center.y = map.poslist.infoOpps[index].fY;
            map.opponent.rec[0].angle = map.poslist.infoOpps[index].fAngle;
            map.opponent.m_WheelAngle = map.poslist.infoOpps[index].fWheelAngle;
            map.opponent.fAngularDistance = map.poslist.infoOpps[index].fAngularDistance;
            map.opponent.bBrake = map.poslist.infoOpps[index].bBrake;
            map.opponent.iGear = map.poslist.infoOpps[index].iGear;
            // Recomputed from the replayed position, so the mission-lot state matches what is
            // drawn.
            map.g_bInMissionLot = map.bInMissionLot();
        }
        // Back appears after 2 s unless the balloon message is open. Rematch and car switching
        // appear only in the round-ended or rematch-offered states, and are hidden again if
        // gameState moves on.
        if (g_fModeTime > 2.0f && !adBalloon.bMessaging && !g_pad.GetPadInfo(g_spBackToMenuIdx).isActive) {
            g_pad.ActivatePad(g_spBackToMenuIdx);
            if (gameState == kGameStateRoundEnded || gameState == kGameStateRematchOffered) {
                g_pad.ActivatePad(g_spRaceIdx);

                if (iGetCarNosForChannel() > 1) {
                    g_pad.ActivatePad(g_spChangeCarLeftIdx);
                    g_pad.ActivatePad(g_spChangeCarRightIdx);
                }
            }
        }
        if (gameState == kGameStateRoundEnded || gameState == kGameStateRematchOffered) {
        } else {
            if (g_pad.GetPadInfo(g_spRaceIdx).isActive) g_pad.HidePad(g_spRaceIdx);
            if (g_pad.GetPadInfo(g_spChangeCarLeftIdx).isActive) g_pad.HidePad(g_spChangeCarLeftIdx);
            if (g_pad.GetPadInfo(g_spChangeCarRightIdx).isActive) g_pad.HidePad(g_spChangeCarRightIdx);
        }
        if (g_pad.GetClicked(g_spChangeCarLeftIdx)) {
            map.changeCar(g_iLeagueMode, -1);
        } else if (g_pad.GetClicked(g_spChangeCarRightIdx)) {
            map.changeCar(g_iLeagueMode, 1);
        } else if (g_pad.GetClicked(g_spRaceIdx)) {
            if (gameState == kGameStateRoundEnded || gameState == kGameStateRematchOffered) {
                g_pad.HidePad(g_spRaceIdx);
                g_pad.HidePad(g_spChangeCarLeftIdx);
                g_pad.HidePad(g_spChangeCarRightIdx);
                // Asking for a rematch hides these buttons and leaves code 3 in g_iInfoToSend.
                g_iInfoToSend = 3;
            }
        } else if (g_pad.GetClicked(g_spBackToMenuIdx)) {
            // Leaving clears online mode and raises g_bWantToExit instead of changing mode here.
            map.g_bOnlineMode = false;
            g_bWantToExit = true;
        }
    }

    /**
     * processPauseMenu()
     */
    private void processPauseMenu() {
        // Race resumes the mode that was paused. BackToMenu raises g_bRequestMapSelect.
        if (g_pad.GetClicked(g_spRaceIdx)) {
            changeGameMode(g_iLastGameMode);
        }
        else if (g_pad.GetClicked(g_spBackToMenuIdx)) {
            g_bRequestMapSelect = true;
        }
    }

    /**
     * processSuccess()
     */
    private void processSuccess() {
        // After a cleared stage: the same delayed buttons as processEnding, plus a replay of the
        // player's recorded positions from frame 61.
        if (g_fModeTime > 2.5f && !g_pad.GetPadInfo(g_spBackToMenuIdx).isActive) {
            g_pad.ActivatePad(g_spRaceIdx);
            g_pad.ActivatePad(g_spBackToMenuIdx);
            if (g_bAutoMatching) {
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
        if (g_iModeFrame <= 60) {
        } else if (g_iModeFrame >= 60 + map.poslist.length + 1) {
        } else {
            // replay the recorded positions of the player's car
            int index;
            if (map.poslist.length < PosList.DEF_MAX_POSLIST)
                index = (PosList.DEF_MAX_POSLIST + g_iModeFrame - 60) % PosList.DEF_MAX_POSLIST;
            else
                index = (PosList.DEF_MAX_POSLIST + map.poslist.index + g_iModeFrame - 60) % PosList.DEF_MAX_POSLIST;
            map.player.rec[0].center.x = map.poslist.infoMes[index].fX;
            map.player.rec[0].center.y = map.poslist.infoMes[index].fY;
            map.player.rec[0].angle = map.poslist.infoMes[index].fAngle;
            map.player.m_WheelAngle = map.poslist.infoMes[index].fWheelAngle;
            map.player.fAngularDistance = map.poslist.infoMes[index].fAngularDistance;
            map.player.bBrake = map.poslist.infoMes[index].bBrake;
            map.player.iGear = map.poslist.infoMes[index].iGear;
            map.g_bInMissionLot = map.bInMissionLot();
        }
        // Past stage 78 (79 is the last index) Race goes to mode select. Otherwise it steps to the
        // next stage and raises g_bRequestShowInter.
        if (g_pad.GetClicked(g_spRaceIdx)) {
            //----- before changing mode
            if (map.g_iStage > 78) {
                changeGameMode(GAMEMODE_SELECT);
            } else {
                map.changeStage(1);
                g_bRequestShowInter = true;
            }
        } else if (g_pad.GetClicked(g_spChangeCarLeftIdx)) {
            if (g_bAutoMatching)
                map.changeCar(g_iLeagueMode, -1);
            else
                map.changeCar(-1, -1);
        } else if (g_pad.GetClicked(g_spChangeCarRightIdx)) {
            if (g_bAutoMatching)
                map.changeCar(g_iLeagueMode, 1);
            else
                map.changeCar(-1, 1);
        } else if (g_pad.GetClicked(g_spBackToMenuIdx)) {
            g_bRequestMapSelect = true;
        }
    }

    /**
     * renderAdBalloon()
     */
    private void renderAdBalloon() {
        // Draws the balloon. While its message is open it also draws a dimmed screen, the message
        // box, buttons, a character and two text lines, with the same fade and scale timing as
        // renderDialog but driven by adBalloon.fTime.
        if (adBalloon == null) return;
        if (adBalloon.bLive) {
            batcher.beginBatch(GameAssets.ui);
            batcher.drawSprite(g_pad.m_ScreenPad[g_spAdBalloonIdx].x, adBalloon.fY * g_fSH, GameAssets.g_sprAdBalloon);
            batcher.endBatch();
        }
        if (adBalloon.bMessaging) {
            renderScreenPad(true);

            batcher.beginBatch(GameAssets.menu);
            // The dim grows at 5 per second and stops at 0.75.
            float alpha = adBalloon.fTime * 5.0f;
            if (alpha > 0.75f) alpha = 0.75f;
            glGraphics.getGL().glColor4f(alpha, alpha, alpha, alpha);
            batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
            batcher.endBatch();
            setColorOriginal();

            // The box grows from 0.4 to full scale over 0.15 s.
            float scale = adBalloon.fTime * 4.0f + 0.4f;
            if (scale < 0.4f) scale = 0.4f;
            if (scale > 1.0f) scale = 1.0f;
            batcher.drawSpriteScaled(g_fCW, g_fCH, 13.0f * scale, 1.4f * scale, GameAssets.g_sprMenu[32]);
            if (g_pad.m_ScreenPad[g_spDialogOkIdx].isActive)
                batcher.drawSprite(g_pad.m_ScreenPad[g_spDialogOkIdx].rx, g_pad.m_ScreenPad[g_spDialogOkIdx].ry, GameAssets.g_sprMenu[40]);
            if (g_pad.m_ScreenPad[g_spDialogCancelIdx].isActive)
                batcher.drawSprite(g_pad.m_ScreenPad[g_spDialogCancelIdx].rx, g_pad.m_ScreenPad[g_spDialogCancelIdx].ry, GameAssets.g_sprMenu[40]);
            if (g_pad.m_ScreenPad[g_spDialogConfirmIdx].isActive)
                batcher.drawSprite(g_pad.m_ScreenPad[g_spDialogConfirmIdx].rx, g_pad.m_ScreenPad[g_spDialogConfirmIdx].ry, GameAssets.g_sprMenu[40]);
            batcher.endBatch();
            if (adBalloon.fTime > 0.15f) {
                batcher.beginBatch(GameAssets.background);
                // Reward mode shows g_sprCharacter on the left; free mode shows g_sprPolice on the
                // right.
                if (adBalloon.bRewardMode) {
                    batcher.drawSprite(76.0f, g_fSH * 0.7f + 12.0f, GameAssets.g_sprCharacter);
                } else {
                    batcher.drawSprite(732.0f, 132 + g_fCH, GameAssets.g_sprPolice);
                }
                batcher.endBatch();
            }
            if (adBalloon.bMessaging && adBalloon.fTime > 0.2f) {
                glText.drawText(g_fCW, g_fCH - 50, adBalloon.str1, 0, 27);
                glText.drawText(g_fCW, g_fCH - 10, adBalloon.str2, 0, 27);
            }
        }
    }


    /**
     * Draws the menu backdrop and the tab strip for the given mode, then the currency counters.
     * The MAINMENU case also draws menu sprite 9 near the top.
     */
    private void renderBackground(int mode) {

        prepare2DRendering();
        batcher.beginBatch(GameAssets.background);
        // mirrored copy of the background drawn above the upright one
        batcher.drawSpriteScaled(g_fCW, 636.0f + (g_fSH * 0.22f + 160.0f - 20.0f), 1.0f, -1.0f,
                GameAssets.g_sprBackground);
        batcher.drawSprite(g_fCW, g_fSH * 0.22f + 160.0f - 20.0f, GameAssets.g_sprBackground);
        batcher.endBatch();

        batcher.beginBatch(GameAssets.menu);

        // the selected tab is drawn raised (sprite 21), the others flat (sprite 34)
        switch (mode) {
            default:
            break;

            case GAMEMODE_SELECT:
                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabMainIdx].x, g_pad.m_ScreenPad[g_spTabMainIdx].y - 10.0f,
                        GameAssets.g_sprMenu[21]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabCarShopIdx].x, g_pad.m_ScreenPad[g_spTabCarShopIdx].y - 10.0f,
                        GameAssets.g_sprMenu[21]);
            break;

            case GAMEMODE_MAINMENU:
            {
                ScreenPad pad = g_pad.m_ScreenPad[g_spTabMainIdx];
                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabMainIdx].x, g_pad.m_ScreenPad[g_spTabMainIdx].y - 10.0f,
                        GameAssets.g_sprMenu[21]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabCarShopIdx].x, g_pad.m_ScreenPad[g_spTabCarShopIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabStoreIdx].x, g_pad.m_ScreenPad[g_spTabStoreIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabOptionsIdx].x, g_pad.m_ScreenPad[g_spTabOptionsIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(pad.x, pad.y - 5.0f, GameAssets.g_sprMenu[pad.iTexture]);
                batcher.drawSpriteScaled(g_fCW, g_fSH * 0.25f, 0.9f, 0.9f, GameAssets.g_sprMenu[9]);
            }
            break;

            case GAMEMODE_CARSHOP:
            {
                ScreenPad pad = g_pad.m_ScreenPad[g_spTabCarShopIdx];

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabMainIdx].x, g_pad.m_ScreenPad[g_spTabMainIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabCarShopIdx].x, g_pad.m_ScreenPad[g_spTabCarShopIdx].y - 10.0f,
                        GameAssets.g_sprMenu[21]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabStoreIdx].x, g_pad.m_ScreenPad[g_spTabStoreIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabOptionsIdx].x, g_pad.m_ScreenPad[g_spTabOptionsIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(pad.x, pad.y - 5.0f, GameAssets.g_sprMenu[pad.iTexture]);

            }
            break;

            case GAMEMODE_STORE:
            {
                ScreenPad pad = g_pad.m_ScreenPad[g_spTabStoreIdx];

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabMainIdx].x, g_pad.m_ScreenPad[g_spTabMainIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabCarShopIdx].x, g_pad.m_ScreenPad[g_spTabCarShopIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabStoreIdx].x, g_pad.m_ScreenPad[g_spTabStoreIdx].y - 10.0f,
                        GameAssets.g_sprMenu[21]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabOptionsIdx].x, g_pad.m_ScreenPad[g_spTabOptionsIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(pad.x, pad.y - 5.0f, GameAssets.g_sprMenu[pad.iTexture]);

            }
            break;

            case GAMEMODE_OPTIONS:
            {
                ScreenPad pad = g_pad.m_ScreenPad[g_spTabOptionsIdx];

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabMainIdx].x, g_pad.m_ScreenPad[g_spTabMainIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabCarShopIdx].x, g_pad.m_ScreenPad[g_spTabCarShopIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabStoreIdx].x, g_pad.m_ScreenPad[g_spTabStoreIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabOptionsIdx].x, g_pad.m_ScreenPad[g_spTabOptionsIdx].y - 10.0f,
                        GameAssets.g_sprMenu[21]);

                batcher.drawSprite(pad.x, pad.y - 5.0f, GameAssets.g_sprMenu[pad.iTexture]);
            }
            break;
        }


        renderGoldForMenu();

        batcher.endBatch();
    }

    /**
     * Draws the dialog over whichever of the main, car shop, store or mode-select screens opened
     * it. The dim fades in at 5 per second to 0.75 and the box grows from 0.4 to full size in 0.15
     * s. The text positions jump into place at 0.15 s.
     */
    private void renderDialog() {

        // the screen that was showing stays visible under the dialog
        switch (g_iLastGameMode) {
            case GAMEMODE_MAINMENU:
                renderTabMainMenu();
                break;

            case GAMEMODE_CARSHOP:
                renderTabCarShop();
                break;

            case GAMEMODE_STORE:
                renderTabStore();
                break;

            case GAMEMODE_SELECT:
                renderModeSelect();
                break;

            default:
                break;
        }


        GL10 gl = glGraphics.getGL();
        // renderScreenPad(true) shows the underlying screen's pads, which the dialog deactivated,
        // below the dim.
        renderScreenPad(true);
        batcher.beginBatch(GameAssets.menu);
        float fAlpha = 5.0f * g_fModeTime;
        if(fAlpha > 0.75f)
            fAlpha = 0.75f;
        gl.glColor4f(fAlpha, fAlpha, fAlpha, fAlpha);
        batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
        batcher.endBatch();


        fAlpha =  0.4f + 4.0f * g_fModeTime;
        if(fAlpha < 0.4f) {
            fAlpha = 0.4f;
        }
        if(fAlpha > 1.0f) fAlpha = 1.0f;
        setColorOriginal();

        batcher.drawSpriteScaled(g_fCW, g_fCH, 13.0f * fAlpha, 1.4f * fAlpha, GameAssets.g_sprMenu[32]);

        if(g_pad.m_ScreenPad[g_spDialogOkIdx].isActive)
            batcher.drawSprite(g_pad.m_ScreenPad[g_spDialogOkIdx].rx, g_pad.m_ScreenPad[g_spDialogOkIdx].ry,
                    GameAssets.g_sprMenu[40]);

        if(g_pad.m_ScreenPad[g_spDialogCancelIdx].isActive)
            batcher.drawSprite(g_pad.m_ScreenPad[g_spDialogCancelIdx].rx, g_pad.m_ScreenPad[g_spDialogCancelIdx].ry,
                    GameAssets.g_sprMenu[40]);

        if(g_pad.m_ScreenPad[g_spDialogConfirmIdx].isActive)
            batcher.drawSprite(g_pad.m_ScreenPad[g_spDialogConfirmIdx].rx, g_pad.m_ScreenPad[g_spDialogConfirmIdx].ry,
                    GameAssets.g_sprMenu[40]);
        batcher.endBatch();


        // Question dialogs show g_sprCharacter on the left; info dialogs show g_sprPolice on the
        // right.
        if(g_fModeTime > 0.15f) {
            batcher.beginBatch(GameAssets.background);
            if(dialog.bQuestion) {
                batcher.drawSprite(76.0f, g_fSH * 0.70f + 12.0f, GameAssets.g_sprCharacter);
            } else {
                batcher.drawSprite(732.0f, g_fCH + 132.0f, GameAssets.g_sprPolice);
            }
            batcher.endBatch();
        }

        // text stays off screen until the dialog box has opened
        glText.drawText(g_fCW, g_fModeTime < 0.15f?-160.0f:g_fCH - 60.0f,
                dialog.str1, 0, 27);
        glText.drawText(g_fCW, g_fModeTime < 0.15f?-120.0f:g_fCH - 20.0f,
                dialog.str2, 0, 27);


    }

    /**
     * Accident screen: a slow dark overlay that reaches 0.4 alpha after 2 s, the counters, MISSION
     * FAILED after 1 s, and the car's level panel.
     */
    private void renderEnding() {
        GL10 gl = glGraphics.getGL();

        batcher.beginBatch(GameAssets.ui);
        float fAlpha = 0.2f * g_fModeTime;
        if (fAlpha > 0.4f) fAlpha = 0.4f;
        if (fAlpha > 0.99f) fAlpha = 1.0f;
        gl.glColor4f(1.0f, 1.0f, 1.0f, fAlpha);
        batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
        batcher.endBatch();


        setColorOriginal();

        renderGold();

        if (g_fModeTime > 1.0f) {
            GameAssets.font.drawTextCentered(batcher, "MISSION FAILED", g_fCW, g_fSH * 0.25f,
                    0.75f);
        }

        batcher.endBatch();

        renderCurSelCar();
    }

    /**
     * Exit confirmation over the last tab. It draws a dim of up to 0.85 and OK and Cancel, and
     * after 0.2 s three app icons with names from consecutive list entries starting at g_iCurApps.
     */
    private void renderExit() {
        switch (g_iLastGameMode) {
            case GAMEMODE_MAINMENU:
                renderTabMainMenu();
                break;

            case GAMEMODE_CARSHOP:
                renderTabCarShop();
                break;

            case GAMEMODE_STORE:
                renderTabStore();
                break;

            case GAMEMODE_OPTIONS:
                renderTabOptions();
                break;

            default:
                break;
        }


        GL10 gl = glGraphics.getGL();
        renderScreenPad(true);
        batcher.beginBatch(GameAssets.menu);
        int idx;
        float fAlpha = 5.0f * g_fModeTime;
        if(fAlpha > 0.85f) fAlpha = 0.85f;
        gl.glColor4f(fAlpha, fAlpha, fAlpha, fAlpha);
        batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
        batcher.endBatch();

        setColorOriginal();

        if(g_pad.m_ScreenPad[g_spExitOkIdx].isActive)
            batcher.drawSprite(g_pad.m_ScreenPad[g_spExitOkIdx].rx,
                    g_pad.m_ScreenPad[g_spExitOkIdx].ry,
                    GameAssets.g_sprMenu[40]);

        if(g_pad.m_ScreenPad[g_spExitCancelIdx].isActive)
            batcher.drawSprite(g_pad.m_ScreenPad[g_spExitCancelIdx].rx,
                    g_pad.m_ScreenPad[g_spExitCancelIdx].ry,
                    GameAssets.g_sprMenu[40]);
        batcher.endBatch();


        // three promoted apps, cycling through 24 entries
        if(g_fModeTime > 0.2f) {
            batcher.beginBatch(GameAssets.texLogo);
            batcher.drawSprite(g_pad.m_ScreenPad[g_spExitLeftIdx].rx,
                    g_pad.m_ScreenPad[g_spExitLeftIdx].ry,
                    GameAssets.sprAppIcons[g_iCurApps%24 + 1]);

            // Icons are one ahead of names: name k uses sprAppIcons[k + 1].
            idx = (g_iCurApps+1) % 24;
            batcher.drawSprite(g_pad.m_ScreenPad[g_spExitCenterIdx].rx,
                    g_pad.m_ScreenPad[g_spExitCenterIdx].ry,
                    GameAssets.sprAppIcons[idx + 1]);

            idx = (g_iCurApps+2) % 24;
            batcher.drawSprite(g_pad.m_ScreenPad[g_spExitRightIdx].rx,
                    g_pad.m_ScreenPad[g_spExitRightIdx].ry,
                    GameAssets.sprAppIcons[idx + 1]);
            batcher.endBatch();

            glText.drawText(g_fCW, g_fSH * 0.33f - 60.0f, "Example Studio", 0, 27);

            glText.drawText(g_pad.m_ScreenPad[g_spExitLeftIdx].rx,
                    g_pad.m_ScreenPad[g_spExitLeftIdx].ry + 48.0f,
                    strAppNames[g_iCurApps%24], 0, 15);

            glText.drawText(g_pad.m_ScreenPad[g_spExitCenterIdx].rx,
                    g_pad.m_ScreenPad[g_spExitCenterIdx].ry + 48.0f,
                    strAppNames[(g_iCurApps+1)%24], 0, 15);

            glText.drawText(g_pad.m_ScreenPad[g_spExitRightIdx].rx,
                    g_pad.m_ScreenPad[g_spExitRightIdx].ry + 48.0f,
                    strAppNames[(g_iCurApps+2)%24], 0, 15);
        }

        glText.drawText(g_fCW, g_fSH * 0.63f,
                glGame.getResources().getString(R.string.AreYouSureToExit), 0, 27);

    }

    /**
     * Counters for the race result screens: rubies top-left and gold top-right, drawn from the
     * displayed values so they count toward the real amounts.
     */
    private void renderGold() {
        batcher.drawSprite(24.0f, 24.0f, GameAssets.g_sprRuby);

        batcher.drawSprite(776.0f, 24.0f, GameAssets.g_sprGold);

        GameAssets.font.drawTextRight(batcher, Integer.toString(g_iDispGold),
                752.0f, 24.0f, 0.5f);

        GameAssets.font.drawTextLeft(batcher, Integer.toString(g_iDispRuby),
                48.0f, 24.0f, 0.5f);
    }

	/**
	 * Menu counters placed relative to the plus pads. The currency icon sits 78 units left of each
	 * pad and the number is right-aligned 18 units left of it. The plus icon is hidden while its
	 * pad is pressed.
	 */
	private void renderGoldForMenu() {
		ScreenPad[] pPad = g_pad.m_ScreenPad;
		
		ScreenPad pPlusRuby = pPad[g_spPlusRubyIdx];
		ScreenPad pPlusGold = pPad[g_spPlusGoldIdx];
		
		batcher.drawSprite(pPlusGold.x - 78, pPlusGold.y,
				GameAssets.g_sprMenu[3]);
		batcher.drawSprite(pPlusRuby.x - 78, pPlusRuby.y,
				GameAssets.g_sprMenu[2]);
		
		if(!pPlusGold.isOn)
			batcher.drawSprite(pPlusGold.x, pPlusGold.y,
					GameAssets.g_sprMenu[12]);
		if(!pPlusRuby.isOn)
			batcher.drawSprite(pPlusRuby.x, pPlusRuby.y,
					GameAssets.g_sprMenu[12]);
		
		GameAssets.font.drawTextRight(batcher, Integer.toString(g_iDispGold),
				pPlusGold.x - 18, pPlusGold.y, 0.5f);
		GameAssets.font.drawTextRight(batcher, Integer.toString(g_iDispRuby),
				pPlusRuby.x - 18, pPlusRuby.y, 0.5f);			
	}


	/**
	 * Loading screen: white backdrop, logo, the promoted app's icon and name, and a 128-unit
	 * progress bar.
	 */
	private void renderLoading() {
        GL10 gl = glGraphics.getGL();
        prepare2DRendering();

        // render logo
        batcher.beginBatch(GameAssets.texLogo);

        batcher.drawSpriteScaled(this.g_fCW, this.g_fCH, this.g_fCW, this.g_fCH, GameAssets.sprLoadingWhite);        
        batcher.drawSprite(this.g_fCW, this.g_fCH, GameAssets.sprSUD);
        batcher.drawSprite(151,36,GameAssets.sprAppIcons[0]);
        // The icon index is g_iCurApps + 1, the same offset renderExit uses.
        batcher.drawSpriteScaled(39, 36, 0.75f, 0.75f, GameAssets.sprAppIcons[g_iCurApps + 1]);

        batcher.endBatch();

        // loading bar background and progress
        gl.glColor4f(0.22f, 0.64f, 0.89f, 1);
        batcher.drawSpriteAnchored(this.g_fCW - 128, this.g_fSH * 0.82f, 128, 3, 1, GameAssets.sprLoadingWhite);
        batcher.endBatch();

        gl.glColor4f(0.95f, 0.67f, 0, 1);
        // A fill of g_iLoadingState * 1.28 units covers the 128-unit bar at state 100.
        batcher.drawSpriteAnchored(this.g_fCW - 128, this.g_fSH * 0.82f, g_iLoadingState * 1.28f, 3, 1, GameAssets.sprLoadingWhite);
        batcher.endBatch();

        // Black caption text; the colour is reset to white after them.
        gl.glColor4f(0, 0, 0, 1);
        
        glText.drawText(71, 20, "SUD Games", 1, 18);
    	glText.drawText(71, 48, strAppNames[g_iCurApps], 1, 22);
        
        gl.glColor4f(1, 1, 1, 1);        
	}

	/**
	 * Online mode screen: one tile per league with rating and win/loss record, dimmed when the
	 * player owns no car of that league. During a search it adds a darkening mask, the CONNECTING
	 * board, a four-dot indicator and the cancel button.
	 */
	private void renderModeSelect() {
    	boolean bHaveSmallCar = false;
    	boolean bHaveMediumCar = false;
    	boolean bHaveLargeCar = false;
    	
    	for(int i = 0; i < ParkingGame.DEF_MAX_CARGO; i++)
    	{
    		int iCar = GameActivity.mSaveGame.cars[i].iCarId;
    		
    		if(iCar < 0 || iCar >= ParkingGame.DEF_MAX_PLAYER_CAR)
    			continue;
    		
    		// The league is iCarId % 3: 0 compact, 1 midsize, 2 large, the same rule as
    		// bHasCarForLeague.
    		switch(iCar % 3)
    		{
    		case 0: bHaveSmallCar = true; break;
    		case 1: bHaveMediumCar = true; break;
    		case 2: bHaveLargeCar = true; break;
    		}
    	}
    	
        renderBackground(GAMEMODE_SELECT);

        for(int i = 0; i < 3; i++)
        {
        	ScreenPad pPad;
        	boolean m;
        	
        	switch(i)
        	{
        	default:
        		pPad = g_pad.GetPadInfo(g_spOnlineSmallIdx);
        		m = !bHaveSmallCar;
        		break;
        	case 1:
        		pPad = g_pad.GetPadInfo(g_spOnlineMediumIdx);
        		m = !bHaveMediumCar;
        		break;
        	case 2:
        		pPad = g_pad.GetPadInfo(g_spOnlineLargeIdx);
        		m = !bHaveLargeCar;
        		break;
        	}
        	
			float fAlpha = 1;
			
			// The batch is flushed before the colour changes so the dim applies only to this tile;
			// it is flushed again and the colour restored afterwards.
			if(m)
				batcher.endBatch();

			// dim the leagues the player has no car for
			if(m)
			{
				fAlpha = 0.3f;
				GL10 gl = glGraphics.getGL();				
				gl.glColor4f(fAlpha,fAlpha,fAlpha,fAlpha);
			}
			
			//====== draw car icon
			batcher.drawSprite(pPad.rx, pPad.ry, GameAssets.g_sprMenu[26]);
			batcher.drawSprite(pPad.rx, pPad.ry-28, GameAssets.g_sprMenu[41+i]);
				
			strBuffer.setLength(0);
			strBuffer.append("RATING ");
			// Ratings show as (rating + 10000) / 10, so a stored 0 reads 1000 and 500 reads 1050.
			strBuffer.append((GameActivity.mSaveGame.rating(i)+10000)/10);
			GameAssets.font.drawTextCentered(batcher, strBuffer.toString(), pPad.rx, pPad.ry+53, 0.45f);
			
			strBuffer.setLength(0);
			strBuffer.append(GameActivity.mSaveGame.iWin[i]);
			strBuffer.append("W ");
			strBuffer.append(GameActivity.mSaveGame.iLose[i]);
			strBuffer.append("L");
			GameAssets.font.drawTextCentered(batcher, strBuffer.toString(), pPad.rx, pPad.ry+76, 0.45f);
			
			if(m)
			{
				batcher.endBatch();
				setColorOriginal();
			}			
        }

    	batcher.endBatch();
    	
    	//=== full-screen mask for matching
    	if(g_bAutoMatching)
    	{
   			GL10 gl = glGraphics.getGL();
    		renderScreenPad(true);
    		
    		batcher.beginBatch(GameAssets.ui);
    		// Mask alpha grows at 0.5 per second and stops at 0.6.
    		float c = g_fSandWatchTime * 0.5f;
    		if(c > 0.6f) c = 0.6f;
    		gl.glColor4f(c,c,c,c);
    		batcher.drawSpriteScaled(this.g_fCW, this.g_fCH, this.g_fCW, this.g_fCH, GameAssets.g_sprBlack);
    		batcher.endBatch();
    		setColorOriginal();

    		// The board and dots appear after 1.2 s of searching; the cancel button after 5 s,
    		// matching processModeSelect.
    		if(g_fSandWatchTime > 1.2f)
    		{
    			//=== draw pop-up board
    			batcher.drawSprite(this.g_fCW, this.g_fCH, 
    					GameAssets.g_sprUI[0]);
    			   			
    			GameAssets.font.drawTextCentered(batcher, "CONNECTING...", this.g_fCW, this.g_fCH - 10, 0.6f);
    			batcher.endBatch();
    			
    			//=== draw sandwatch
    			batcher.beginBatch(GameAssets.menu);
    			
        		//==== draw cancel button
        		if(g_fSandWatchTime > 5)
        			batcher.drawSprite(g_pad.GetPadInfo(g_spCancelSearchIdx).rx,
        				g_pad.GetPadInfo(g_spCancelSearchIdx).ry,
        				GameAssets.g_sprMenu[31]);	
    			
    			// One of four dots is lit, chosen by the fraction of g_fModeTime times 4, so the
    			// lit dot moves every quarter second.
    			for(int ii = 0; ii < 4; ii++)
    				batcher.drawSprite(this.g_fCW + (ii-1.5f) * 12, this.g_fCH + 18, 
    					GameAssets.g_sprMenu[( (int)((g_fModeTime - (int)g_fModeTime) * 4) == ii) ? 7 : 8] );
    			batcher.endBatch();
    		}
    	}
	}

	/**
	 * Online result screen. It shows the win or lose icon after 0.5 s and, for rated leagues only,
	 * a rating that counts from the old value to the new between 0.5 and 1.5 s. It then draws the
	 * car panel, a blinking status line after 2 s, and the ad balloon on top.
	 */
	private void renderMultiEnding() {
		
        batcher.beginBatch(GameAssets.ui);		

        renderGold();        
		
        float y = g_fSH * 0.25f;
        //=== show result icon
        if(g_fModeTime > 0.5f)
        {
        	batcher.drawSpriteScaled(g_fCW, y-20, 0.625f, 0.625f, GameAssets.g_sprUI[map.bWon ? 12 : 13]);
        
        	if(!bFriendlyMatch && g_iLeagueMode >= 0 && g_iLeagueMode < 3)
        	{
        		//=== show rating
        		int r;
        	
        		// At 1.0 s the shown rating is halfway between iLastRating and the saved rating.
        		if(g_fModeTime < 1.5f) 
        			r = map.iLastRating + (int)((g_fModeTime - 0.5f) * 
        					(GameActivity.mSaveGame.rating(g_iLeagueMode) - map.iLastRating));
        		else
        			r = GameActivity.mSaveGame.rating(g_iLeagueMode);
        	
        		GameAssets.font.drawTextCentered(batcher, Integer.toString((r+10000)/10), 
        				g_fCW, y+24, 0.8f);        	
        	}
        }
        batcher.endBatch();
        
        
        renderCurSelCar();
        
        //=== show text
        if(g_fModeTime > 2 && (g_fModeTime - (int)g_fModeTime) < 0.7f)
        {
        	// The line shows for 0.7 s of each second. Round-info, active and round-ended states
        	// show nothing; the two rematch states show messages 0 and 1; any other state shows
        	// message 2.
        	switch(gameState)
        	{
        	case kGameStateWaitingForRoundInfo:
        	case kGameStateActive:
        	case kGameStateRoundEnded:
        		break;
        	case kGameStateRequestingForRematch:
                glText.drawText(g_fCW, g_fSH - 120, strMessage[0], 0, 27);
                break;
        	case kGameStateRematchOffered:
                glText.drawText(g_fCW, g_fSH - 120, strMessage[1], 0, 27);
                break;
        	default:
                glText.drawText(g_fCW, g_fSH - 120, strMessage[2], 0, 27);
                break;
        	}
        }
        
        // render ad balloon
        renderAdBalloon();
	}
        
        
	/**
	 * Draws the 3D scene for the race and result modes, then the 2D overlay: mirror views,
	 * first-person interior, stage title or mission icons, the driving controls and the pop-up
	 * grade sign. The coin animation is advanced here, in the render path, using dt.
	 */
	private void renderObject() {
		int	i;
		
		// render coins
		map.coins.update(dt);

		// Result modes use the ending view with time g_iModeFrame * 0.3; all other modes use the
		// normal view, in first person when the camera is FP.
		if(g_iGameMode == GAMEMODE_SUCCESS || g_iGameMode == GAMEMODE_ENDING || g_iGameMode == GAMEMODE_MULTIENDING)
			renderer.renderEnding(map, g_iModeFrame * 0.3f);
		else
			renderer.render(map, g_iCameraMode == CAMERA_FP);

		// first visibility test
		boolean bVisible[] = { false, false, false, false };
		
		if(g_pad.m_ScreenPad[g_spGearIdx].isActive)
		{
			// Mirrors are checked only while the gear pad is active. The rear mirror shows in FP,
			// or in NEAR and MID while in reverse, when enabled; the side mirrors show only in FP.
			// Black glass masks are drawn before renderMirror fills them.
			bVisible[2] = (g_iCameraMode == CAMERA_FP || 
				(g_iCameraMode == CAMERA_NEAR || g_iCameraMode == CAMERA_MID) && 
				(map.player.iGear == ParkingGame.GEAR_R)) && map.g_bMirrorBack;
			bVisible[0] = g_iCameraMode == CAMERA_FP && map.g_bMirrorLeft;
			bVisible[1] = g_iCameraMode == CAMERA_FP && map.g_bMirrorRight;

			if(bVisible[0] || bVisible[1] || bVisible[2])
			{
				prepare2DRendering();
				
				// render glass mask
				batcher.beginBatch(GameAssets.ui);
				
				if(bVisible[2])
				{
					batcher.drawSpriteScaled(400, 38, 129, 41, GameAssets.g_sprBlack);
				}

				if(bVisible[0])
				{
					batcher.drawSpriteScaled(212.5f, 50, 41, 28.5f, GameAssets.g_sprBlack);
				}

				if(bVisible[1])
				{
					batcher.drawSpriteScaled(587.5f, 50, 41, 28.5f, GameAssets.g_sprBlack);
				}
				batcher.endBatch();
				
				renderer.renderMirror(map, bVisible[2], bVisible[0], bVisible[1]);
			}
		}
		
		prepare2DRendering();		
		
		batcher.beginBatch(GameAssets.ui);

		if(g_iCameraMode == CAMERA_FP)
		{
			// The interior shows only in offline, pause, online and tutorial modes.
			if(g_iGameMode == GAMEMODE_OFFLINE || g_iGameMode == GAMEMODE_PAUSE || 
					g_iGameMode == GAMEMODE_ONLINE || g_iGameMode == GAMEMODE_TUTORIAL)
			{
				// render car interior			
				batcher.drawSprite(this.g_fCW, g_fSH - 56, GameAssets.g_sprInterior[0]);
				// The speed needle sits at 70 degrees plus 8 per unit of speed. The other needle
				// starts at 227 and rises by 0.44 degrees per second of travel until it reaches
				// 315 at 200 s.
				batcher.drawSpriteRotated(this.g_fCW-97, g_fSH - 21, 70 + map.g_fSpeed * 8,  GameAssets.g_sprInterior[1]);
				float fT = 1 - map.g_fTravelTime * 0.005f;
				if(fT < 0)
					fT = 0;
				batcher.drawSpriteRotated(this.g_fCW+94, g_fSH - 21, 315 - fT * 88,  GameAssets.g_sprInterior[1]);
				// Gears 0 to 3 use interior sprites 2 to 5; any other value draws nothing.
				int iGear = map.player.iGear;
				if(iGear >= 0 && iGear <= 3)
					batcher.drawSprite(this.g_fCW, g_fSH - 67, GameAssets.g_sprInterior[iGear+2]);
			}
		}
        
        if(g_iGameMode == GAMEMODE_OFFLINE || g_iGameMode == GAMEMODE_ONLINE)
        {
        	
        	// During the 5.5 s countdown the stage number shows; after it, one icon per mission.
        	if(map.g_fTravelTime < 5.5f)
        	{
        		strBuffer.setLength(0);
        		strBuffer.append("STAGE ");
        		strBuffer.append(map.g_iStage + 1);
        		GameAssets.font.drawTextCentered(batcher, strBuffer.toString(), 
        				GameActivity.mSaveGame.bLeftWheel ? g_fSW - 120 : 120, 32, 0.5f);
        	}
        	else
        	{
	        	int iF;
	
	        	// mission progress icons; the current one blinks
	        	for(i = 0; i < map.iMissionToComplete; i++)
	        	{
	        		// Finished missions use sprite 16 and later ones 14. The current one is hidden
	        		// while the fraction of g_fAppTime is above 0.6, and otherwise shows 15
	        		// outside the mission lot or 16 inside it.
	        		if(i < map.player.iMissionCompleted)
	        			iF = 16;
	        		else if(i == map.player.iMissionCompleted)
	        		{
	        			if(g_fAppTime - (int)g_fAppTime > 0.6f)
	        				iF = -1;
	        			else if(!map.g_bInMissionLot)
	        				iF = 15;
	        			else
	        				iF = 16;
	        		}
	        		else
	        			iF = 14;
	        		
	        		// Icons are 30 units apart, starting at x 83, or at g_fSW - 143 when the wheel
	        		// is on the left.
	        		if(iF > 0)
		        		batcher.drawSprite((GameActivity.mSaveGame.bLeftWheel ? g_fSW - 113 - 30 : 83) + i * 30,
		        				   32,
		        				   GameAssets.g_sprUI[iF]);
	        	}
        	}
        }
        
        // The tutorial draws its own controls in renderTutorial, so the race controls are skipped
        // here.
        if(g_iGameMode != GAMEMODE_TUTORIAL)
        {
	        // render control pads

	        // render gear shift	        	
	        if(g_pad.m_ScreenPad[g_spGearIdx].isActive)
	        {
	        	float	x = g_pad.m_ScreenPad[g_spGearIdx].x;
	        	float	y = g_pad.m_ScreenPad[g_spGearIdx].y;
	        	
	        	// The knob follows the finger while held. Otherwise it rests at iGear * 40 - 60,
	        	// which gives -60, -20, 20 and 60 for gears 0 to 3, the rows of the four gear
	        	// labels. It is clamped to plus or minus 60.
	        	float yy = g_pad.m_ScreenPad[g_spGearIdx].isOn ?
	        			g_pad.m_ScreenPad[g_spGearIdx].cy : map.player.iGear * 40 - 60;
	        			
				if(yy > 60)
					yy = 60;
				else if(yy < -60)
					yy = -60;
				
				batcher.drawSprite(x + 8, y - 1,
						GameAssets.g_sprGear[0]);

				batcher.drawSprite(x + 28, yy + y - 1,
						GameAssets.g_sprGear[1]);
				
	        	batcher.drawSprite(x - 8, y - 60,
	        			GameAssets.g_sprGear[map.player.iGear == ParkingGame.GEAR_P ? 2 : 3]);
	        	batcher.drawSprite(x - 8, y - 20,
	        			GameAssets.g_sprGear[map.player.iGear == ParkingGame.GEAR_R ? 4 : 5]);
	        	batcher.drawSprite(x - 8, y + 20,
	        			GameAssets.g_sprGear[map.player.iGear == ParkingGame.GEAR_N ? 6 : 7]);
	        	batcher.drawSprite(x - 8, y + 60,
	        			GameAssets.g_sprGear[map.player.iGear == ParkingGame.GEAR_D ? 8 : 9]);
	        }
	        
	        // render steering wheel
	        if(g_pad.m_ScreenPad[g_spWheelIdx].isVisible)
	        {
	        	// The wheel is scaled by g_fWheelZoom and rotated by the pad angle, the same angle
	        	// gameFrameMove turns into steering.
	        	batcher.drawSpriteScaledRotated(g_pad.m_ScreenPad[g_spWheelIdx].x,
					g_pad.m_ScreenPad[g_spWheelIdx].y,
					g_fWheelZoom, 
					g_fWheelZoom,
					g_pad.m_ScreenPad[g_spWheelIdx].Angle,
	        			GameAssets.g_sprWheel);
	        }
	        
	        // render accelerator
	        if(g_pad.m_ScreenPad[g_spAccelIdx].isVisible)
	        {
	        	// A pressed pedal is drawn at 80 percent height and shifted down to look pushed
	        	// in.
	        	if(g_pad.m_ScreenPad[g_spAccelIdx].isOn)
	        		batcher.drawSpriteScaled(g_pad.m_ScreenPad[g_spAccelIdx].x,
	        				g_pad.m_ScreenPad[g_spAccelIdx].y + 11, 1, 0.8f,
	        				GameAssets.g_sprAccel);
	        	else
	        		batcher.drawSprite(g_pad.m_ScreenPad[g_spAccelIdx].x,
	        				g_pad.m_ScreenPad[g_spAccelIdx].y,
	        				GameAssets.g_sprAccel);
	        }
	
	        // render brake pad
	        if(g_pad.m_ScreenPad[g_spBrakeIdx].isVisible)
	        {
	        	if(g_pad.m_ScreenPad[g_spBrakeIdx].isOn)
	        		batcher.drawSpriteScaled(g_pad.m_ScreenPad[g_spBrakeIdx].x,
	        				g_pad.m_ScreenPad[g_spBrakeIdx].y + 7, 1, 0.8f,
	        				GameAssets.g_sprBrake);
	        	else
	        		batcher.drawSprite(g_pad.m_ScreenPad[g_spBrakeIdx].x,
	        				g_pad.m_ScreenPad[g_spBrakeIdx].y,
	        				GameAssets.g_sprBrake);
	        }
	
	        // render camera change button
	        if(g_pad.m_ScreenPad[g_spCameraIdx].isVisible)
	        {
	        	batcher.drawSprite(g_pad.m_ScreenPad[g_spCameraIdx].rx,
	        			g_pad.m_ScreenPad[g_spCameraIdx].ry,
	        			GameAssets.g_sprCamera);	
	        }
	
	        // render pause button
	        if(g_pad.m_ScreenPad[g_spPauseIdx].isVisible)
	        {
	        	batcher.drawSprite(g_pad.m_ScreenPad[g_spPauseIdx].rx,
	        			g_pad.m_ScreenPad[g_spPauseIdx].ry,
	        			GameAssets.g_sprPause);	
	        }
        }
                
        // render popup signs: slide in, hold, slide out within one second
        if(sign.iType > 0 && sign.iType < 4) {
        	// A sign lasts one second. It slides from 540 units off centre to 240 in 0.3 s, holds
        	// until 0.7 s, then slides back out to 540 at 1 s; the side flips with the wheel.
        	// After that, iType is reset to 0.
        	if(sign.fGenTime > g_fAppTime - 1) {

	        	float x,y;
	        	float f;
	        	
	        	f = g_fAppTime - sign.fGenTime;
	
	        	if(f < 0.3f)
	        		x = this.g_fCW + (GameActivity.mSaveGame.bLeftWheel ? 1 : -1) * (540 - f * 1000);
	        	else if(f < 0.7f)
	        		x = this.g_fCW + (GameActivity.mSaveGame.bLeftWheel ? 1 : -1) * 240;
	        	else
	        		x = this.g_fCW + (GameActivity.mSaveGame.bLeftWheel ? 1 : -1) * (-460 + f * 1000);
	        		
	        	y = g_fSH * 0.27f;
	        	
	        	// Sign types 1 to 3 use UI sprites 7 to 9.
	        	batcher.drawSpriteScaled(x, y, 1.2f, 1.2f, GameAssets.g_sprUI[sign.iType + 5 + 1]);
        	}
        	else
        		sign.iType = 0;
        }
                
        batcher.endBatch();
	}

	/**
	 * Fades a dark overlay to 0.7 alpha over 0.7 s, then draws the GAME PAUSED board and the
	 * counters.
	 */
	private void renderPauseMenu() {
    	batcher.beginBatch(GameAssets.ui);
    	
		GL10 gl = glGraphics.getGL();

		float fAlpha = (g_fModeTime < 0.7f) ? g_fModeTime : 0.7f;
		gl.glColor4f(1,1,1,fAlpha);
		batcher.drawSpriteScaled(this.g_fCW, this.g_fCH, this.g_fCW, this.g_fCH, GameAssets.g_sprBlack);
		batcher.endBatch();
		setColorOriginal();

		// render pop-up board
		batcher.drawSprite(this.g_fCW, g_fSH - 46, GameAssets.g_sprUI[0]);

		renderGold();
		
		GameAssets.font.drawTextCentered(batcher, "GAME PAUSED", this.g_fCW, this.g_fSH - 46, 0.64f);
    	batcher.endBatch();		
	}

	/**
	 * Draws the visible pads that are active.
	 */
	private void renderScreenPad() {
		renderScreenPad(false);
	}
    
    /**
     * Routes touches from the given view to onTouch.
     */
    public void SetTouchListener(View view) { view.setOnTouchListener(this); }    

    /**
     * Stage-clear screen: dark overlay up to 0.25, the counters, MISSION SUCCESS after 1 s, and
     * the car panel with its experience and gold animation.
     */
    private void renderSuccess() {
    	batcher.beginBatch(GameAssets.ui);
    	
    	GL10 gl = glGraphics.getGL();
    	
    	// Grows at 0.1 per second and stops at 0.25.
    	float color = 0.1f * g_fModeTime;
    	if(color > 0.25f) color = 0.25f;
    	gl.glColor4f(color, color, color, color);    	
    	batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
    	batcher.endBatch();
    	setColorOriginal();
    	
    	renderGold();
    	
    	if(g_fModeTime > 1)
        	GameAssets.font.drawTextCentered(batcher, "MISSION SUCCESS", g_fCW, g_fSH * 0.25f, 0.75f);
    	batcher.endBatch();
    	    	
    	renderCurSelCar();                              
    }
	    
	    /**
	     * Spends DEF_RANDOM_COST gold on a random car in the next empty slot, with random ability
	     * bonuses. The car pool widens with the number of random purchases made. It ends on the
	     * main menu with the reveal animation running and pads deactivated; processTabMainMenu
	     * turns them back on when cargo.update returns true.
	     */
	    void buyRandomCar() {
	    	if(rand == null) return;	    		    	
	    	int iCargoIdx = iGetEmptyCargo();	    	
	    	if(iCargoIdx<0) return;	    		    		
	    	if(iCargoIdx>=ParkingGame.DEF_MAX_CARGO) return;	    		    	
	    	// Besides the range checks, the chosen slot must be empty.
	    	if(GameActivity.mSaveGame.cars[iCargoIdx].iCarId>=0) return;	    		    		
	    	if(GameActivity.mSaveGame.gold()<DEF_RANDOM_COST) return;	    	
	    	GameActivity.mSaveGame.gold(-DEF_RANDOM_COST);

	    	GameActivity.mSaveGame.cars[iCargoIdx].iExp = 0;
	    	
	    	int iRandom;
	    	    	
			// Pool by purchases made: 0 to 2 picks from 1 to 6, 3 to 5 from 1 to 9, 6 to 8 from 1
			// to 12. After that, 3 to 14 when the count ends in 9 (the tenth, twentieth purchase
			// and so on), otherwise 0 to 14. iDice favours the high end of each range.
			if(GameActivity.mSaveGame.iBuyRandom<3) 
				iRandom = iDice(1,6);
			else if(GameActivity.mSaveGame.iBuyRandom<6)
				iRandom = iDice(1,9);
			else if(GameActivity.mSaveGame.iBuyRandom<9)
	            iRandom = iDice(1,12);
	        	else if(GameActivity.mSaveGame.iBuyRandom%10 == 9)
				iRandom = iDice(3,14);
	        	else  
				iRandom = iDice(0,14);	        
	        
			// A repeat of the previous random car becomes 0, or 1 when the previous car was 0.
			if(iRandom == g_iLastRandomCar) iRandom = (g_iLastRandomCar == 0 ? 1 : 0);
			
			// Keeps the id inside the 15-entry CarInfoTable before it indexes carinfo below.
			if(iRandom<0 || iRandom>14) iRandom = 0;
	        g_iLastRandomCar = iRandom;	
			
	        GameActivity.mSaveGame.cars[iCargoIdx].iCarId = iRandom;	    	
	        GameActivity.mSaveGame.cars[iCargoIdx].iTuning[0] = GameActivity.mSaveGame.cars[iCargoIdx].iTuning[1] = GameActivity.mSaveGame.cars[iCargoIdx].iTuning[2] = 0;
	        GameActivity.mSaveGame.cars[iCargoIdx].iUpgrade[0] = GameActivity.mSaveGame.cars[iCargoIdx].iUpgrade[1] = GameActivity.mSaveGame.cars[iCargoIdx].iUpgrade[2] = 0;
	        
	        // rateBase from iDice(0,3) goes to ability 0, and rand0 and rand1 (each 0 to 3) to
	        // abilities 1 and 2. When all three are 0, rand1 is raised to 1, so every random car
	        // gets some bonus.
	        int sum, rateBase = iDice(0, 3);
			int rand0 = rand.nextInt(4), rand1 = rand.nextInt(4);
			sum = rand0 + rand1;
			if((rateBase + sum)<1) rand1 = 1;

	        GameActivity.mSaveGame.cars[iCargoIdx].iSlot[0] = CarInfoTable.carinfo[iRandom].iAbility[0] + rateBase; 
	        GameActivity.mSaveGame.cars[iCargoIdx].iSlot[1] = CarInfoTable.carinfo[iRandom].iAbility[1] + rand0;
	        GameActivity.mSaveGame.cars[iCargoIdx].iSlot[2] = CarInfoTable.carinfo[iRandom].iAbility[2] + rand1;
	        
	        // Texture 1 needs rateBase + sum above 8. The highest possible is 3 + 3 + 3 = 9, so
	        // only a perfect roll gets it. sum still holds the value from before any bump above.
	        GameActivity.mSaveGame.cars[iCargoIdx].iCarTex = ((rateBase + sum) > 8) ? 1 : 0;
	        
			GameActivity.mSaveGame.iBuyRandom++; // total randoms bought so far
	    	
	    	// The new car becomes both the garage selection and the race car.
	    	cargo.iCar = iCargoIdx;    		
	    	map.g_iCarMode = iCargoIdx;
	    	
	    	if(!GameActivity.mSaveGame.soundDisabled) GameAssets.playSound(GameAssets.soundRandom, 0.5f);
	    	
	    	g_bNeedBackUp = true;
	    	changeGameMode(GAMEMODE_MAINMENU);  
	    	g_pad.DeActivatePads();
	    	cargo.generateAnimation();    	
	    }
	    
	    /**
	     * True for a slot holding a valid car id with fewer than 9 tuning steps; 9 is the tuning
	     * cap.
	     */
	    boolean bUpgradable(int idx) {
	    	if(idx<0) return false;
	    	if(idx>=ParkingGame.DEF_MAX_CARGO) return false;
	    	int iCarId = GameActivity.mSaveGame.cars[idx].iCarId;
	    	if(iCarId<0) return false;
	    	if(iCarId>=ParkingGame.DEF_MAX_PLAYER_CAR) return false;
	    	return (GameActivity.mSaveGame.cars[idx].iGetTuningCount() < 9);
	    }
	   
	    /**
	     * True when some slot holds a valid car whose id % 3 equals the league. Leagues outside 0
	     * to 2 never match.
	     */
	    public boolean bHasCarForLeague(int iLeague) {
	    	if(iLeague<0 || iLeague>2) return false;
	    	
	    	for(int idx=0;idx<ParkingGame.DEF_MAX_CARGO;idx++){
	    		int iCarId = GameActivity.mSaveGame.cars[idx].iCarId;
	    		if(iCarId>=0 && iCarId<ParkingGame.DEF_MAX_PLAYER_CAR)
	        		if(iCarId%3==iLeague) return true;	        		
	    	}
	    	return false;
	    }
 
	    /**
	     * Car shop: a 3D preview of entry shop.iCar, its number out of 30, stars, three ability
	     * rows with bar graphs, the league badge, the price and buy button, and the car name.
	     * Entry -1 is the random car, shown with ??? stats and DEF_RANDOM_COST.
	     */
	    private void renderTabCarShop()
	    {
	        ScreenPad pad = g_pad.m_ScreenPad[g_spBuyCarIdx];
	    	
	    	renderBackground(GAMEMODE_CARSHOP);
	    	
	    	int iCarId = shop.iCar;
	    	
	    	// iLeague indexes the car table; odd shop entries are the ruby variants
	    	int iLeague = -1, iRandomCar = 0, iTexture = 0, iPrice = DEF_RANDOM_COST;
	    	
	    	// Entries 0 to 29 cover the 15 table cars twice, so iCarId / 2 is at most 14. Any
	    	// other value, in practice -1, is the random car.
	    	if(iCarId>=0 && iCarId<30){
	    		iLeague = iCarId/2;
	    		iTexture = iCarId&1;
	    	}    	
	    	else iRandomCar = 1;    		
	    		    	
	    	renderer.renderCarShop(iCarId, shop.fCameraShift, shop.fCameraHeight);
	    	
	    	// now rendering 2D
	        prepare2DRendering();
	        
	        batcher.beginBatch(GameAssets.menu);

	        // shop entry index out of the total
	        if(iRandomCar == 0) {
	        	strBuffer.setLength(0);
	        	strBuffer.append(shop.iCar+1);
	        	strBuffer.append("/");
	        	strBuffer.append(30);
	        	GameAssets.font.drawTextRight(batcher, strBuffer.toString(), 442, 86+g_fCH-22, 0.4f);
	        }
	    	batcher.drawSprite(584, 20+g_fCH-22, GameAssets.g_sprMenu[33]);
	    	
	    	if(iRandomCar==0) {
	        	// Stars are the sum of the base abilities, plus 9 for a ruby variant (3 per
	        	// ability), divided by 9. A sum of 27 shows 3 stars, or 4 for the ruby version.
	        	int iMax = CarInfoTable.carinfo[iLeague].iAbility[0]+CarInfoTable.carinfo[iLeague].iAbility[1]+CarInfoTable.carinfo[iLeague].iAbility[2];
	        	       	
	        	if(iTexture != 0) {
	        		iMax+=9;
	        	}
	        	iMax /= 9;	        	
	        		
	        	// Stars are 50 units apart and centred on x 250.
	        	for(int i=0;i<iMax;i++)
	        		batcher.drawSprite((220+ 30)+i*50-(iMax-1)*25, g_fSH*0.7f, GameAssets.g_sprStar[1]);    		
	    	}
	    	   	
	        // rendering 3 stats
	        for(int i=0;i<3;i++) {
	        
	            GameAssets.font.drawText(batcher, abilityString[i], 514, (g_fCH-36)+i*35-17-22, 0.35f);
	            
		        strBuffer.setLength(0);
	            
	            if(iRandomCar != 0)
	            	strBuffer.append("???");
	            else {
	                strBuffer.append(CarInfoTable.carinfo[iLeague].iAbility[i] + ((iTexture != 0) ? 3 : 0));
	            	strBuffer.append(" (");
		            strBuffer.append(CarInfoTable.carinfo[iLeague].iAbility[i]);
		            strBuffer.append("+");
		            strBuffer.append((iTexture != 0) ? 3 : 0);
		            strBuffer.append(")");
	            }
	            
	            GameAssets.font.drawTextRight(batcher, strBuffer.toString(), 711, (g_fCH-36)+i*35-17-22, 0.35f);
	            
	            // draw stats bargraph	       	            
	            batcher.drawSpriteScaled(613, (g_fCH-36)+i*35-22, 1.25f, 1.25f, GameAssets.g_sprMenu[28]);
	            
	            // Each ability has 30 cells. Cells below the eased base value use grid sprite 0,
	            // cells up to the eased slot value use sprite 1, and drawing stops at the first
	            // empty cell.
	            for(int j=0;j<30;j++) {
	            	if(j < (int)(shop.fBase[i]+0.5f))
	            	    batcher.drawSpriteScaled(j*6*1.25f+518.5f, (g_fCH-36)+i*35-22, 1.25f, 1.25f, GameAssets.g_sprGrid[0]);
	            	else if(j < (int)(shop.fSlot[i]+0.5f))
	            	    batcher.drawSpriteScaled(j*6*1.25f+518.5f, (g_fCH-36)+i*35-22, 1.25f, 1.25f, GameAssets.g_sprGrid[1]);
	            	else break;            	            
	            }
	            
	            batcher.drawSpriteScaled(614, (g_fCH-36)+i*35-22, 1.25f, 1.25f, GameAssets.g_sprMenu[37]);
	        }
	        
	        if(iRandomCar==0) 
	    	    batcher.drawSpriteScaled(110, g_fCH-64-22, 0.75f, 0.75f, GameAssets.g_sprLeague[CarInfoTable.carinfo[iLeague].iType]);
	        	    	
	    	batcher.drawSprite(pad.rx, pad.ry, GameAssets.g_sprMenu[6]);
	    	
	    	// Gold variants cost 50 times the table price and ruby variants the table price
	    	// itself, the same prices buyCar charges.
	    	if(iRandomCar!=0) iPrice = DEF_RANDOM_COST;
	    	else if(iTexture != 0) iPrice = CarInfoTable.carinfo[iLeague].iPrice;
	    	else iPrice = CarInfoTable.carinfo[iLeague].iPrice*50;
	    	
	    	GameAssets.font.drawTextCentered(batcher, Integer.toString(iPrice), pad.rx+12, pad.ry+13, 0.4f);
	    	batcher.drawSpriteScaled(pad.rx-36, pad.ry+13, 0.54f, 0.54f, (iTexture != 0) ? GameAssets.g_sprRuby : GameAssets.g_sprGold);
	    	
	    	GameAssets.font.drawTextCentered(batcher, (iRandomCar!=0) ? "RANDOM CAR" : "BUY CAR", pad.rx, pad.ry-9, 0.54f);
	    	
	    	batcher.endBatch();

	        if(iRandomCar == 0) {		        	        	        
	            setColorRed();	    		
	    		GameAssets.font.drawText(batcher, CarInfoTable.carinfo[iLeague].strName, 136, g_fCH-64-22, 0.8f);    		
	            
	    		batcher.endBatch();
	        	setColorOriginal();
	    	}
	    }
	
	/**
	 * Info dialog, or action dialog with no index and no price.
	 */
	private void setDialog(boolean bPurchase, int iType) {
		setDialog(bPurchase, iType, -1, -1);		
	}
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
		
		// A uniform point in the total weight is mapped to the first value whose running sum
		// passes it.
		float fTake = rand.nextFloat() * fTotal;
		fTotal = 0;
		for(i=1;i<=amount;i++){
			fTotal += 1.0f / i;
			if(fTake < fTotal){
				return (min+i-1);
			}
		}
		return max;
	}
	
	// random value in [min, max], linearly weighted so that higher values are more likely
	int iDice(int min, int max){
		// For 0 to 3 the total weight is 10. A draw of 0 gives 0, 1 or 2 give 1, 3 to 5 give 2,
		// and 6 to 9 give 3. A range where min is not below max returns min.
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
				return min + i - 1;
		}
		return min;
	}
		
	/**
	 * Central mode switch. It resets g_fModeTime and g_iModeFrame, stores the old mode in
	 * g_iLastGameMode, and sets up pads and sounds for the new mode. Most cases clear the pads and
	 * activate only what the new screen uses. DIALOG, QUEST and EXIT only deactivate pads, so the
	 * screen underneath can still draw them as inactive.
	 */
	public void changeGameMode(int iNewMode){
		g_fModeTime = 0;
		g_iModeFrame = 0;
		// When a dialog closes through changeGameMode(g_iLastGameMode), the stored mode is
		// replaced by the dialog's own mode.
		g_iLastGameMode = g_iGameMode;
		g_iGameMode = iNewMode;
		
		switch(g_iGameMode){
		case GAMEMODE_LOADING:	// app names
	    	// Random app index 0 to 23, with 1 and 12 both remapped to 23, so those two indices
	    	// are never chosen here.
	    	g_iCurApps = GameActivity.rand.nextInt(24);
			if(g_iCurApps == 1)
				g_iCurApps = 23;
			if(g_iCurApps == 12)
				g_iCurApps = 23;
	    	
	    	Resources res = glGame.getResources();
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
		    
		case GAMEMODE_ONLINE:
			g_bPlayedOnce = true;
			// Online driving gets the same pads as offline except pause. The search flag is
			// cleared here.
			g_pad.ClearPad();
			adjustWheelPosition();
			g_bAutoMatching = false;
			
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

		case GAMEMODE_MULTIENDING:
			if(!GameActivity.mSaveGame.soundDisabled){
				GameAssets.soundEngine.stopAll();
			}
			g_pad.ClearPad();
			
			// The earlier pads are cleared and only the balloon pad is enabled at first;
			// processMultiEnding adds the rest after 2 s.
			if(adBalloon.bLive){
				g_pad.ActivatePad(g_spAdBalloonIdx);
			}
			
			break;
		
		case GAMEMODE_OFFLINE:
			g_bPlayedOnce = true;
			
			// keep a minimum travel time
			if(map.g_fTravelTime < 2.2f){
				// The time is raised to 2.2 s, just before the 2.4 s start sound in gameFrameMove.
				map.g_fTravelTime = 2.2f;
			}
			
			g_pad.ClearPad();
			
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
			
		case GAMEMODE_PAUSE:
			g_pad.DeActivatePad(g_spWheelIdx);
			g_pad.DeActivatePad(g_spAccelIdx);
			g_pad.DeActivatePad(g_spBrakeIdx);
			g_pad.DeActivatePad(g_spGearIdx);
			g_pad.DeActivatePad(g_spPauseIdx);
			// Hidden as well as deactivated, because renderObject draws the camera and pause
			// buttons whenever they are visible.
			g_pad.HidePad(g_spCameraIdx);
			g_pad.HidePad(g_spPauseIdx);
			g_pad.ActivatePad(g_spRaceIdx);
			g_pad.ActivatePad(g_spBackToMenuIdx);
			
			if(!GameActivity.mSaveGame.soundDisabled){
				GameAssets.soundEngine.stopAll();
			}
			break;
			
		// Success and failure screens start with no pads; their process methods add buttons after
		// 2.5 s.
		case GAMEMODE_SUCCESS:
			g_pad.ClearPad();
			
			if(!GameActivity.mSaveGame.soundDisabled){
				GameAssets.soundEngine.stopAll();
			}
			break;
			
		case GAMEMODE_ENDING:
			if(!GameActivity.mSaveGame.soundDisabled){
				GameAssets.soundEngine.stopAll();
			}
			g_pad.ClearPad();
			break;
			
		case GAMEMODE_SELECT:
			g_pad.ClearPad();			
			g_pad.ActivatePad(g_spPracticeIdx);
			g_pad.ActivatePad(g_spOnlineChannelIdx);
			g_pad.ActivatePad(g_spBackToMainMenuIdx);
			break;
	    // The map picker always plays offline. initGame makes sure a valid car is selected before
	    // the stage preview.
	    case GAMEMODE_MAPSELECT:
	    	map.g_bOnlineMode = false;
	    	
	    	g_pad.ClearPad();
	    	g_pad.ActivatePad(g_spChangeMapLeftIdx);
	    	g_pad.ActivatePad(g_spChangeMapRightIdx);
	    	g_pad.ActivatePad(g_spRaceIdx);
	    	g_pad.ActivatePad(g_spBackToMenuIdx);
	    	
	    	initGame();
	    	
			break;
	    	
	    // Resets the garage camera and re-enables the menu pads. The rate pad is shown once per
	    // session, after at least one race, while the game is unrated.
	    case GAMEMODE_MAINMENU:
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
	    	
	    // Each visit to the car shop starts with a fresh preview camera.
	    case GAMEMODE_CARSHOP:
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

	    case GAMEMODE_STORE:	// store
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
	    	
	    case GAMEMODE_OPTIONS:	// options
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
	    	
	    case GAMEMODE_DIALOG:
	    	g_pad.DeActivatePads();
	    	break;
	    	
	    // The quest dialog text is built on entry by setDialogQuest.
	    case GAMEMODE_QUEST:	// quest screen
	    	g_pad.DeActivatePads();
	    	
	    	setDialogQuest();
	    	
	    	break;
	    	
	    case GAMEMODE_TUTORIAL:	// tutorial
	    	g_pad.ClearPad();
	    	// The tutorial starts at step 0 with only the Next button; processTutorial adds pads
	    	// at later steps.
	    	g_iTutorialStep = 0;
	    	
	    	g_pad.ActivatePad(g_spTutorialNextIdx);
	    	
	    	if(!GameActivity.mSaveGame.soundDisabled){
	    		GameAssets.soundEngine.stopAll();
	    	}
	    	break;
	    	
		case GAMEMODE_EXIT:
			g_pad.DeActivatePads();
			
			// Advancing by 3 + (0 to 18), a step between 3 and 21, means none of the three icons
			// shown last time is shown again.
			g_iCurApps = (g_iCurApps+3+GameActivity.rand.nextInt(19)) % 24;
			
			break;
		}
	}
	
	/**
	 * Slot with the highest total ability among valid cars. The first slot wins a tie, and 0 is
	 * returned when no slot holds a car.
	 */
	public int iGetBestCarSlot(){
		int iBestSlot = 0;
		int best = -10;
		int total;
		
		for(int i=0;i<ParkingGame.DEF_MAX_CARGO;i++){
			if(GameActivity.mSaveGame.cars[i].iCarId >= 0 && GameActivity.mSaveGame.cars[i].iCarId < ParkingGame.DEF_MAX_PLAYER_CAR){
				total = GameActivity.mSaveGame.cars[i].iGetTotalAbility();
				
				if(total > best){
					best = total;
					iBestSlot = i;
				}
			}
		}
		
		return iBestSlot;
	}
	
	/**
	 * Number of slots holding a valid car id.
	 */
	int iGetCarNos(){
		int iCount = 0;
		for(int i=0;i<ParkingGame.DEF_MAX_CARGO;i++){
			if(GameActivity.mSaveGame.cars[i].iCarId >= 0 && GameActivity.mSaveGame.cars[i].iCarId < ParkingGame.DEF_MAX_PLAYER_CAR){
				iCount++;
			}
		}
		return iCount;
	}
	
	/**
	 * Cars usable in the current league: those whose table iType equals g_iLeagueMode, or every
	 * valid car when no league is set.
	 */
	int iGetCarNosForChannel(){
		int iCount = 0;
		for(int i=0;i<ParkingGame.DEF_MAX_CARGO;i++){
			if(GameActivity.mSaveGame.cars[i].iCarId >= 0 && GameActivity.mSaveGame.cars[i].iCarId < ParkingGame.DEF_MAX_PLAYER_CAR){
				if(g_iLeagueMode >= 0){
					if(CarInfoTable.carinfo[GameActivity.mSaveGame.cars[i].iCarId].iType == g_iLeagueMode){
						iCount++;
					}
				}
				else{
					iCount++;
				}
			}
		}
		return iCount;
	}
	
	/**
	 * Number of valid cars whose table iType equals iType.
	 */
	int iGetCarNosForType(int iType){
		int iCount = 0;
		for(int i=0;i<ParkingGame.DEF_MAX_CARGO;i++){
			if(GameActivity.mSaveGame.cars[i].iCarId >= 0 && GameActivity.mSaveGame.cars[i].iCarId < ParkingGame.DEF_MAX_PLAYER_CAR &&
					CarInfoTable.carinfo[GameActivity.mSaveGame.cars[i].iCarId].iType == iType){
				iCount++;
			}
		}
		return iCount;	
	}
	
	/**
	 * Searches from the selected slot and wraps. With 6 slots and slot 4 selected the order is 4,
	 * 5, 0, 1, 2, 3. Out-of-range car ids count as free.
	 */
	public int iGetEmptyCargo(){	// return -1 if full
		int i;
		for(i=0;i<ParkingGame.DEF_MAX_CARGO;i++){
			int idx = (cargo.iCar+i) % ParkingGame.DEF_MAX_CARGO;
			
			if(GameActivity.mSaveGame.cars[idx].iCarId < 0 || GameActivity.mSaveGame.cars[idx].iCarId >= ParkingGame.DEF_MAX_PLAYER_CAR){
				return idx;
			}
		}
		return -1;
	}

	/**
	 * Level index 0 to 9 for an experience total. The first limit is 4096 and each gap grows by
	 * half: below 4096 is 0, below 10240 is 1, below 19456 is 2, and so on. Anything past the
	 * ninth limit is 9.
	 */
	public int iGetLevelForExp(float exp){
		int iLimitMin = 2048*2;
		int iLimitDiff = 2048*2;
		int i=0;
		do{
			if(exp < iLimitMin){
				return i;
			}
			// The compound assignment multiplies as float and truncates back to int.
			iLimitDiff *= 1.5f;
			iLimitMin += iLimitDiff;
		}while(++i<DEF_MAX_LEVEL);
		
		return 9;
	}

	
	/**
	 * Offline clear: books the result, then shows the success screen.
	 */
	void onMissionSuccess(){
		onMissionFinished(RESULT_SUCCESS);

		changeGameMode(GAMEMODE_SUCCESS);
	}
	
	/**
	 * Books an online result. It works out the win, gold, rating change, records, streaks,
	 * experience and multiplayer quests, and may spawn the ad balloon. It then runs the shared
	 * onMissionFinished and opens the multi-ending screen.
	 */
	public void onMultiFinished(int result){
		int gold;
		
		// Both the player's own finish and the opponent's loss count as a win.
		if((result == RESULT_SUCCESS) || (result == RESULT_OPPLOSE))
			map.bWon = true;
		else
			map.bWon = false;
		
		// Gold = distance * 0.8 + missions squared * 30, plus distance * 5 for a win and 100 for
		// finishing. A finished win over distance 100 with 3 missions gives 80 + 270 + 500 + 100 =
		// 950, before the league and rating bonuses.
		gold = (int) (map.g_fTravelDistance * 0.8f) + map.player.iMissionCompleted*map.player.iMissionCompleted*30;
		
		if(map.bWon){
			gold += (int) (map.g_fTravelDistance * 5f);
		}
		
		if(result == RESULT_SUCCESS)
			gold += 100;

		// Rated play only. Friendly matches and league -1 skip the rating, the records and the
		// league gold bonus of distance times the league index.
		if(!bFriendlyMatch && g_iLeagueMode >= 0 && g_iLeagueMode < 3){
			gold += (int) (map.g_fTravelDistance * g_iLeagueMode);
			
			map.iLastRating = GameActivity.mSaveGame.rating(g_iLeagueMode);
			
			int myRating = GameActivity.mSaveGame.rating(g_iLeagueMode);
			// Elo expected score times 200, rounded and clamped to 1 to 199. A win earns 200 minus
			// that, so beating a stronger opponent earns more; a loss costs the amount itself.
			int amount = (int) (EloRating.expectedScore(myRating, map.opponent.iRating[g_iLeagueMode]) * 200 + 0.5f);
			if(amount < 1)
				amount = 1;
			if(amount > 199)
				amount = 199;
			
			if(map.bWon){
				amount = 200-amount;
				
				// Win bonuses: +10 each for being below 4000, 2000 and 1000 rating, so a rating of
				// 1500 gets +20. Above 5000 the gain halves and above 6000 it halves again, with a
				// minimum of 1. An even match (amount 100) won at 1500 gives +120 rating and 140
				// gold.
				if(myRating < 4000){
					amount += 10;
				}

				if(myRating < 2000){
					amount += 10;
				}

				if(myRating < 1000){
					amount += 10;
				}
				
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
				
				
				// Streaks are positive for wins and negative for losses; a change of direction
				// restarts the streak at 1 or -1.
				if(GameActivity.mSaveGame.iStreak[g_iLeagueMode] < 1){
					GameActivity.mSaveGame.iStreak[g_iLeagueMode] = 1;
				}
				else{
					GameActivity.mSaveGame.iStreak[g_iLeagueMode]++;
				}
			}
			else{
				GameActivity.mSaveGame.rating(g_iLeagueMode, -amount);
				GameActivity.mSaveGame.iLose[g_iLeagueMode]++;
				
				if(GameActivity.mSaveGame.iStreak[g_iLeagueMode] > -1){
					GameActivity.mSaveGame.iStreak[g_iLeagueMode] = -1;
				}
				else{
					GameActivity.mSaveGame.iStreak[g_iLeagueMode]--;
				}
			}
			
			// Submitted score is the overall rating plus 30000, the same offset the main menu adds
			// before dividing by 10.
			g_lSubmitHighScore = GameActivity.mSaveGame.rating() + 30000;
		}
		
		// At least 3 gold per match. The same amount is also added to the car's experience.
		if(gold < 3)
			gold = 3;
		
		GameActivity.mSaveGame.gold(gold);

		// add experience
		
		GameActivity.mSaveGame.cars[map.g_iCarMode].iExp += gold;

		// quest condition check
		if(!GameActivity.mSaveGame.quest.bQuestAchieved){
			// WINSTREAK counts wins in the quest's league and resets on a loss there. WIN counts
			// wins in that league. FRIENDLY counts friendly matches and MULTIPLAY every match.
			// WINCOUNTRY counts any match against a different country. MULTIWINSTAGE counts wins
			// on the quest's stage.
			switch(GameActivity.mSaveGame.quest.iQuestType){
			case QuestState.QUEST_WINSTREAK: // win in one mode
				if(g_iLeagueMode == GameActivity.mSaveGame.quest.iQuestTypeSub){
					if(map.bWon){
						GameActivity.mSaveGame.quest.iQuestCountCompleted++;
					}
					else{
						GameActivity.mSaveGame.quest.iQuestCountCompleted=0;
					}
				}
				break;
			case QuestState.QUEST_WIN:
				if(map.bWon){
					if(g_iLeagueMode == GameActivity.mSaveGame.quest.iQuestTypeSub)
						GameActivity.mSaveGame.quest.iQuestCountCompleted++;
				}
				break;
			case QuestState.QUEST_FRIENDLY:
				if(bFriendlyMatch){
					GameActivity.mSaveGame.quest.iQuestCountCompleted++;
				}
				break;
			case QuestState.QUEST_MULTIPLAY:
				GameActivity.mSaveGame.quest.iQuestCountCompleted++;
				break;
			case QuestState.QUEST_WINCOUNTRY:
				if(map.player.iCountry != map.opponent.iCountry)
					GameActivity.mSaveGame.quest.iQuestCountCompleted++;
				break;
			case QuestState.QUEST_MULTIWINSTAGE:
				if(map.bWon && map.g_iStage == GameActivity.mSaveGame.quest.iQuestTypeSub){
					GameActivity.mSaveGame.quest.iQuestCountCompleted++;
				}
				break;
			}
		}
		
		// ad balloon check
		if(GameActivity.rewardedAd != null && map.rand != null){
			// Balloon chance is the travel seconds out of (seconds * 3 / 2 + 10): a 40 s match
			// gives 40 chances in 70. One balloon in three is reward mode.
			int prob = ((int)map.g_fTravelTime*3)/2+10;
			if(map.rand.nextInt(prob) < (int)map.g_fTravelTime){
				int which = map.rand.nextInt(3);
				if(which == 1){
					adBalloon.bRewardMode = true;
					
					// Reward mode pays after an ad: one in four offers 7 to 15 rubies, the rest
					// 700 to 1200 gold in steps of 50.
					if(map.rand.nextInt(4)==1){
						adBalloon.bCashItem = true;
						adBalloon.iAmount = map.rand.nextInt(9) + 7;
					}
					else{

						adBalloon.bCashItem = false;
						adBalloon.iAmount = (map.rand.nextInt(11)*50) + 700;
					}
					
				}
				else{
					adBalloon.bRewardMode = false;
					
					// Free mode: one in four gives 1 or 2 rubies, the rest 30 to 75 gold in steps
					// of 5.
					if(map.rand.nextInt(4)==1){
						adBalloon.bCashItem = true;
						adBalloon.iAmount = 1 + (map.rand.nextInt(2));
					}
					else{
						adBalloon.bCashItem = false;
						adBalloon.iAmount = (map.rand.nextInt(10)*5) + 30;
					}
				}
				
				// Must be set before changeGameMode(GAMEMODE_MULTIENDING), which activates the balloon pad only when
				// bLive is true.
				adBalloon.bLive = true;
			}
		}
		

		// onMissionFinished then adds the offline-style reward, statistics and quest counts on top
		// of the online gold.
		onMissionFinished(result);

		changeGameMode(GAMEMODE_MULTIENDING);
	}
	
	//when the resize event has occurred
	void onSurfaceChanged() {
		//2D renderer camera setting
		prepare2DRendering();
		
		//phone screen dimension
		int viewWidth = glGraphics.getWidth();
		// Recomputes the virtual screen for the new surface. Once loading has finished, it
		// re-applies every pad's geometry with setPad using the same formulas as initApp,
		// re-applies the wheel side and resets the 3D camera.
		int viewHeight = glGraphics.getHeight();
		
		//game-screen ratio for touch input handling
		g_fSW = 800;
		g_fZoom = g_fSW/viewWidth;
		g_fSH = g_fSW*viewHeight/viewWidth;
		g_fCW = g_fSW/2;
		g_fCH = g_fSH/2;
		
		// Before state 100 the pads do not exist; initApp lays them out later using the sizes
		// computed above.
		if(g_iLoadingState != 100) return;
		
		g_pad.m_ScreenPad[g_spWheelIdx].setPad(1, -1, g_fSW-24-104*g_fWheelZoom, g_fSH-101*g_fWheelZoom, 180, 180);
		g_pad.m_ScreenPad[g_spAccelIdx].setPad(2, -1, 560-408, g_fSH-64, 50, 110);
		g_pad.m_ScreenPad[g_spBrakeIdx].setPad(2, -1, 560-512, g_fSH-24-22, 52, 66);
		g_pad.m_ScreenPad[g_spGearIdx].setPad(4, -1, g_fSW-64, (0.6f*g_fSH-130<70)? 70:0.6f*g_fSH-130, 80, 94);
		g_pad.m_ScreenPad[g_spCameraRotateIdx].setPad(3, -1, g_fCW, g_fCH+60, 120, g_fCH-60);
		g_pad.m_ScreenPad[g_spCameraIdx].setPad(3, -1, 32, 0.4f*g_fSH, 40, 40);
		g_pad.m_ScreenPad[g_spPauseIdx].setPad(3, -1, 32, 32, 40, 40);
		g_pad.m_ScreenPad[g_spMirrorBackIdx].setPad(3, -1, g_fCW, 60, 120, 60);
		g_pad.m_ScreenPad[g_spMirrorLeftIdx].setPad(3, -1, g_fCW-200, 60, 45, 60);
		g_pad.m_ScreenPad[g_spMirrorRightIdx].setPad(3, -1, g_fCW+200, 60, 45, 60);
		g_pad.m_ScreenPad[g_spBackToMenuIdx].setPad(3, 22, g_fCW-208, g_fSH-23-23, 46, 48);
		g_pad.m_ScreenPad[g_spRaceIdx].setPad(3, 23, g_fCW+208, g_fSH-23-23, 46, 48);
		g_pad.m_ScreenPad[g_spChangeMapLeftIdx].setPad(3, 24, g_fCW-108, g_fSH-23-23, 40, 48);
		g_pad.m_ScreenPad[g_spChangeMapRightIdx].setPad(3, 25, g_fCW+108, g_fSH-23-23, 40, 48);
		g_pad.m_ScreenPad[g_spChangeCarLeftIdx].setPad(3, 10, g_fCW-0.36f*g_fSH, g_fCH, 80, 80);
		g_pad.m_ScreenPad[g_spChangeCarRightIdx].setPad(3, 11, g_fCW+0.36f*g_fSH, g_fCH, 80, 80);
		g_pad.m_ScreenPad[g_spLeaderboardsIdx].setPad(3, 13, g_fCW-100, 0.25f*g_fSH, 32, 35);	
		g_pad.m_ScreenPad[g_spAchievementsIdx].setPad(3, 14, g_fCW+100, 0.25f*g_fSH, 32, 35);
			
		g_pad.m_ScreenPad[g_spCancelSearchIdx].setPad(3, -1, 538, g_fCH-35, 30, 30);
		g_pad.m_ScreenPad[g_spTabMainIdx].setPad(3, 15, 68, g_fSH-30, 46, 48);
		g_pad.m_ScreenPad[g_spTabCarShopIdx].setPad(3, 16, 163, g_fSH-30, 46, 48);
		g_pad.m_ScreenPad[g_spTabStoreIdx].setPad(3, 17, 258, g_fSH-30, 46, 48);
		g_pad.m_ScreenPad[g_spTabOptionsIdx].setPad(3, 18, 353, g_fSH-30, 46, 48);
		g_pad.m_ScreenPad[g_spBackToMainMenuIdx].setPad(3, 19, 68, g_fSH-36, 46, 48);
		g_pad.m_ScreenPad[g_spOnlineChannelIdx].setPad(3, 20, 163, g_fSH-36, 40, 48);
		g_pad.m_ScreenPad[g_spPlusRubyIdx].setPad(3, -1, 184, 0.22f*g_fSH-45, 50, 24);
		g_pad.m_ScreenPad[g_spPlusGoldIdx].setPad(3, -1, 772, 0.22f*g_fSH-45, 50, 24);
		g_pad.m_ScreenPad[g_spMainStartIdx].setPad(3, 0, 650, 0.96f*g_fSH-18, 151, 46);
		g_pad.m_ScreenPad[g_spPracticeIdx].setPad(3, 1, 650, 0.96f*g_fSH-18, 151, 46);
		g_pad.m_ScreenPad[g_spOnlineSmallIdx].setPad(3, -1, g_fCW-214, 0.6f*g_fSH-40, 90, 94);
		g_pad.m_ScreenPad[g_spOnlineMediumIdx].setPad(3, -1, g_fCW+0, 0.6f*g_fSH-40, 90, 94);
		g_pad.m_ScreenPad[g_spOnlineLargeIdx].setPad(3, -1, g_fCW+214, 0.6f*g_fSH-40, 90, 94);
		g_pad.m_ScreenPad[g_spMainLeftIdx].setPad(3, 10, 400-360, g_fCH, 40, 70);
		g_pad.m_ScreenPad[g_spMainRightIdx].setPad(3, 11, 400+360, g_fCH, 40, 70);
		g_pad.m_ScreenPad[g_spGarageRotateIdx].setPad(3, -1, g_fCW, g_fCH, 160, 100);
		g_pad.m_ScreenPad[g_spStore1Idx].setPad(3, -1, g_fCW-252, 0.6f*g_fSH-40, 76, 100);
		g_pad.m_ScreenPad[g_spStore2Idx].setPad(3, -1, g_fCW-84, 0.6f*g_fSH-40, 76, 100);
		g_pad.m_ScreenPad[g_spStore3Idx].setPad(3, -1, g_fCW+84, 0.6f*g_fSH-40, 76, 100);
		g_pad.m_ScreenPad[g_spStore4Idx].setPad(3, -1, g_fCW+252, 0.6f*g_fSH-40, 76, 100);
		g_pad.m_ScreenPad[g_spSellCarIdx].setPad(3, -1, 596, 0.35f*g_fSH, 32, 32);
		g_pad.m_ScreenPad[g_spBuyCarIdx].setPad(3, -1, 592, g_fCH+55, 108, 30);
		g_pad.m_ScreenPad[g_spCarShopRotateIdx].setPad(3, -1, 250, g_fCH, 160, 90);
		g_pad.m_ScreenPad[g_spMainSelectIdx].setPad(3, -1, 630, 0.7f*g_fSH, 100, 35);
		g_pad.m_ScreenPad[g_spQuestIdx].setPad(3, -1, 98, 0.22f*g_fSH+14, 100, 35);
		
		g_pad.m_ScreenPad[g_spQuestDialogOkIdx].setPad(3, 4, g_fCW, g_fCH+67, 110, 40);
		g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].setPad(3, -1, g_fCW, g_fCH+67, 110, 40);
		g_pad.m_ScreenPad[g_spTutorialFlipIdx].setPad(3, -1, g_fCW, g_fCH, 100, 100);
		g_pad.m_ScreenPad[g_spTutorialNextIdx].setPad(3, 23, g_fCW, g_fSH-46, 46, 48);
		g_pad.m_ScreenPad[g_spTutorialRotateIdx].setPad(3, -1, g_fCW, g_fCH-48, g_fCW-72, g_fCH-48);
		
		g_pad.m_ScreenPad[g_spOptionMusicIdx].setPad(3, -1, 160, 0.41f*g_fSH, 70, 85);
		g_pad.m_ScreenPad[g_spOptionSoundIdx].setPad(3, -1, 160+160, 0.41f*g_fSH, 70, 85);
		g_pad.m_ScreenPad[g_spOptionDriverIdx].setPad(3, -1, 160+160*2, 0.41f*g_fSH, 70, 85);
		g_pad.m_ScreenPad[g_spOptionWheelIdx].setPad(3, -1, 160+160*3, 0.41f*g_fSH, 70, 85);
		
		g_pad.m_ScreenPad[g_spDialogOkIdx].setPad(3, 4, g_fCW+150, g_fCH+57, 110, 40);
		g_pad.m_ScreenPad[g_spDialogCancelIdx].setPad(3, 5, g_fCW-150, g_fCH+57, 110, 40);
		g_pad.m_ScreenPad[g_spDialogConfirmIdx].setPad(3, 4, g_fCW, g_fCH+57, 110, 40);
		g_pad.m_ScreenPad[g_spFpsIdx].setPad(3, -1, g_fSW-24, 24, 24, 24);
		g_pad.m_ScreenPad[g_spSignInIdx].setPad(3, -1, g_fCW, g_fSH*0.66f, 100, 35);
		g_pad.m_ScreenPad[g_spSignOutIdx].setPad(3, -1, g_fCW, g_fSH*0.66f, 100, 35);
		g_pad.m_ScreenPad[g_spRateIdx].setPad(3, 48, 200, g_fCH-20, 32, 32);
		g_pad.m_ScreenPad[g_spAdBalloonIdx].setPad(3, -1, 680, g_fCH, 50, g_fCH);
		
		g_pad.m_ScreenPad[g_spExitOkIdx].setPad(3, 4, g_fCW+150, g_fSH*0.63f+80, 110, 40);
		g_pad.m_ScreenPad[g_spExitCancelIdx].setPad(3, 5, g_fCW-150, g_fSH*0.63f+80, 110, 40);
		g_pad.m_ScreenPad[g_spExitLeftIdx].setPad(3, -1, g_fCW-160, g_fSH*0.33f, 50, 50);
		g_pad.m_ScreenPad[g_spExitCenterIdx].setPad(3, -1, g_fCW, g_fSH*0.33f, 50, 50);
		g_pad.m_ScreenPad[g_spExitRightIdx].setPad(3, -1, g_fCW+160, g_fSH*0.33f, 50, 50);
		
		// setPad put back the right-wheel x positions, so the wheel side has to be applied again.
		adjustWheelPosition();
		
		if(renderer != null) renderer.resetCamera(viewWidth, viewHeight);	
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every coordinate below is multiplied by g_fZoom, turning pixels into virtual units
		// before it reaches the pad manager.
		int action = event.getActionMasked();
		
		// While loading, the only target is the top-left 300 by 100 area; releasing a touch there
		// raises g_bShowMoreApps.
		if(g_iGameMode == GAMEMODE_LOADING){
			if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_OUTSIDE || action == MotionEvent.ACTION_CANCEL) {
				int index0 = event.getActionIndex();
				float xx = event.getX(index0)*g_fZoom;
				float yy = event.getY(index0)*g_fZoom;
				if(xx < 300 && yy < 100) g_bShowMoreApps = true;
			}
			return true;
		}
		
		// No pad manager exists before initApp, so the view's performClick runs and the event is
		// left unconsumed.
		if(g_pad == null){
			v.performClick();
			return false;
		}
		
		// Down and up events report the pointer that changed, through getActionIndex. Move events
		// carry every pointer, so each is passed on, which lets several pads be held at once.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			int index = event.getActionIndex();
			g_pad.OnBegan(event.getX(index)*g_fZoom, event.getY(index)*g_fZoom);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			index = event.getActionIndex();
			g_pad.OnEnded(event.getX(index)*g_fZoom, event.getY(index)*g_fZoom);
			break;
		case MotionEvent.ACTION_MOVE:
			int pointerCount = event.getPointerCount();
			for (int ii = 0; ii < pointerCount; ii++) {
				g_pad.OnMoved(event.getX(ii)*g_fZoom, event.getY(ii)*g_fZoom);
			}
			break;
		}
		
		return true;
	}

	/**
	 * Lets the text renderer release its resources on pause; resume reloads them.
	 */
	@Override
	public void pause() {
		if(glText != null)	glText.pause();
	}
	
	/**
	 * Sets the 2D GUI projection. It is called before each 2D pass and again after each 3D render
	 * call.
	 */
	void prepare2DRendering(){
		if(guiCam != null) guiCam.setMatrices();
	}

	/**
	 * Draws one frame for the current mode, then the global overlays: FPS counter, search clock,
	 * quest notice, one texture reload, and the deferred online race start.
	 */
	@Override
	public void present(float deltaTime) {
		//clear with opaque black color
		glGraphics.getGL().glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// The clear colour set here takes effect at the next glClear.
		glGraphics.getGL().glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		
		switch(g_iGameMode) {
		case GAMEMODE_LOADING: renderLoading(); break; //loading screen
		case GAMEMODE_ONLINE: renderOnline(); break;
		case GAMEMODE_MULTIENDING:
			renderObject(); //3D rendering
			renderMultiEnding();
			renderScreenPad(); //2D rendering
			break;
		case GAMEMODE_OFFLINE: 
			renderOffline();
			break;

		case GAMEMODE_PAUSE: renderObject(); renderPauseMenu(); renderScreenPad(); break;
		case GAMEMODE_SUCCESS: renderObject(); renderSuccess(); renderScreenPad(); break;
		case GAMEMODE_ENDING: renderObject(); renderEnding(); renderScreenPad(); break;
		case GAMEMODE_SELECT: renderModeSelect(); renderScreenPad(); break; //mode select
		case GAMEMODE_MAPSELECT: renderMapSelect(); renderScreenPad(); break; //map select
		case GAMEMODE_MAINMENU: 
			renderTabMainMenu();
			//when the car is moved
			if(cargo.bAnimating)	renderScreenPad(true);
			else					renderScreenPad();
			renderAnimation();
			break; //main menu tab
		case GAMEMODE_CARSHOP: renderTabCarShop(); renderScreenPad(); break; //main menu tab
		case GAMEMODE_STORE: renderTabStore(); renderScreenPad(); break; //main menu tab
		case GAMEMODE_OPTIONS: renderTabOptions(); renderScreenPad(); break; //main menu tab 
		case GAMEMODE_DIALOG: renderDialog(); renderScreenPad(); break;
		case GAMEMODE_QUEST: renderDialogQuest(); renderScreenPad(); break;
		case GAMEMODE_TUTORIAL: renderObject(); renderTutorial(); renderScreenPad(); break;
		case GAMEMODE_EXIT: renderExit(); renderScreenPad(); break;
		}
	
		// The search timer is advanced here using the dt that update saved.
		if(g_bAutoMatching) g_fSandWatchTime += dt;
		
		if(g_iGameMode != GAMEMODE_LOADING && g_bShowFPS)	{
			batcher.beginBatch(GameAssets.ui);
			GameAssets.font.drawTextRight(batcher, Integer.toString(fpsCounter.fps), g_fSW, 10, 0.5f);
			batcher.endBatch();
		}
		
		//draw the clock loading icon to wait for the online opponent
		if(g_bAutoMatching && g_iGameMode != GAMEMODE_SELECT){
			// A spinning clock on the side away from the wheel, turning 200 degrees per second.
			batcher.beginBatch(GameAssets.ui);
			batcher.drawSpriteScaledRotated(GameActivity.mSaveGame.bLeftWheel? g_fSW-32:32, g_fSH*0.25f, 0.4f, 0.4f, 200*g_fAppTime, GameAssets.g_sprUI[6]);
			batcher.endBatch();
		}
		
		//when the new quest is issued
		QuestState Quest = GameActivity.mSaveGame.quest;
		// While the quest notice animates, it is offset from the bottom edge by fQuestAnimationY
		// times 200.
		if(Quest.bQuestAnimationComplete){
			Quest.update(dt);
			batcher.beginBatch(GameAssets.ui);
			batcher.drawSprite(g_fCW, g_fSH-40+200*GameActivity.mSaveGame.quest.fQuestAnimationY, GameAssets.g_sprUI[11]);
			batcher.endBatch();
		}
		
		//reload one texture per frame once the mode has run for over a second
		if(g_iGameMode != GAMEMODE_ONLINE && g_iGameMode != GAMEMODE_OFFLINE &&
		   g_iGameMode != GAMEMODE_LOADING && g_fModeTime > 1){
			// Skipped during loading and in both race modes.
			GameAssets.reloadOneTexture();
		}
		
		//start the pending online race on the GL thread
		if(g_bStartOnlineRacing){
			// The flag is cleared first so the race starts only once.
			g_bStartOnlineRacing = false;
			startOnlineGameOnGL();
		}
		
		fpsCounter.logFrame();
	}

    /**
     * Quest dialog. After 0.15 s it marks the quest as seen and shows OK, or shows the reward
     * button when the quest is complete and not yet paid. bQuestRewardReceived makes sure the
     * reward is paid once. OK returns to the main menu.
     */
    void processDialogQuest(){
        if (g_fModeTime > 0.15f) {
            QuestState quest = GameActivity.mSaveGame.quest;

            if (!quest.bQuestAcknowledged) {
                quest.bQuestAcknowledged = true;
                g_bNeedBackUp = true;
            }

            if (quest.bQuestRewardReceived ||
                    quest.iQuestCountCompleted < quest.iQuestCountToComplete)
                g_pad.ActivatePad(g_spQuestDialogOkIdx);
            else
                g_pad.ActivatePad(g_spQuestDialogRewardIdx);
        }

        if (g_pad.GetClicked(g_spQuestDialogOkIdx)) {
            changeGameMode(GAMEMODE_MAINMENU);
            return;
        }

        if (g_pad.GetClicked(g_spQuestDialogRewardIdx)) {
            g_pad.HidePad(g_spQuestDialogRewardIdx);

            SaveData save = GameActivity.mSaveGame;
            QuestState quest = save.quest;

            if (!quest.bQuestRewardReceived) {
                quest.bQuestRewardReceived = true;
                save.gold(quest.iQuestReward);
                if (!GameActivity.mSaveGame.soundDisabled)
                    GameAssets.playSound(GameAssets.soundCash, 0.5f);
                g_bNeedBackUp = true;
            }
        }
    }

    /**
     * OK raises g_bWantToQuit, Cancel returns to the previous screen, and any of the three app
     * icons raises g_bShowMoreApps. The pads are enabled after 0.15 s.
     */
    void processExit() {
        if (g_pad.GetClicked(g_spExitOkIdx)) g_bWantToQuit = true;

        if (g_pad.GetClicked(g_spExitCancelIdx)) changeGameMode(g_iLastGameMode);

        if (g_pad.GetClicked(g_spExitLeftIdx)) g_bShowMoreApps = true;
        if (g_pad.GetClicked(g_spExitCenterIdx)) g_bShowMoreApps = true;
        if (g_pad.GetClicked(g_spExitRightIdx)) g_bShowMoreApps = true;

        // give some time before enabling pads
        if (g_fModeTime > 0.15f) {
            g_pad.ActivatePad(g_spExitOkIdx);
            g_pad.ActivatePad(g_spExitCancelIdx);
            g_pad.ActivatePad(g_spExitLeftIdx);
            g_pad.ActivatePad(g_spExitCenterIdx);
            g_pad.ActivatePad(g_spExitRightIdx);
        }
    }

    /**
     * Shared driving input for offline, online and the tutorial: horn on a wheel tap, camera
     * cycling, gear selection, camera drag and mirror toggles.
     */
    void processGameInterface() {
        if (g_pad.GetPadInfo(g_spWheelIdx).isClicked) {
            g_pad.m_ScreenPad[g_spWheelIdx].isClicked = false;
            if (!GameActivity.mSaveGame.soundDisabled) GameAssets.playSound(GameAssets.soundHorn);
        }

        if (g_pad.GetClicked(g_spCameraIdx)) {
            // The camera steps downward, FP to FAR to MID to NEAR, then wraps to FP. NEAR and FP
            // use scale 1.0, MID 1.2 and FAR 1.44.
            g_iCameraMode--;
            if (g_iCameraMode < 0) g_iCameraMode = CAMERA_FP;
            switch (g_iCameraMode) {
                case 0:
                    map.mScaleFactor = 1.0f;
                    break;
                case 1:
                    map.mScaleFactor = 1.20f;
                    break;
                case 2:
                    map.mScaleFactor = 1.44f;
                    break;
                case 3:
                    map.mScaleFactor = 1.0f;
                    break;
            }
        }

        if (g_pad.GetPadInfo(g_spGearIdx).isOn) {
            int iOldGear = map.player.iGear;
            // The gear comes from the knob's y offset: below -42 gear 0, below 7 gear 1, below 34
            // gear 2, otherwise 3. Gear 0 is accepted only below speed 1 or with the brake held;
            // otherwise the old gear stays.
            if (g_pad.m_ScreenPad[g_spGearIdx].cy < -42) {
                if (map.g_fSpeed < 1.0f || map.player.bBrake) map.player.iGear = 0;
            } else if (g_pad.m_ScreenPad[g_spGearIdx].cy < 7) {
                map.player.iGear = 1;
            } else if (g_pad.m_ScreenPad[g_spGearIdx].cy < 34) {
                map.player.iGear = 2;
            } else {
                map.player.iGear = 3;
            }
            if (iOldGear != map.player.iGear && !GameActivity.mSaveGame.soundDisabled) {
                GameAssets.playSound(GameAssets.soundGear, 0.4f);
            }
        }

        if (g_pad.m_ScreenPad[g_spCameraRotateIdx].isOn) {
            // Horizontal drag turns the camera 0.3 degrees per unit and vertical drag tilts it 0.2
            // per unit. cpx and cpy are updated each frame, so only new movement counts. Height
            // stays in 27 to 89 and the angle in 0 to 360.
            map.g_fCameraShift += (g_pad.m_ScreenPad[g_spCameraRotateIdx].cx - g_pad.m_ScreenPad[g_spCameraRotateIdx].cpx) * 0.3f;
            g_pad.m_ScreenPad[g_spCameraRotateIdx].cpx = g_pad.m_ScreenPad[g_spCameraRotateIdx].cx;

            map.g_fCameraHeight += (g_pad.m_ScreenPad[g_spCameraRotateIdx].cy - g_pad.m_ScreenPad[g_spCameraRotateIdx].cpy) * 0.2f;
            g_pad.m_ScreenPad[g_spCameraRotateIdx].cpy = g_pad.m_ScreenPad[g_spCameraRotateIdx].cy;

            if (map.g_fCameraHeight > 89) map.g_fCameraHeight = 89.0f;
            if (map.g_fCameraHeight < 27) map.g_fCameraHeight = 27.0f;

            while (map.g_fCameraShift > 360) map.g_fCameraShift -= 360;
            while (map.g_fCameraShift < 0) map.g_fCameraShift += 360;
        }

        // A tap snaps the angle to 0 when it is within 7 degrees of straight ahead.
        if (g_pad.m_ScreenPad[g_spCameraRotateIdx].isClicked) {
            g_pad.m_ScreenPad[g_spCameraRotateIdx].isClicked = false;
            if (map.g_fCameraShift < 7) map.g_fCameraShift = 0;
            if (map.g_fCameraShift > (360 - 7)) map.g_fCameraShift = 0;
        }

        if (g_pad.GetClicked(g_spMirrorBackIdx)) map.g_bMirrorBack = !map.g_bMirrorBack;
        // Side mirrors toggle only in first-person view; the rear mirror toggles in any view.
        if (g_pad.GetClicked(g_spMirrorLeftIdx) && g_iCameraMode == CAMERA_FP)
            map.g_bMirrorLeft = !map.g_bMirrorLeft;
        if (g_pad.GetClicked(g_spMirrorRightIdx) && g_iCameraMode == CAMERA_FP)
            map.g_bMirrorRight = !map.g_bMirrorRight;
    }

    /**
     * Offline race frame. On stage 0 it opens the tutorial once travel time crosses 3.5 s. Success
     * goes through onMissionSuccess; an accident books RESULT_ACCIDENT and opens the failure
     * screen; the pause pad opens the pause menu.
     */
    void processOffline() {
        float fOldTravel = map.g_fTravelTime;
        int iResult = gameFrameMove(dt);
        // fOldTravel catches the crossing, so the tutorial opens once per race; back in the race,
        // the time is already past 3.5 s.
        if (map.g_iStage == 0 && fOldTravel < 3.5f && map.g_fTravelTime >= 3.5f) {
            changeGameMode(GAMEMODE_TUTORIAL);
            return;
        }
        if (iResult == GAMEFRAME_SUCCESS) onMissionSuccess();
        else if (iResult == GAMEFRAME_ACCIDENT) {
            onMissionFinished(RESULT_ACCIDENT);
            changeGameMode(GAMEMODE_ENDING);
            return;
        }
        if (g_pad.GetClicked(g_spPauseIdx)) changeGameMode(GAMEMODE_PAUSE);
    }

    /**
     * Online race frame. A finish or an accident leaves code 1 or 2 in g_iInfoToSend and books the
     * result as SUCCESS (0) or ACCIDENT (1).
     */
    void processOnline() {
        int iResult = gameFrameMove(dt);
        if (iResult == GAMEFRAME_SUCCESS) {// Success
            g_iInfoToSend = 1;
            onMultiFinished(0);
        } else if (iResult == GAMEFRAME_ACCIDENT) { // Failed
            g_iInfoToSend = 2;
            onMultiFinished(1);
        }
    }

    /**
     * Car shop frame. It eases the ability bars toward the selected entry and rotates the preview,
     * by drag or slowly on its own. Buy checks for space, then for money in the matching currency,
     * and opens the buy, store or garage-full dialog.
     */
    void processTabCarShop() {
        for (int i = 0; i < 3; i++) {
            int iAbility;
            int iSlot;
            if (shop.iCar < 0) {
                iAbility = 0;
                iSlot = 0;
            } else {
                iAbility = CarInfoTable.carinfo[shop.iCar / 2].iAbility[i];
                iSlot = iAbility;
                if (shop.iCar % 2 == 1) iSlot += 3;
            }
            // Each frame closes 8 percent of the gap, so the bars glide to the new values after
            // browsing.
            shop.fBase[i] += (iAbility - shop.fBase[i]) * 0.08f;
            shop.fSlot[i] += (iSlot - shop.fSlot[i]) * 0.08f;
        }

        if (g_pad.m_ScreenPad[g_spCarShopRotateIdx].isOn) {
            shop.fCameraShift += (g_pad.m_ScreenPad[g_spCarShopRotateIdx].cx -
                    g_pad.m_ScreenPad[g_spCarShopRotateIdx].cpx) * 0.6f;
            g_pad.m_ScreenPad[g_spCarShopRotateIdx].cpx = g_pad.m_ScreenPad[g_spCarShopRotateIdx].cx;

            shop.fCameraHeight += (g_pad.m_ScreenPad[g_spCarShopRotateIdx].cy -
                    g_pad.m_ScreenPad[g_spCarShopRotateIdx].cpy) * 0.4f;
            g_pad.m_ScreenPad[g_spCarShopRotateIdx].cpy = g_pad.m_ScreenPad[g_spCarShopRotateIdx].cy;

            if (shop.fCameraHeight > 25.0f) shop.fCameraHeight = 25.0f;
            if (shop.fCameraHeight < 10.0f) shop.fCameraHeight = 10.0f;

            while (shop.fCameraShift > 360) shop.fCameraShift -= 360;
            while (shop.fCameraShift < 0) shop.fCameraShift += 360;
        } else {
            // Idle spin: 12 degrees per second for the random entry, 6 for the others.
            if (shop.iCar < 0) {
                shop.fCameraShift += dt * 12.0f;
            } else {
                shop.fCameraShift += dt * 6.0f;
            }
            while (shop.fCameraShift > 360) shop.fCameraShift -= 360;
        }

        if (g_pad.m_ScreenPad[g_spCarShopRotateIdx].isClicked)
            g_pad.m_ScreenPad[g_spCarShopRotateIdx].isClicked = false;

        if (g_pad.GetClicked(g_spBuyCarIdx)) {
            if (iGetEmptyCargo() < 0) setDialog(false, DEF_MESSAGE_GARAGEFULL); // Full capacity
            else {
                int iHave = GameActivity.mSaveGame.gold();
                int iMoney, iItem = shop.iCar;
                // The random car costs DEF_RANDOM_COST gold, odd entries the table price in
                // rubies, and even entries 50 times it in gold.
                if (iItem < 0) iMoney = DEF_RANDOM_COST;
                else if (iItem % 2 == 1) {
                    iMoney = CarInfoTable.carinfo[iItem / 2].iPrice;
                    iHave = GameActivity.mSaveGame.ruby();
                } else iMoney = CarInfoTable.carinfo[iItem / 2].iPrice * 50;
                if (iMoney > iHave) {
                    if (shop.iCar % 2 == 1) setDialog(true, DEF_ACTION_STOREFORRUBY);
                    else setDialog(true, DEF_ACTION_STOREFORGOLD); // Lack of gold
                } else setDialog(true, DEF_ACTION_BUYCAR, shop.iCar);// For Sale
            }
            return;
        }
        if (g_pad.GetClicked(g_spMainLeftIdx)) {
            shop.resetCamera();
            shop.iCar--;
            // Browsing wraps between -1 (the random car) and 29.
            if (shop.iCar < -1) shop.iCar = 29;
        }
        if (g_pad.GetClicked(g_spMainRightIdx)) {
            shop.resetCamera();
            shop.iCar++;
            if (shop.iCar > 29) shop.iCar = -1;
        }
    }

    /**
     * Garage frame. It runs the reveal, eases the four ability bars and rotates the car by drag.
     * It also handles sell, rate, tuning, slot browsing, achievements, leaderboards and the quest
     * button.
     */
    void processTabMainMenu() {
        // cargo.iCar is the slot on display. A slot with an out-of-range id is empty and shows a
        // person instead of a car.
        int iCarId = GameActivity.mSaveGame.cars[cargo.iCar].iCarId;
        boolean bOwned = (iCarId >= 0) && (iCarId < ParkingGame.DEF_MAX_PLAYER_CAR);

        float fOldTime = cargo.fAliveTime;
        // When cargo.update returns true, the menu pads come back on, undoing the DeActivatePads
        // call in buyRandomCar.
        if (cargo.update(dt)) {
            g_pad.ActivatePad(g_spQuestIdx);
            g_pad.ActivatePad(g_spLeaderboardsIdx);
            g_pad.ActivatePad(g_spAchievementsIdx);
            g_pad.ActivatePad(g_spMainLeftIdx);
            g_pad.ActivatePad(g_spMainRightIdx);
            g_pad.ActivatePad(g_spMainSelectIdx);
            g_pad.ActivatePad(g_spGarageRotateIdx);
            g_pad.ActivatePad(g_spMainStartIdx);
            g_pad.ActivatePad(g_spTabCarShopIdx);
            g_pad.ActivatePad(g_spTabStoreIdx);
            g_pad.ActivatePad(g_spTabOptionsIdx);
            g_pad.ActivatePad(g_spPlusRubyIdx);
            g_pad.ActivatePad(g_spPlusGoldIdx);
        }

        // At each 0.1 s mark from 1.7 to 2.4 s of the reveal, the eight sparkle stars get a new
        // type and a new position near the centre.
        if ((fOldTime < 1.7f && cargo.fAliveTime >= 1.7f) ||
                (fOldTime < 1.8f && cargo.fAliveTime >= 1.8f) ||
                (fOldTime < 1.9f && cargo.fAliveTime >= 1.9f) ||
                (fOldTime < 2.0f && cargo.fAliveTime >= 2.0f) ||
                (fOldTime < 2.1f && cargo.fAliveTime >= 2.1f) ||
                (fOldTime < 2.2f && cargo.fAliveTime >= 2.2f) ||
                (fOldTime < 2.3f && cargo.fAliveTime >= 2.3f) ||
                (fOldTime < 2.4f && cargo.fAliveTime >= 2.4f)) {
            for (int i = 0; i < 8; i++) {
                cargo.iStarType[i] = rand.nextInt(4);
                cargo.iStarX[i] = 250 + rand.nextInt(300);
                cargo.iStarY[i] = (int) (g_fSH * 0.35f) + rand.nextInt((int) (g_fSH * 0.3f));
            }
        }

        int iCarCount = iGetCarNos();
        // Selling needs an owned car, at least one other car, and no reveal in progress.
        if (bOwned && iCarCount > 1 && !cargo.bAnimating) {
            g_pad.ActivatePad(g_spSellCarIdx);
        } else {
            g_pad.HidePad(g_spSellCarIdx);
        }

        // Four stacked bars ease toward the table ability, the slot value, slot plus upgrade, and
        // slot plus tuning. All four fall to zero during the reveal or on an empty slot.
        for (int i = 0; i < 3; i++) {
            int iValue;
            if (cargo.bAnimating || !bOwned) iValue = 0;
            else iValue = CarInfoTable.carinfo[iCarId].iAbility[i];
            cargo.fBase[i] += (iValue - cargo.fBase[i]) * 0.08f;
            if (cargo.bAnimating || !bOwned) iValue = 0;
            else iValue = GameActivity.mSaveGame.cars[cargo.iCar].iSlot[i];
            cargo.fSlot[i] += (iValue - cargo.fSlot[i]) * 0.08f;
            if (cargo.bAnimating || !bOwned) iValue = 0;
            else iValue = GameActivity.mSaveGame.cars[cargo.iCar].iSlot[i] +
                    GameActivity.mSaveGame.cars[cargo.iCar].iUpgrade[i];
            cargo.fUpgrade[i] += (iValue - cargo.fUpgrade[i]) * 0.08f;
            if (cargo.bAnimating || !bOwned) iValue = 0;
            else iValue = GameActivity.mSaveGame.cars[cargo.iCar].iSlot[i] +
                    GameActivity.mSaveGame.cars[cargo.iCar].iTuning[i];
            cargo.fTuning[i] += (iValue - cargo.fTuning[i]) * 0.08f;
        }

        // Garage drag uses 0.6 and 0.4 per unit, and the height is limited to 10 to 20.
        if (g_pad.m_ScreenPad[g_spGarageRotateIdx].isOn) {
            cargo.fCameraShift += (g_pad.m_ScreenPad[g_spGarageRotateIdx].cx -
                    g_pad.m_ScreenPad[g_spGarageRotateIdx].cpx) * 0.6f;
            g_pad.m_ScreenPad[g_spGarageRotateIdx].cpx = g_pad.m_ScreenPad[g_spGarageRotateIdx].cx;
            cargo.fCameraHeight += (g_pad.m_ScreenPad[g_spGarageRotateIdx].cy -
                    g_pad.m_ScreenPad[g_spGarageRotateIdx].cpy) * 0.4f;
            g_pad.m_ScreenPad[g_spGarageRotateIdx].cpy = g_pad.m_ScreenPad[g_spGarageRotateIdx].cy;
            if (cargo.fCameraHeight > 20.0f) cargo.fCameraHeight = 20.0f;
            if (cargo.fCameraHeight < 10.0f) cargo.fCameraHeight = 10.0f;

            while (cargo.fCameraShift > 360) cargo.fCameraShift -= 360;
            while (cargo.fCameraShift < 0) cargo.fCameraShift += 360;
        }

        if (g_pad.m_ScreenPad[g_spGarageRotateIdx].isClicked)
            g_pad.m_ScreenPad[g_spGarageRotateIdx].isClicked = false;

        if (g_pad.GetClicked(g_spSellCarIdx) && bOwned && iCarCount > 1) {
            int iPos = cargo.iCar, iMoney, iTemp;
            iTemp = GameActivity.mSaveGame.cars[iPos].iGetTuningCount() +
                    GameActivity.mSaveGame.cars[iPos].iGetSlotCount();
            // Sale price is twice the table price plus 100 for each tuning and slot count. A car
            // priced 1000 with a combined count of 4 sells for 2400.
            iMoney = CarInfoTable.carinfo[iCarId].iPrice * 2 + iTemp * 100;
            setDialog(true, DEF_ACTION_SELLCAR, cargo.iCar, iMoney);
        }

        if (g_pad.GetClicked(g_spRateIdx)) {
            g_pad.HidePad(g_spRateIdx);
            g_bGoToRate = true;
        }

        // On an empty slot the select button opens the car shop. Otherwise it tunes when possible,
        // or offers the gold store when gold is short.
        if (g_pad.GetClicked(g_spMainSelectIdx)) {
            if (!bOwned) {
                changeGameMode(GAMEMODE_CARSHOP);
                return;
            }
            if (bUpgradable(cargo.iCar)) {
                if (GameActivity.mSaveGame.gold() < DEF_UPGRADE_COST) setDialog(true, DEF_ACTION_STOREFORGOLD);
                else tuneCar(cargo.iCar);
            }
        }

        // Adding 5 modulo DEF_MAX_CARGO is one step back when there are six slots.
        if (g_pad.GetClicked(g_spMainLeftIdx)) cargo.iCar = (cargo.iCar + 5) % ParkingGame.DEF_MAX_CARGO;
        if (g_pad.GetClicked(g_spMainRightIdx)) cargo.iCar = (cargo.iCar + 1) % ParkingGame.DEF_MAX_CARGO;

        // Achievements and leaderboards return right after raising their flag, so the quest pad is
        // not checked in that frame.
        if (g_pad.GetClicked(g_spAchievementsIdx)) {
            g_bShowAchievements = true;
            return;
        }

        if (g_pad.GetClicked(g_spLeaderboardsIdx)) {
            g_bShowLeaderboards = true;
            return;
        }

        if (g_pad.GetClicked(g_spQuestIdx)) changeGameMode(GAMEMODE_QUEST);
    }

    /**
     * Keeps exactly one of sign-in and sign-out active to match GameActivity.bSignedIn; sign-in
     * stays off while connecting. It toggles music, sound, driver side and wheel side, each
     * marking the save as changed, and toggles the FPS display.
     */
    void processTabOptions(){
        if(GameActivity.bSignedIn){
            if(g_pad.m_ScreenPad[g_spSignInIdx].isActive) g_pad.DeActivatePad(g_spSignInIdx);
            if(!g_pad.m_ScreenPad[g_spSignOutIdx].isActive) g_pad.ActivatePad(g_spSignOutIdx);
        }else{
            if(g_pad.m_ScreenPad[g_spSignOutIdx].isActive) g_pad.DeActivatePad(g_spSignOutIdx);
            if(!GameActivity.bConnecting){
                if(!g_pad.m_ScreenPad[g_spSignInIdx].isActive) g_pad.ActivatePad(g_spSignInIdx);
            }
        }

        if(g_pad.GetClicked(g_spOptionMusicIdx)){
            if( GameActivity.mSaveGame.musicDisabled )
            {
                GameActivity.mSaveGame.musicDisabled = false;
                GameAssets.playMusic( GameAssets.music );
            }
            else
            {
                GameActivity.mSaveGame.musicDisabled = true;
                GameAssets.pauseMusic( GameAssets.music );
            }
            g_bNeedBackUp = true;
        }

        // The sound pad's click flag is read and cleared directly.
        if(g_pad.m_ScreenPad[g_spOptionSoundIdx].isClicked){
            g_pad.m_ScreenPad[g_spOptionSoundIdx].isClicked = false;
            GameActivity.mSaveGame.soundDisabled = !(GameActivity.mSaveGame.soundDisabled);
            if(GameActivity.mSaveGame.soundDisabled==false && GameAssets.soundClick!=null){
                GameAssets.soundClick.setVolume(0.7f);
            }
            g_bNeedBackUp = true;
        }


        if(g_pad.GetClicked(g_spOptionDriverIdx)){
            GameActivity.mSaveGame.bRightDriver = !(GameActivity.mSaveGame.bRightDriver);
            g_bNeedBackUp = true;
        }

        // The wheel side changes at once by moving the driving pads.
        if(g_pad.GetClicked(g_spOptionWheelIdx)){
            GameActivity.mSaveGame.bLeftWheel = !(GameActivity.mSaveGame.bLeftWheel);
            adjustWheelPosition();
            g_bNeedBackUp = true;
        }

        if(g_pad.m_ScreenPad[g_spSignOutIdx].isActive && g_pad.GetClicked(g_spSignOutIdx)){
            g_pad.DeActivatePad(g_spSignOutIdx);
            g_bWantToSignOut = true;
            return;
        }else if(g_pad.m_ScreenPad[g_spSignInIdx].isActive && g_pad.GetClicked(g_spSignInIdx)){
            g_pad.DeActivatePad(g_spSignInIdx);
            g_bWantToSignIn = true;
        }

        if(g_pad.GetClicked(g_spFpsIdx)){
            g_bShowFPS = !(g_bShowFPS);
        }
    }

    /**
     * The arrows flip between the gold page (0) and the ruby page (1). On the gold page a tile
     * trades rubies for gold: 20 for 2000, 100 for 12000, 500 for 65000, 2000 for 300000. A player
     * short of rubies is sent to the ruby store instead. On the ruby page a tile prompts for 200,
     * 600, 1300 or 3000 rubies, only while fewer than 6000 are held.
     */
    void processTabStore(){

        if( g_pad.GetClicked(g_spMainLeftIdx) )
        {
            g_iStoreMode--;
            if(g_iStoreMode<0) g_iStoreMode = 1;
        }
        if( g_pad.GetClicked(g_spMainRightIdx) )
        {
            g_iStoreMode++;
            if(g_iStoreMode>1) g_iStoreMode = 0;
        }


        if( g_pad.GetClicked(g_spStore1Idx) )
        {
            if(g_iStoreMode==1){
                if( GameActivity.mSaveGame.ruby()<6000 ){
                    setDialog(true, 3, 200);
                }
            }else{
                if( GameActivity.mSaveGame.ruby()<20 ){
                    setDialog(true, DEF_ACTION_STOREFORRUBY);
                }else{
                    setDialog(true, DEF_ACTION_BUYGOLD, 2000, 20);
                }
            }
        }
        else if( g_pad.GetClicked(g_spStore2Idx) )
        {
            if(g_iStoreMode==1){
                if( GameActivity.mSaveGame.ruby()<6000 ){
                    setDialog(true, 3, 600);
                }
            }else{
                if( GameActivity.mSaveGame.ruby()<100 ){
                    setDialog(true, DEF_ACTION_STOREFORRUBY);
                }else{
                    setDialog(true, DEF_ACTION_BUYGOLD, 12000, 100);
                }
            }
        }
        else if( g_pad.GetClicked(g_spStore3Idx) )
        {
            if(g_iStoreMode==1){
                if( GameActivity.mSaveGame.ruby()<6000 ){
                    setDialog(true, 3, 1300);
                }
            }else{
                if( GameActivity.mSaveGame.ruby()<500 ){
                    setDialog(true, DEF_ACTION_STOREFORRUBY);
                }else{
                    setDialog(true, DEF_ACTION_BUYGOLD, 65000, 500);
                }
            }
        }
        else if( g_pad.GetClicked(g_spStore4Idx) )
        {
            if(g_iStoreMode==1){
                if( GameActivity.mSaveGame.ruby()<6000 ){
                    setDialog(true, 3, 3000);
                }
            }else{
                if( GameActivity.mSaveGame.ruby()<2000 ){
                    setDialog(true, DEF_ACTION_STOREFORRUBY);
                }else{
                    setDialog(true, DEF_ACTION_BUYGOLD, 300000, 2000);
                }
            }
        }

    }


    /**
     * Tutorial frame over a running race. The driving controls work, the rotate pad turns the
     * camera like the race rotate pad, the flip pad swaps the wheel side, and Next walks through
     * steps 1 to 4 before returning.
     */
    void processTutorial() {
        processGameInterface();

        ScreenPad rotateKnob = g_pad.m_ScreenPad[g_spTutorialRotateIdx];
        if(rotateKnob.isOn){
            map.g_fCameraShift += (rotateKnob.cx-rotateKnob.cpx) * 0.3f;
            rotateKnob.cpx = rotateKnob.cx;
            map.g_fCameraHeight += (rotateKnob.cy-rotateKnob.cpy) * 0.2f;
            rotateKnob.cpy = rotateKnob.cy;
            if(map.g_fCameraHeight > 89){ map.g_fCameraHeight = 89; }
            if(map.g_fCameraHeight < 27){ map.g_fCameraHeight = 27; }

            while( map.g_fCameraShift > 360 ) map.g_fCameraShift -= 360;
            while( map.g_fCameraShift < 0 ) map.g_fCameraShift += 360;
        }

        if(rotateKnob.isClicked ){
            rotateKnob.isClicked = false;
            if( map.g_fCameraShift<7 ) map.g_fCameraShift = 0;
            if( map.g_fCameraShift>353 ) map.g_fCameraShift = 0;
        }


        if( g_pad.GetClicked( g_spTutorialFlipIdx ) )
        {
            if(GameActivity.mSaveGame.bLeftWheel){
                GameActivity.mSaveGame.bLeftWheel = false;
            }else{
                GameActivity.mSaveGame.bLeftWheel = true;
            }
            adjustWheelPosition();
            g_bNeedBackUp = true;
        }



        if( g_pad.GetClicked( g_spTutorialNextIdx ) )
        {
            g_iTutorialStep++;

            // Step 1 shows the driving controls and the flip pad. Step 2 swaps the flip pad for
            // the camera drag area and leaves FP view. Step 3 adds the camera button and step 4
            // hides it again.
            if( g_iTutorialStep==1){
                g_pad.ActivatePad(g_spTutorialFlipIdx);

                g_pad.ActivatePad(g_spWheelIdx);
                g_pad.ActivatePad(g_spAccelIdx);
                g_pad.ActivatePad(g_spBrakeIdx);
                g_pad.ActivatePad(g_spGearIdx);
                g_pad.ActivatePad(g_spMirrorBackIdx);
                g_pad.ActivatePad(g_spMirrorLeftIdx);
                g_pad.ActivatePad(g_spMirrorRightIdx);
            }else if( g_iTutorialStep == 2){
                g_pad.HidePad(g_spTutorialFlipIdx);
                if( g_iCameraMode == CAMERA_FP ) g_iCameraMode = CAMERA_NEAR;

                g_pad.ActivatePad(g_spTutorialRotateIdx);
            }else if( g_iTutorialStep == 3 ){
                g_pad.ActivatePad(g_spCameraIdx);
            }else if( g_iTutorialStep == 4 ) {
                g_pad.HidePad(g_spCameraIdx);
            }

            // Next on step 4 returns to the mode the tutorial was opened from.
            if( g_iTutorialStep > 4 )
            {
                changeGameMode( g_iLastGameMode );
            }
        }
    }

    /**
     * Only raises the flag; present starts the race on its next call.
     */
    public void raceStart() {
        g_bStartOnlineRacing = true;
    }

    /**
     * Overlay for the new-car reveal on the main menu, timed by cargo.fAliveTime: a darkening that
     * fades from 2 s, a white flash from 1.5 s, and sparkle stars from 1.7 s.
     */
    void renderAnimation() {
        if( cargo.bAnimating == false ) return;

        float fAlpha;
        // Dark overlay at 0.8 alpha per second, capped at 0.8. From 2 s it becomes 2.7 - t and
        // reaches 0 at 2.7 s.
        fAlpha = cargo.fAliveTime * 0.8f;
        if( cargo.fAliveTime > 2) fAlpha = 2.7f - cargo.fAliveTime;
        if( fAlpha > 0.8f ) fAlpha = 0.8f;

        glGraphics.getGL().glColor4f(1, 1, 1, fAlpha);
        batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
        batcher.endBatch();

        if( cargo.fAliveTime > 1.5f )
        {
            // The flash rises from 0 at 1.5 s to 1 at 1.7 s (5t - 7.5), then falls to 0 at 2.5 s
            // (3.125 - 1.25t).
            if( cargo.fAliveTime < 1.7f )
            {
                fAlpha = cargo.fAliveTime * 5.0f - 7.5f;
            }
            else
            {
                fAlpha = 3.125f - cargo.fAliveTime * 1.25f;
            }
            glGraphics.getGL().glColor4f(fAlpha, fAlpha, fAlpha, fAlpha);
            batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprWhiteDot);
            batcher.endBatch();
        }

        if( cargo.fAliveTime > 1.7f )
        {
            setColorOriginal();
            // Star count 26 - 10t drops by one every 0.1 s: 8 just after 1.7 s, none from 2.6 s.
            for( int i=0; i< (int)(26-10f*cargo.fAliveTime); i++)
            {
                batcher.drawSprite(cargo.iStarX[i], cargo.iStarY[i], GameAssets.g_sprMenu[44+cargo.iStarType[i]] );
                batcher.endBatch();
            }
        }
        setColorOriginal();
    }


    /**
     * Bottom panel for the race car on the result screens. It shows level and percent toward the
     * next level (animated from the pre-race experience), a floating gold change, tuning stars,
     * the league badge, the level-up arrow and the car name.
     */
    void renderCurSelCar(){
        if( map.g_iCarMode < 0 ) return;
        if( GameActivity.mSaveGame.cars[map.g_iCarMode].iCarId < 0 ) return;

        float curExp;
        // Experience counts up from iLastExp to the saved value between 0.5 and 1.5 s, clamped to
        // that range.
        if(g_fModeTime<0.5f) curExp = map.iLastExp;
        else if(g_fModeTime<1.5f)
        {
            curExp = map.iLastExp + (g_fModeTime-0.5f) * (GameActivity.mSaveGame.cars[map.g_iCarMode].iExp - map.iLastExp);
            if (curExp<map.iLastExp) curExp=map.iLastExp;
            if (curExp>GameActivity.mSaveGame.cars[map.g_iCarMode].iExp) curExp=GameActivity.mSaveGame.cars[map.g_iCarMode].iExp;
        }
        else curExp = GameActivity.mSaveGame.cars[map.g_iCarMode].iExp;

        int curLv = iGetLevelForExp(curExp);

        strBuffer.setLength(0);

        if( curLv<9 )
        {
            int curBase = iGetBaseExpForLevel(curLv);
            int nextBase = iGetBaseExpForLevel(curLv+1);

            strBuffer.append("LV ");
            strBuffer.append(curLv+1);
            strBuffer.append(" ");

            // Progress is in tenths of a percent: 7168 experience at level index 1 gives (7168 -
            // 4096) * 1000 / (10240 - 4096) = 500, shown as LV 2 50.0%.
            curBase = (int)((curExp - curBase)*1000 / (nextBase - curBase));
            strBuffer.append(curBase/10);
            strBuffer.append(".");
            strBuffer.append(curBase%10);
            strBuffer.append("%");
        }
        else
        {
            strBuffer.append("LV 10 MAX");
        }


        batcher.drawSprite(g_fCW, g_fSH-46, GameAssets.g_sprUI[0] ); // UI control
        GameAssets.font.drawText(batcher, strBuffer.toString(), g_fCW - 22, g_fSH - 66, 0.5f);

        if ( g_fModeTime>0.2f && g_fModeTime<1.2f ) {
            // The gold change against map.iLastGold shows between 0.2 and 1.2 s, rising 32 units
            // per second.
            int diff = GameActivity.mSaveGame.gold() - map.iLastGold;
            if (diff!=0) {
                strBuffer.setLength(0);
                if (diff>0) strBuffer.append("+");
                strBuffer.append(diff);

                GameAssets.font.drawTextRight(batcher, strBuffer.toString(), 756, 88-g_fModeTime*32, 0.5f);
            }
        }

        int iStarUpgrade = GameActivity.mSaveGame.cars[map.g_iCarMode].iGetStarUpgrade();
        int iStarTuning = GameActivity.mSaveGame.cars[map.g_iCarMode].iGetStarTuning();

        for( int i=0; i<iStarTuning; i++ )
        {
            // The stars are centred on g_fCW 40 px apart. For 3 stars the offsets are -40, 0 and
            // +40. The first iStarUpgrade stars use the filled sprite.
            batcher.drawSpriteScaled(g_fCW + (2*i-iStarTuning+1)*20, g_fSH - 33, 0.75f, 0.75f, GameAssets.g_sprStar[i<iStarUpgrade?1:0]);
        }
        // car league
        batcher.drawSpriteScaled(g_fCW-98, g_fSH - 66, 0.5f, 0.5f, GameAssets.g_sprLeague[CarInfoTable.carinfo[GameActivity.mSaveGame.cars[map.g_iCarMode].iCarId].iType]);

        // XP up arrow
        if( g_fLevelUpTime > g_fAppTime - 4 ){
            // The arrow waits 1.5 s after the level-up, then grows from 0 to full scale in about
            // 0.17 s (6t - 9) while rising 20 units.
            float upX = g_fAppTime - g_fLevelUpTime;
            if( upX > 1.5f ){
                upX = upX*6-9;
                if( upX > 1.f ) upX = 1.f;
                batcher.drawSpriteScaled(g_fCW, g_fSH - 92 - (20*upX), upX, upX, GameAssets.g_sprUI[5*1+0]); // UI control
            }
        }

        batcher.endBatch();

        // car name
        setColorRed();
        GameAssets.font.drawTextCentered(batcher, CarInfoTable.carinfo[GameActivity.mSaveGame.cars[map.g_iCarMode].iCarId].strName, g_fCW - 56, g_fSH - 66, 0.5f);
        batcher.endBatch();

        setColorOriginal();

    }


    /**
     * Quest dialog over the main menu, with the same fade and scale as renderDialog. It draws the
     * quest banner, OK or the reward button with its gold amount, and the quest text after 0.15 s.
     */
    void renderDialogQuest() {
        renderTabMainMenu();

        GL10 gl = glGraphics.getGL();
        renderScreenPad(true);

        batcher.beginBatch(GameAssets.menu);

        float alp = g_fModeTime * 5;
        if( alp > 0.75f ) alp = 0.75f;
        gl.glColor4f(alp, alp, alp, alp);
        batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
        batcher.endBatch();

        setColorOriginal();

        float endScale = 0.4f + g_fModeTime * 4;
        if( endScale < 0.4f ) endScale = 0.4f;
        if( endScale > 1 ) endScale = 1;

        batcher.drawSpriteScaled(g_fCW, g_fCH, 13*endScale, 1.4f*endScale, GameAssets.g_sprMenu[32]);
        batcher.endBatch();

        if( g_fModeTime > 0.15f ){
            batcher.drawSprite(g_fCW, g_fCH-86, GameAssets.g_sprMenu[39]);
            if( g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].isActive ){
                batcher.drawSprite(g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].rx, g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].ry, GameAssets.g_sprMenu[40]);
                batcher.drawSprite(g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].rx-46, g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].ry, GameAssets.g_sprGold );
                GameAssets.font.drawTextCentered(batcher, Integer.toString(GameActivity.mSaveGame.quest.iQuestReward), g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].rx + 16, g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].ry, 0.625f);
            }
            if( g_pad.m_ScreenPad[g_spQuestDialogOkIdx].isActive )
                batcher.drawSprite(g_pad.m_ScreenPad[g_spQuestDialogOkIdx].rx, g_pad.m_ScreenPad[g_spQuestDialogOkIdx].ry, GameAssets.g_sprMenu[40]);

            batcher.endBatch();

            batcher.beginBatch(GameAssets.background);
            batcher.drawSpriteScaled(712, g_fSH*0.7f+42, 0.9f, 0.9f, GameAssets.g_sprPolice);
            batcher.endBatch();

            glText.drawText(g_fCW, g_fCH-30, GameActivity.mSaveGame.quest.str1, 0, 27);
            glText.drawText(g_fCW, g_fCH+10, GameActivity.mSaveGame.quest.str2, 0, 27);

        }
    }

    /**
     * Stage preview. Stages beyond iStageUnlocked get a dark cover and a lock sprite. The stage
     * number board and counters are drawn on top.
     */
    void renderMapSelect() {
        renderer.renderMapSelect(map, g_iModeFrame * 0.3f);
        prepare2DRendering();
        batcher.beginBatch(GameAssets.ui);

        //stage lock cover
        if (map.g_iStage > GameActivity.mSaveGame.iStageUnlocked) {
            glGraphics.getGL().glColor4f(0.3f, 0.3f, 0.3f, 0.7f);
            batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
            batcher.endBatch();
            glGraphics.getGL().glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            batcher.drawSprite(g_fCW, g_fCH, GameAssets.g_sprUI[3]);
        }

        batcher.drawSprite(g_fCW, g_fSH - 46, GameAssets.g_sprUI[0]);

        //stage text
        renderGold();
        strBuffer.setLength(0);
        strBuffer.append("STAGE ");
        strBuffer.append(map.g_iStage + 1);

        GameAssets.font.drawTextCentered(batcher, strBuffer.toString(), g_fCW, g_fSH - 46, 0.75f);
        batcher.endBatch();
    }

    void renderOffline() {
        renderObject();

        //count down
        float fPrepare = map.g_fTravelTime;
        if (fPrepare < 5.5f) {
            if (fPrepare > 3.1f) {
                // Countdown sprites 2, 1 and 0 for 3.1 to 3.9, 3.9 to 4.7 and 4.7 to 5.5 s, in
                // step with the count sounds in gameFrameMove.
                int iExposure =
                        fPrepare < 3.9f ? 2 :
                                fPrepare < 4.7f ? 1 : 0;
                batcher.drawSprite(g_fCW, g_fCH - 40, GameAssets.g_sprCount[iExposure]);
            }
        }

        //help
        if (map.g_iStage > 2 && map.g_iStage < 6) {
            // Stage indices 3 to 5 point at the gear pad while not in reverse, for the first 7.5
            // s. The arrow bobs 30 units once per second.
            float fTime = map.g_fTravelTime;
            if (fPrepare < 7.5f) {
                if (map.player.iGear != ParkingGame.GEAR_R) {
                    if (GameActivity.mSaveGame.bLeftWheel) {
                        float fMov = (int) fTime;
                        fMov = -30 * (fTime - fMov);
                        batcher.drawSpriteScaled(170 + fMov, g_pad.m_ScreenPad[g_spGearIdx].y - 20, -0.8f, 0.8f, GameAssets.g_sprUI[4]);
                    } else {
                        float fMov = (int) fTime;
                        fMov = 30 * (fTime - fMov);
                        batcher.drawSpriteScaled(650 + fMov, g_pad.m_ScreenPad[g_spGearIdx].y - 20, 0.8f, 0.8f, GameAssets.g_sprUI[4]);
                    }
                }
            }
        }

        //help
        if (map.g_iStage < 14 && map.g_bInMissionLot) {
            // Below stage index 14, inside the mission lot: nearly stopped with the brake held,
            // the arrow points at the gear pad; otherwise it points down at the brake pedal.
            if (map.g_fSpeed < 1.0f && map.player.bBrake) {
                if (GameActivity.mSaveGame.bLeftWheel) {
                    float fMov = map.g_fTravelTime;
                    fMov = (int) fMov;
                    fMov = -30 * (map.g_fTravelTime - fMov);
                    batcher.drawSpriteScaled(170 + fMov, g_pad.m_ScreenPad[g_spGearIdx].y - 60, -0.8f, 0.8f, GameAssets.g_sprUI[4]);
                } else {
                    float fMov = map.g_fTravelTime;
                    fMov = (int) fMov;
                    fMov = 30 * (map.g_fTravelTime - fMov);
                    batcher.drawSpriteScaled(650 + fMov, g_pad.m_ScreenPad[g_spGearIdx].y - 60, 0.8f, 0.8f, GameAssets.g_sprUI[4]);
                }
            } else {
                float fMov = map.g_fTravelTime;
                fMov = (int) fMov;
                fMov = 30 * (map.g_fTravelTime - fMov);
                batcher.drawSpriteScaledRotated(g_pad.m_ScreenPad[g_spBrakeIdx].x, g_pad.m_ScreenPad[g_spBrakeIdx].y - 100 + fMov, 0.8f, 0.8f, 90.0f, GameAssets.g_sprUI[4]);
            }
        }

        batcher.endBatch();
    }

    /**
     * Online race view. Until 3.1 s a match-up panel over a dark screen shows each side's class,
     * abilities, stars, flag and name. From 3.1 to 5.5 s the countdown digits show.
     */
    void renderOnline() {
        renderObject();

        float fTime = map.g_fTravelTime;
        if (fTime < 5.5f) {
            if (fTime <= 3.1f) {
                float fTop = g_fCH - 52;

                glGraphics.getGL().glColor4f(0.8f, 0.8f, 0.8f, 0.8f);
                batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
                batcher.endBatch();
                setColorOriginal();

                //opponent car info
                batcher.drawSpriteScaled(g_fCW, fTop, 2.0f, 1.0f, GameAssets.g_sprUI[1]);

                // The opponent's class uses the sum of their three league ratings; the player's
                // class uses mSaveGame.rating().
                GameAssets.font.drawTextCentered(batcher, strClassName[iGetClassIndex(map.opponent.iRating[0] + map.opponent.iRating[1] + map.opponent.iRating[2])],
                        g_fCW - 150, fTop - 37, 0.5f);
                GameAssets.font.drawTextCentered(batcher, strClassName[iGetClassIndex(GameActivity.mSaveGame.rating())],
                        g_fCW + 150, fTop - 37, 0.5f);
                batcher.drawSpriteScaled(g_fCW, fTop - 6, 0.8f, 0.8f, GameAssets.g_sprUI[10]);

                for (int i = 0; i < 3; i++) {
                    batcher.drawSpriteScaled(g_fCW - 150 + (i - 1) * 36, fTop + 2, 1.0f, 1.0f, GameAssets.g_sprAbility[i]);
                    batcher.drawSpriteScaled(g_fCW + 150 + (i - 1) * 36, fTop + 2, 1.0f, 1.0f, GameAssets.g_sprAbility[i]);

                    GameAssets.font.drawTextCentered(batcher, Integer.toString(map.opponent.m_iAbility[i]),
                            g_fCW - 150 + (i - 1) * 36 + 10, fTop + 2 - 10, 0.3f);
                    GameAssets.font.drawTextCentered(batcher, Integer.toString(GameActivity.mSaveGame.cars[map.g_iCarMode].iSlot[i]
                                    + GameActivity.mSaveGame.cars[map.g_iCarMode].iUpgrade[i]),
                            g_fCW + 150 + (i - 1) * 36 + 10, fTop + 2 - 10, 0.3f);
                }

                // Opponent stars are filled up to the ability sum divided by 9, the same rule as
                // the shop stars. The player's filled count comes from iGetStarUpgrade.
                int iAvg = (map.opponent.m_iAbility[0] + map.opponent.m_iAbility[1] + map.opponent.m_iAbility[2]) / 9;
                for (int i = 0; i < map.opponent.iStars; i++) {
                    float fOff = g_fCW - 150 + (17 * (i * 2 - map.opponent.iStars + 1));
                    batcher.drawSpriteScaled(fOff, fTop + 46, 0.75f, 0.75f, GameAssets.g_sprStar[i < iAvg ? 1 : 0]);
                }

                int iAvgMy = GameActivity.mSaveGame.cars[map.g_iCarMode].iGetStarUpgrade();
                for (int i = 0; i < map.player.iStars; i++) {
                    float fOff = g_fCW + 150 + (17 * (i * 2 - map.player.iStars + 1));
                    batcher.drawSpriteScaled(fOff, fTop + 46, 0.75f, 0.75f, GameAssets.g_sprStar[i < iAvgMy ? 1 : 0]);
                }

                batcher.endBatch();
                renderer.renderOnline(map);

                //country
                prepare2DRendering();
                batcher.beginBatch(GameAssets.world);

                int iCountry = map.player.iCountry;
                int iCountryGhost = map.opponent.iCountry;
                // Country indices outside 0 to 236 fall back to flag 0.
                if (iCountry < 0 || iCountry > 236)
                    iCountry = 0;
                if (iCountryGhost < 0 || iCountryGhost > 236)
                    iCountryGhost = 0;

                batcher.drawSpriteScaled(g_fCW - 90, fTop - 69, 0.75f, 0.75f, GameAssets.g_sprWorld[iCountryGhost]);
                batcher.drawSpriteScaled(g_fCW + 90, fTop - 69, 0.75f, 0.75f, GameAssets.g_sprWorld[iCountry]);
                batcher.endBatch();

                //name
                glText.drawTextFitted(g_fCW - 122, fTop - 69, (map.opponent.strName != null && map.opponent.strName.length() > 1) ? map.opponent.strName : "OPPONENT", 2, 21, 140);
                // Names that are null or shorter than two characters show as OPPONENT and ME,
                // fitted to 140 units.
                glText.drawTextFitted(g_fCW + 122, fTop - 69, (GameActivity.myName != null && GameActivity.myName.length() > 1) ? GameActivity.myName : "ME", 1, 21, 140);
            } else {
                //count down
                float fPrepare = map.g_fTravelTime;
                int iExposure = 0;
                if (fPrepare < 3.9f) {
                    iExposure = 2;
                } else if (fPrepare < 4.7f) {
                    iExposure = 1;
                }
                batcher.drawSprite(g_fCW, g_fCH - 40, GameAssets.g_sprCount[iExposure]);

                batcher.endBatch();
            }
        }
    }

    /**
     * Garage tab. It draws tuning stars, the four-layer ability bars, league badge, slot number,
     * player class and score, and the select button's label (buy, tuning price or max). It also
     * draws the sell button, level progress, quest badge, car name, and the 3D car or a person for
     * an empty slot.
     */
    void renderTabMainMenu() {
        ScreenPad screenPad = g_pad.m_ScreenPad[g_spMainSelectIdx];

        //car/person idx
        int iCarIdx = cargo.iCar;
        // Garage model index is car id times 2 plus texture, the same layout as the shop entries.
        int iCar = GameActivity.mSaveGame.cars[iCarIdx].iCarId * 2 + GameActivity.mSaveGame.cars[iCarIdx].iCarTex;
        int iCarId = GameActivity.mSaveGame.cars[iCarIdx].iCarId;
        boolean bPerson = !(iCarId >= 0 && iCarId < ParkingGame.DEF_MAX_PLAYER_CAR);

        //background
        renderBackground(GAMEMODE_MAINMENU);

        //tuning
        if (!bPerson && !cargo.bAnimating) {
            int iMax = GameActivity.mSaveGame.cars[iCarIdx].iGetStarUpgrade();
            int iStarTuning = GameActivity.mSaveGame.cars[iCarIdx].iGetStarTuning();
            for (int i = 0; i < iStarTuning; i++) {
                float fOff = 184 + 10 * (i * 2 - iStarTuning + 1);
                batcher.drawSpriteScaled(fOff, g_fSH * 0.70f + 18, 0.4f, 0.4f, GameAssets.g_sprStar[i < iMax ? 1 : 0]);
            }
        }

        //ability graph
        for (int j = 0; j < 3; j++) {
            float fTop = g_fSH * 0.70f - 18 + 18 * j;
            float fLeft = 244;

            //frame
            batcher.drawSprite(g_fCW, fTop, GameAssets.g_sprMenu[28]);

            //name
            GameAssets.font.drawTextLeft(batcher, abilityString[j], fLeft, fTop, 0.32f);

            //number
            if (!cargo.bAnimating) {
                strBuffer.setLength(0);
                // Each row shows the total (slot plus upgrade) and, in brackets, the slot bonus
                // over the table ability and the upgrade.
                strBuffer.append(bPerson ? 0 : (GameActivity.mSaveGame.cars[iCarIdx].iSlot[j] + GameActivity.mSaveGame.cars[iCarIdx].iUpgrade[j]));
                strBuffer.append(" (+");
                strBuffer.append(bPerson ? 0 : (GameActivity.mSaveGame.cars[iCarIdx].iSlot[j] - CarInfoTable.carinfo[iCarId].iAbility[j]));
                strBuffer.append("+");
                strBuffer.append(bPerson ? 0 : GameActivity.mSaveGame.cars[iCarIdx].iUpgrade[j]);
                strBuffer.append(")");

                GameAssets.font.drawTextLeft(batcher, strBuffer.toString(), 482, fTop, 0.32f);
            }

            //graph
            for (int i = 0; i < 30; i++) {
                // Cells stack four colours (table ability, slot, upgrade, tuning) and stop at the
                // first empty cell.
                int iChoose = 3;
                if (i < (int) (cargo.fBase[j] + 0.5f)) {
                    iChoose = 0;
                } else if (i < (int) (cargo.fSlot[j] + 0.5f)) {
                    iChoose = 1;
                } else if (i < (int) (cargo.fUpgrade[j] + 0.5f)) {
                    iChoose = 2;
                } else if (i < (int) (cargo.fTuning[j] + 0.5f)) {
                    iChoose = 3;
                } else {
                    break;
                }

                batcher.drawSprite(fLeft + 80 + i * 6, fTop, GameAssets.g_sprGrid[iChoose]);
            }

            batcher.drawSprite(g_fCW, fTop, GameAssets.g_sprMenu[37]);
        }

        //league
        if (!bPerson && !cargo.bAnimating)
            batcher.drawSpriteScaled(154, g_fSH * 0.70f - 17, 0.45f, 0.45f, GameAssets.g_sprLeague[CarInfoTable.carinfo[iCarId].iType]);

        //car index
        strBuffer.setLength(0);
        strBuffer.append(cargo.iCar + 1);
        strBuffer.append("/");
        strBuffer.append(ParkingGame.DEF_MAX_CARGO);
        GameAssets.font.drawTextCentered(batcher, strBuffer.toString(), 580, g_fSH * 0.60f - 2, 0.32f);

        //my class name
        GameAssets.font.drawTextCentered(batcher, strClassName[iGetClassIndex(GameActivity.mSaveGame.rating())], g_fCW, g_fSH * 0.25f - 16, 0.45f);

        //my score
        GameAssets.font.drawTextCentered(batcher, Integer.toString((GameActivity.mSaveGame.rating() + 30000) / 10),
                g_fCW, g_fSH * 0.25f + 9, 0.75f);

        //tuning
        batcher.drawSprite(screenPad.rx, screenPad.ry, GameAssets.g_sprMenu[29]);
        if (!cargo.bAnimating) {
            if (bPerson) {
                GameAssets.font.drawTextCentered(batcher, "BUY CAR", screenPad.rx, screenPad.ry, 0.55f);
            } else {
                // A tunable car shows the DEF_UPGRADE_COST price; a car at the 9-step cap shows
                // MAX TUNING.
                if (bUpgradable(cargo.iCar)) {
                    GameAssets.font.drawTextCentered(batcher, "TUNING", screenPad.rx, screenPad.ry - 11, 0.45f);
                    GameAssets.font.drawTextLeft(batcher, Integer.toString(DEF_UPGRADE_COST), screenPad.rx - 14, screenPad.ry + 11, 0.45f);
                    batcher.drawSpriteScaled(screenPad.rx - 26, screenPad.ry + 11, 0.65f, 0.65f, GameAssets.g_sprGold);
                } else {
                    GameAssets.font.drawTextCentered(batcher, "MAX", screenPad.rx, screenPad.ry - 11, 0.45f);
                    GameAssets.font.drawTextCentered(batcher, "TUNING", screenPad.rx, screenPad.ry + 11, 0.45f);
                }
            }
        }

        // sell car
        if (!bPerson && !cargo.bAnimating) {
            ScreenPad sellCar = g_pad.m_ScreenPad[g_spSellCarIdx];
            if (sellCar.isActive)
                batcher.drawSprite(sellCar.rx, sellCar.ry, GameAssets.g_sprMenu[31]);
            int iExp = GameActivity.mSaveGame.cars[cargo.iCar].iExp;
            int iLevel = iGetLevelForExp(iExp);
            strBuffer.setLength(0);
            // Index 9 is the top and shows LV 10 MAX. Below it, iLevel is bumped to the 1-based
            // number that is shown.
            if (iLevel > 8) {
                strBuffer.append("LV ");
                strBuffer.append(DEF_MAX_LEVEL);
                strBuffer.append(" MAX");
            } else {
                int iBase = iGetBaseExpForLevel(iLevel);
                iLevel++;
                int iRest = iExp - iBase;
                //progress to the next level in tenths of a percent
                iRest = (int) (iRest * 1000.0f / (iGetBaseExpForLevel(iLevel) - iBase));

                strBuffer.append("LV ");
                strBuffer.append(iLevel);
                strBuffer.append(" ");
                strBuffer.append(iRest / 10);
                strBuffer.append(".");
                strBuffer.append(iRest % 10);
                strBuffer.append("%");
            }
            GameAssets.font.drawTextCentered(batcher, strBuffer.toString(), 184, g_fSH * 0.70f + 1, 0.32f);
        }

        //quest
        batcher.drawSprite(g_pad.m_ScreenPad[g_spQuestIdx].rx, g_pad.m_ScreenPad[g_spQuestIdx].ry,
                GameAssets.g_sprMenu[38]);

        // person
        if (bPerson)
            batcher.drawSprite(g_fCW, g_fCH, GameAssets.g_sprMenu[30]);

        batcher.endBatch();
        setColorRed();

        //quest
        QuestState quest = GameActivity.mSaveGame.quest;
        // The quest badge reads REWARD when the quest is achieved but unpaid, otherwise NEW until
        // the quest dialog has been opened.
        if (quest.bQuestRewardReceived == false && quest.bQuestAchieved == true) {
            GameAssets.font.drawTextRight(batcher, "REWARD", g_pad.m_ScreenPad[g_spQuestIdx].rx + 71, g_pad.m_ScreenPad[g_spQuestIdx].ry - 23, 0.35f);
        } else if (!quest.bQuestAcknowledged) {
            GameAssets.font.drawTextRight(batcher, "NEW", g_pad.m_ScreenPad[g_spQuestIdx].rx + 71, g_pad.m_ScreenPad[g_spQuestIdx].ry - 24, 0.4f);
        }

        //car name
        GameAssets.font.drawTextCentered(batcher, bPerson || cargo.bAnimating ? "???" : (CarInfoTable.carinfo[iCarId].strName),
                200.0f, g_fSH * 0.70f - 17.0f, 0.5f);
        batcher.endBatch();
        setColorOriginal();

        //car animation frame
        int iType = iCar;
        // During the reveal the model cycles through frames 0 to 23 at 15 per second until 1.6 s,
        // draws nothing until 1.8 s, then shows the real car.
        iType = (cargo.bAnimating) ?
                (cargo.fAliveTime < 1.6f ? Math.min((int) (cargo.fAliveTime * 15.0f), 23) : (cargo.fAliveTime < 1.8f ? -1 : iType)) : iType;

        if (iType >= 0) {
            renderer.renderGarage(iType, cargo.fCameraShift, cargo.fCameraHeight);
            prepare2DRendering();
        }
    }

    /**
     * Options tab: music and sound icons with on/off overlays, driver and wheel icons mirrored by
     * their setting, and whichever of sign-in and sign-out is active, with its label.
     */
    void renderTabOptions() {
        renderBackground(GAMEMODE_OPTIONS);

        float fY;

        ScreenPad pad;

        pad = g_pad.m_ScreenPad[g_spOptionMusicIdx];
        if (pad.isActive) {
            batcher.drawSprite(pad.rx, pad.ry, GameAssets.g_sprOption[0]);
            batcher.drawSprite(pad.rx + 2.0f, pad.ry, GameAssets.g_sprOption[GameActivity.mSaveGame.musicDisabled ? 2 : 3]);
        }

        pad = g_pad.m_ScreenPad[g_spOptionSoundIdx];
        if (pad.isActive) {
            batcher.drawSprite(pad.rx, pad.ry, GameAssets.g_sprOption[1]);
            batcher.drawSprite(pad.rx, pad.ry, GameAssets.g_sprOption[GameActivity.mSaveGame.soundDisabled ? 2 : 3]);
        }

        pad = g_pad.m_ScreenPad[g_spOptionDriverIdx];
        if (pad.isActive)
            batcher.drawSpriteScaled(pad.rx, pad.ry, GameActivity.mSaveGame.bRightDriver ? -1.0f : 1.0f, 1.0f, GameAssets.g_sprOption[4]);

        pad = g_pad.m_ScreenPad[g_spOptionWheelIdx];
        if (pad.isActive)
            batcher.drawSpriteScaled(pad.rx, pad.ry, GameActivity.mSaveGame.bLeftWheel ? -1.0f : 1.0f, 1.0f, GameAssets.g_sprOption[5]);

        pad = g_pad.m_ScreenPad[g_spSignInIdx];
        if (pad.isActive) {
            batcher.drawSprite(pad.rx, pad.ry, GameAssets.g_sprGoogle);
        } else {
            pad = g_pad.m_ScreenPad[g_spSignOutIdx];
            if (pad.isActive) {
                batcher.drawSprite(pad.rx, pad.ry, GameAssets.g_sprGoogle);
            }
        }

        fY = g_fSH * 0.66f;
        batcher.drawSprite(g_fCW - 222.0f, fY, GameAssets.g_sprMenu[35]);
        batcher.drawSprite(g_fCW + 222.0f, fY, GameAssets.g_sprMenu[36]);

        batcher.endBatch();

        pad = g_pad.m_ScreenPad[g_spSignInIdx];
        if (pad.isActive) {
            glText.drawText(pad.rx + 18, pad.ry, glGame.getResources().getString(R.string.SignIn), 0, 22);
        } else {
            pad = g_pad.m_ScreenPad[g_spSignOutIdx];
            if (pad.isActive) {
                glText.drawText(pad.rx + 18, pad.ry, glGame.getResources().getString(R.string.SignOut), 0, 22);
            }
        }
    }

    /**
     * Store tab: four tiles with prices and bonus labels for the current page. The ruby page also
     * shows the SKU price strings from GameActivity.
     */
    void renderTabStore() {
        renderBackground(GAMEMODE_STORE);

        ScreenPad pad1 = g_pad.m_ScreenPad[g_spStore1Idx];
        ScreenPad pad2 = g_pad.m_ScreenPad[g_spStore2Idx];
        ScreenPad pad3 = g_pad.m_ScreenPad[g_spStore3Idx];
        ScreenPad pad4 = g_pad.m_ScreenPad[g_spStore4Idx];

        batcher.drawSpriteScaled(pad1.rx, pad1.ry, 0.93f, 0.90f, GameAssets.g_sprStore[8]);
        batcher.drawSpriteScaled(pad2.rx, pad2.ry, 0.93f, 0.90f, GameAssets.g_sprStore[8]);
        batcher.drawSpriteScaled(pad3.rx, pad3.ry, 0.93f, 0.90f, GameAssets.g_sprStore[8]);
        batcher.drawSpriteScaled(pad4.rx, pad4.ry, 0.93f, 0.90f, GameAssets.g_sprStore[8]);
        batcher.drawSpriteScaled(pad2.rx, pad2.ry - 79, 0.93f, 0.90f, GameAssets.g_sprStore[9]);
        batcher.drawSpriteScaled(pad3.rx, pad3.ry - 79, 0.93f, 0.90f, GameAssets.g_sprStore[9]);
        batcher.drawSpriteScaled(pad4.rx, pad4.ry - 79, 0.93f, 0.90f, GameAssets.g_sprStore[9]);

        if (g_iStoreMode == 0) {
            batcher.drawSprite(pad1.rx, pad1.ry + 12, GameAssets.g_sprStore[0]);
            batcher.drawSprite(pad2.rx, pad2.ry + 12, GameAssets.g_sprStore[1]);
            batcher.drawSprite(pad3.rx, pad3.ry + 12, GameAssets.g_sprStore[2]);
            batcher.drawSprite(pad4.rx, pad4.ry + 12, GameAssets.g_sprStore[3]);

            batcher.drawSpriteScaled(pad1.rx - 40, pad1.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprGold);
            batcher.drawSpriteScaled(pad2.rx - 45, pad2.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprGold);
            batcher.drawSpriteScaled(pad3.rx - 48, pad3.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprGold);
            batcher.drawSpriteScaled(pad4.rx - 56, pad4.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprGold);

            batcher.drawSpriteScaled(pad1.rx - 24, pad1.ry + 71, 0.75f, 0.75f, GameAssets.g_sprRuby);
            batcher.drawSpriteScaled(pad2.rx - 26, pad2.ry + 71, 0.75f, 0.75f, GameAssets.g_sprRuby);
            batcher.drawSpriteScaled(pad3.rx - 28, pad3.ry + 71, 0.75f, 0.75f, GameAssets.g_sprRuby);
            batcher.drawSpriteScaled(pad4.rx - 40, pad4.ry + 71, 0.75f, 0.75f, GameAssets.g_sprRuby);

            GameAssets.font.drawTextCentered(batcher, "2,000", pad1.rx + 12.0f, pad1.ry + 71 - 127, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "10,000", pad2.rx + 12.0f, pad2.ry + 71 - 127, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "50,000", pad3.rx + 12.0f, pad3.ry + 71 - 127, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "200,000", pad4.rx + 12.0f, pad4.ry + 71 - 127, 0.55f);

            GameAssets.font.drawTextLeft(batcher, "+2,000", pad2.rx + 8.0f, pad2.ry + 71 - 127 + 22.0f, 0.30f);
            GameAssets.font.drawTextLeft(batcher, "+15,000", pad3.rx + 8.0f, pad3.ry + 71 - 127 + 22.0f, 0.30f);
            GameAssets.font.drawTextLeft(batcher, "+100,000", pad4.rx + 8.0f, pad4.ry + 71 - 127 + 22.0f, 0.30f);

            GameAssets.font.drawTextCentered(batcher, "20", pad1.rx + 16.0f, pad1.ry + 71, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "100", pad2.rx + 16.0f, pad2.ry + 71, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "500", pad3.rx + 16.0f, pad3.ry + 71, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "2,000", pad4.rx + 16.0f, pad4.ry + 71, 0.55f);
        } else if (g_iStoreMode == 1) {
            batcher.drawSprite(pad1.rx, pad1.ry + 12, GameAssets.g_sprStore[4]);
            batcher.drawSprite(pad2.rx, pad2.ry + 12, GameAssets.g_sprStore[5]);
            batcher.drawSprite(pad3.rx, pad3.ry + 12, GameAssets.g_sprStore[6]);
            batcher.drawSprite(pad4.rx, pad4.ry + 12, GameAssets.g_sprStore[7]);

            batcher.drawSpriteScaled(pad1.rx - 28, pad1.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprRuby);
            batcher.drawSpriteScaled(pad2.rx - 28, pad2.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprRuby);
            batcher.drawSpriteScaled(pad3.rx - 38, pad3.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprRuby);
            batcher.drawSpriteScaled(pad4.rx - 42, pad4.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprRuby);

            GameAssets.font.drawTextCentered(batcher, "200", pad1.rx + 13, pad1.ry + 71 - 127, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "500", pad2.rx + 13, pad2.ry + 71 - 127, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "1,000", pad3.rx + 13, pad3.ry + 71 - 127, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "2,000", pad4.rx + 13, pad4.ry + 71 - 127, 0.55f);

            GameAssets.font.drawTextLeft(batcher, "+100", pad2.rx + 8.0f, pad2.ry + 71 - 127 + 22.0f, 0.30f);
            GameAssets.font.drawTextLeft(batcher, "+300", pad3.rx + 8.0f, pad3.ry + 71 - 127 + 22.0f, 0.30f);
            GameAssets.font.drawTextLeft(batcher, "+1,000", pad4.rx + 8.0f, pad4.ry + 71 - 127 + 22.0f, 0.30f);
        }

        batcher.endBatch();

        setColorYellow();

        GameAssets.font.drawTextCentered(batcher, "20% BONUS", pad2.rx, pad2.ry - 79, 0.4f);
        GameAssets.font.drawTextCentered(batcher, "30% BONUS", pad3.rx, pad3.ry - 79, 0.4f);
        GameAssets.font.drawTextCentered(batcher, "50% BONUS", pad4.rx, pad4.ry - 79, 0.4f);

        batcher.endBatch();

        setColorOriginal();

        if (g_iStoreMode == 1) {
            glText.drawTextFitted(pad1.rx, pad1.ry + 71, GameActivity.SKU_PRICE200, 0, 24, 70.0f);
            glText.drawTextFitted(pad2.rx, pad2.ry + 71, GameActivity.SKU_PRICE500, 0, 24, 70.0f);
            glText.drawTextFitted(pad3.rx, pad3.ry + 71, GameActivity.SKU_PRICE1000, 0, 24, 70.0f);
            glText.drawTextFitted(pad4.rx, pad4.ry + 71, GameActivity.SKU_PRICE2000, 0, 24, 70.0f);
        }
    }

    /**
     * Tutorial overlay for each step. It draws a dark screen (lighter in steps 2 and 3) and
     * g_sprPolice except in step 1. In step 1 the driving controls are redrawn above the overlay
     * with labels from strMessage.
     */
    void renderTutorial() {
        batcher.beginBatch(GameAssets.ui);

        GL10 gl = glGraphics.getGL();
        float fTrans = g_fModeTime < 0.8f ? g_fModeTime : 0.8f;
        // Steps 2 and 3 use 0.5 so the camera changes can be seen.
        if (g_iTutorialStep > 1 && g_iTutorialStep < 4)
            fTrans = 0.5f;
        gl.glColor4f(1, 1, 1, fTrans);

        batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);

        batcher.endBatch();
        setColorOriginal();

        if (g_iTutorialStep != 1) {
            batcher.beginBatch(GameAssets.background);
            batcher.drawSprite(704.0f, g_fSH - 132.0f, GameAssets.g_sprPolice);

            batcher.endBatch();
        }

        // Same gear, wheel and pedal drawing as renderObject, repeated because renderObject skips
        // these controls in tutorial mode.
        if (g_iTutorialStep == 1) {
            ScreenPad[] pad = g_pad.m_ScreenPad;

            if (pad[g_spGearIdx].isActive) {
                float x, y, cy;

                x = pad[g_spGearIdx].x;
                y = pad[g_spGearIdx].y;

                // knob follows the drag while held, otherwise sits at the current gear
                if (pad[g_spGearIdx].isOn)
                    cy = pad[g_spGearIdx].cy;
                else
                    cy = map.player.iGear * 40 - 60;
                if (cy > 60.0f)
                    cy = 60.0f;
                else if (cy < -60.0f)
                    cy = -60.0f;

                batcher.drawSprite(x + 8.0f, y - 1.0f, GameAssets.g_sprGear[0]);
                batcher.drawSprite(x + 28.0f, y + cy - 1.0f, GameAssets.g_sprGear[1]);

                batcher.drawSprite(x - 8.0f, y - 60.0f, GameAssets.g_sprGear[map.player.iGear == ParkingGame.GEAR_P ? 2 : 3]);
                batcher.drawSprite(x - 8.0f, y - 20.0f, GameAssets.g_sprGear[map.player.iGear == ParkingGame.GEAR_R ? 4 : 5]);
                batcher.drawSprite(x - 8.0f, y + 20.0f, GameAssets.g_sprGear[map.player.iGear == ParkingGame.GEAR_N ? 6 : 7]);
                batcher.drawSprite(x - 8.0f, y + 60.0f, GameAssets.g_sprGear[map.player.iGear == ParkingGame.GEAR_D ? 8 : 9]);
            }

            if (pad[g_spWheelIdx].isVisible) {
                float x, y;

                x = pad[g_spWheelIdx].x;
                y = pad[g_spWheelIdx].y;

                batcher.drawSpriteScaledRotated(x, y, g_fWheelZoom, g_fWheelZoom, pad[g_spWheelIdx].Angle, GameAssets.g_sprWheel);
            }

            if (pad[g_spAccelIdx].isVisible) {
                if (pad[g_spAccelIdx].isOn)
                    batcher.drawSpriteScaled(pad[g_spAccelIdx].x, pad[g_spAccelIdx].y + 11.0f, 1.0f, 0.80f, GameAssets.g_sprAccel);
                else
                    batcher.drawSprite(pad[g_spAccelIdx].x, pad[g_spAccelIdx].y, GameAssets.g_sprAccel);
            }

            if (pad[g_spBrakeIdx].isVisible) {
                if (pad[g_spBrakeIdx].isOn)
                    batcher.drawSpriteScaled(pad[g_spBrakeIdx].x, pad[g_spBrakeIdx].y + 7.0f, 1.0f, 0.80f, GameAssets.g_sprBrake);
                else
                    batcher.drawSprite(pad[g_spBrakeIdx].x, pad[g_spBrakeIdx].y, GameAssets.g_sprBrake);
            }

            batcher.endBatch();

            if (pad[g_spTutorialFlipIdx].isActive) {
                batcher.beginBatch(GameAssets.menu);
                batcher.drawSpriteScaled(pad[g_spTutorialFlipIdx].rx, pad[g_spTutorialFlipIdx].ry, GameActivity.mSaveGame.bLeftWheel ? -1.0f : 1.0f, 1.0f, GameAssets.g_sprOption[5]);
                batcher.endBatch();
            }
            glText.drawText(pad[g_spWheelIdx].x, pad[g_spWheelIdx].y - 108, strMessage[3], 0, 18);
            glText.drawText(pad[g_spAccelIdx].x, pad[g_spAccelIdx].y - 70, strMessage[4], 0, 18);
            glText.drawText(pad[g_spBrakeIdx].x, pad[g_spBrakeIdx].y - 50, strMessage[5], 0, 18);
            glText.drawText(pad[g_spGearIdx].x, pad[g_spGearIdx].y + 94, strMessage[6], 0, 18);

            glText.drawText(g_fCW, g_fCH - 90, strMessage[10], 0, 21);
            glText.drawText(g_fCW, g_fCH - 60, strMessage[11], 0, 21);
        }

        if (g_iTutorialStep == 2) {
            batcher.beginBatch(GameAssets.ui);

            batcher.drawSprite(g_fCW, g_fSH * 0.5f, GameAssets.g_sprUI[2]);
            batcher.endBatch();
            glText.drawText(g_fCW, g_fCH - 90, strMessage[13], 0, 21);
        }

        if (g_iTutorialStep == 3) {
            if (g_pad.m_ScreenPad[g_spCameraIdx].isVisible) {
                batcher.beginBatch(GameAssets.ui);
                batcher.drawSprite(g_pad.m_ScreenPad[g_spCameraIdx].rx, g_pad.m_ScreenPad[g_spCameraIdx].ry, GameAssets.g_sprCamera);
                batcher.endBatch();
            }

            glText.drawText(g_pad.m_ScreenPad[g_spCameraIdx].x, g_pad.m_ScreenPad[g_spCameraIdx].y + 32, strMessage[7], 0, 18);
            glText.drawText(g_fCW, g_fCH - 80, strMessage[12], 0, 21);
        }

        if (g_iTutorialStep == 0) {
            // On screens shorter than 360 units the two lines move to y 20 and 60.
            glText.drawText(g_fCW, g_fSH - 340 < 20.0f ? 20.0f : g_fSH - 340, strMessage[8], 0, 21);
            glText.drawText(g_fCW, g_fSH - 340 < 20.0f ? 60.0f: g_fSH - 300, strMessage[9], 0, 21);
        }

        if (g_iTutorialStep == 4) {
            glText.drawText(g_fCW, g_fSH - 340 < 20.0f ? 20.0f : g_fSH - 340, strMessage[14], 0, 21);
            glText.drawText(g_fCW, g_fSH - 340 < 20.0f ? 60.0f: g_fSH - 300, strMessage[15], 0, 21);
        }
    }

	/**
	 * Restores the GL state and font textures after a pause, and restarts the engine loop when an
	 * offline race is past its 2.6 s start.
	 */
	@Override
	public void resume() {
		final GL10 gl = glGraphics.getGL();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		if (glText != null)
			glText.reload();
		if (map != null) {
			if (g_iGameMode == GAMEMODE_OFFLINE && !GameActivity.mSaveGame.soundDisabled && map.g_fTravelTime >= 2.6f)
				GameAssets.soundEngine.play(0.4f);

		}
	}

	/**
	 * Empties slot iCargo by zeroing tuning, slot values and experience and setting the id and
	 * texture to -1. It keeps the slot selected and pays iPrice gold; invalid or empty slots are
	 * ignored. iUpgrade is not reset here; buyCar and buyRandomCar reset it when the slot is
	 * reused.
	 */
	void sellCar(int iCargo, int iPrice) {
		if (iCargo < 0)
			return;
		if (iCargo >= ParkingGame.DEF_MAX_CARGO)
			return;
		if (GameActivity.mSaveGame.cars[iCargo].iCarId < 0 || GameActivity.mSaveGame.cars[iCargo].iCarId >= ParkingGame.DEF_MAX_PLAYER_CAR)
			return;

		GameActivity.mSaveGame.cars[iCargo].iTuning[0] = 0;
		GameActivity.mSaveGame.cars[iCargo].iTuning[1] = 0;
		GameActivity.mSaveGame.cars[iCargo].iTuning[2] = 0;
		GameActivity.mSaveGame.cars[iCargo].iSlot[0] = 0;
		GameActivity.mSaveGame.cars[iCargo].iSlot[1] = 0;
		GameActivity.mSaveGame.cars[iCargo].iSlot[2] = 0;
		GameActivity.mSaveGame.cars[iCargo].iExp = 0;

		GameActivity.mSaveGame.cars[iCargo].iCarId = -1;
		GameActivity.mSaveGame.cars[iCargo].iCarTex = -1;
		cargo.iCar = iCargo;
		GameActivity.mSaveGame.gold(iPrice);

		if (!GameActivity.mSaveGame.soundDisabled)
			GameAssets.playSound(GameAssets.soundCash, 0.5f);
		g_bNeedBackUp = true;
	}

	/**
	 * Fixed text tints, set before drawing text and put back with setColorOriginal.
	 */
	void setColorGreen() {
		glGraphics.getGL().glColor4f(0.57f, 0.816f, 0.098f, 1);
	}

	void setColorOriginal() {
		glGraphics.getGL().glColor4f(1, 1, 1, 1);
	}

	void setColorRed() {
		glGraphics.getGL().glColor4f(0.914f, 0.316f, 0.055f, 1);
	}

	void setColorWhite() {
		glGraphics.getGL().glColor4f(0.9f, 0.9f, 0.9f, 1);
	}

	void setColorYellow() {
		glGraphics.getGL().glColor4f(0.9f, 0.7265f, 0.1f, 1);
	}

	/**
	 * Rating bands: below 3000 is NOVICE, below 9000 EXPERT, below 18000 MASTER, otherwise LEGEND,
	 * as indices into strClassName.
	 */
	int iGetClassIndex(int iRating) {
		if (iRating < 3000)
			return 0;
		else if (iRating < 9000)
			return 1;
		else if (iRating < 18000)
			return 2;
		else
			return 3;
	}

	/**
	 * Action dialog with an index but no price.
	 */
	private void setDialog(boolean bPurchase, int iType, int iIndex) {
		setDialog(bPurchase, iType, iIndex, -1);
	}

	/**
	 * iPrice is only shown for the sell prompt (type 1). An unmatched type leaves str1 and str2
	 * unset here. Every call ends in GAMEMODE_DIALOG, including the info messages.
	 */
	private void setDialog(boolean bPurchase, int iType, int iIndex, int iPrice) {
		dialog.set(bPurchase, iType, iIndex, iPrice);

		Resources r = glGame.getResources();

		// Purchase prompts and info messages share numbers, so bPurchase picks the table.
		if (bPurchase) {
			switch (iType) {
			case DEF_ACTION_BUYCAR:
				dialog.str1 = r.getString(R.string.WouldYouLikeToBuyCar);
				break;
			case DEF_ACTION_SELLCAR:
				dialog.str1 = r.getString(R.string.WouldYouLikeToSellCar);
				dialog.str2 = r.getString(R.string.Price) + " : " + iPrice + " " + r.getString(R.string.Gold);
				break;
			case DEF_ACTION_BUYGOLD:
				dialog.str1 = r.getString(R.string.WouldYouLikeToBuyGold);
				break;
			case 3:
				dialog.str1 = r.getString(R.string.WouldYouLikeToPurchaseRuby);
				break;
			case DEF_ACTION_STOREFORGOLD:
				dialog.str1 = r.getString(R.string.NotEnoughGold);
				dialog.str2 = r.getString(R.string.WouldYouLikeToBuyGold);
				break;
			case DEF_ACTION_STOREFORRUBY:
				dialog.str1 = r.getString(R.string.NotEnoughRuby);
				dialog.str2 = r.getString(R.string.WouldYouLikeToPurchaseRuby);
				break;
			}
		} else {
			switch (iType) {
			case DEF_MESSAGE_GARAGEFULL:
				dialog.str1 = r.getString(R.string.TheGarageIsFull);
				break;
			case DEF_MESSAGE_NOCOMPACT:
				dialog.str1 = r.getString(R.string.YouDontHaveACompactCar);
				break;
			case DEF_MESSAGE_NOMIDSIZE:
				dialog.str1 = r.getString(R.string.YouDontHaveAMidsizeCar);
				break;
			case DEF_MESSAGE_NOLARGE:
				dialog.str1 = r.getString(R.string.YouDontHaveALargeCar);
				break;
			}
		}

		changeGameMode(GAMEMODE_DIALOG);
	}

	/**
	 * Builds the quest dialog text. str2 holds progress and reward: metres for the distance quest,
	 * Completed once achieved. str1 holds the goal for the quest type, with the league or 1-based
	 * stage where the type has one.
	 */
	void setDialogQuest() {

		Resources r = glGame.getResources();
		if (GameActivity.mSaveGame.quest.bQuestAchieved) {
			GameActivity.mSaveGame.quest.str2 = r.getString(R.string.Progress) + " : " + r.getString(R.string.Completed) + "   "
					+ r.getString(R.string.Reward) + " : " + GameActivity.mSaveGame.quest.iQuestReward + " "
					+ r.getString(R.string.Gold);

		} else {
			if (GameActivity.mSaveGame.quest.iQuestType == QuestState.QUEST_DISTANCE) {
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
		case QuestState.QUEST_WIN:
			if (GameActivity.mSaveGame.quest.iQuestTypeSub == 2)
				GameActivity.mSaveGame.quest.str1 = r.getString(R.string.WinAtTheLargeCarLeague);
			else if (GameActivity.mSaveGame.quest.iQuestTypeSub == 1)
				GameActivity.mSaveGame.quest.str1 = r.getString(R.string.WinAtTheMidsizeCarLeague);
			else
				GameActivity.mSaveGame.quest.str1 = r.getString(R.string.WinAtTheCompactCarLeague);
			break;
		case QuestState.QUEST_WINSTREAK:
			if (GameActivity.mSaveGame.quest.iQuestTypeSub == 2)
				GameActivity.mSaveGame.quest.str1 = r.getString(R.string.WinningStreakAtTheLargeCarLeague);
			else if (GameActivity.mSaveGame.quest.iQuestTypeSub == 1)
				GameActivity.mSaveGame.quest.str1 = r.getString(R.string.WinningStreakAtTheMidsizeCarLeague);
			else
				GameActivity.mSaveGame.quest.str1 = r.getString(R.string.WinningStreakAtTheCompactCarLeague);
			break;
		case QuestState.QUEST_PARK:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.ParkingSuccess);
			break;
		case QuestState.QUEST_PARKSTREAK:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.ConsecutiveParkingSuccess);
			break;
		case QuestState.QUEST_FRIENDLY:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.PlayWithYourFriendByChannelJoin);
			break;
		case QuestState.QUEST_DISTANCE:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.DrivingDistance);
			break;
		case QuestState.QUEST_LEVELUP:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.CarLevelUp);
			break;
		case QuestState.QUEST_FIRSTPERSON:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.ClearByFirstPersonViewAtTheStage)
					+ " " + (GameActivity.mSaveGame.quest.iQuestTypeSub + 1);
			break;
		case QuestState.QUEST_MULTIPLAY:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.PlayOnlineMultiPlay);
			break;
		case QuestState.QUEST_WINCOUNTRY:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.DefeatPlayerFromTheDifferentCountry);
			break;
		case QuestState.QUEST_MULTIWINSTAGE:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.VictoryInTheMultiplayAtTheStage) + " "
					+ (GameActivity.mSaveGame.quest.iQuestTypeSub + 1);
			break;
		case QuestState.QUEST_PERFECTPARK:
			GameActivity.mSaveGame.quest.str1 = r.getString(R.string.PerfectParking);
			break;
		}
	}

	public void startOfflineGame() {

		// The garage selection follows the race car; prepareRace runs before offline mode turns on
		// the driving pads.
		cargo.iCar = map.g_iCarMode;
		map.prepareRace();
		changeGameMode(GAMEMODE_OFFLINE);
	}

	/**
	 * Starts the online race. It is ignored with no match state or when a race is already running.
	 * initGame checks the car before prepareRace; the balloon is reset and the opponent's time
	 * zeroed.
	 */
	public void startOnlineGameOnGL() {
		if (gameState == kGameStateNone)
			return;
		if (g_iGameMode == GAMEMODE_ONLINE)
			return;
		initGame();
		map.g_bOnlineMode = true;
		map.prepareRace();
		adBalloon.init();
		map.opponent.fTravelTime = 0;
		if (!GameActivity.mSaveGame.soundDisabled)
			GameAssets.playSound(GameAssets.soundStart, 0.3f);
		changeGameMode(GAMEMODE_ONLINE);
	}

	/**
	 * Spends DEF_UPGRADE_COST gold on one tuning step for a random ability, then recalculates
	 * upgrades. Invalid, empty or maxed slots, or too little gold, change nothing.
	 */
	void tuneCar(int iCargo) {
		if (iCargo < 0 || iCargo >= ParkingGame.DEF_MAX_CARGO)
			return;
		if (GameActivity.mSaveGame.cars[iCargo] == null)
			return;
		if (GameActivity.mSaveGame.cars[iCargo].iCarId < 0 || GameActivity.mSaveGame.cars[iCargo].iCarId >= ParkingGame.DEF_MAX_PLAYER_CAR)
			return;
		if (!bUpgradable(iCargo))
			return;

		int ugCount = GameActivity.mSaveGame.cars[iCargo].iGetTuningCount();
		if (GameActivity.mSaveGame.gold() < DEF_UPGRADE_COST)
			return;
		GameActivity.mSaveGame.gold(-DEF_UPGRADE_COST);

		// pick a random tuning slot, but force slot 0 until it has kept up with the tuning count
		int upgrade = rand.nextInt(3);
		// With 4 to 6 steps already made, ability 0 is forced while it has none; with 7 or 8
		// steps, while it has fewer than 2.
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

	/**
	 * Per-frame logic. It advances the timers, runs the process method for the current mode, moves
	 * the displayed currency toward the saved amounts, then handles the tab, plus and start pads
	 * shared by the menu screens.
	 */
	@Override
	public void update(float deltaTime) {
		dt = deltaTime;
		g_iModeFrame++;
		g_fModeTime += deltaTime;
		g_fAppTime += deltaTime;
		// map shares the app clock.
		if (map != null)
			map.g_fAppTime = g_fAppTime;

		switch (g_iGameMode) {
		case GAMEMODE_LOADING:
			processLoading();
			break;
		case GAMEMODE_ONLINE:
			processOnline();
			break;
		case GAMEMODE_MULTIENDING:
			processMultiEnding();
			break;
		case GAMEMODE_OFFLINE:
			processOffline();
			break;
		case GAMEMODE_PAUSE:
			processPauseMenu();
			break;
		case GAMEMODE_SUCCESS:
			processSuccess();
			break;
		case GAMEMODE_ENDING:
			processEnding();
			break;
		case GAMEMODE_SELECT:
			processModeSelect();
			break;
		case GAMEMODE_MAPSELECT:
			processMapSelect();
			break;
		case GAMEMODE_MAINMENU:
			processTabMainMenu();
			break;
		case GAMEMODE_CARSHOP:
			processTabCarShop();
			break;
		case GAMEMODE_STORE:
			processTabStore();
			break;
		case GAMEMODE_OPTIONS:
			processTabOptions();
			break;
		case GAMEMODE_DIALOG:
			processDialog();
			break;
		case GAMEMODE_QUEST:
			processDialogQuest();
			break;
		case GAMEMODE_TUTORIAL:
			processTutorial();
			break;
		case GAMEMODE_EXIT:
			processExit();
			break;
		}

		// move the displayed ruby and gold counters step by step toward the real amounts
		int rubyDiff = GameActivity.mSaveGame.ruby() - g_iDispRuby;
		int goldDiff = GameActivity.mSaveGame.gold() - g_iDispGold;

		// Ruby step is 20 for a gap of 200 or more, 2 for 20 or more and 1 below that, mirrored
		// for losses. A 500-ruby gain counts up by 20 per frame until the gap is under 200.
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

		// Gold steps are 2000, 200, 20, 2 and 1 at gaps of 20000, 2000, 200, 20 and above 0,
		// mirrored for losses. A gap of -1 to -19 keeps the default step of -1, and a gap of 0
		// gives 0.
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

		// These shared pads are checked after the mode's own handling.
		if (g_pad != null) {
			if (g_pad.GetClicked(g_spTabMainIdx))
				changeGameMode(GAMEMODE_MAINMENU);
			else if (g_pad.GetClicked(g_spTabCarShopIdx))
				changeGameMode(GAMEMODE_CARSHOP);
			else if (g_pad.GetClicked(g_spTabStoreIdx))
				changeGameMode(GAMEMODE_STORE);
			else if (g_pad.GetClicked(g_spTabOptionsIdx))
				changeGameMode(GAMEMODE_OPTIONS);
			else if (g_pad.GetClicked(g_spPlusRubyIdx)) {
				g_iStoreMode = 1;
				changeGameMode(GAMEMODE_STORE);
			} else if (g_pad.GetClicked(g_spPlusGoldIdx)) {
				g_iStoreMode = 0;
				changeGameMode(GAMEMODE_STORE);
			} else if (g_pad.m_ScreenPad[g_spMainStartIdx].isClicked) {
				// The start pad's flag is read and cleared directly.
				g_pad.m_ScreenPad[g_spMainStartIdx].isClicked = false;
				if (!GameActivity.mSaveGame.soundDisabled)
					GameAssets.playSound(GameAssets.soundDoor, 0.2f);

				// From the main menu, the displayed slot becomes the race car when it holds a car.
				if (g_iGameMode == GAMEMODE_MAINMENU) {
					if (GameActivity.mSaveGame.cars[cargo.iCar].iCarId >= 0)
						map.g_iCarMode = cargo.iCar;
				}

				// A slot with a negative car id is empty, so fall back to iGetBestCarSlot and keep
				// the selection in step with it.
				if (GameActivity.mSaveGame.cars[map.g_iCarMode].iCarId < 0) {
					map.g_iCarMode = iGetBestCarSlot();
					cargo.iCar = map.g_iCarMode;
				}

				changeGameMode(GAMEMODE_SELECT);
			}
		}
	}

	/**
	 * Draws the texture of every visible pad that has one. With bInactiveOnly true only inactive
	 * pads are drawn, otherwise only active ones; overlays use this to keep disabled buttons on
	 * screen underneath them.
	 */
	private void renderScreenPad(boolean bInactiveOnly) {
		batcher.beginBatch(GameAssets.menu);

		for (ScreenPad pad : g_pad.m_ScreenPad) {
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
