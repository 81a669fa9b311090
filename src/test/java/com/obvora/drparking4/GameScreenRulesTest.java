package com.obvora.drparking4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.obvora.drparking4.device.FakeGL;
import com.obvora.drparking4.tool.ScreenPad;

/**
 * GameScreen's dialog actions, random car and duel rating, driven by taps on its pads. The
 * screen runs in GameActivity on the GL stand-in and starts from a fresh save at the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenRulesTest {
	GameScreen s;
	SaveData save;

	@Before
	public void start() {
		GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
		GL10 gl = FakeGL.create();
		a.onSurfaceCreated(gl, null);
		a.onSurfaceChanged(gl, 1280, 720);
		GameActivity.mSaveGame = save = new SaveData("");
		save.soundDisabled = true;
		s = new GameScreen(a, 100f);
		// Past the asset steps: the next frame runs initApp, the one after opens the main menu.
		s.g_iLoadingState = 99;
		frames(2);
	}

	void frames(int n) {
		for (int i = 0; i < n; i++)
			s.update(0.05f);
	}

	// A finger down and up on the pad's centre, then a frame.
	void tap(int iPad) {
		ScreenPad p = s.g_pad.m_ScreenPad[iPad];
		s.g_pad.OnBegan(p.x, p.y);
		s.g_pad.OnEnded(p.x, p.y);
		frames(1);
	}

	// Opens a dialog with the pad, waits for its buttons and presses OK.
	void confirm(int iPad, int iAction) {
		tap(iPad);
		assertEquals(GameScreen.GAMEMODE_DIALOG, s.g_iGameMode);
		assertEquals(iAction, s.dialog.iActionType);
		frames(4);
		tap(s.g_spDialogOkIdx);
	}

	@Test
	public void buyCarForGoldThenSellIt() {
		save.gold(CarInfoTable.carinfo[1].iPrice * 50);
		tap(s.g_spTabCarShopIdx);
		s.shop.iCar = 2; // car 1 for gold
		confirm(s.g_spBuyCarIdx, 0);
		assertEquals(GameScreen.GAMEMODE_MAINMENU, s.g_iGameMode);
		assertEquals(0, save.gold());
		assertEquals(1, save.cars[1].iCarId);
		assertEquals(1, s.cargo.iCar);

		// Two cars are owned now, so the garage offers the selected one for sale.
		frames(1);
		int iValue = CarInfoTable.carinfo[1].iPrice * 2 + save.cars[1].iGetSlotCount() * 100;
		confirm(s.g_spSellCarIdx, 1);
		assertEquals(iValue, save.gold());
		assertEquals(-1, save.cars[1].iCarId);
		assertEquals(GameScreen.GAMEMODE_MAINMENU, s.g_iGameMode);
	}

	@Test
	public void storeBuysGoldOrSendsToTheMissingCurrency() {
		save.ruby(20);
		tap(s.g_spTabStoreIdx);
		confirm(s.g_spStore1Idx, 2);
		assertEquals(0, save.ruby());
		assertEquals(2000, save.gold());
		assertEquals(GameScreen.GAMEMODE_STORE, s.g_iGameMode);

		// Not enough ruby: OK opens the ruby packs.
		confirm(s.g_spStore1Idx, 5);
		assertEquals(GameScreen.GAMEMODE_STORE, s.g_iGameMode);
		assertEquals(1, s.g_iStoreMode);

		// Not enough gold for the random car: OK opens the gold packs, and nothing is paid.
		tap(s.g_spTabCarShopIdx);
		s.shop.iCar = -1;
		confirm(s.g_spBuyCarIdx, 4);
		assertEquals(GameScreen.GAMEMODE_STORE, s.g_iGameMode);
		assertEquals(0, s.g_iStoreMode);
		assertEquals(2000, save.gold());
	}

	@Test
	public void randomCarRollsWeightedDiceAndBonusSlots() {
		int[] count = new int[15];
		for (int i = 0; i < 3000; i++)
			count[s.iDice(3, 14)]++;
		assertEquals(0, count[0] + count[1] + count[2]);
		// The weight grows linearly towards max, 1 to 12 between 3 and 14.
		assertTrue(count[14] > 4 * count[3]);

		save.gold(10000);
		tap(s.g_spTabCarShopIdx);
		s.shop.iCar = -1;
		confirm(s.g_spBuyCarIdx, 0);
		CarProgress car = save.cars[1];
		// The first three random buys roll among cars 1 to 6.
		assertTrue(car.iCarId >= 1 && car.iCarId <= 6);
		for (int i = 0; i < 3; i++)
			assertTrue(car.iSlot[i] >= CarInfoTable.carinfo[car.iCarId].iAbility[i]);
		assertEquals(0, save.gold());
		assertEquals(1, save.iBuyRandom);
		assertEquals(GameScreen.GAMEMODE_MAINMENU, s.g_iGameMode);
		assertTrue(s.cargo.bAnimating);
	}

	@Test
	public void duelMovesTheRatingByTheEloExpectedScore() {
		s.g_iLeagueMode = 0;
		// Equal ratings expect 0.5, so 100 is at stake; a win earns 200 - 100 and 10 for each
		// band it is below (4000, 2000, 1000).
		s.map.opponent.iRating[0] = 0;
		s.onMultiFinished(0);
		assertEquals(130, save.rating(0));
		assertEquals(1, save.iWin[0]);
		assertEquals(30130, s.g_lSubmitHighScore);
		assertEquals(GameScreen.GAMEMODE_MULTIENDING, s.g_iGameMode);

		// An opponent 400 above is expected to win 10 to 1, so a loss costs 200/11, rounded 18.
		s.map.opponent.iRating[0] = 530;
		s.onMultiFinished(2);
		assertEquals(112, save.rating(0));
		assertEquals(1, save.iLose[0]);
		assertEquals(-1, save.iStreak[0]);
	}
}
