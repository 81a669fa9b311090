package com.obvora.drparking4;

import android.view.View;
import com.obvora.framework.impl.BaseScreen;
import com.obvora.drparking4.tool.CarState;
import com.obvora.drparking4.tool.ScreenPad;
import com.obvora.drparking4.tool.ScreenPadManager;

public class GameScreen extends BaseScreen implements View.OnTouchListener {
    ParkingGame map = null;
    SceneRenderer renderer = null;
    int g_iModeFrame;

    //UI
    StringBuffer strBuffer;
    float g_fSH, g_fCW, g_fCH;

    gl.SpriteBatcher batcher;
    gl.GlText glText;

    //screenpad layout
    public ScreenPadManager g_pad = null;

    //ui spec
    int g_spMainSelectIdx, g_spQuestIdx, g_spGearIdx, g_spSellCarIdx, g_spBrakeIdx;

    //text
    String[] strClassName;
    String[] abilityString;

    //car selection
    CarState cargo = null;

    void renderMapSelect() {
        renderer.renderMapSelect(map, g_iModeFrame * 0.3f);
        prepare2DRendering();
        batcher.beginBatch(GameAssets.ui);

        //stage lock cover
        if (map.g_iStage > GameActivity.mSaveGame.iStageUnlocked) {
            // The cover is flushed under the dim grey colour, and full white is restored before
            // the lock sprite so the lock is not dimmed.
            glGraphics.getGL().glColor4f(0.3f, 0.3f, 0.3f, 0.7f);
            batcher.drawSprite(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
            batcher.endBatch();
            glGraphics.getGL().glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            batcher.drawSprite(g_fCW, g_fCH, GameAssets.g_sprUI[3]);
        }

        batcher.drawSprite(g_fCW, g_fSH - 46, GameAssets.g_sprUI[0]);

        //stage text
        renderGold();
        strBuffer.setLength(0);
        strBuffer.append("STAGE ");
        strBuffer.append(map.g_iStage + 1);

        GameAssets.font.drawTextCentered(batcher, strBuffer.toString(), g_fCW, g_fSH - 46, 0.75f);
        batcher.endBatch();
    }

    void renderOffline() {
        renderObject();

        //count down
        float fPrepare = map.g_fTravelTime;
        if (fPrepare < 5.5f) {
            if (fPrepare > 3.1f) {
                // Splits 3.1-5.5 s into three 0.8 s steps. Below 3.9 s shows index 2, below 4.7 s
                // index 1, and otherwise index 0. At 4.0 s index 1 is shown.
                int iExposure =
                        fPrepare < 3.9f ? 2 :
                                fPrepare < 4.7f ? 1 : 0;
                batcher.drawSprite(g_fCW, g_fCH - 40, GameAssets.g_sprCount[iExposure]);
            }
        }

        //help
        if (map.g_iStage > 2 && map.g_iStage < 6) {
            float fTime = map.g_fTravelTime;
            if (fPrepare < 7.5f) {
                if (map.player.iGear != 1) {
                    if (GameActivity.mSaveGame.bLeftWheel) {
                        // Uses the fractional second to slide the hint arrow 0 to 30 px per
                        // second, jumping back each whole second. At 7.25 s it is 7.5 px off the
                        // base. The left-wheel layout mirrors both the scale and the direction.
                        float fMov = (int) fTime;
                        fMov = -30 * (fTime - fMov);
                        batcher.drawSprite(170 + fMov, g_pad.m_ScreenPad[g_spGearIdx].y - 20, -0.8f, 0.8f, GameAssets.g_sprUI[4]);
                    } else {
                        float fMov = (int) fTime;
                        fMov = 30 * (fTime - fMov);
                        batcher.drawSprite(650 + fMov, g_pad.m_ScreenPad[g_spGearIdx].y - 20, 0.8f, 0.8f, GameAssets.g_sprUI[4]);
                    }
                }
            }
        }

        //help
        if (map.g_iStage < 14 && map.g_bInMissionLot) {
            if (map.g_fSpeed < 1.0f && map.player.bBrake) {
                if (GameActivity.mSaveGame.bLeftWheel) {
                    float fMov = map.g_fTravelTime;
                    fMov = (int) fMov;
                    fMov = -30 * (map.g_fTravelTime - fMov);
                    batcher.drawSprite(170 + fMov, g_pad.m_ScreenPad[g_spGearIdx].y - 60, -0.8f, 0.8f, GameAssets.g_sprUI[4]);
                } else {
                    float fMov = map.g_fTravelTime;
                    fMov = (int) fMov;
                    fMov = 30 * (map.g_fTravelTime - fMov);
                    batcher.drawSprite(650 + fMov, g_pad.m_ScreenPad[g_spGearIdx].y - 60, 0.8f, 0.8f, GameAssets.g_sprUI[4]);
                }
            } else {
                float fMov = map.g_fTravelTime;
                fMov = (int) fMov;
                fMov = 30 * (map.g_fTravelTime - fMov);
                // The hint arrow is turned 90 degrees and bobs 0 to 30 px over the brake pad.
                batcher.drawSpriteRotated(g_pad.m_ScreenPad[g_spBrakeIdx].x, g_pad.m_ScreenPad[g_spBrakeIdx].y - 100 + fMov, 0.8f, 0.8f, 90.0f, GameAssets.g_sprUI[4]);
            }
        }

        batcher.endBatch();
    }

    void renderOnline() {
        renderObject();

        float fTime = map.g_fTravelTime;
        // Up to 3.1 s the matchup card is shown. From 3.1 to 5.5 s the countdown uses the same
        // thresholds as offline play. After that nothing is overlaid.
        if (fTime < 5.5f) {
            if (fTime <= 3.1f) {
                float fTop = g_fCH - 52;

                glGraphics.getGL().glColor4f(0.8f, 0.8f, 0.8f, 0.8f);
                // The batch is flushed while the translucent colour is set, so only the cover is
                // tinted. The colour is restored before the card is drawn.
                batcher.drawSprite(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
                batcher.endBatch();
                setColorOriginal();

                //opponent car info
                batcher.drawSprite(g_fCW, fTop, 2.0f, 1.0f, GameAssets.g_sprUI[1]);

                GameAssets.font.drawTextCentered(batcher, strClassName[iGetClassIndex(map.opponent.iRating[0] + map.opponent.iRating[1] + map.opponent.iRating[2])],
                        g_fCW - 150, fTop - 37, 0.5f);
                GameAssets.font.drawTextCentered(batcher, strClassName[iGetClassIndex(GameActivity.mSaveGame.rating())],
                        g_fCW + 150, fTop - 37, 0.5f);
                batcher.drawSprite(g_fCW, fTop - 6, 0.8f, 0.8f, GameAssets.g_sprUI[10]);

                for (int i = 0; i < 3; i++) {
                    // The (i-1)*36 offset centres the three ability icons at -36, 0 and +36 around
                    // each player's centre, 150 px left and right of the middle.
                    batcher.drawSprite(g_fCW - 150 + (i - 1) * 36, fTop + 2, 1.0f, 1.0f, GameAssets.g_sprAbility[i]);
                    batcher.drawSprite(g_fCW + 150 + (i - 1) * 36, fTop + 2, 1.0f, 1.0f, GameAssets.g_sprAbility[i]);

                    GameAssets.font.drawTextCentered(batcher, Integer.toString(map.opponent.m_iAbility[i]),
                            g_fCW - 150 + (i - 1) * 36 + 10, fTop + 2 - 10, 0.3f);
                    GameAssets.font.drawTextCentered(batcher, Integer.toString(GameActivity.mSaveGame.cars[map.g_iCarMode].iSlot[i]
                                    + GameActivity.mSaveGame.cars[map.g_iCarMode].iUpgrade[i]),
                            g_fCW + 150 + (i - 1) * 36 + 10, fTop + 2 - 10, 0.3f);
                }

                // One lit star per 9 summed ability points. Abilities 12, 15 and 9 sum to 36,
                // which lights 4 stars.
                int iAvg = (map.opponent.m_iAbility[0] + map.opponent.m_iAbility[1] + map.opponent.m_iAbility[2]) / 9;
                for (int i = 0; i < map.opponent.iStarSlot; i++) {
                    // Centres n stars 34 px apart around the side's centre. With n = 3 the offsets
                    // are -34, 0 and +34.
                    float fOff = g_fCW - 150 + (17 * (i * 2 - map.opponent.iStarSlot + 1));
                    batcher.drawSprite(fOff, fTop + 46, 0.75f, 0.75f, GameAssets.g_sprStar[i < iAvg ? 1 : 0]);
                }

                int iAvgMy = GameActivity.mSaveGame.cars[map.g_iCarMode].iGetStarUpgrade();
                for (int i = 0; i < map.player.iStarSlot; i++) {
                    float fOff = g_fCW + 150 + (17 * (i * 2 - map.player.iStarSlot + 1));
                    batcher.drawSprite(fOff, fTop + 46, 0.75f, 0.75f, GameAssets.g_sprStar[i < iAvgMy ? 1 : 0]);
                }

                // The sprite batch must be flushed before the 3D pass. 2D is then set up again
                // with the world atlas for the flags.
                batcher.endBatch();
                renderer.renderOnline(map);

                //country
                prepare2DRendering();
                batcher.beginBatch(GameAssets.world);

                int iCountry = map.player.iCountry;
                int iCountryGhost = map.opponent.iCountry;
                // An out-of-range country falls back to index 0, which keeps the flag array lookup
                // in bounds.
                if (iCountry < 0 || iCountry > 236)
                    iCountry = 0;
                if (iCountryGhost < 0 || iCountryGhost > 236)
                    iCountryGhost = 0;

                batcher.drawSprite(g_fCW - 90, fTop - 69, 0.75f, 0.75f, GameAssets.g_sprWorld[iCountryGhost]);
                batcher.drawSprite(g_fCW + 90, fTop - 69, 0.75f, 0.75f, GameAssets.g_sprWorld[iCountry]);
                batcher.endBatch();

                //name
                glText.drawText(g_fCW - 122, fTop - 69, (map.opponent.cName != null && map.opponent.cName.length() > 1) ? map.opponent.cName : "OPPONENT", 2, 21, 140);
                glText.drawText(g_fCW + 122, fTop - 69, (GameActivity.myName != null && GameActivity.myName.length() > 1) ? GameActivity.myName : "ME", 1, 21, 140);
            } else {
                //count down
                float fPrepare = map.g_fTravelTime;
                int iExposure = 0;
                if (fPrepare < 3.9f) {
                    iExposure = 2;
                } else if (fPrepare < 4.7f) {
                    iExposure = 1;
                }
                batcher.drawSprite(g_fCW, g_fCH - 40, GameAssets.g_sprCount[iExposure]);

                batcher.endBatch();
            }
        }
    }

    void renderTabMainMenu() {
        ScreenPad screenPad = g_pad.m_ScreenPad[g_spMainSelectIdx];

        //car/person idx
        int iCarIdx = cargo.iCar;
        // Combines model id and texture as id*2+tex (id 4 with tex 1 gives 9). This is the model
        // index passed to renderGarage.
        int iCar = GameActivity.mSaveGame.cars[iCarIdx].iCarId * 2 + GameActivity.mSaveGame.cars[iCarIdx].iCarTex;
        int iCarId = GameActivity.mSaveGame.cars[iCarIdx].iCarId;
        // Any car id outside 0..14 is shown as a person with no car: the values read zero, the
        // name reads "???" and the button reads "BUY CAR".
        boolean bPerson = !(iCarId >= 0 && iCarId < 15);

        //background
        renderBackground(9);

        //tuning
        if (!bPerson && !cargo.bAnimating) {
            int iMax = GameActivity.mSaveGame.cars[iCarIdx].iGetStarUpgrade();
            int iStarTuning = GameActivity.mSaveGame.cars[iCarIdx].iGetStarTuning();
            for (int i = 0; i < iStarTuning; i++) {
                float fOff = 184 + 10 * (i * 2 - iStarTuning + 1);
                batcher.drawSprite(fOff, g_fSH * 0.70f + 18, 0.4f, 0.4f, GameAssets.g_sprStar[i < iMax ? 1 : 0]);
            }
        }

        //ability graph
        for (int j = 0; j < 3; j++) {
            float fTop = g_fSH * 0.70f - 18 + 18 * j;
            float fLeft = 244;

            //frame
            batcher.drawSprite(g_fCW, fTop, GameAssets.g_sprMenu[28]);

            //name
            GameAssets.font.drawTextLeft(batcher, abilityString[j], fLeft, fTop, 0.32f);

            //number
            if (!cargo.bAnimating) {
                strBuffer.setLength(0);
                strBuffer.append(bPerson ? 0 : (GameActivity.mSaveGame.cars[iCarIdx].iSlot[j] + GameActivity.mSaveGame.cars[iCarIdx].iUpgrade[j]));
                strBuffer.append(" (+");
                // The slot bonus is the slot value above the table's base ability for this model.
                strBuffer.append(bPerson ? 0 : (GameActivity.mSaveGame.cars[iCarIdx].iSlot[j] - CarTable.carinfo[iCarId].iAbility[j]));
                strBuffer.append("+");
                strBuffer.append(bPerson ? 0 : GameActivity.mSaveGame.cars[iCarIdx].iUpgrade[j]);
                strBuffer.append(")");

                GameAssets.font.drawTextLeft(batcher, strBuffer.toString(), 482, fTop, 0.32f);
            }

            //graph
            for (int i = 0; i < 30; i++) {
                int iChoose = 3;
                // Each value marks the rounded end of its segment, and a cell takes the first
                // segment it falls below. For example, with fBase 10.4 and fSlot 14.6, cells 0-9
                // are base and cells 10-14 are slot. The loop stops at the first cell past
                // fTuning, so at most 30 cells are drawn.
                if (i < (int) (cargo.fBase[j] + 0.5f)) {
                    iChoose = 0;
                } else if (i < (int) (cargo.fSlot[j] + 0.5f)) {
                    iChoose = 1;
                } else if (i < (int) (cargo.fUpgrade[j] + 0.5f)) {
                    iChoose = 2;
                } else if (i < (int) (cargo.fTuning[j] + 0.5f)) {
                    iChoose = 3;
                } else {
                    break;
                }

                batcher.drawSprite(fLeft + 80 + i * 6, fTop, GameAssets.g_sprGrid[iChoose]);
            }

            batcher.drawSprite(g_fCW, fTop, GameAssets.g_sprMenu[37]);
        }

        //league
        if (!bPerson && !cargo.bAnimating)
            batcher.drawSprite(154, g_fSH * 0.70f - 17, 0.45f, 0.45f, GameAssets.g_sprLeague[CarTable.carinfo[iCarId].iType]);

        //car index
        strBuffer.setLength(0);
        // Shows a one-based slot number out of 6.
        strBuffer.append(cargo.iCar + 1);
        strBuffer.append("/");
        strBuffer.append(6);
        GameAssets.font.drawTextCentered(batcher, strBuffer.toString(), 580, g_fSH * 0.60f - 2, 0.32f);

        //my class name
        GameAssets.font.drawTextCentered(batcher, strClassName[iGetClassIndex(GameActivity.mSaveGame.rating())], g_fCW, g_fSH * 0.25f - 16, 0.45f);

        //my score
        GameAssets.font.drawTextCentered(batcher, Integer.toString((GameActivity.mSaveGame.rating() + 30000) / 10),
                g_fCW, g_fSH * 0.25f + 9, 0.75f);

        //tuning
        batcher.drawSprite(screenPad.rx, screenPad.ry, GameAssets.g_sprMenu[29]);
        if (!cargo.bAnimating) {
            if (bPerson) {
                GameAssets.font.drawTextCentered(batcher, "BUY CAR", screenPad.rx, screenPad.ry, 0.55f);
            } else {
                if (bUpgradable(cargo.iCar)) {
                    GameAssets.font.drawTextCentered(batcher, "TUNING", screenPad.rx, screenPad.ry - 11, 0.45f);
                    GameAssets.font.drawTextLeft(batcher, Integer.toString(1000), screenPad.rx - 14, screenPad.ry + 11, 0.45f);
                    batcher.drawSprite(screenPad.rx - 26, screenPad.ry + 11, 0.65f, 0.65f, GameAssets.g_sprGold);
                } else {
                    GameAssets.font.drawTextCentered(batcher, "MAX", screenPad.rx, screenPad.ry - 11, 0.45f);
                    GameAssets.font.drawTextCentered(batcher, "TUNING", screenPad.rx, screenPad.ry + 11, 0.45f);
                }
            }
        }

        // sell car
        if (!bPerson && !cargo.bAnimating) {
            ScreenPad sellCar = g_pad.m_ScreenPad[g_spSellCarIdx];
            if (sellCar.isActive)
                batcher.drawSprite(sellCar.rx, sellCar.ry, GameAssets.g_sprMenu[31]);
            int iExp = GameActivity.mSaveGame.cars[cargo.iCar].iExp;
            int iLevel = iGetLevelForExp(iExp);
            strBuffer.setLength(0);
            // Levels above 8 show as level 10, maxed out, with no progress figure.
            if (iLevel > 8) {
                strBuffer.append("LV ");
                strBuffer.append(10);
                strBuffer.append(" MAX");
            } else {
                int iBase = iGetBaseExpForLevel(iLevel);
                // Internal levels 0..9 are shown as 1..10. The incremented value also gives the
                // next level's threshold.
                iLevel++;
                int iRest = iExp - iBase;
                //progress to the next level in tenths of a percent
                iRest = (int) (iRest * 1000.0f / (iGetBaseExpForLevel(iLevel) - iBase));

                strBuffer.append("LV ");
                strBuffer.append(iLevel);
                strBuffer.append(" ");
                // Prints the tenths value with one decimal. For example, base 100, next 300 and
                // exp 150 give 250, shown as "25.0%".
                strBuffer.append(iRest / 10);
                strBuffer.append(".");
                strBuffer.append(iRest % 10);
                strBuffer.append("%");
            }
            GameAssets.font.drawTextCentered(batcher, strBuffer.toString(), 184, g_fSH * 0.70f + 1, 0.32f);
        }

        //quest
        batcher.drawSprite(g_pad.m_ScreenPad[g_spQuestIdx].rx, g_pad.m_ScreenPad[g_spQuestIdx].ry,
                GameAssets.g_sprMenu[38]);

        // person
        if (bPerson)
            batcher.drawSprite(g_fCW, g_fCH, GameAssets.g_sprMenu[30]);

        batcher.endBatch();
        // The quest badges and the car name are drawn red in their own batch, and the colour is
        // restored after the flush.
        setColorRed();

        //quest
        QuestState quest = GameActivity.mSaveGame.quest;
        // An unclaimed reward takes precedence over the NEW badge.
        if (quest.bQuestRewardReceived == false && quest.bQuestAchieved == true) {
            GameAssets.font.drawTextRight(batcher, "REWARD", g_pad.m_ScreenPad[g_spQuestIdx].rx + 71, g_pad.m_ScreenPad[g_spQuestIdx].ry - 23, 0.35f);
        } else if (!quest.bQuestAcknowledged) {
            GameAssets.font.drawTextRight(batcher, "NEW", g_pad.m_ScreenPad[g_spQuestIdx].rx + 71, g_pad.m_ScreenPad[g_spQuestIdx].ry - 24, 0.4f);
        }

        //car name
        GameAssets.font.drawTextCentered(batcher, bPerson || cargo.bAnimating ? "???" : (CarTable.carinfo[iCarId].strName),
                200.0f, g_fSH * 0.70f - 17.0f, 0.5f);
        batcher.endBatch();
        setColorOriginal();

        //car animation frame
        int iType = iCar;
        // During the first 1.6 s of the animation the garage shows frame time*15, capped at 23 (at
        // 0.5 s this is frame 7). From 1.6 to 1.8 s it gets -1, so nothing is rendered. After that
        // it shows the real car model.
        iType = (cargo.bAnimating) ?
                (cargo.fAliveTime < 1.6f ? Math.min((int) (cargo.fAliveTime * 15.0f), 23) : (cargo.fAliveTime < 1.8f ? -1 : iType)) : iType;

        // A negative type skips both the 3D garage pass and the switch back to 2D.
        if (iType >= 0) {
            renderer.renderGarage(iType, cargo.fCameraShift, cargo.fCameraHeight);
            prepare2DRendering();
        }
    }
}
