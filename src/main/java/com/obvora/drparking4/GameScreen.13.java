package com.obvora.drparking4;
import android.view.View;

import javax.microedition.khronos.opengles.GL10;

import com.obvora.drparking4.tool.ScreenPad;
import com.obvora.drparking4.tool.ScreenPadManager;

import graphics.GlText;
import graphics.SpriteBatcher;

public class GameScreen extends com.obvora.framework.impl.BaseScreen implements View.OnTouchListener {
    ParkingGame map = null;

    float g_fWheelZoom;

    public ScreenPadManager g_pad = null;
    int g_spGearIdx;
    int g_spWheelIdx;
    int g_spAccelIdx;
    int g_spCameraIdx;
    int g_spBrakeIdx;

    int g_spOptionMusicIdx;
    int g_spOptionSoundIdx;
    int g_spOptionDriverIdx;
    int g_spOptionWheelIdx;

    int g_spStore1Idx;
    int g_spStore2Idx;
    int g_spStore3Idx;
    int g_spStore4Idx;

    int g_spSignInIdx;
    int g_spSignOutIdx;
    int g_spTutorialFlipIdx;

    String[] strMessage;

    SpriteBatcher batcher;
    GlText glText;

    int g_iGameMode, g_iTutorialStep, g_iStoreMode;
    float g_fModeTime;

    float g_fSH, g_fCW, g_fCH;

    /**
     * Draws the options tab: toggle buttons from the saved settings, the sign-in or sign-out
     * button and its label, and two menu sprites at 0.66 of g_fSH, 222 either side of g_fCW.
     */
    void renderTabOptions() {
        renderBackground(g_iGameMode);

        float g_fY;

        ScreenPad pad;

        pad = g_pad.m_ScreenPad[g_spOptionMusicIdx];
        if (pad.isActive) {
            batcher.drawSprite(pad.rx, pad.ry, GameAssets.g_sprOption[0]);
            batcher.drawSprite(pad.rx + 2.0f, pad.ry, GameAssets.g_sprOption[GameActivity.mSaveGame.musicDisabled ? 2 : 3]);
        }

        pad = g_pad.m_ScreenPad[g_spOptionSoundIdx];
        if (pad.isActive) {
            batcher.drawSprite(pad.rx, pad.ry, GameAssets.g_sprOption[1]);
            batcher.drawSprite(pad.rx, pad.ry, GameAssets.g_sprOption[GameActivity.mSaveGame.soundDisabled ? 2 : 3]);
        }

        pad = g_pad.m_ScreenPad[g_spOptionDriverIdx];
        if (pad.isActive)
            batcher.drawSpriteScaled(pad.rx, pad.ry, GameActivity.mSaveGame.bRightDriver ? -1.0f : 1.0f, 1.0f, GameAssets.g_sprOption[4]);

        pad = g_pad.m_ScreenPad[g_spOptionWheelIdx];
        if (pad.isActive)
            batcher.drawSpriteScaled(pad.rx, pad.ry, GameActivity.mSaveGame.bLeftWheel ? -1.0f : 1.0f, 1.0f, GameAssets.g_sprOption[5]);

        // Sign-in and sign-out share one spot, and only one of them is drawn. Sign-in wins if both
        // are active.
        pad = g_pad.m_ScreenPad[g_spSignInIdx];
        if (pad.isActive) {
            batcher.drawSprite(pad.rx, pad.ry, GameAssets.g_sprGoogle);
        } else {
            pad = g_pad.m_ScreenPad[g_spSignOutIdx];
            if (pad.isActive) {
                batcher.drawSprite(pad.rx, pad.ry, GameAssets.g_sprGoogle);
            }
        }

        g_fY = g_fSH * 0.66f;
        batcher.drawSprite(g_fCW - 222.0f, g_fY, GameAssets.g_sprMenu[35]);
        batcher.drawSprite(g_fCW + 222.0f, g_fY, GameAssets.g_sprMenu[36]);

        // Sprites are flushed before the glText labels, so the labels go through their own path
        // and appear on top.
        batcher.endBatch();

        // The label check repeats the sprite check above so that each label matches the button
        // actually drawn.
        pad = g_pad.m_ScreenPad[g_spSignInIdx];
        if (pad.isActive) {
            glText.drawText(pad.rx + 18, pad.ry, glGame.getResources().getString(R.string.SignIn), 0, 22);
        } else {
            pad = g_pad.m_ScreenPad[g_spSignOutIdx];
            if (pad.isActive) {
                glText.drawText(pad.rx + 18, pad.ry, glGame.getResources().getString(R.string.SignOut), 0, 22);
            }
        }
    }

    /**
     * Draws the four store packs for g_iStoreMode 0 or 1. Amounts and bonuses are fixed text, and
     * mode 1 also shows prices.
     */
    void renderTabStore() {
        // The store always uses background 11, whatever g_iGameMode is.
        renderBackground(11);

        ScreenPad pad1 = g_pad.m_ScreenPad[g_spStore1Idx];
        ScreenPad pad2 = g_pad.m_ScreenPad[g_spStore2Idx];
        ScreenPad pad3 = g_pad.m_ScreenPad[g_spStore3Idx];
        ScreenPad pad4 = g_pad.m_ScreenPad[g_spStore4Idx];

        batcher.drawSpriteScaled(pad1.rx, pad1.ry, 0.93f, 0.90f, GameAssets.g_sprStore[8]);
        batcher.drawSpriteScaled(pad2.rx, pad2.ry, 0.93f, 0.90f, GameAssets.g_sprStore[8]);
        batcher.drawSpriteScaled(pad3.rx, pad3.ry, 0.93f, 0.90f, GameAssets.g_sprStore[8]);
        batcher.drawSpriteScaled(pad4.rx, pad4.ry, 0.93f, 0.90f, GameAssets.g_sprStore[8]);
        // The banner strip is drawn only above pads 2 to 4. These are the packs that carry a bonus
        // line, and the yellow bonus labels later land on it at the same ry - 79.
        batcher.drawSpriteScaled(pad2.rx, pad2.ry - 79, 0.93f, 0.90f, GameAssets.g_sprStore[9]);
        batcher.drawSpriteScaled(pad3.rx, pad3.ry - 79, 0.93f, 0.90f, GameAssets.g_sprStore[9]);
        batcher.drawSpriteScaled(pad4.rx, pad4.ry - 79, 0.93f, 0.90f, GameAssets.g_sprStore[9]);

        if (g_iStoreMode == 0) {
            batcher.drawSprite(pad1.rx, pad1.ry + 12, GameAssets.g_sprStore[0]);
            batcher.drawSprite(pad2.rx, pad2.ry + 12, GameAssets.g_sprStore[1]);
            batcher.drawSprite(pad3.rx, pad3.ry + 12, GameAssets.g_sprStore[2]);
            batcher.drawSprite(pad4.rx, pad4.ry + 12, GameAssets.g_sprStore[3]);

            // Each pack uses two rows: ry + 71 - 127 (that is, ry - 56) for the amount received
            // and ry + 71 for the cost. The icon x offsets grow for longer numbers so that icon
            // and text stay together.
            batcher.drawSpriteScaled(pad1.rx - 40, pad1.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprGold);
            batcher.drawSpriteScaled(pad2.rx - 45, pad2.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprGold);
            batcher.drawSpriteScaled(pad3.rx - 48, pad3.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprGold);
            batcher.drawSpriteScaled(pad4.rx - 56, pad4.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprGold);

            batcher.drawSpriteScaled(pad1.rx - 24, pad1.ry + 71, 0.75f, 0.75f, GameAssets.g_sprRuby);
            batcher.drawSpriteScaled(pad2.rx - 26, pad2.ry + 71, 0.75f, 0.75f, GameAssets.g_sprRuby);
            batcher.drawSpriteScaled(pad3.rx - 28, pad3.ry + 71, 0.75f, 0.75f, GameAssets.g_sprRuby);
            batcher.drawSpriteScaled(pad4.rx - 40, pad4.ry + 71, 0.75f, 0.75f, GameAssets.g_sprRuby);

            GameAssets.font.drawTextCentered(batcher, "2,000", pad1.rx + 12.0f, pad1.ry + 71 - 127, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "10,000", pad2.rx + 12.0f, pad2.ry + 71 - 127, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "50,000", pad3.rx + 12.0f, pad3.ry + 71 - 127, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "200,000", pad4.rx + 12.0f, pad4.ry + 71 - 127, 0.55f);

            // The bonus amounts match the banner percentages: 2,000 on 10,000 is 20%, 15,000 on
            // 50,000 is 30%, and 100,000 on 200,000 is 50%.
            GameAssets.font.drawTextLeft(batcher, "+2,000", pad2.rx + 8.0f, pad2.ry + 71 - 127 + 22.0f, 0.30f);
            GameAssets.font.drawTextLeft(batcher, "+15,000", pad3.rx + 8.0f, pad3.ry + 71 - 127 + 22.0f, 0.30f);
            GameAssets.font.drawTextLeft(batcher, "+100,000", pad4.rx + 8.0f, pad4.ry + 71 - 127 + 22.0f, 0.30f);

            GameAssets.font.drawTextCentered(batcher, "20", pad1.rx + 16.0f, pad1.ry + 71, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "100", pad2.rx + 16.0f, pad2.ry + 71, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "500", pad3.rx + 16.0f, pad3.ry + 71, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "2,000", pad4.rx + 16.0f, pad4.ry + 71, 0.55f);
        } else if (g_iStoreMode == 1) {
            batcher.drawSprite(pad1.rx, pad1.ry + 12, GameAssets.g_sprStore[4]);
            batcher.drawSprite(pad2.rx, pad2.ry + 12, GameAssets.g_sprStore[5]);
            batcher.drawSprite(pad3.rx, pad3.ry + 12, GameAssets.g_sprStore[6]);
            batcher.drawSprite(pad4.rx, pad4.ry + 12, GameAssets.g_sprStore[7]);

            batcher.drawSpriteScaled(pad1.rx - 28, pad1.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprRuby);
            batcher.drawSpriteScaled(pad2.rx - 28, pad2.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprRuby);
            batcher.drawSpriteScaled(pad3.rx - 38, pad3.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprRuby);
            batcher.drawSpriteScaled(pad4.rx - 42, pad4.ry + 71 - 127, 0.75f, 0.75f, GameAssets.g_sprRuby);

            GameAssets.font.drawTextCentered(batcher, "200", pad1.rx + 13, pad1.ry + 71 - 127, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "500", pad2.rx + 13, pad2.ry + 71 - 127, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "1,000", pad3.rx + 13, pad3.ry + 71 - 127, 0.55f);
            GameAssets.font.drawTextCentered(batcher, "2,000", pad4.rx + 13, pad4.ry + 71 - 127, 0.55f);

            // Same ratios for this tab: 100 on 500 is 20%, 300 on 1,000 is 30%, and 1,000 on 2,000
            // is 50%.
            GameAssets.font.drawTextLeft(batcher, "+100", pad2.rx + 8.0f, pad2.ry + 71 - 127 + 22.0f, 0.30f);
            GameAssets.font.drawTextLeft(batcher, "+300", pad3.rx + 8.0f, pad3.ry + 71 - 127 + 22.0f, 0.30f);
            GameAssets.font.drawTextLeft(batcher, "+1,000", pad4.rx + 8.0f, pad4.ry + 71 - 127 + 22.0f, 0.30f);
        }

        // Flush before switching to yellow so that only the bonus labels are tinted. The second
        // endBatch flushes them before the colour is restored.
        batcher.endBatch();

        setColorYellow();

        GameAssets.font.drawTextCentered(batcher, "20% BONUS", pad2.rx, pad2.ry - 79, 0.4f);
        GameAssets.font.drawTextCentered(batcher, "30% BONUS", pad3.rx, pad3.ry - 79, 0.4f);
        GameAssets.font.drawTextCentered(batcher, "50% BONUS", pad4.rx, pad4.ry - 79, 0.4f);

        batcher.endBatch();

        setColorOriginal();

        // In store mode 1 the cost row shows the store price strings instead of a ruby amount.
        // They are fitted to 70 units because their length isn't fixed.
        if (g_iStoreMode == 1) {
            glText.drawTextFitted(pad1.rx, pad1.ry + 71, GameActivity.SKU_PRICE200, 0, 24, 70.0f);
            glText.drawTextFitted(pad2.rx, pad2.ry + 71, GameActivity.SKU_PRICE500, 0, 24, 70.0f);
            glText.drawTextFitted(pad3.rx, pad3.ry + 71, GameActivity.SKU_PRICE1000, 0, 24, 70.0f);
            glText.drawTextFitted(pad4.rx, pad4.ry + 71, GameActivity.SKU_PRICE2000, 0, 24, 70.0f);
        }
    }

    /**
     * Draws the tutorial overlay for g_iTutorialStep 0 to 4. Each step adds its own sprites and
     * strMessage lines over a dimmed screen.
     */
    void renderTutorial() {
        batcher.beginBatch(GameAssets.ui);

        GL10 gl = glGraphics.getGL();
        // The dimming overlay fades in with mode time and stops at 0.8 alpha. Steps 2 and 3 use a
        // fixed 0.5 instead.
        float fTrans = g_fModeTime < 0.8f ? g_fModeTime : 0.8f;
        if (g_iTutorialStep > 1 && g_iTutorialStep < 4)
            fTrans = 0.5f;
        // glColor4f is global GL state, so it tints whatever this batch draws when it is flushed.
        // setColorOriginal must come after endBatch, or later sprites stay dimmed.
        gl.glColor4f(1, 1, 1, fTrans);

        batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);

        batcher.endBatch();
        setColorOriginal();

        // The police figure is drawn on every tutorial step except 1, the controls walkthrough.
        if (g_iTutorialStep != 1) {
            batcher.beginBatch(GameAssets.background);
            batcher.drawSprite(704.0f, g_fSH - 132.0f, GameAssets.g_sprPolice);

            batcher.endBatch();
        }

        if (g_iTutorialStep == 1) {
            ScreenPad[] pad = g_pad.m_ScreenPad;

            if (pad[g_spGearIdx].isActive) {
                float x, y, cy;

                x = pad[g_spGearIdx].x;
                y = pad[g_spGearIdx].y;

                // knob follows the drag while held, otherwise sits at the current gear
                if (pad[g_spGearIdx].isOn)
                    cy = pad[g_spGearIdx].cy;
                else
                    cy = map.player.iGear * 40 - 60;
                // Clamp to the ±60 track. A drag can go past the ends, and iGear values above 3
                // would too (gear 4 gives 100).
                if (cy > 60.0f)
                    cy = 60.0f;
                else if (cy < -60.0f)
                    cy = -60.0f;

                batcher.drawSprite(x + 8.0f, y - 1.0f, GameAssets.g_sprGear[0]);
                batcher.drawSprite(x + 28.0f, y + cy - 1.0f, GameAssets.g_sprGear[1]);

                batcher.drawSprite(x - 8.0f, y - 60.0f, GameAssets.g_sprGear[map.player.iGear == 0 ? 2 : 3]);
                batcher.drawSprite(x - 8.0f, y - 20.0f, GameAssets.g_sprGear[map.player.iGear == 1 ? 4 : 5]);
                batcher.drawSprite(x - 8.0f, y + 20.0f, GameAssets.g_sprGear[map.player.iGear == 2 ? 6 : 7]);
                batcher.drawSprite(x - 8.0f, y + 60.0f, GameAssets.g_sprGear[map.player.iGear == 3 ? 8 : 9]);
            }

            if (pad[g_spWheelIdx].isVisible) {
                float x, y;

                x = pad[g_spWheelIdx].x;
                y = pad[g_spWheelIdx].y;

                batcher.drawSpriteRotated(x, y, g_fWheelZoom, g_fWheelZoom, pad[g_spWheelIdx].Angle, GameAssets.g_sprWheel);
            }

            if (pad[g_spAccelIdx].isVisible) {
                // A pressed pedal is drawn at 80% height and shifted by a small fixed amount, so
                // it looks pushed in.
                if (pad[g_spAccelIdx].isOn)
                    batcher.drawSpriteScaled(pad[g_spAccelIdx].x, pad[g_spAccelIdx].y + 11.0f, 1.0f, 0.80f, GameAssets.g_sprAccel);
                else
                    batcher.drawSprite(pad[g_spAccelIdx].x, pad[g_spAccelIdx].y, GameAssets.g_sprAccel);
            }

            if (pad[g_spBrakeIdx].isVisible) {
                if (pad[g_spBrakeIdx].isOn)
                    batcher.drawSpriteScaled(pad[g_spBrakeIdx].x, pad[g_spBrakeIdx].y + 7.0f, 1.0f, 0.80f, GameAssets.g_sprBrake);
                else
                    batcher.drawSprite(pad[g_spBrakeIdx].x, pad[g_spBrakeIdx].y, GameAssets.g_sprBrake);
            }

            batcher.endBatch();

            if (pad[g_spTutorialFlipIdx].isActive) {
                batcher.beginBatch(GameAssets.menu);
                batcher.drawSpriteScaled(pad[g_spTutorialFlipIdx].rx, pad[g_spTutorialFlipIdx].ry, GameActivity.mSaveGame.bLeftWheel ? -1.0f : 1.0f, 1.0f, GameAssets.g_sprOption[5]);
                batcher.endBatch();
            }
            // Captions are placed at fixed offsets from each control's live position, so they
            // follow the pads when the layout changes.
            glText.drawText(pad[g_spWheelIdx].x, pad[g_spWheelIdx].y - 108, strMessage[3], 0, 18);
            glText.drawText(pad[g_spAccelIdx].x, pad[g_spAccelIdx].y - 70, strMessage[4], 0, 18);
            glText.drawText(pad[g_spBrakeIdx].x, pad[g_spBrakeIdx].y - 50, strMessage[5], 0, 18);
            glText.drawText(pad[g_spGearIdx].x, pad[g_spGearIdx].y + 94, strMessage[6], 0, 18);

            glText.drawText(g_fCW, g_fCH - 90, strMessage[10], 0, 21);
            glText.drawText(g_fCW, g_fCH - 60, strMessage[11], 0, 21);
        }

        if (g_iTutorialStep == 2) {
            batcher.beginBatch(GameAssets.ui);

            batcher.drawSprite(g_fCW, g_fSH * 0.5f, GameAssets.g_sprUI[2]);
            batcher.endBatch();
            glText.drawText(g_fCW, g_fCH - 90, strMessage[13], 0, 21);
        }

        if (g_iTutorialStep == 3) {
            if (g_pad.m_ScreenPad[g_spCameraIdx].isVisible) {
                batcher.beginBatch(GameAssets.ui);
                batcher.drawSprite(g_pad.m_ScreenPad[g_spCameraIdx].rx, g_pad.m_ScreenPad[g_spCameraIdx].ry, GameAssets.g_sprCamera);
                batcher.endBatch();
            }

            glText.drawText(g_pad.m_ScreenPad[g_spCameraIdx].x, g_pad.m_ScreenPad[g_spCameraIdx].y + 32, strMessage[7], 0, 18);
            glText.drawText(g_fCW, g_fCH - 80, strMessage[12], 0, 21);
        }

        if (g_iTutorialStep == 0) {
            // On short screens (g_fSH below 360) both lines are pinned at 20 and 60. Either way
            // they stay 40 apart. For example, g_fSH 350 gives 20/60, and g_fSH 480 gives 140/180.
            glText.drawText(g_fCW, g_fSH - 340 < 20.0f ? 20.0f : g_fSH - 340, strMessage[8], 0, 21);
            glText.drawText(g_fCW, g_fSH - 340 < 20.0f ? 60.0f: g_fSH - 300, strMessage[9], 0, 21);
        }

        if (g_iTutorialStep == 4) {
            glText.drawText(g_fCW, g_fSH - 340 < 20.0f ? 20.0f : g_fSH - 340, strMessage[14], 0, 21);
            glText.drawText(g_fCW, g_fSH - 340 < 20.0f ? 60.0f: g_fSH - 300, strMessage[15], 0, 21);
        }
    }


}
