package com.obvora.drparking4;

import android.view.View;

import com.obvora.drparking4.tool.CameraState;
import com.obvora.drparking4.tool.CarState;
import com.obvora.drparking4.tool.ScreenPadManager;
import com.obvora.framework.impl.BaseScreen;

import java.util.Random;

public class GameScreen extends BaseScreen implements View.OnTouchListener {

    float dt;
    float g_fModeTime;
    int g_iCameraMode;
    int g_iInfoToSend;
    int g_iLastGameMode;
    int g_spAchievementsIdx;
    int g_spBuyCarIdx;
    int g_spCameraIdx;
    int g_spCameraRotateIdx;
    int g_spCarShopRotateIdx;
    int g_spExitCancelIdx;
    int g_spExitCenterIdx;
    int g_spExitLeftIdx;
    int g_spExitOkIdx;
    int g_spExitRightIdx;
    int g_spGarageRotateIdx;
    int g_spGearIdx;
    int g_spLeaderboardsIdx;
    int g_spMainLeftIdx;
    int g_spMainRightIdx;
    int g_spMainSelectIdx;
    int g_spMainStartIdx;
    int g_spMirrorBackIdx;
    int g_spMirrorLeftIdx;
    int g_spMirrorRightIdx;
    int g_spPauseIdx;
    int g_spPlusGoldIdx;
    int g_spPlusRubyIdx;
    int g_spQuestDialogOkIdx;
    int g_spQuestDialogRewardIdx;
    int g_spQuestIdx;
    int g_spRateIdx;
    int g_spSellCarIdx;
    int g_spTabCarShopIdx;
    int g_spTabOptionsIdx;
    int g_spTabStoreIdx;
    int g_spWheelIdx;

    GameMap map = null;
    public ScreenPadManager g_pad = null;
    CameraState shop = null;
    CarState cargo = null;
    boolean g_bGoToRate;
    boolean g_bWantToQuit = false;

    private final Random rand = new Random();

    boolean g_bShowLeaderboards;
    boolean g_bShowAchievements;
    boolean g_bShowMoreApps;
    boolean g_bNeedBackUp;

    float g_fSH; // Screen Height

    void processDialogQuest(){
        // The 0.15 delay keeps a touch carried over from the previous mode from hitting these
        // buttons. The pads are activated again every frame after it.
        if (g_fModeTime > 0.15f) {
            QuestState quest = GameActivity.mSaveGame.quest;

            // The backup is requested only on the first acknowledgment.
            if (!quest.bQuestAcknowledged) {
                quest.bQuestAcknowledged = true;
                g_bNeedBackUp = true;
            }

            // OK shows once the reward is taken or while the quest is unfinished. Otherwise the
            // reward button shows.
            if (quest.bQuestRewardReceived ||
                    quest.iQuestCountCompleted < quest.iQuestCountToComplete)
                g_pad.ActivatePad(g_spQuestDialogOkIdx);
            else
                g_pad.ActivatePad(g_spQuestDialogRewardIdx);
        }

        if (g_pad.GetClicked(g_spQuestDialogOkIdx)) {
            changeGameMode(9);
            return;
        }

        if (g_pad.GetClicked(g_spQuestDialogRewardIdx)) {
            g_pad.HidePad(g_spQuestDialogRewardIdx);

            SaveData save = GameActivity.mSaveGame;
            QuestState quest = save.quest;

            // This flag makes a second click pay nothing, so gold is granted at most once.
            if (!quest.bQuestRewardReceived) {
                quest.bQuestRewardReceived = true;
                save.gold(quest.iQuestReward);
                if (!GameActivity.mSaveGame.soundDisabled)
                    GameAssets.playSound(GameAssets.soundCash, 0.5f);
                g_bNeedBackUp = true;
            }
        }
    }

    void processExit() {
        if (g_pad.GetClicked(g_spExitOkIdx)) g_bWantToQuit = true;

        if (g_pad.GetClicked(g_spExitCancelIdx)) changeGameMode(g_iLastGameMode);

        if (g_pad.GetClicked(g_spExitLeftIdx)) g_bShowMoreApps = true;
        if (g_pad.GetClicked(g_spExitCenterIdx)) g_bShowMoreApps = true;
        if (g_pad.GetClicked(g_spExitRightIdx)) g_bShowMoreApps = true;

        // give some time before enabling pads
        if (g_fModeTime > 0.15f) {
            g_pad.ActivatePad(g_spExitOkIdx);
            g_pad.ActivatePad(g_spExitCancelIdx);
            g_pad.ActivatePad(g_spExitLeftIdx);
            g_pad.ActivatePad(g_spExitCenterIdx);
            g_pad.ActivatePad(g_spExitRightIdx);
        }
    }

    void processGameInterface() {
        if (g_pad.GetPadInfo(g_spWheelIdx).isClicked) {
            g_pad.m_ScreenPad[g_spWheelIdx].isClicked = false;
            if (!GameActivity.mSaveGame.soundDisabled) GameAssets.playSound(GameAssets.soundHorn);
        }

        if (g_pad.GetClicked(g_spCameraIdx)) {
            // Modes cycle downward, 3, 2, 1, 0 and back to 3. Zoom steps are 1.0, 1.2 and 1.44
            // (1.2 squared). Mode 3 uses 1.0 again and is the only mode where side mirrors toggle.
            g_iCameraMode--;
            if (g_iCameraMode < 0) g_iCameraMode = 3;
            switch (g_iCameraMode) {
                case 0:
                    map.mScaleFactor = 1.0f;
                    break;
                case 1:
                    map.mScaleFactor = 1.20f;
                    break;
                case 2:
                    map.mScaleFactor = 1.44f;
                    break;
                case 3:
                    map.mScaleFactor = 1.0f;
                    break;
            }
        }

        if (g_pad.GetPadInfo(g_spGearIdx).isOn) {
            int iOldGear = map.player.iGear;
            // Stick ranges: cy < -42 selects gear 0, but only when speed is below 1 or the brake
            // is held, otherwise the gear is kept. cy < 7 gives gear 1, cy < 34 gives gear 2, and
            // anything higher gives gear 3.
            if (g_pad.m_ScreenPad[g_spGearIdx].cy < -42) {
                if (map.g_fSpeed < 1.0f || map.player.bBrake) map.player.iGear = 0;
            } else if (g_pad.m_ScreenPad[g_spGearIdx].cy < 7) {
                map.player.iGear = 1;
            } else if (g_pad.m_ScreenPad[g_spGearIdx].cy < 34) {
                map.player.iGear = 2;
            } else {
                map.player.iGear = 3;
            }
            if (iOldGear != map.player.iGear && !GameActivity.mSaveGame.soundDisabled) {
                GameAssets.playSound(GameAssets.soundGear, 0.4f);
            }
        }

        if (g_pad.m_ScreenPad[g_spCameraRotateIdx].isOn) {
            // Only the drag since the last frame is applied. Copying cx into cpx keeps the next
            // frame from adding the same movement again.
            map.g_fCameraShift += (g_pad.m_ScreenPad[g_spCameraRotateIdx].cx - g_pad.m_ScreenPad[g_spCameraRotateIdx].cpx) * 0.3f;
            g_pad.m_ScreenPad[g_spCameraRotateIdx].cpx = g_pad.m_ScreenPad[g_spCameraRotateIdx].cx;

            map.g_fCameraHeight += (g_pad.m_ScreenPad[g_spCameraRotateIdx].cy - g_pad.m_ScreenPad[g_spCameraRotateIdx].cpy) * 0.2f;
            g_pad.m_ScreenPad[g_spCameraRotateIdx].cpy = g_pad.m_ScreenPad[g_spCameraRotateIdx].cy;

            if (map.g_fCameraHeight > 89) map.g_fCameraHeight = 89.0f;
            if (map.g_fCameraHeight < 27) map.g_fCameraHeight = 27.0f;

            while (map.g_fCameraShift > 360) map.g_fCameraShift -= 360;
            while (map.g_fCameraShift < 0) map.g_fCameraShift += 360;
        }

        if (g_pad.m_ScreenPad[g_spCameraRotateIdx].isClicked) {
            g_pad.m_ScreenPad[g_spCameraRotateIdx].isClicked = false;
            // A tap snaps a shift within 7 of 0 or 360 back to 0.
            if (map.g_fCameraShift < 7) map.g_fCameraShift = 0;
            if (map.g_fCameraShift > (360 - 7)) map.g_fCameraShift = 0;
        }

        if (g_pad.GetClicked(g_spMirrorBackIdx)) map.g_bMirrorBack = !map.g_bMirrorBack;
        if (g_pad.GetClicked(g_spMirrorLeftIdx) && g_iCameraMode == 3)
            map.g_bMirrorLeft = !map.g_bMirrorLeft;
        if (g_pad.GetClicked(g_spMirrorRightIdx) && g_iCameraMode == 3)
            map.g_bMirrorRight = !map.g_bMirrorRight;
    }

    void processOffline() {
        float fOldTravel = map.g_fTravelTime;
        int iResult = gameFrameMove(dt);
        // On stage 0, mode 15 fires once, on the frame travel time crosses 3.5. The early return
        // skips this frame's result handling.
        if (map.g_iStage == 0 && fOldTravel < 3.5f && map.g_fTravelTime >= 3.5f) {
            changeGameMode(15);
            return;
        }
        // Success does not return, so a pause click is still handled this frame.
        if (iResult == 2) onMissionSuccess();
        else if (iResult == 1) {
            onMissionFinished(1);
            changeGameMode(6);
            return;
        }
        if (g_pad.GetClicked(g_spPauseIdx)) changeGameMode(4);
    }

    void processOnline() {
        int iResult = gameFrameMove(dt);
        if (iResult == 2) {// Success
            // 1 reports success and 2 reports failure.
            g_iInfoToSend = 1;
            onMultiFinished(0);
        } else if (iResult == 1) { // Failed
            g_iInfoToSend = 2;
            onMultiFinished(1);
        }
    }

    void processTabCarShop() {
        for (int i = 0; i < 3; i++) {
            int iAbility;
            int iSlot;
            if (shop.iCar < 0) {
                iAbility = 0;
                iSlot = 0;
            } else {
                // shop.iCar packs two things: iCar / 2 is the carinfo row, and an odd value is the
                // ruby version, which shows its slots 3 higher. The value -1 is an extra entry
                // with no car, shown with zero abilities.
                iAbility = CarInfoTable.carinfo[shop.iCar / 2].iAbility[i];
                iSlot = iAbility;
                if (shop.iCar % 2 == 1) iSlot += 3;
            }
            shop.fBase[i] += (iAbility - shop.fBase[i]) * 0.08f;
            shop.fSlot[i] += (iSlot - shop.fSlot[i]) * 0.08f;
        }

        if (g_pad.m_ScreenPad[g_spCarShopRotateIdx].isOn) {
            shop.fCameraShift += (g_pad.m_ScreenPad[g_spCarShopRotateIdx].cx -
                    g_pad.m_ScreenPad[g_spCarShopRotateIdx].cpx) * 0.6f;
            g_pad.m_ScreenPad[g_spCarShopRotateIdx].cpx = g_pad.m_ScreenPad[g_spCarShopRotateIdx].cx;

            shop.fCameraHeight += (g_pad.m_ScreenPad[g_spCarShopRotateIdx].cy -
                    g_pad.m_ScreenPad[g_spCarShopRotateIdx].cpy) * 0.4f;
            g_pad.m_ScreenPad[g_spCarShopRotateIdx].cpy = g_pad.m_ScreenPad[g_spCarShopRotateIdx].cy;

            // Shop height is kept in 10..25, while the garage uses 10..20.
            if (shop.fCameraHeight > 25.0f) shop.fCameraHeight = 25.0f;
            if (shop.fCameraHeight < 10.0f) shop.fCameraHeight = 10.0f;

            while (shop.fCameraShift > 360) shop.fCameraShift -= 360;
            while (shop.fCameraShift < 0) shop.fCameraShift += 360;
        } else {
            if (shop.iCar < 0) {
                // Idle spin is scaled by dt: 12 units per second with no car and 6 with a car.
                shop.fCameraShift += dt * 12.0f;
            } else {
                shop.fCameraShift += dt * 6.0f;
            }
            while (shop.fCameraShift > 360) shop.fCameraShift -= 360;
        }

        if (g_pad.m_ScreenPad[g_spCarShopRotateIdx].isClicked)
            g_pad.m_ScreenPad[g_spCarShopRotateIdx].isClicked = false;

        if (g_pad.GetClicked(g_spBuyCarIdx)) {
            // A negative result means no free garage slot is left.
            if (iGetEmptyCargo() < 0) setDialog(false, 0); // Full capacity
            else {
                int iHave = GameActivity.mSaveGame.gold();
                int iMoney, iItem = shop.iCar;
                // Price rules: -1 costs 10000 gold, an odd entry costs iPrice rubies, and an even
                // one costs iPrice * 50 gold. For example, iPrice 40 gives 40 rubies or 2000 gold.
                if (iItem < 0) iMoney = 10000;
                else if (iItem % 2 == 1) {
                    iMoney = CarInfoTable.carinfo[iItem / 2].iPrice;
                    iHave = GameActivity.mSaveGame.ruby();
                } else iMoney = CarInfoTable.carinfo[iItem / 2].iPrice * 50;
                if (iMoney > iHave) {
                    // In Java, -1 % 2 is -1, so the -1 entry takes the gold dialog here.
                    if (shop.iCar % 2 == 1) setDialog(true, 5);
                    else setDialog(true, 4); // Lack of gold
                } else setDialog(true, 0, shop.iCar);// For Sale
            }
            return;
        }
        if (g_pad.GetClicked(g_spMainLeftIdx)) {
            shop.resetCamera();
            shop.iCar--;
            // Browsing wraps over 31 entries, -1 through 29, which is 15 carinfo rows times two
            // currencies plus the -1 entry.
            if (shop.iCar < -1) shop.iCar = 29;
        }
        if (g_pad.GetClicked(g_spMainRightIdx)) {
            shop.resetCamera();
            shop.iCar++;
            if (shop.iCar > 29) shop.iCar = -1;
        }
    }

    void processTabMainMenu() {
        int iCarId = GameActivity.mSaveGame.cars[cargo.iCar].iCarId;
        // Only ids 0..14 count as an owned car. Any other id zeroes the stat bars, hides Sell, and
        // makes Select open mode 10.
        boolean bOwned = (iCarId >= 0) && (iCarId < 15);

        float fOldTime = cargo.fAliveTime;
        if (cargo.update(dt)) {
            g_pad.ActivatePad(g_spQuestIdx);
            g_pad.ActivatePad(g_spLeaderboardsIdx);
            g_pad.ActivatePad(g_spAchievementsIdx);
            g_pad.ActivatePad(g_spMainLeftIdx);
            g_pad.ActivatePad(g_spMainRightIdx);
            g_pad.ActivatePad(g_spMainSelectIdx);
            g_pad.ActivatePad(g_spGarageRotateIdx);
            g_pad.ActivatePad(g_spMainStartIdx);
            g_pad.ActivatePad(g_spTabCarShopIdx);
            g_pad.ActivatePad(g_spTabStoreIdx);
            g_pad.ActivatePad(g_spTabOptionsIdx);
            g_pad.ActivatePad(g_spPlusRubyIdx);
            g_pad.ActivatePad(g_spPlusGoldIdx);
        }

        // Stars are reshuffled each time fAliveTime crosses one of the eight marks from 1.7 to 2.4
        // in 0.1 steps. Comparing old and new times fires each mark once, and a frame that jumps
        // several marks still reshuffles only once.
        if ((fOldTime < 1.7f && cargo.fAliveTime >= 1.7f) ||
                (fOldTime < 1.8f && cargo.fAliveTime >= 1.8f) ||
                (fOldTime < 1.9f && cargo.fAliveTime >= 1.9f) ||
                (fOldTime < 2.0f && cargo.fAliveTime >= 2.0f) ||
                (fOldTime < 2.1f && cargo.fAliveTime >= 2.1f) ||
                (fOldTime < 2.2f && cargo.fAliveTime >= 2.2f) ||
                (fOldTime < 2.3f && cargo.fAliveTime >= 2.3f) ||
                (fOldTime < 2.4f && cargo.fAliveTime >= 2.4f)) {
            for (int i = 0; i < 8; i++) {
                cargo.iStarType[i] = rand.nextInt(4);
                // X falls in 250..549.
                cargo.iStarX[i] = 250 + rand.nextInt(300);
                // Y falls in [0.35*SH, 0.65*SH). Random.nextInt throws unless its bound is
                // positive, so (int)(g_fSH * 0.3f) must be at least 1, which needs g_fSH of at
                // least 10/3.
                cargo.iStarY[i] = (int) (g_fSH * 0.35f) + rand.nextInt((int) (g_fSH * 0.3f));
            }
        }

        int iCarCount = iGetCarNos();
        if (bOwned && iCarCount > 1 && !cargo.bAnimating) {
            g_pad.ActivatePad(g_spSellCarIdx);
        } else {
            g_pad.HidePad(g_spSellCarIdx);
        }

        for (int i = 0; i < 3; i++) {
            int iValue;
            if (cargo.bAnimating || !bOwned) iValue = 0;
            else iValue = CarInfoTable.carinfo[iCarId].iAbility[i];
            // Each bar moves 8% of the remaining gap per frame. This is not scaled by dt, so the
            // easing speed follows the frame rate.
            cargo.fBase[i] += (iValue - cargo.fBase[i]) * 0.08f;
            if (cargo.bAnimating || !bOwned) iValue = 0;
            else iValue = GameActivity.mSaveGame.cars[cargo.iCar].iSlot[i];
            cargo.fSlot[i] += (iValue - cargo.fSlot[i]) * 0.08f;
            if (cargo.bAnimating || !bOwned) iValue = 0;
            else iValue = GameActivity.mSaveGame.cars[cargo.iCar].iSlot[i] +
                    GameActivity.mSaveGame.cars[cargo.iCar].iUpgrade[i];
            cargo.fUpgrade[i] += (iValue - cargo.fUpgrade[i]) * 0.08f;
            if (cargo.bAnimating || !bOwned) iValue = 0;
            else iValue = GameActivity.mSaveGame.cars[cargo.iCar].iSlot[i] +
                    GameActivity.mSaveGame.cars[cargo.iCar].iTuning[i];
            cargo.fTuning[i] += (iValue - cargo.fTuning[i]) * 0.08f;
        }

        if (g_pad.m_ScreenPad[g_spGarageRotateIdx].isOn) {
            cargo.fCameraShift += (g_pad.m_ScreenPad[g_spGarageRotateIdx].cx -
                    g_pad.m_ScreenPad[g_spGarageRotateIdx].cpx) * 0.6f;
            g_pad.m_ScreenPad[g_spGarageRotateIdx].cpx = g_pad.m_ScreenPad[g_spGarageRotateIdx].cx;
            cargo.fCameraHeight += (g_pad.m_ScreenPad[g_spGarageRotateIdx].cy -
                    g_pad.m_ScreenPad[g_spGarageRotateIdx].cpy) * 0.4f;
            g_pad.m_ScreenPad[g_spGarageRotateIdx].cpy = g_pad.m_ScreenPad[g_spGarageRotateIdx].cy;
            if (cargo.fCameraHeight > 20.0f) cargo.fCameraHeight = 20.0f;
            if (cargo.fCameraHeight < 10.0f) cargo.fCameraHeight = 10.0f;

            while (cargo.fCameraShift > 360) cargo.fCameraShift -= 360;
            while (cargo.fCameraShift < 0) cargo.fCameraShift += 360;
        }

        if (g_pad.m_ScreenPad[g_spGarageRotateIdx].isClicked)
            g_pad.m_ScreenPad[g_spGarageRotateIdx].isClicked = false;

        // The conditions are checked again here because the pad may have been clicked before it
        // was hidden this frame.
        if (g_pad.GetClicked(g_spSellCarIdx) && bOwned && iCarCount > 1) {
            int iPos = cargo.iCar, iMoney, iTemp;
            iTemp = GameActivity.mSaveGame.cars[iPos].iGetTuningCount() +
                    GameActivity.mSaveGame.cars[iPos].iGetSlotCount();
            // Sell value is iPrice * 2 plus 100 per tuning and slot. For example, iPrice 40 with 3
            // of them gives 80 + 300 = 380.
            iMoney = CarInfoTable.carinfo[iCarId].iPrice * 2 + iTemp * 100;
            setDialog(true, 1, cargo.iCar, iMoney);
        }

        if (g_pad.GetClicked(g_spRateIdx)) {
            g_pad.HidePad(g_spRateIdx);
            g_bGoToRate = true;
        }

        if (g_pad.GetClicked(g_spMainSelectIdx)) {
            if (!bOwned) {
                changeGameMode(10);
                return;
            }
            if (bUpgradable(cargo.iCar)) {
                // Tuning needs at least 1000 gold, otherwise the lack-of-gold dialog opens.
                if (GameActivity.mSaveGame.gold() < 1000) setDialog(true, 4);
                else tuneCar(cargo.iCar);
            }
        }

        // Adding 5 modulo 6 steps back one of the 6 garage slots without going negative, so 0
        // wraps to 5.
        if (g_pad.GetClicked(g_spMainLeftIdx)) cargo.iCar = (cargo.iCar + 5) % 6;
        if (g_pad.GetClicked(g_spMainRightIdx)) cargo.iCar = (cargo.iCar + 1) % 6;

        if (g_pad.GetClicked(g_spAchievementsIdx)) {
            g_bShowAchievements = true;
            return;
        }

        if (g_pad.GetClicked(g_spLeaderboardsIdx)) {
            g_bShowLeaderboards = true;
            return;
        }

        if (g_pad.GetClicked(g_spQuestIdx)) changeGameMode(14);
    }
}
