/*
 * Round-trips SaveData through its text form. toString writes the save, and the String constructor
 * must restore every field set. Text that fails to decode or parse must give the default save. A
 * save whose version key differs must keep the default gold while still reading bRated.
 */
package com.obvora.drparking4;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obvora.drparking4.tool.Cipher;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {
	@BeforeClass
	public static void table() {
		CarInfoTable.Init();
	}

	@Test
	public void packedSaveLoadsBack() {
		SaveData s = new SaveData("");
		s.gold(1234);
		s.ruby(56);
		s.rating(1, -40);
		s.bLeftWheel = true;
		s.musicDisabled = true;
		s.quest.iQuestType = 5;
		s.quest.iQuestCountCompleted = 77;
		s.cars[1].iCarId = 7;
		s.cars[1].iCarTex = 1;
		int[] slot = {4, 31, 6}, tuning = {1, 15, 3}, upgrade = {1, 2, 0};
		for (int i = 0; i < 3; i++) {
			s.cars[1].iSlot[i] = slot[i];
			s.cars[1].iTuning[i] = tuning[i];
			s.cars[1].iUpgrade[i] = upgrade[i];
		}
		String text = s.toString();
		assertFalse(text.contains("iGold"));	// stored encrypted

		SaveData l = new SaveData(text);
		assertEquals(1234, l.gold());
		assertEquals(56, l.ruby());
		assertEquals(-40, l.rating(1));
		assertEquals(-40, l.rating());
		assertTrue(l.bLeftWheel && l.musicDisabled);
		assertEquals(77, l.quest.iQuestCountCompleted);
		assertEquals(7, l.cars[1].iCarId);
		assertEquals(1, l.cars[1].iCarTex);
		assertArrayEquals(slot, l.cars[1].iSlot);
		assertArrayEquals(tuning, l.cars[1].iTuning);
		assertArrayEquals(upgrade, l.cars[1].iUpgrade);
		// A slot never written comes back empty, with car id -1.
		assertEquals(-1, l.cars[2].iCarId);
	}

	@Test
	public void unreadableSaveStartsFresh() {
		// Three bad inputs are tried: text that isn't base64, encrypted text that isn't JSON, and
		// a valid save encrypted under 1111 instead of the 6034 used below. Each must yield the
		// default save, with car 0 in slot 0 and its slots at the table's ability values.
		for (String bad : new String[] {"%%not base64%%", Cipher.encrypt("6034", "{ no json"), Cipher.encrypt("1111", new SaveData("").toString())}) {
			SaveData l = new SaveData(bad);
			assertEquals(0, l.gold());
			assertEquals(0, l.ruby());
			assertEquals(0, l.cars[0].iCarId);
			assertEquals(CarInfoTable.carinfo[0].iAbility[2], l.cars[0].iSlot[2]);
		}
	}

	@Test
	public void otherVersionKeepsDefaultsButReadsLaterKeys() throws Exception {
		SaveData s = new SaveData("");
		s.gold(500);
		s.bRated = true;
		s.toString();
		// strToStringOrg holds the plain JSON made by the toString call above, so the version can
		// be changed before encrypting it again.
		JSONObject jo = new JSONObject(s.strToStringOrg);
		jo.put("version", "0.9");
		SaveData l = new SaveData(Cipher.encrypt("6034", jo.toString()));
		assertEquals(0, l.gold());
		assertTrue(l.bRated);
	}
}
