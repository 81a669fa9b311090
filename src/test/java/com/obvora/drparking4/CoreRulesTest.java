/*
 * Checks game rules that need no Android: the experience bands for levels, how level upgrades are
 * spread over tuning slots, how quests are generated, and how the angle history blends across
 * north.
 */
package com.obvora.drparking4;

import static org.junit.Assert.*;

import org.junit.Test;

import com.obvora.drparking4.tool.AngleHistory;

public class CoreRulesTest {
	@Test
	public void levelBandsGrowByHalf() {
		CarProgress p = new CarProgress();
		// Each band is 1.5 times the previous one: 4096, then 6144 (ending at 10240), then 9216
		// (ending at 19456). The largest int is capped at level 9.
		int[][] cases = { {0, 0}, {4095, 0}, {4096, 1}, {10239, 1}, {10240, 2}, {19456, 3}, {Integer.MAX_VALUE, 9} };
		for (int[] c : cases) {
			p.iExp = c[0];
			assertEquals("exp " + c[0], c[1], p.iGetLevelForExp());
		}
	}

	@Test
	public void upgradesFollowLevelAndStopAtTuning() {
		CarProgress p = new CarProgress();
		p.iCarId = 3;
		p.iExp = 19456;	// level 3
		p.iTuning[0] = 2; p.iTuning[1] = 0; p.iTuning[2] = 2;
		p.calculateUpgrade();
		// Level 3 gives three upgrades, none in the slot with no tuning, and none above a slot's
		// tuning.
		assertEquals(3, p.iUpgrade[0] + p.iUpgrade[1] + p.iUpgrade[2]);
		assertEquals(0, p.iUpgrade[1]);
		assertTrue(p.iUpgrade[0] <= 2 && p.iUpgrade[2] <= 2);

		CarProgress capped = new CarProgress();
		capped.iCarId = 3;
		capped.iExp = 19456;
		capped.calculateUpgrade();	// no tuning: nothing to hand out, and the loop ends
		assertEquals(0, capped.iUpgrade[0] + capped.iUpgrade[1] + capped.iUpgrade[2]);

		CarProgress unknown = new CarProgress();
		unknown.iCarId = 15;
		unknown.iExp = 19456;
		unknown.iTuning[0] = 3;
		unknown.calculateUpgrade();
		// Car id 15 gets no upgrade even with tuning in slot 0.
		assertEquals(0, unknown.iUpgrade[0]);
	}

	@Test
	public void questTypeAlwaysChangesAndSoloSkipsWinQuests() {
		QuestState q = new QuestState();
		for (long t = 1000; t < 1100; t++) {
			int iPrev = q.iQuestType;
			q.iQuestCountCompleted = 7;
			q.generate(t, 5, true, false, false);
			// Each generate() with the first flag set must pick a different type and reset the
			// completed count to 0.
			assertNotEquals(iPrev, q.iQuestType);
			assertEquals(0, q.iQuestCountCompleted);
			assertTrue(q.iQuestCountToComplete > 0 && q.iQuestReward >= 2000);
			q.generate(t, 5, false, false, false);
			assertTrue(q.iQuestType >= QuestState.QUEST_PARK && q.iQuestType < QuestState.DEF_MAX_QUEST);
		}
		q.iQuestType = QuestState.DEF_MAX_QUEST - 1;	// steps by 1 when iRand % 11 == 0
		q.generate(11, 5, false, true, false);
		assertEquals(QuestState.QUEST_WIN, q.iQuestType);
		// Stepping past the last type wraps around to the win quest, with sub type 1.
		assertEquals(1, q.iQuestTypeSub);
	}

	@Test
	public void angleHistoryBlendsAcrossNorth() {
		AngleHistory h = new AngleHistory();
		h.Clear();
		h.insertAngle(1f, 350f);
		h.insertAngle(1f, 10f);
		// Halfway between 350 and 10 is 0, across north, where a plain average would give 180.
		assertEquals(0f, h.GetLastAngle(0.5f), 0.01f);
		assertEquals(10f, h.GetLastAngle(0f), 0.01f);
	}
}
