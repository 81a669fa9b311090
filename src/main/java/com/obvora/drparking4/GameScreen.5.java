package com.obvora.drparking4;

import android.view.View;

import com.obvora.drparking4.tool.Dialog;
import com.obvora.drparking4.tool.ScreenPad;
import com.obvora.drparking4.tool.ScreenPadManager;
import com.obvora.framework.impl.BaseScreen;
import gl.GlText;
import gl.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends BaseScreen implements View.OnTouchListener {

    /**
     * Indices into g_pad.m_ScreenPad. Each must refer to a pad that exists in the current pad set
     * before the render methods read it.
     */
    int g_spTabMainIdx, g_spTabCarShopIdx, g_spTabStoreIdx, g_spTabOptionsIdx;
    int g_spExitLeftIdx, g_spExitCenterIdx, g_spExitRightIdx, g_spExitOkIdx, g_spExitCancelIdx;
    int g_spDialogOkIdx, g_spDialogCancelIdx, g_spDialogConfirmIdx;
    public ScreenPadManager g_pad = null;
    Dialog dialog = null;

    int g_iLastGameMode;
    float g_fModeTime;
    float g_fCW, g_fCH, g_fSH;

    String[] strAppNames;
    int g_iCurApps;

    int g_iDispGold, g_iDispRuby;


    private void renderBackground(int mode) {

        prepare2DRendering();
        batcher.beginBatch(GameAssets.background);
        // mirrored copy of the background drawn above the upright one
        batcher.drawSpriteScaled(g_fCW, 636.0f + (g_fSH * 0.22f + 160.0f - 20.0f), 1.0f, -1.0f,
                GameAssets.g_sprBackground);
        // The upright background sits at g_fSH * 0.22 + 140. For g_fSH = 480 this is 245.6, which
        // puts the flipped copy at 881.6.
        batcher.drawSprite(g_fCW, g_fSH * 0.22f + 160.0f - 20.0f, GameAssets.g_sprBackground);
        batcher.endBatch();

        batcher.beginBatch(GameAssets.menu);

        // the selected tab is drawn raised (sprite 21), the others flat (sprite 34)
        switch (mode) {
            default:
            break;

            case 7:
                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabMainIdx].x, g_pad.m_ScreenPad[g_spTabMainIdx].y - 10.0f,
                        GameAssets.g_sprMenu[21]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabCarShopIdx].x, g_pad.m_ScreenPad[g_spTabCarShopIdx].y - 10.0f,
                        GameAssets.g_sprMenu[21]);
            break;

            case 9:
            {
                ScreenPad pad = g_pad.m_ScreenPad[g_spTabMainIdx];
                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabMainIdx].x, g_pad.m_ScreenPad[g_spTabMainIdx].y - 10.0f,
                        GameAssets.g_sprMenu[21]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabCarShopIdx].x, g_pad.m_ScreenPad[g_spTabCarShopIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabStoreIdx].x, g_pad.m_ScreenPad[g_spTabStoreIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabOptionsIdx].x, g_pad.m_ScreenPad[g_spTabOptionsIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                // Each tab's own icon (pad.iTexture) is drawn last, 5 px below the tab center.
                // This puts it on top of the tab sprite just drawn at that position.
                batcher.drawSprite(pad.x, pad.y - 5.0f, GameAssets.g_sprMenu[pad.iTexture]);
                batcher.drawSpriteScaled(g_fCW, g_fSH * 0.25f, 0.9f, 0.9f, GameAssets.g_sprMenu[9]);
            }
            break;

            case 10:
            {
                ScreenPad pad = g_pad.m_ScreenPad[g_spTabCarShopIdx];

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabMainIdx].x, g_pad.m_ScreenPad[g_spTabMainIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabCarShopIdx].x, g_pad.m_ScreenPad[g_spTabCarShopIdx].y - 10.0f,
                        GameAssets.g_sprMenu[21]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabStoreIdx].x, g_pad.m_ScreenPad[g_spTabStoreIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabOptionsIdx].x, g_pad.m_ScreenPad[g_spTabOptionsIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(pad.x, pad.y - 5.0f, GameAssets.g_sprMenu[pad.iTexture]);

            }
            break;

            case 11:
            {
                ScreenPad pad = g_pad.m_ScreenPad[g_spTabStoreIdx];

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabMainIdx].x, g_pad.m_ScreenPad[g_spTabMainIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabCarShopIdx].x, g_pad.m_ScreenPad[g_spTabCarShopIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabStoreIdx].x, g_pad.m_ScreenPad[g_spTabStoreIdx].y - 10.0f,
                        GameAssets.g_sprMenu[21]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabOptionsIdx].x, g_pad.m_ScreenPad[g_spTabOptionsIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(pad.x, pad.y - 5.0f, GameAssets.g_sprMenu[pad.iTexture]);

            }
            break;

            case 12:
            {
                ScreenPad pad = g_pad.m_ScreenPad[g_spTabOptionsIdx];

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabMainIdx].x, g_pad.m_ScreenPad[g_spTabMainIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabCarShopIdx].x, g_pad.m_ScreenPad[g_spTabCarShopIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabStoreIdx].x, g_pad.m_ScreenPad[g_spTabStoreIdx].y - 1.0f,
                        GameAssets.g_sprMenu[34]);

                batcher.drawSprite(g_pad.m_ScreenPad[g_spTabOptionsIdx].x, g_pad.m_ScreenPad[g_spTabOptionsIdx].y - 10.0f,
                        GameAssets.g_sprMenu[21]);

                batcher.drawSprite(pad.x, pad.y - 5.0f, GameAssets.g_sprMenu[pad.iTexture]);
            }
            break;
        }


        // This is called before endBatch so its sprites join the open menu batch.
        renderGoldForMenu();

        batcher.endBatch();
    }

    private void renderDialog() {

        // the screen that was showing stays visible under the dialog
        switch (g_iLastGameMode) {
            case 9:
                renderTabMainMenu();
                break;

            case 10:
                renderTabCarShop();
                break;

            case 11:
                renderTabStore();
                break;

            case 7:
                renderModeSelect();
                break;

            default:
                break;
        }


        GL10 gl = glGraphics.getGL();
        renderScreenPad(true);
        batcher.beginBatch(GameAssets.menu);
        // The overlay fades in over the first 0.15 s: 5 * 0.15 = 0.75, after which it holds at
        // 0.75. All four color channels share the value, so the black sprite darkens the screen
        // underneath.
        float fAlpha = 5.0f * g_fModeTime;
        if(fAlpha > 0.75f)
            fAlpha = 0.75f;
        gl.glColor4f(fAlpha, fAlpha, fAlpha, fAlpha);
        batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
        batcher.endBatch();


        // The box grows from 40% to full size, reaching 1.0 at 0.4 + 4 * 0.15. This is the same
        // 0.15 s at which the overlay stops and the text and portrait appear. The lower clamp only
        // matters for a negative g_fModeTime.
        fAlpha =  0.4f + 4.0f * g_fModeTime;
        if(fAlpha < 0.4f) {
            fAlpha = 0.4f;
        }
        if(fAlpha > 1.0f) fAlpha = 1.0f;
        // This resets the tint left by the overlay. Without it, the box and buttons would be drawn
        // at the overlay's alpha.
        setColorOriginal();

        batcher.drawSpriteScaled(g_fCW, g_fCH, 13.0f * fAlpha, 1.4f * fAlpha, GameAssets.g_sprMenu[32]);

        // Only the dialog buttons currently marked active get a button sprite. The same sprite 40
        // is used for OK, cancel and confirm.
        if(g_pad.m_ScreenPad[g_spDialogOkIdx].isActive)
            batcher.drawSprite(g_pad.m_ScreenPad[g_spDialogOkIdx].rx, g_pad.m_ScreenPad[g_spDialogOkIdx].ry,
                    GameAssets.g_sprMenu[40]);

        if(g_pad.m_ScreenPad[g_spDialogCancelIdx].isActive)
            batcher.drawSprite(g_pad.m_ScreenPad[g_spDialogCancelIdx].rx, g_pad.m_ScreenPad[g_spDialogCancelIdx].ry,
                    GameAssets.g_sprMenu[40]);

        if(g_pad.m_ScreenPad[g_spDialogConfirmIdx].isActive)
            batcher.drawSprite(g_pad.m_ScreenPad[g_spDialogConfirmIdx].rx, g_pad.m_ScreenPad[g_spDialogConfirmIdx].ry,
                    GameAssets.g_sprMenu[40]);
        batcher.endBatch();


        if(g_fModeTime > 0.15f) {
            batcher.beginBatch(GameAssets.background);
            // dialog must be set before this mode renders, since its fields are read
            // unconditionally. A question shows the character at the left; anything else shows the
            // police sprite at the right.
            if(dialog.bQuestion) {
                batcher.drawSprite(76.0f, g_fSH * 0.70f + 12.0f, GameAssets.g_sprCharacter);
            } else {
                batcher.drawSprite(732.0f, g_fCH + 132.0f, GameAssets.g_sprPolice);
            }
            batcher.endBatch();
        }

        // text stays off screen until the dialog box has opened
        glText.drawText(g_fCW, g_fModeTime < 0.15f?-160.0f:g_fCH - 60.0f,
                dialog.str1, 0, 27);
        glText.drawText(g_fCW, g_fModeTime < 0.15f?-120.0f:g_fCH - 20.0f,
                dialog.str2, 0, 27);


    }

    private void renderEnding() {
        GL10 gl = glGraphics.getGL();

        batcher.beginBatch(GameAssets.ui);
        // The fade reaches its 0.4 cap after 2 s. "MISSION FAILED" appears after 1 s, while the
        // fade is still running.
        float fAlpha = 0.2f * g_fModeTime;
        if (fAlpha > 0.4f) fAlpha = 0.4f;
        if (fAlpha > 0.99f) fAlpha = 1.0f;
        gl.glColor4f(1.0f, 1.0f, 1.0f, fAlpha);
        batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
        batcher.endBatch();


        setColorOriginal();

        renderGold();

        if (g_fModeTime > 1.0f) {
            GameAssets.font.drawTextCentered(batcher, "MISSION FAILED", g_fCW, g_fSH * 0.25f,
                    0.75f);
        }

        batcher.endBatch();

        renderCurSelCar();
    }

    private void renderExit() {
        switch (g_iLastGameMode) {
            case 9:
                renderTabMainMenu();
                break;

            case 10:
                renderTabCarShop();
                break;

            case 11:
                renderTabStore();
                break;

            case 12:
                renderTabOptions();
                break;

            default:
                break;
        }


        GL10 gl = glGraphics.getGL();
        renderScreenPad(true);
        batcher.beginBatch(GameAssets.menu);
        int idx;
        // This is the same fade as the dialog but capped darker: 0.85 is reached at about 0.17 s.
        float fAlpha = 5.0f * g_fModeTime;
        if(fAlpha > 0.85f) fAlpha = 0.85f;
        gl.glColor4f(fAlpha, fAlpha, fAlpha, fAlpha);
        batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
        batcher.endBatch();

        // This restores the normal color before the exit buttons and icons are drawn over the
        // overlay.
        setColorOriginal();

        if(g_pad.m_ScreenPad[g_spExitOkIdx].isActive)
            batcher.drawSprite(g_pad.m_ScreenPad[g_spExitOkIdx].rx,
                    g_pad.m_ScreenPad[g_spExitOkIdx].ry,
                    GameAssets.g_sprMenu[40]);

        if(g_pad.m_ScreenPad[g_spExitCancelIdx].isActive)
            batcher.drawSprite(g_pad.m_ScreenPad[g_spExitCancelIdx].rx,
                    g_pad.m_ScreenPad[g_spExitCancelIdx].ry,
                    GameAssets.g_sprMenu[40]);
        batcher.endBatch();


        // three promoted apps, cycling through 24 entries
        if(g_fModeTime > 0.2f) {
            batcher.beginBatch(GameAssets.texLogo);
            batcher.drawSprite(g_pad.m_ScreenPad[g_spExitLeftIdx].rx,
                    g_pad.m_ScreenPad[g_spExitLeftIdx].ry,
                    GameAssets.sprAppIcons[g_iCurApps%24 + 1]);

            // idx stays in 0..23 while the icon array is read at idx + 1, so icons 1..24 are used
            // and strAppNames is read without the offset. With g_iCurApps = 23 the three slots
            // show names 23, 0, 1 and icons 24, 1, 2. A negative g_iCurApps would give a negative
            // index here.
            idx = (g_iCurApps+1) % 24;
            batcher.drawSprite(g_pad.m_ScreenPad[g_spExitCenterIdx].rx,
                    g_pad.m_ScreenPad[g_spExitCenterIdx].ry,
                    GameAssets.sprAppIcons[idx + 1]);

            idx = (g_iCurApps+2) % 24;
            batcher.drawSprite(g_pad.m_ScreenPad[g_spExitRightIdx].rx,
                    g_pad.m_ScreenPad[g_spExitRightIdx].ry,
                    GameAssets.sprAppIcons[idx + 1]);
            batcher.endBatch();

            glText.drawText(g_fCW, g_fSH * 0.33f - 60.0f, "Example Studio", 0, 27);

            glText.drawText(g_pad.m_ScreenPad[g_spExitLeftIdx].rx,
                    g_pad.m_ScreenPad[g_spExitLeftIdx].ry + 48.0f,
                    strAppNames[g_iCurApps%24], 0, 15);

            glText.drawText(g_pad.m_ScreenPad[g_spExitCenterIdx].rx,
                    g_pad.m_ScreenPad[g_spExitCenterIdx].ry + 48.0f,
                    strAppNames[(g_iCurApps+1)%24], 0, 15);

            glText.drawText(g_pad.m_ScreenPad[g_spExitRightIdx].rx,
                    g_pad.m_ScreenPad[g_spExitRightIdx].ry + 48.0f,
                    strAppNames[(g_iCurApps+2)%24], 0, 15);
        }

        glText.drawText(g_fCW, g_fSH * 0.63f,
                glGame.getResources().getString(R.string.AreYouSureToExit), 0, 27);

    }

    SpriteBatcher batcher;
    GlText glText;

    private void renderGold() {
        // The ruby icon sits at the left with its count left-aligned from x = 48. The gold icon
        // sits at the right with its count right-aligned to end at x = 752, just left of the icon.
        batcher.drawSprite(24.0f, 24.0f, GameAssets.g_sprRuby);

        batcher.drawSprite(776.0f, 24.0f, GameAssets.g_sprGold);

        GameAssets.font.drawTextRight(batcher, Integer.toString(g_iDispGold),
                752.0f, 24.0f, 0.5f);

        GameAssets.font.drawTextLeft(batcher, Integer.toString(g_iDispRuby),
                48.0f, 24.0f, 0.5f);
    }
}
