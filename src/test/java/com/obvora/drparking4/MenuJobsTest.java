/*
 * Runs menu flows the way a user would, from the main menu, by tapping or dragging pads by name
 * through Host. After each step it inspects the game screen and the save. The save field is the
 * static GameActivity.mSaveGame that the screen edits, taken once loading reaches the main menu.
 * This lets tests preset gold, tuning, cars or unlocked stages before tapping.
 */
package com.obvora.drparking4;

import static org.junit.Assert.*;

import java.util.List;

import android.content.Context;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obvora.drparking4.device.Host;

/**
 * The menu jobs as a user runs them from the start: garage, tuning, options, practice, the pause
 * menu and the tutorial on stage 0.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	Host host;
	SaveData save;

	@Before
	public void start() throws Exception {
		host = new Host().start();
		assertTrue(host.until(GameScreen.GAMEMODE_MAINMENU, 20));
		save = GameActivity.mSaveGame;
	}

	GameScreen gs() {
		return host.activity.gameScreen;
	}

	@Test
	public void garageBrowsesTheSixSlotsAndTurnsTheCar() throws Exception {
		// Left from slot 0 wraps to slot 5, and two rights go on through 0 to 1, so the garage
		// cycles through six slots.
		host.tap("MainLeft");
		assertEquals(5, gs().cargo.iCar);
		host.tap("MainRight");
		host.tap("MainRight");
		assertEquals(1, gs().cargo.iCar);
		float shift = gs().cargo.fCameraShift;
		// Dragging right and up turns the camera by more than 40 and pushes the height to its top.
		// Dragging back restores the shift to within 1 and drops the height to its bottom.
		host.drag("GarageRotate", 100, 50);
		assertTrue(gs().cargo.fCameraShift > shift + 40);
		assertEquals(20, gs().cargo.fCameraHeight, 0);	// the height is held to 10..20
		host.drag("GarageRotate", -100, -50);
		assertEquals(shift, gs().cargo.fCameraShift, 1);
		assertEquals(10, gs().cargo.fCameraHeight, 0);
	}

	@Test
	public void tuningCosts1000GoldAndTooLittleGoldOpensTheGoldStore() throws Exception {
		// With 1500 gold, one tuning costs 1000 and leaves 500. The second tap can't pay, so it
		// opens a dialog with action 4, whose OK goes to the gold store (store mode 0) without
		// charging.
		save.gold(1500);
		host.tap("MainSelect");
		assertEquals(500, save.gold());
		assertEquals(1, save.cars[0].iGetTuningCount());
		host.tap("MainSelect");
		assertEquals(GameScreen.GAMEMODE_DIALOG, host.mode());
		assertEquals(4, gs().dialog.iActionType);
		assertEquals(host.activity.getString(R.string.NotEnoughGold), gs().dialog.str1);
		host.tap("DialogOk");
		assertEquals(GameScreen.GAMEMODE_STORE, host.mode());
		assertEquals(0, gs().g_iStoreMode);
		assertEquals(500, save.gold());
	}

	@Test
	public void tuningFillsTheFirstAbilityFirstAndStopsAtNine() throws Exception {
		save.gold(2000);
		int[] tuning = save.cars[0].iTuning;
		tuning[1] = tuning[2] = 2;	// past 3 tunings the first ability must have one
		host.tap("MainSelect");
		assertEquals(1, tuning[0]);
		// Three tunings in each ability make nine in all, so this tap neither charges the
		// remaining 1000 nor leaves the main menu.
		tuning[0] = tuning[1] = tuning[2] = 3;
		host.tap("MainSelect");
		assertEquals(1000, save.gold());
		assertEquals(GameScreen.GAMEMODE_MAINMENU, host.mode());
	}

	@Test
	public void optionsToggleAndAreSaved() throws Exception {
		MediaPlayer music = (MediaPlayer) Host.get(GameAssets.music, "mediaPlayer");
		boolean bRightDriver = save.bRightDriver;
		host.tap("TabOptions");
		// The wheel pad's x is taken before the options so that moving the wheel to the other side
		// can be seen.
		float wheelX = host.pad("Wheel").x;
		for (String pad : new String[] {"OptionMusic", "OptionSound", "OptionDriver", "OptionWheel", "Fps"})
			host.tap(pad);
		assertFalse(music.isPlaying());
		assertTrue(gs().g_bShowFPS);
		assertNotEquals(wheelX, host.pad("Wheel").x, 1);
		// A SaveData read fresh from the preferences shows that each toggle was written to
		// storage, not just held in memory.
		SaveData saved = new SaveData(host.activity.getPreferences(Context.MODE_PRIVATE), GameActivity.SAVE_KEY);
		assertTrue(saved.musicDisabled && saved.soundDisabled && saved.bLeftWheel);
		assertEquals(!bRightDriver, saved.bRightDriver);

		// Turning music on again restarts the player and clears the flag.
		host.tap("OptionMusic");
		assertTrue(music.isPlaying());
		assertFalse(save.musicDisabled);
	}

	@Test
	public void practiceChangesStageAndLockedStagesDoNotRace() throws Exception {
		host.tap("MainStart");
		assertEquals(GameScreen.GAMEMODE_SELECT, host.mode());
		host.tap("Practice");
		assertEquals(GameScreen.GAMEMODE_MAPSELECT, host.mode());
		// The right arrow selects stage 1 in a fresh save. Stage 0 is the one Race then starts.
		host.tap("ChangeMapRight");
		assertEquals(1, gs().map.g_iStage);
		host.tap("Race");	// stage 1 is locked
		assertEquals(GameScreen.GAMEMODE_MAPSELECT, host.mode());
		host.tap("ChangeMapLeft");
		host.tap("Race");
		assertEquals(GameScreen.GAMEMODE_OFFLINE, host.mode());
	}

	@Test
	public void theChosenSlotDrivesAndPracticeOpensAnUnlockedStage() throws Exception {
		// Giving slot 1 a car lets MainRight select it, and starting then sets car mode 1.
		save.cars[1].iCarId = 4;
		host.tap("MainRight");
		host.tap("MainStart");
		assertEquals(1, gs().map.g_iCarMode);
		host.tap("BackToMainMenu");
		host.tap("MainRight");	// slot 2 is empty: the car stays
		host.tap("MainStart");
		assertEquals(1, gs().map.g_iCarMode);
		host.tap("Practice");
		// Left from stage 0 wraps to the last stage, 79.
		host.tap("ChangeMapLeft");
		assertEquals(79, gs().map.g_iStage);
		host.tap("BackToMenu");
		assertEquals(GameScreen.GAMEMODE_MAINMENU, host.mode());
		host.tap("MainStart");
		host.tap("Practice");	// a locked stage falls back to the last unlocked one
		assertEquals(0, gs().map.g_iStage);
	}

	@Test
	public void pauseResumesOrGoesBackToMapSelect() throws Exception {
		save.iStageUnlocked = 1;	// no tutorial
		host.tap("MainStart");
		host.tap("Practice");
		host.tap("ChangeMapRight");
		host.tap("Race");
		host.tap("Pause");
		assertEquals(GameScreen.GAMEMODE_PAUSE, host.mode());
		// The travel time and the Race pad's y are taken before the app pauses. After the resume
		// and a back press, the race clock must not have moved and the pause menu must be laid out
		// the same.
		float fTravel = gs().map.g_fTravelTime, y = host.pad("Race").y;
		host.pause();	// the app goes away and comes back on a new surface
		host.resume();
		host.back();	// the exit dialog would take the pause menu's way back
		host.frames(0.2f);
		assertEquals(GameScreen.GAMEMODE_PAUSE, host.mode());
		assertEquals(fTravel, gs().map.g_fTravelTime, 0);
		assertEquals(y, host.pad("Race").y, 0);
		// Race in the pause menu resumes driving with the wheel pad, and BackToMenu from the pause
		// menu leads to map select.
		host.tap("Race");
		assertEquals(GameScreen.GAMEMODE_OFFLINE, host.mode());
		assertTrue(host.activePads().contains("Wheel"));
		host.tap("Pause");
		host.tap("BackToMenu");
		assertEquals(GameScreen.GAMEMODE_MAPSELECT, host.mode());
	}

	@Test
	public void theTutorialWalksThroughTheControlsOnStageZero() throws Exception {
		host.tap("MainStart");
		host.tap("Practice");
		host.tap("Race");
		// A fresh save on stage 0 opens the tutorial within a limit of 3 passed to until. At first
		// only its Next pad is active.
		assertTrue(host.until(GameScreen.GAMEMODE_TUTORIAL, 3));
		assertEquals("[TutorialNext]", host.activePads().toString());
		host.tap("TutorialNext");
		// The second page shows the driving controls and the flip option. Flipping moves the wheel
		// and sets bLeftWheel in the save.
		assertTrue(host.activePads().containsAll(List.of("Wheel", "Accel", "Brake", "Gear", "TutorialFlip")));
		float wheelX = host.pad("Wheel").x;
		host.tap("TutorialFlip");
		assertTrue(save.bLeftWheel);
		assertNotEquals(wheelX, host.pad("Wheel").x, 1);
		host.tap("TutorialNext");
		// Each later Next changes the pads on show: rotation replaces flip, then the camera
		// appears, then it goes, and the last Next returns to the race.
		assertTrue(host.activePads().contains("TutorialRotate"));
		assertFalse(host.activePads().contains("TutorialFlip"));
		host.tap("TutorialNext");
		assertTrue(host.activePads().contains("Camera"));
		host.tap("TutorialNext");
		assertFalse(host.activePads().contains("Camera"));
		host.tap("TutorialNext");
		assertEquals(GameScreen.GAMEMODE_OFFLINE, host.mode());
		// Further frames must not bring the tutorial back.
		host.frames(0.2f);
		assertEquals(GameScreen.GAMEMODE_OFFLINE, host.mode());
	}
}
