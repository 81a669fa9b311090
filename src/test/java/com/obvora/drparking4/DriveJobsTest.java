/*
 * Drives the whole game under Robolectric through Host: it taps named screen pads, feeds raw
 * touches, steps frames, and checks the map state and save data that result. Each test starts at
 * the main menu with the game's static save. Through practice races it covers the accident
 * penalty, pay and unlock on parking, a stage of several missions, the park-gear lock, and
 * switching cars.
 */
package com.obvora.drparking4;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obvora.drparking4.device.Host;
import com.obvora.drparking4.tool.ScreenPad;
import geometry.BoxRect;

@RunWith(RobolectricTestRunner.class)
public class DriveJobsTest {
	Host host;
	SaveData save;

	@Before
	public void start() throws Exception {
		host = new Host().start();
		// The test fails unless the game reaches the main menu within the limit passed to until().
		assertTrue(host.until(GameScreen.GAMEMODE_MAINMENU, 20));
		// This is the game's own static save, so edits here change what the game reads.
		save = GameActivity.mSaveGame;
	}

	ParkingGame map() {
		return host.activity.gameScreen.map;
	}

	// Practice, a step of the map and Race; returns once the countdown is over.
	void race(String change) throws Exception {
		host.tap("MainStart");
		host.tap("Practice");
		host.tap(change);
		host.tap("Race");
		assertEquals(GameScreen.GAMEMODE_OFFLINE, host.mode());
		while (map().g_fTravelTime < 5.6f) host.frames(0);
	}

	// One finger, as Host does; the pads take several at once
	void touch(int action, float x, float y) {
		View view = ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0);
		// Pad positions are in an 800-wide layout. Both axes scale by the host width over 800,
		// which keeps the aspect.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x * Host.WIDTH / 800, y * Host.WIDTH / 800, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	// Sets the car at rest in P on the current mission lot, for the next frame to grade
	void park() {
		final BoxRect lot = map().lots[map().iCurMissionLot].rec;
		// Places the car on the lot's centre and angle.
		map().player.SetCar(map().player.m_iCarId, 0, lot.center.x, lot.center.y, lot.angle);
		map().player.iGear = ParkingGame.GEAR_P;
		map().player.velocity.set(0, 0);
		// Gear P and zero speed make the car count as at rest when the next frame grades it.
		map().g_fSpeed = 0;
	}

	@Test
	public void drivingWithThePadsEndsInAnAccident() throws Exception {
		save.iStageUnlocked = 1;
		save.gold(10000);
		race("ChangeMapRight");
		final GameScreen gs = host.activity.gameScreen;
		host.tap("Camera");
		// One tap of Camera gives camera mode 3.
		assertEquals(3, gs.g_iCameraMode);
		host.tap("MirrorLeft");
		assertFalse(map().g_bMirrorLeft);
		host.tap("Camera");
		// A second tap sets the map scale to 1.44.
		assertEquals(1.44f, map().mScaleFactor, 0);
		host.tap("MirrorRight");	// the side mirrors only in the driver's view
		assertTrue(map().g_bMirrorRight);
		host.tap("MirrorBack");
		assertFalse(map().g_bMirrorBack);
		host.drag("CameraRotate", 50, 30);
		assertTrue(map().g_fCameraShift > 10 && map().g_fCameraHeight > 40);

		final float y = map().player.rec[0].center.y;
		final ScreenPad wheel = host.pad("Wheel");
		// The finger starts 80 units above the wheel centre, then circles clockwise on screen by
		// 0.5 rad a frame. Nine steps give 4.5 rad, about 258 degrees, so Angle passes 200.
		touch(MotionEvent.ACTION_DOWN, wheel.x, wheel.y - 80);
		for (int i = 1; i <= 9; i++) {
			host.frames(0);
			touch(MotionEvent.ACTION_MOVE, wheel.x + 80 * (float) Math.sin(i * 0.5), wheel.y - 80 * (float) Math.cos(i * 0.5));
		}
		assertTrue(wheel.Angle > 200);
		host.hold("Accel", 1);
		touch(MotionEvent.ACTION_UP, wheel.x, wheel.y);
		// After a second of throttle with the wheel turned, the car has turned more than 5 degrees
		// and moved more than 0.5 up in y.
		assertTrue(map().player.rec[0].angle > 5 && map().player.rec[0].center.y < y - 0.5f);
		host.hold("Accel", 1);
		assertEquals(0, wheel.Angle, 0);	// let go while moving, it comes back
		host.hold("Brake", 1);
		assertEquals(0, map().g_fSpeed, 0.05f);	// one frame of creep in D after the release

		// Holds throttle in 0.3 s steps, at most 30 times, until the mode leaves the race.
		for (int i = 0; i < 30 && host.mode() == GameScreen.GAMEMODE_OFFLINE; i++) host.hold("Accel", 0.3f);
		assertEquals(GameScreen.GAMEMODE_ENDING, host.mode());
		assertTrue(gs.g_fLastBeepTime > 0);
		assertEquals(1, save.iAccident);
		// Gold after the accident is the start plus a tenth of the distance driven, minus 5% of
		// the car's price times (speed + 2).
		assertEquals(10000 + (int) (map().g_fTravelDistance * 0.1f)
				- (int) (CarInfoTable.carinfo[map().player.m_iCarId].iPrice * (map().g_fSpeed + 2) * 0.05f), save.gold());
	}

	@Test
	public void parkingPaysUnlocksReplaysAndChangesCar() throws Exception {
		save.iStageUnlocked = 1;
		save.cars[1].iCarId = 4;
		race("ChangeMapRight");
		park();
		host.frames(0);
		assertEquals(GameScreen.GAMEMODE_SUCCESS, host.mode());
		assertEquals(2, save.iStageUnlocked);
		assertEquals(1, save.iMissionsClearCount);
		// Gold is expected to be 300 plus this reward, and car 0's experience 80 per unit of
		// reward.
		final int reward = (int) (3 + 1 + map().g_fTravelDistance * 0.1f);
		assertEquals(300 + reward, save.gold());
		assertEquals(reward * 80, save.cars[0].iExp);

		final GameScreen gs = host.activity.gameScreen;
		gs.g_iModeFrame = 60;	// the replay starts after 60 frames at the first sample
		host.frames(0);
		// After the jump the player stands at the y of the replay's second sample, which lies
		// outside the mission lot.
		assertEquals(map().poslist.infoMes[1].fY, map().player.rec[0].center.y, 0);
		assertFalse(map().bInMissionLot());
		gs.g_fModeTime = 3;	// the result pads wait 2.5 s
		host.frames(0);
		host.tap("ChangeCarRight");
		// Slot 1 holds car 4, set at the start, so the next race runs stage 2 with car 4.
		assertEquals(1, map().g_iCarMode);
		host.tap("Race");
		assertEquals(GameScreen.GAMEMODE_OFFLINE, host.mode());
		assertEquals(2, map().g_iStage);
		assertEquals(4, map().player.m_iCarId);
	}

	@Test
	public void aStageOfSeveralMissionsSucceedsAtItsLastLot() throws Exception {
		save.iStageUnlocked = 80;	// all cleared: the last stage again pays no unlock bonus
		race("ChangeMapLeft");
		// From the fully unlocked state, stepping the map left lands on stage 79, which has three
		// missions.
		assertEquals(79, map().g_iStage);
		assertEquals(3, map().iMissionToComplete);
		host.pad("Wheel").Angle = 270;	// wheels turned 18 degrees: at best grade 2
		for (int i = 1; i <= 3; i++) {
			assertEquals(GameScreen.GAMEMODE_OFFLINE, host.mode());
			park();
			host.frames(0);
			// Only the first mission is graded with the turned wheel, which gives the bonus 2 + 3
			// + 3 below.
			host.pad("Wheel").Angle = 0;
			assertEquals(i, map().player.iMissionCompleted);
			if (i < 3) {
				assertEquals(map().infoCur.missionlist[i], map().iCurMissionLot);
				// The next mission lot's parked car is hidden, so the lot is free to park in.
				assertFalse(map().lots[map().iCurMissionLot].car.bVisible);
			}
		}
		assertEquals(GameScreen.GAMEMODE_SUCCESS, host.mode());
		assertEquals(80, save.iStageUnlocked);
		assertEquals(2 + 3 + 3, map().iParkingBonus);
		assertEquals((int) (8 + 9 + map().g_fTravelDistance * 0.1f), save.gold());
		host.activity.gameScreen.g_fModeTime = 3;
		host.frames(0);
		host.tap("Race");	// no next stage: back to the mode select
		assertEquals(GameScreen.GAMEMODE_SELECT, host.mode());
	}

	@Test
	public void parkIsRefusedWhileMovingUnlessBraking() throws Exception {
		save.iStageUnlocked = 1;
		race("ChangeMapRight");
		final ScreenPad gear = host.pad("Gear");
		host.hold("Accel", 2.5f);
		// A tap 60 units above the gear pad while driving and without braking leaves the gear in
		// D.
		host.tap(gear.x, gear.y - 60);
		assertEquals(ParkingGame.GEAR_D, map().player.iGear);
		final ScreenPad brake = host.pad("Brake");
		touch(MotionEvent.ACTION_DOWN, brake.x, brake.y);
		host.frames(0);
		// One frame of braking still leaves speed above 1, yet the same tap now selects P.
		assertTrue(map().g_fSpeed > 1);
		host.tap(gear.x, gear.y - 60);
		touch(MotionEvent.ACTION_UP, brake.x, brake.y);
		assertEquals(ParkingGame.GEAR_P, map().player.iGear);
	}

	@Test
	public void changingCarSkipsEmptySlotsAndOtherClasses() {
		final ParkingGame m = map();
		save.cars[3].iCarId = 4;
		save.cars[5].iCarId = 3;
		// Any class going back wraps to slot 5 with car 3. Two steps forward then land on slot 3,
		// skipping slots without a car.
		m.changeCar(-1, -1);
		assertEquals(5, m.g_iCarMode);
		assertEquals(3, m.player.m_iCarId);
		m.changeCar(-1, 1);
		m.changeCar(-1, 1);
		assertEquals(3, m.g_iCarMode);
		// Only cars of the given class count, so slot 4 and others are passed over.
		m.changeCar(0, 1);	// class 0: car 3 in slot 5, past slot 4
		assertEquals(5, m.g_iCarMode);
		m.changeCar(1, 1);	// car 4 is the only one of class 1
		assertEquals(3, m.g_iCarMode);
		m.changeCar(1, 1);
		assertEquals(3, m.g_iCarMode);
	}
}
