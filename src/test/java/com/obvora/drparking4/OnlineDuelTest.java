/*
 * Plays online duels with the signed-in flag forced on. Robolectric's main looper clock is
 * advanced so the match service answers, and setting the player's collision flag forces an
 * accident. start opens the select screen from the main menu. answered lets the reply arrive and
 * runs a frame. crash checks that the round ended with nothing left to send, then skips the wait
 * before the result pads.
 */
package com.obvora.drparking4;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.obvora.drparking4.device.Host;

@RunWith(RobolectricTestRunner.class)
public class OnlineDuelTest {
	Host host;

	@Before
	public void start() throws Exception {
		host = new Host().start();
		assertTrue(host.until(GameScreen.GAMEMODE_MAINMENU, 20));
		GameActivity.bSignedIn = true;
		host.tap("MainStart");
		host.frames(2);	// a league pad waits 2 s after the last cancel
	}

	GameScreen gs() {
		return host.activity.gameScreen;
	}

	// The match service answers after 3 to 10 s of the main looper's clock
	void answered() throws Exception {
		// Ten seconds covers the longest reply time, so the answer has always arrived before the
		// frame runs.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		host.frames(0.1f);
	}

	void crash() throws Exception {
		// The collision flag makes the next frames end the duel as a lost round.
		gs().map.player.bCollide = true;
		host.frames(0.1f);
		assertEquals(GameScreen.GAMEMODE_MULTIENDING, host.mode());
		assertEquals(GameScreen.kGameStateRoundEnded, gs().gameState);
		assertEquals(0, gs().g_iInfoToSend);
		gs().g_fModeTime = 3;	// the pads wait 2 s
		host.frames(0);
	}

	@Test
	public void aLeagueDuelIsLostByAnAccidentRematchedAndLeft() throws Exception {
		host.tap("OnlineSmall");
		assertTrue(gs().g_bAutoMatching);
		assertFalse(gs().bFriendlyMatch);
		assertEquals(GameScreen.kGameStateWaitingForMatch, gs().gameState);
		answered();
		assertEquals(GameScreen.GAMEMODE_ONLINE, host.mode());
		Car opponent = gs().map.opponent;
		assertTrue(opponent.strName.length() > 1);
		assertEquals(0, CarInfoTable.carinfo[opponent.m_iCarId].iType);
		// The opponent drives a type 0 car, its rating is within 300 of 0, and the stage is the
		// one the match info names.
		assertTrue(Math.abs(opponent.iRating[0]) <= 300);
		assertEquals(gs().map.infoOnline.iStageNo, gs().map.g_iStage);

		crash();
		assertFalse(gs().map.bWon);
		assertEquals(0, gs().map.iLastRating);
		// Losing from a rating of 0 leaves it negative and counts one loss in league 0.
		assertTrue(GameActivity.mSaveGame.rating(0) < 0);
		assertEquals(1, GameActivity.mSaveGame.iLose[0]);

		// After a duel, Race asks for a rematch. Its answer starts a new duel on the stage from
		// the new match info, and the second crash counts a second loss.
		host.tap("Race");
		assertEquals(GameScreen.kGameStateRequestingForRematch, gs().gameState);
		answered();
		assertEquals(GameScreen.GAMEMODE_ONLINE, host.mode());
		assertEquals(gs().map.infoOnline.iStageNo, gs().map.g_iStage);

		crash();
		assertEquals(2, GameActivity.mSaveGame.iLose[0]);
		host.tap("BackToMenu");
		// Leaving with BackToMenu returns to select and clears the online state.
		assertEquals(GameScreen.GAMEMODE_SELECT, host.mode());
		assertEquals(GameScreen.kGameStateNone, gs().gameState);
	}

	@Test
	public void cancellingTheSearchStopsIt() throws Exception {
		host.tap("OnlineSmall");
		gs().g_fSandWatchTime = 6;	// the cancel pad shows after 5 s
		host.frames(0);
		host.tap("CancelSearch");
		// Cancelling clears auto-matching, so the reply the looper delivers afterwards starts no
		// duel.
		assertFalse(gs().g_bAutoMatching);
		answered();
		assertEquals(GameScreen.GAMEMODE_SELECT, host.mode());
		assertEquals(GameScreen.kGameStateNone, gs().gameState);
	}

	@Test
	public void theFriendChannelLeavesTheRatingAlone() throws Exception {
		host.tap("OnlineChannel");
		assertTrue(gs().bFriendlyMatch);
		answered();
		assertEquals(GameScreen.GAMEMODE_ONLINE, host.mode());
		// In the friend channel the opponent's car is the same type as the player's, and a loss
		// changes neither the rating nor the loss count.
		assertEquals(CarInfoTable.carinfo[gs().map.player.m_iCarId].iType, CarInfoTable.carinfo[gs().map.opponent.m_iCarId].iType);
		crash();
		assertEquals(0, GameActivity.mSaveGame.rating());
		assertEquals(0, GameActivity.mSaveGame.iLose[0]);
	}

	@Test
	public void theBalloonPaysItsFreeAndItsVideoReward() throws Exception {
		host.tap("OnlineSmall");
		answered();
		crash();
		int gold = GameActivity.mSaveGame.gold(), ruby = GameActivity.mSaveGame.ruby();
		// A free balloon pays its gold as soon as it is confirmed. A reward balloon with a cash
		// item pays its ruby after OK.
		balloon(false, false, 35);
		assertEquals("You found 35 free gold!", gs().adBalloon.str1);
		host.tap("DialogConfirm");
		assertEquals(gold + 35, GameActivity.mSaveGame.gold());

		balloon(true, true, 9);
		assertEquals("You found a chance to collect 9 ruby!", gs().adBalloon.str1);
		host.tap("DialogOk");	// the ad stand-in reports the video watched
		assertEquals(ruby + 9, GameActivity.mSaveGame.ruby());
	}

	/**
	 * Forces a live balloon with the given mode and amount, activates its pad and taps it at its
	 * height, fY times the screen height. The tap must open the balloon's message.
	 */
	void balloon(boolean bRewardMode, boolean bCashItem, int iAmount) throws Exception {
		PlayerStatus b = gs().adBalloon;
		b.bLive = true;
		b.bRewardMode = bRewardMode;
		b.bCashItem = bCashItem;
		b.iAmount = iAmount;
		b.fY = 0.5f;
		host.pad("AdBalloon").isActive = true;
		host.tap(host.pad("AdBalloon").x, b.fY * gs().g_fSH);
		assertTrue(b.bMessaging);
	}
}
