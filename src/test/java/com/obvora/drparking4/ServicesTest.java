/*
 * Checks the game's use of outside services from a running Host: sign-in, the in-app store, the
 * leaderboard, the rating link and the result pads after a race. The signed-in flag and player
 * name are static, so start resets them before each host starts.
 */
package com.obvora.drparking4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.obvora.drparking4.device.Host;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	Host host;

	@Before
	public void start() throws Exception {
		GameActivity.bSignedIn = false;
		GameActivity.myName = null;
		host = new Host().start();
		assertTrue(host.until(GameScreen.GAMEMODE_MAINMENU, 20));
	}

	GameScreen gs() {
		return host.activity.gameScreen;
	}

	@Test
	public void signInFromOptionsAndSignOut() throws Exception {
		assertFalse(GameActivity.bSignedIn);	// the silent sign-in after loading finds no earlier player
		host.tap("TabOptions");
		host.tap("SignIn");
		// Signing in from options finishes at once here: no connection is left pending, a name is
		// set, and the pad switches to SignOut.
		assertTrue(GameActivity.bSignedIn);
		assertFalse(GameActivity.bConnecting);
		assertNotNull(GameActivity.myName);
		assertTrue(host.activePads().contains("SignOut"));
		host.tap("SignOut");
		assertFalse(GameActivity.bSignedIn);
		assertTrue(host.activePads().contains("SignIn"));
	}

	@Test
	public void aRubyPackShowsItsPriceAndIsNotPaid() throws Exception {
		host.tap("PlusRuby");
		assertEquals(1, gs().g_iStoreMode);
		// The price text for SKU_PRICE200 must already be loaded when the ruby store opens.
		assertFalse(GameActivity.SKU_PRICE200.isEmpty());
		host.tap("Store1");
		assertEquals(GameScreen.GAMEMODE_DIALOG, host.mode());
		host.tap("DialogOk");
		assertEquals(GameScreen.GAMEMODE_STORE, host.mode());
		// Confirming a ruby pack returns to the store with the purchase request back at 0, and
		// neither the ruby nor the bought count changes.
		assertEquals(0, gs().g_iRequestPurchase);
		assertEquals(0, GameActivity.mSaveGame.ruby());
		assertEquals(0, GameActivity.mSaveGame.iBoughtRuby);
	}

	@Test
	public void nextStageAndRetryStartTheRaceAndBackReturnsToMapSelect() throws Exception {
		host.tap("MainStart");
		host.tap("Practice");
		host.tap("Race");
		assertEquals(GameScreen.GAMEMODE_OFFLINE, host.mode());

		// After a mission success on stage 0, Race on the result screen starts stage 1. After a
		// failed run, Race retries the same stage.
		gs().onMissionSuccess();
		gs().g_fModeTime = 3;	// the result pads wait 2.5 s
		host.frames(0);
		host.tap("Race");
		assertEquals(GameScreen.GAMEMODE_OFFLINE, host.mode());
		assertEquals(1, gs().map.g_iStage);

		gs().changeGameMode(GameScreen.GAMEMODE_ENDING);	// a failed run
		gs().g_fModeTime = 3;
		host.frames(0);
		host.tap("Race");
		assertEquals(GameScreen.GAMEMODE_OFFLINE, host.mode());
		assertEquals(1, gs().map.g_iStage);

		gs().changeGameMode(GameScreen.GAMEMODE_ENDING);
		gs().g_fModeTime = 3;
		host.frames(0);
		host.tap("BackToMenu");
		assertEquals(GameScreen.GAMEMODE_MAPSELECT, host.mode());
	}

	@Test
	public void theLeaderboardShowsASubmittedScore() throws Exception {
		// The score waiting in g_lSubmitHighScore must appear in the leaderboard's dialog.
		gs().g_lSubmitHighScore = 31234;
		host.tap("Leaderboards");
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("31234"));
	}

	@Test
	public void ratingOpensTheStorePage() throws Exception {
		gs().g_bPlayedOnce = true;
		host.tap("TabStore");
		host.tap("TabMain");
		host.tap("Rate");
		// Rate marks the save as rated and starts a view intent whose data contains the app's
		// package name.
		assertTrue(GameActivity.mSaveGame.bRated);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getData().toString().contains(host.activity.getPackageName()));
	}
}
