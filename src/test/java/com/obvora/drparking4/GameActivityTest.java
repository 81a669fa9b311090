/*
 * Drives the running GameActivity through the Host helper and checks saving, the exit dialog,
 * pausing and the quest flow. The game state lives in the static GameActivity.mSaveGame, so tests
 * set and read it directly. Pads are pressed by name with host.tap, and host.mode reports the
 * screen's current mode. Each test begins in start, which waits for the main menu with a limit of
 * 20 passed to until.
 */
package com.obvora.drparking4;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obvora.drparking4.device.Host;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	Host host;

	@Before
	public void start() throws Exception {
		host = new Host().start();
		assertTrue(host.until(GameScreen.GAMEMODE_MAINMENU, 20));
	}

	GameScreen gs() {
		return host.activity.gameScreen;
	}

	@Test
	public void progressSurvivesRestartAndAnUnreadableSaveStartsFresh() throws Exception {
		GameActivity.mSaveGame.gold(700);
		GameActivity.mSaveGame.cars[1].iCarId = 4;
		host.tap("TabOptions");
		host.tap("OptionWheel");	// asks for a backup
		assertTrue(GameActivity.mSaveGame.bLeftWheel);

		// After a restart, the gold, the slot-1 car id and the wheel flag must all come back, so
		// the option tap must have written the save to storage.
		host.restart();
		assertTrue(host.until(GameScreen.GAMEMODE_MAINMENU, 20));
		assertEquals(700, GameActivity.mSaveGame.gold());
		assertEquals(4, GameActivity.mSaveGame.cars[1].iCarId);
		assertTrue(GameActivity.mSaveGame.bLeftWheel);

		// Putting an x in front of the stored save text makes it unreadable. The next start must
		// then fall back to a fresh save with 0 gold, an empty slot 1 (id -1) and the wheel flag
		// off.
		host.activity.getPreferences(Context.MODE_PRIVATE).edit().putString(GameActivity.SAVE_KEY, "x" + GameActivity.mSaveGame).commit();
		host.restart();
		assertTrue(host.until(GameScreen.GAMEMODE_MAINMENU, 20));
		assertEquals(0, GameActivity.mSaveGame.gold());
		assertEquals(-1, GameActivity.mSaveGame.cars[1].iCarId);
		assertFalse(GameActivity.mSaveGame.bLeftWheel);
	}

	@Test
	public void backOpensTheExitDialog() throws Exception {
		host.back();
		// The exit dialog only reports its mode after a short run of frames.
		host.frames(0.3f);
		assertEquals(GameScreen.GAMEMODE_EXIT, host.mode());
		host.tap("ExitCancel");
		assertEquals(GameScreen.GAMEMODE_MAINMENU, host.mode());
		assertFalse(host.activity.isFinishing());

		GameActivity.mSaveGame.gold(50);
		host.back();
		host.frames(0.3f);
		host.tap("ExitOk");
		assertTrue(host.activity.isFinishing());
		// Confirming the exit must also write the save, because a SaveData read back from the
		// preferences under SAVE_KEY holds the 50 gold.
		assertEquals(50, new SaveData(host.activity.getPreferences(Context.MODE_PRIVATE), GameActivity.SAVE_KEY).gold());
	}

	@Test
	public void pauseAndResumeKeepTheGameRunning() throws Exception {
		// Host.get reads the field named mediaPlayer out of GameAssets.music, so the test can ask
		// the player itself whether it is playing.
		MediaPlayer music = (MediaPlayer) Host.get(GameAssets.music, "mediaPlayer");
		assertTrue(music.isPlaying());
		host.pause();
		assertFalse(music.isPlaying());
		host.resume();
		assertTrue(music.isPlaying());
		// After resuming, a tap must still change the mode, which shows the screen takes input
		// again.
		host.frames(0.2f);
		host.tap("TabStore");
		assertEquals(GameScreen.GAMEMODE_STORE, host.mode());
	}

	@Test
	public void aQuestIsIssuedCountsParkingAndPaysOnce() throws Exception {
		QuestState quest = GameActivity.mSaveGame.quest;
		assertTrue(quest.lQuestGenTime > 0);
		assertFalse(quest.bQuestRewardReceived);
		// Forcing a parking quest of two makes each onMissionSuccess count one parking, so the
		// quest is achieved only after the second call.
		quest.iQuestType = QuestState.QUEST_PARK;
		quest.iQuestCountToComplete = 2;
		gs().map.player.iMissionCompleted = 1;
		gs().onMissionSuccess();
		assertFalse(quest.bQuestAchieved);
		gs().onMissionSuccess();
		assertTrue(quest.bQuestAchieved);

		gs().changeGameMode(GameScreen.GAMEMODE_MAINMENU);
		// The expected gold is taken before the reward tap. The reward pad then disappears and OK
		// adds nothing more, so the reward is paid once.
		int gold = GameActivity.mSaveGame.gold() + quest.iQuestReward;
		host.tap("Quest");
		host.tap("QuestDialogReward");
		assertEquals(gold, GameActivity.mSaveGame.gold());
		assertFalse(host.activePads().contains("QuestDialogReward"));
		host.tap("QuestDialogOk");
		assertEquals(gold, GameActivity.mSaveGame.gold());
		assertFalse(quest.bQuestRewardReceived);	// a new quest
		assertEquals(0, quest.iQuestCountCompleted);
	}
}
