/*
 * Runs the game as an Android Activity. onCreate loads the car table, the save and the services.
 * Each GL frame, GLGame first updates and presents the screen, then the code below reads the
 * request flags GameScreen set and carries them out, clearing each so it acts once. Later results
 * return through callbacks, and the save is written once at the end of any frame that asked for
 * it.
 */
package com.obvora.drparking4;

import java.util.Locale;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obvora.drparking4.services.AdService;
import com.obvora.drparking4.services.BillingService;
import com.obvora.drparking4.services.GamesService;
import com.obvora.drparking4.services.MatchService;
import com.obvora.framework.impl.BaseScreen;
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

	static final String SAVE_KEY = "save";
	// Ruby of the packs 1 to 4, bonus included
	static final int[] PACK_RUBY = {200, 600, 1300, 3000};

	GameScreen gameScreen;
	GamesService games;
	BillingService billing;
	AdService ads;
	MatchService match;
	// Set on the UI thread, answered on the GL thread after the next frame
	volatile boolean bBackPressed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CarInfoTable.Init();
		// The save is read from the Activity's private preferences under SAVE_KEY; the end of
		// onDrawFrame writes it back to the same place.
		mSaveGame = new SaveData(getPreferences(MODE_PRIVATE), SAVE_KEY);
		games = new GamesService(this);
		billing = new BillingService();
		ads = new AdService();
		match = new MatchService(rand);
		// Prices for packs 1 to 4, the same numbering the purchase callback hands back, which
		// indexes PACK_RUBY less one.
		SKU_PRICE200 = billing.price(1);
		SKU_PRICE500 = billing.price(2);
		SKU_PRICE1000 = billing.price(3);
		SKU_PRICE2000 = billing.price(4);
		// One rewarded ad is loaded ahead of time, and each time one is shown the next is loaded
		// at once.
		rewardedAd = ads.loadRewarded();
	}

	@Override
	public BaseScreen getStartScreen() {
		// GLGame.onSurfaceChanged calls this on the GL thread only while no screen exists yet;
		// assets are preloaded first.
		GameAssets.preload(this);
		gameScreen = new GameScreen(this, getResources().getDisplayMetrics().xdpi);
		gameScreen.SetTouchListener(glView);
		gameScreen.g_strCountry = Locale.getDefault().getCountry();
		return gameScreen;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// super resumes any existing screen and restarts the frame clock; on the first surface
		// gameScreen is still null, so nothing is reloaded.
		super.onSurfaceCreated(gl, config);
		// A new surface comes with a new GL context, which holds none of the loaded textures
		if (gameScreen != null)
			GameAssets.reload();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
		gameScreen.onSurfaceChanged();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		super.onDrawFrame(gl);
		GameScreen gs = gameScreen;

		if (bBackPressed) {
			bBackPressed = false;
			// The exit dialog's Cancel returns to the last mode, which the pause menu, a dialog and
			// the tutorial take back as their own way out: from those Back does nothing
			int iMode = gs.g_iGameMode;
			if (iMode != GameScreen.GAMEMODE_LOADING && iMode != GameScreen.GAMEMODE_EXIT && iMode != GameScreen.GAMEMODE_PAUSE
					&& iMode != GameScreen.GAMEMODE_DIALOG && iMode != GameScreen.GAMEMODE_TUTORIAL)
				gs.changeGameMode(GameScreen.GAMEMODE_EXIT);
		}

		// A new quest once the last one has paid its reward, shown on the main menu
		QuestState quest = mSaveGame.quest;
		// lQuestGenTime 0 means no quest has been made yet; the time is passed in seconds.
		if (gs.g_iGameMode == GameScreen.GAMEMODE_MAINMENU && (quest.lQuestGenTime == 0 || quest.bQuestRewardReceived)) {
			quest.generate(System.currentTimeMillis() / 1000, mSaveGame.iStageUnlocked + 1,
					gs.bHasCarForLeague(0), gs.bHasCarForLeague(1), gs.bHasCarForLeague(2));
			quest.generateAnimation();
			gs.g_bNeedBackUp = true;
		}

		// The first argument is true only for the sign-in that follows app start; the callback
		// gives the player's name, or null on failure.
		if (gs.g_bWantToSignIn || gs.g_bNeedToSignInAfterInitApp) {
			bConnecting = true;
			games.signIn(!gs.g_bWantToSignIn, name -> {
				bSignedIn = name != null;
				myName = name;
				bConnecting = false;
			});
			gs.g_bWantToSignIn = false;
			gs.g_bNeedToSignInAfterInitApp = false;
		}
		if (gs.g_bWantToSignOut) {
			gs.g_bWantToSignOut = false;
			games.signOut();
			bSignedIn = false;
			myName = null;
		}
		processOnlineRequests(gs);
		if (gs.g_lSubmitHighScore != 0) {
			games.submitScore(gs.g_lSubmitHighScore);
			gs.g_lSubmitHighScore = 0;
		}
		if (gs.g_bShowLeaderboards) {
			gs.g_bShowLeaderboards = false;
			games.showLeaderboards(this);
		}
		if (gs.g_bShowAchievements) {
			gs.g_bShowAchievements = false;
			games.showAchievements(this, mSaveGame.bAchievement);
		}

		// The flag is cleared at once and the result comes later: pack 2, for example, adds
		// PACK_RUBY[1] = 600 ruby.
		if (gs.g_iRequestPurchase != 0) {
			billing.purchase(gs.g_iRequestPurchase, (iPack, bPaid) -> {
				if (bPaid) {
					mSaveGame.ruby(PACK_RUBY[iPack - 1]);
					mSaveGame.iBoughtRuby++;
					gs.g_bNeedBackUp = true;
				}
			});
			gs.g_iRequestPurchase = 0;
		}

		if (gs.g_bRequestShowInter) {
			gs.g_bRequestShowInter = false;
			// The offline game starts from the callback given to showInterstitial, not here.
			ads.showInterstitial(gs::startOfflineGame);
		}
		if (gs.g_bRequestMapSelect) {
			gs.g_bRequestMapSelect = false;
			gs.changeGameMode(GameScreen.GAMEMODE_MAPSELECT);
		}
		if (gs.g_bShowVideo) {
			gs.g_bShowVideo = false;
			ads.showRewarded(rewardedAd, () -> gs.adBalloon.bWatched = true);
			rewardedAd = ads.loadRewarded();
		}

		if (gs.g_bGoToRate) {
			gs.g_bGoToRate = false;
			mSaveGame.bRated = true;
			gs.g_bNeedBackUp = true;
			openStore("details?id=" + getPackageName());
		}
		if (gs.g_bShowMoreApps) {
			gs.g_bShowMoreApps = false;
			// The modulo keeps the index in 0..23, so 25 picks name 1.
			openStore("search?q=" + Uri.encode(gs.strAppNames[gs.g_iCurApps % 24]));
		}

		if (gs.g_bWantToQuit) {
			gs.g_bWantToQuit = false;
			// finish() does not return early, so the save step below still runs in this same call.
			gs.g_bNeedBackUp = true;
			finish();
		}
		// Kept last so everything changed above in this frame goes into one write.
		if (gs.g_bNeedBackUp) {
			gs.g_bNeedBackUp = false;
			mSaveGame.save(getPreferences(MODE_PRIVATE), SAVE_KEY);
		}
	}

	// League search or friend channel, the round's messages, a rematch and leaving, through the
	// match service. A round arrives on the main thread; raceStart() hands it to the GL thread.
	void processOnlineRequests(GameScreen gs) {
		// A friend channel and a league search take the same path; bFriendlyMatch records which
		// one.
		if (gs.g_bMultiPlayStart || gs.g_bWantToChannel) {
			gs.bFriendlyMatch = gs.g_bWantToChannel;
			gs.g_bMultiPlayStart = gs.g_bWantToChannel = false;
			gs.g_bAutoMatching = true;
			gs.g_fSandWatchTime = 0;
			gs.gameState = GameScreen.kGameStateWaitingForMatch;
			// Sends the league, the selected car's type and the three ratings; the callback starts
			// the race.
			match.automatch(gs.g_iLeagueMode, CarInfoTable.carinfo[mSaveGame.cars[gs.map.g_iCarMode].iCarId].iType,
					new int[] {mSaveGame.rating(0), mSaveGame.rating(1), mSaveGame.rating(2)}, gs.map.opponent, gs.map.infoOnline, () -> {
						gs.gameState = GameScreen.kGameStateActive;
						gs.raceStart();
					});
		}
		// 1 and 2 (own success or accident) end the round, as the opponent does not drive
		if (gs.g_iInfoToSend != 0) {
			match.send(gs.g_iInfoToSend);
			// 3 is a rematch request and waits for an answer; any other value ends the round.
			gs.gameState = gs.g_iInfoToSend == 3 ? GameScreen.kGameStateRequestingForRematch : GameScreen.kGameStateRoundEnded;
			gs.g_iInfoToSend = 0;
		}
		if (gs.g_bCancelAutomatch || gs.g_bWantToExit) {
			match.leave();
			gs.gameState = GameScreen.kGameStateNone;
			// Exit also returns to the select mode; a plain cancel only stops the search.
			if (gs.g_bWantToExit)
				gs.changeGameMode(GameScreen.GAMEMODE_SELECT);
			gs.g_bCancelAutomatch = gs.g_bWantToExit = false;
		}
	}

	void openStore(String path) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + path)));
	}

	@Override
	public void onBackPressed() {
		bBackPressed = true;
	}

	@Override
	protected void onPause() {
		GameAssets.pauseMusic(GameAssets.music);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mSaveGame.musicDisabled)
			GameAssets.playMusic(GameAssets.music);
	}

	@Override
	protected void onDestroy() {
		GameAssets.dispose();
		super.onDestroy();
	}
}
