/*
 * Exercises ParkingGame directly, without an activity: building stages, driving, grading a parked
 * car and accidents. setUp loads the car table and puts car 0 in slot 0 of a fresh static save
 * before the game is made. race prepares a stage and sets the travel time to 6 so driving starts
 * at once. step feeds updates of 0.05 with the given race and brake inputs.
 */
package com.obvora.drparking4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import geometry.BoxRect;
import geometry.MathUtil;

public class ParkingGameTest {
	ParkingGame game;

	@Before
	public void setUp() {
		CarInfoTable.Init();
		GameActivity.mSaveGame = new SaveData();
		GameActivity.mSaveGame.cars[0].iCarId = 0;
		game = new ParkingGame();
	}

	// Starts a race on the stage with the countdown over.
	void race(int stage) {
		game.g_iStage = stage;
		game.prepareRace();
		game.g_fTravelTime = 6.0f;
	}

	void step(int n, boolean bRace, boolean bBrake) {
		for (int i = 0; i < n; i++) game.update(0.05f, 0, bRace, bBrake, 0.0f);
	}

	@Test
	public void everyStageBuildsWithAPlayableMissionList() {
		race(0);
		// Stage 0's body count is kept so that, after every stage has been built, stage 0 can be
		// checked to have the same count. Preparing a race therefore must not leave bodies from
		// the previous stage.
		final int bodies = game.world.getBodyCount();
		for (int stage = 0; stage < ParkingGame.DEF_MAX_STAGE; stage++) {
			race(stage);
			final float x = game.player.rec[0].center.x, y = game.player.rec[0].center.y;
			for (int k = 0; k < 20; k++) {
				// Each stage generates 20 mission lists. Each list must have a non-negative seed
				// and the right stage number, and a -1 end marker at iMissionToComplete. It may
				// use only live lots with lines, must not begin with the lot the player starts in,
				// and must not name the same lot twice in a row.
				game.infoCur.generate(stage);
				final byte[] list = game.infoCur.missionlist;
				final String at = "stage " + stage + " " + Arrays.toString(list);
				assertTrue(at, game.infoCur.iRandomSeed >= 0 && game.infoCur.iStageNo == stage);
				assertEquals(at, -1, list[game.iMissionToComplete]);
				for (int i = 0; i < game.iMissionToComplete; i++) {
					final ParkedCarSlot lot = game.lots[list[i]];
					assertTrue(at, lot.bAlive && lot.bHasLine);
					assertTrue(at, i == 0 ? !MathUtil.insideBox(x, y, lot.rec) : list[i] != list[i - 1]);
				}
			}
		}
		race(0);
		assertEquals(bodies, game.world.getBodyCount());
	}

	@Test
	public void gearsDriveTheCarAndTheBrakeStopsIt() {
		race(0);
		// Driving forward lowers y past 5.5, braking brings the speed to exactly 0 and then holds
		// the car still, and reverse moves it the other way past 6.5.
		step(20, true, false);
		assertTrue(game.player.rec[0].center.y < 5.5f);
		step(20, false, true);
		assertEquals(0.0f, game.g_fSpeed, 0.0f);
		final float y = game.player.rec[0].center.y;
		step(5, false, true);
		assertEquals(y, game.player.rec[0].center.y, 0.0f);

		race(0);
		game.player.iGear = ParkingGame.GEAR_R;
		step(20, true, false);
		assertTrue(game.player.rec[0].center.y > 6.5f);
	}

	@Test
	public void parkingIsGradedByHowSquareTheCarSits() {
		race(0);
		final BoxRect lot = game.lots[game.iCurMissionLot].rec;
		game.player.iGear = ParkingGame.GEAR_P;
		game.g_fSpeed = 0.0f;

		// Offset 3 along x, the car grades 0. Centred but turned by 5, it grades 2. Square and
		// centred, it grades 3. Only the two non-zero grades count as completed, and coin 2 shows.
		game.player.setPos(lot.center.x + 3.0f, lot.center.y, lot.angle);
		assertEquals(0, game.iCompleteMission());
		game.player.setPos(lot.center.x, lot.center.y, lot.angle + 5.0f);
		assertEquals(2, game.iCompleteMission());
		game.player.setPos(lot.center.x, lot.center.y, lot.angle);
		assertEquals(3, game.iCompleteMission());
		assertEquals(2, game.player.iMissionCompleted);
		assertTrue(game.coins.bVisible && game.coins.coins[2].bVisible);
	}

	// Drives forward until the accident and returns the warning levels seen on the way.
	List<Integer> crash(float x, float y, float angle) {
		final List<Integer> levels = new ArrayList<>();
		game.player.SetCar(0, 0, x, y, angle);
		// Drives forward for at most 400 steps until bCheckAccident reports a hit. A warning level
		// is added only when it differs from the last one, so the list is the sequence of distinct
		// levels.
		for (int i = 0; i < 400 && !game.bCheckAccident(); i++) {
			if (levels.isEmpty() || levels.get(levels.size() - 1) != game.g_iWarningLevel) levels.add(game.g_iWarningLevel);
			step(1, true, false);
		}
		assertTrue(game.player.bCollide);
		return levels;
	}

	@Test
	public void drivingIntoAWallOrAParkedCarIsAnAccidentAfterThreeWarnings() {
		race(0);
		assertEquals(Arrays.asList(4, 3, 2, 1), crash(2.0f, 8.5f, 90.0f));

		race(0);
		// The parked car in lot 3 is used unless lot 3 is the current mission lot, in which case
		// lot 4 is used. The player starts 6.5 above it at angle 0.
		final int l = game.iCurMissionLot == 3 ? 4 : 3;
		final BoxRect car = game.lots[l].car.rec;
		assertEquals(Arrays.asList(4, 3, 2, 1), crash(car.center.x, car.center.y + 6.5f, 0.0f));
	}
}
