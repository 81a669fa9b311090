package com.obvora.drparking4;

import android.view.View;
import com.obvora.drparking4.tool.ScreenPadManager;
import com.obvora.framework.impl.BaseScreen;
import graphics.GLText;
import graphics.SpriteBatcher;

public class GameScreen extends BaseScreen implements View.OnTouchListener {
    public AdBalloon adBalloon;
    boolean g_bAutoMatching, g_bCancelAutomatch, g_bRequestMapSelect, g_bWantToChannel, g_bMultiPlayStart;
    int g_iInfoToSend, g_iLeagueMode, gameState, g_iModeFrame;
    float g_fSandWatchTime, g_fLastCancelTime, g_fAppTime, g_fModeTime;

    int g_iLastGameMode;
    private int g_spAdBalloonIdx;
    int g_spBackToMainMenuIdx;
    int g_spBackToMenuIdx;
    int g_spCancelSearchIdx;
    int g_spChangeCarLeftIdx;
    int g_spChangeCarRightIdx;
    int g_spDialogCancelIdx;
    int g_spDialogConfirmIdx;
    int g_spDialogOkIdx;
    int g_spOnlineChannelIdx;
    int g_spOnlineLargeIdx;
    int g_spOnlineMediumIdx;
    int g_spOnlineSmallIdx;
    int g_spPlusGoldIdx;
    int g_spPlusRubyIdx;
    int g_spPracticeIdx;
    int g_spRaceIdx;
    boolean g_bRequestShowInter = false;
    boolean g_bWantToSignIn = false;
    ParkingGame map = null;
    public ScreenPadManager g_pad = null;
    boolean g_bWantToExit;
    float g_fSH;
    float g_fCW;
    float g_fCH;
    SpriteBatcher batcher;
    GLText glText;

    /**
     * mode select
     */
    private void processModeSelect() {
        if (g_pad.GetClicked(g_spCancelSearchIdx)) {
            g_fLastCancelTime = g_fAppTime;
            g_bAutoMatching = false;
            g_bCancelAutomatch = true;
        }
        if (g_bAutoMatching) {
            if (g_pad.m_ScreenPad[g_spOnlineSmallIdx].isActive) g_pad.HidePad(g_spOnlineSmallIdx);
            if (g_pad.m_ScreenPad[g_spOnlineMediumIdx].isActive) g_pad.HidePad(g_spOnlineMediumIdx);
            if (g_pad.m_ScreenPad[g_spOnlineLargeIdx].isActive) g_pad.HidePad(g_spOnlineLargeIdx);
            if (g_pad.m_ScreenPad[g_spPlusRubyIdx].isActive) g_pad.HidePad(g_spPlusRubyIdx);
            if (g_pad.m_ScreenPad[g_spPlusGoldIdx].isActive) g_pad.HidePad(g_spPlusGoldIdx);

            if (g_pad.m_ScreenPad[g_spBackToMainMenuIdx].isActive)
                g_pad.DeActivatePad(g_spBackToMainMenuIdx);
            if (g_pad.m_ScreenPad[g_spOnlineChannelIdx].isActive)
                g_pad.DeActivatePad(g_spOnlineChannelIdx);

            if (!g_pad.m_ScreenPad[g_spCancelSearchIdx].isActive) {
                // The cancel button appears only after the search has run for more than 5 seconds.
                if (g_fSandWatchTime > 5.0f)
                    g_pad.ShowPad(g_spCancelSearchIdx);
            }
        } else {
            if (!g_pad.m_ScreenPad[g_spOnlineSmallIdx].isActive) g_pad.ShowPad(g_spOnlineSmallIdx);
            if (!g_pad.m_ScreenPad[g_spOnlineMediumIdx].isActive) g_pad.ShowPad(g_spOnlineMediumIdx);
            if (!g_pad.m_ScreenPad[g_spOnlineLargeIdx].isActive) g_pad.ShowPad(g_spOnlineLargeIdx);
            if (!g_pad.m_ScreenPad[g_spPlusRubyIdx].isActive) g_pad.ShowPad(g_spPlusRubyIdx);
            if (!g_pad.m_ScreenPad[g_spPlusGoldIdx].isActive) g_pad.ShowPad(g_spPlusGoldIdx);

            if (!g_pad.m_ScreenPad[g_spBackToMainMenuIdx].isActive) g_pad.ActivatePad(g_spBackToMainMenuIdx);
            if (!g_pad.m_ScreenPad[g_spOnlineChannelIdx].isActive) g_pad.ActivatePad(g_spOnlineChannelIdx);
            if (g_pad.m_ScreenPad[g_spCancelSearchIdx].isActive)
                g_pad.HidePad(g_spCancelSearchIdx);
        }
        if (g_pad.GetClicked(g_spPracticeIdx)) {
            //----- before changing mode
            if (!g_bAutoMatching) g_iLeagueMode = -1;
            // Practice cannot open a stage beyond the unlocked one. The result is kept in 0..79,
            // and anything above 79 falls back to 0.
            if (map.g_iStage > GameActivity.mSaveGame.iStageUnlocked) {
                map.g_iStage = GameActivity.mSaveGame.iStageUnlocked;
                if (map.g_iStage < 0) map.g_iStage = 0;
                if (map.g_iStage > 79) map.g_iStage = 0;
            }
            changeGameMode(8);
        }
        if (g_pad.GetClicked(g_spBackToMainMenuIdx)) {
            //----- before changing mode
            changeGameMode(9);
        }
        if (g_pad.GetClicked(g_spOnlineSmallIdx)) {
            if (bHasCarForLeague(0)) {
                if (GameActivity.bSignedIn) {
                    // A league cannot start within 2 seconds of cancelling a search, so a quick
                    // re-tap does not start a new match straight away.
                    if (g_fAppTime > g_fLastCancelTime + 2.0f) {
                        g_iLeagueMode = 0;
                        map.setCarForLeague(0);
                        g_bMultiPlayStart = true;
                    }
                } else {
                    g_bWantToSignIn = true;
                }
            } else {
                setDialog(false, 1); //confirm buying
            }
        }
        if (g_pad.GetClicked(g_spOnlineMediumIdx)) {
            if (bHasCarForLeague(1)) {
                if (GameActivity.bSignedIn) {
                    if (g_fAppTime > g_fLastCancelTime + 2.0f) {
                        g_iLeagueMode = 1;
                        map.setCarForLeague(1);
                        g_bMultiPlayStart = true;
                    }
                } else {
                    g_bWantToSignIn = true;
                }
            } else {
                setDialog(false, 2);
            }
        }
        if (g_pad.GetClicked(g_spOnlineLargeIdx)) {
            if (bHasCarForLeague(2)) {
                if (GameActivity.bSignedIn) {
                    if (g_fAppTime > g_fLastCancelTime + 2.0f) {
                        g_iLeagueMode = 2;
                        map.setCarForLeague(2);
                        g_bMultiPlayStart = true;
                    }
                } else {
                    g_bWantToSignIn = true;
                }
            } else {
                setDialog(false, 3);
            }
        }
        if (g_pad.GetClicked(g_spOnlineChannelIdx)) {
            if (GameActivity.bSignedIn) {
                // Channel play is not tied to a league, so the league and car choice are reset.
                g_iLeagueMode = -1;
                map.setCarForLeague(-1);
                g_bWantToChannel = true;
            } else {
                g_bWantToSignIn = true;
            }
        }
    }

    /**
     * processMultiEnding()
     */
    private void processMultiEnding() {
        processAdBalloon();
        // Mode time is under 0.11 s only at the start of the mode, so the sound plays once on
        // entry.
        if (g_fModeTime < 0.11f && !GameActivity.mSaveGame.soundDisabled)
            GameAssets.soundEngine.play();
        // The replay runs only for a won race with every mission done. Frames up to 60 hold the
        // scene still, and playback stops after poslist.length frames.
        if (!map.bWon) {
        } else if (map.player.iMissionCompleted < map.iMissionToComplete) {
        } else if (g_iModeFrame <= 60) {
        } else if (g_iModeFrame >= 60 + map.poslist.length + 1) {
        } else {
            // replay the recorded positions of both cars
            int index;
            // Replay reads a 240-slot ring buffer. Below 240 entries it has not wrapped, so
            // playback starts at slot 0; frame 61 gives (240 + 61 - 60) % 240 = 1.
            if (map.poslist.length < 240)
                index = (240 + g_iModeFrame - 60) % 240;
            else
                index = (240 + map.poslist.index + g_iModeFrame - 60) % 240;
            map.player.rec[0].position.x = map.poslist.infoMes[index].fX;
            map.player.rec[0].position.y = map.poslist.infoMes[index].fY;
            map.player.rec[0].angle = map.poslist.infoMes[index].fAngle;
            map.player.m_WheelAngle = map.poslist.infoMes[index].fWheelAngle;
            map.player.fAngularDistance = map.poslist.infoMes[index].fAngularDistance;
            map.player.bBrake = map.poslist.infoMes[index].bBrake;
            map.player.iGear = map.poslist.infoMes[index].iGear;
            map.opponent.rec[0].position.x = map.poslist.infoOpps[index].fX;
            map.opponent.rec[0].position.y = map.poslist.infoOpps[index].fY;
            map.opponent.rec[0].angle = map.poslist.infoOpps[index].fAngle;
            map.opponent.m_WheelAngle = map.poslist.infoOpps[index].fWheelAngle;
            map.opponent.fAngularDistance = map.poslist.infoOpps[index].fAngularDistance;
            map.opponent.bBrake = map.poslist.infoOpps[index].bBrake;
            map.opponent.iGear = map.poslist.infoOpps[index].iGear;
            map.g_bInMissionLot = map.bInMissionLot();
        }
        // The back-to-menu check stops this block once the pads are up, so it runs a single time,
        // 2 seconds in and not while a balloon message is open.
        if (g_fModeTime > 2.0f && !adBalloon.bMessaging && !g_pad.GetPadInfo(g_spBackToMenuIdx).isActive) {
            g_pad.ActivatePad(g_spBackToMenuIdx);
            if (gameState == 5 || gameState == 7) {
                g_pad.ActivatePad(g_spRaceIdx);

                if (iGetCarNosForChannel() > 1) {
                    g_pad.ActivatePad(g_spChangeCarLeftIdx);
                    g_pad.ActivatePad(g_spChangeCarRightIdx);
                }
            }
        }
        // In any other state, the race and car-change pads are hidden even if they were shown
        // earlier.
        if (gameState == 5 || gameState == 7) {
        } else {
            if (g_pad.GetPadInfo(g_spRaceIdx).isActive) g_pad.HidePad(g_spRaceIdx);
            if (g_pad.GetPadInfo(g_spChangeCarLeftIdx).isActive) g_pad.HidePad(g_spChangeCarLeftIdx);
            if (g_pad.GetPadInfo(g_spChangeCarRightIdx).isActive) g_pad.HidePad(g_spChangeCarRightIdx);
        }
        // Only one click is handled per frame, in this order of priority.
        if (g_pad.GetClicked(g_spChangeCarLeftIdx)) {
            map.changeCar(g_iLeagueMode, -1);
        } else if (g_pad.GetClicked(g_spChangeCarRightIdx)) {
            map.changeCar(g_iLeagueMode, 1);
        } else if (g_pad.GetClicked(g_spRaceIdx)) {
            if (gameState == 5 || gameState == 7) {
                // The pads are hidden right away, so a second tap cannot send the request again.
                g_pad.HidePad(g_spRaceIdx);
                g_pad.HidePad(g_spChangeCarLeftIdx);
                g_pad.HidePad(g_spChangeCarRightIdx);
                g_iInfoToSend = 3;
            }
        } else if (g_pad.GetClicked(g_spBackToMenuIdx)) {
            map.g_bOnlineMode = false;
            g_bWantToExit = true;
        }
    }

    /**
     * processPauseMenu()
     */
    private void processPauseMenu() {
        if (g_pad.GetClicked(g_spRaceIdx)) {
            // Resuming returns to the mode that was active before the pause.
            changeGameMode(g_iLastGameMode);
        }
        else if (g_pad.GetClicked(g_spBackToMenuIdx)) {
            g_bRequestMapSelect = true;
        }
    }

    /**
     * processSuccess()
     */
    private void processSuccess() {
        // Car switching is offered only when there is more than one car to pick from. The count
        // comes from the channel set while auto-matching and from the full set otherwise.
        if (g_fModeTime > 2.5f && !g_pad.GetPadInfo(g_spBackToMenuIdx).isActive) {
            g_pad.ActivatePad(g_spRaceIdx);
            g_pad.ActivatePad(g_spBackToMenuIdx);
            if (g_bAutoMatching) {
                if (iGetCarNosForChannel() > 1) {
                    g_pad.ActivatePad(g_spChangeCarLeftIdx);
                    g_pad.ActivatePad(g_spChangeCarRightIdx);
                }
            } else {
                if (iGetCarNos() > 1) {
                    g_pad.ActivatePad(g_spChangeCarLeftIdx);
                    g_pad.ActivatePad(g_spChangeCarRightIdx);
                }
            }
        }
        // Same replay window as the multiplayer ending: 60 frames of pause, then one recorded
        // entry per frame.
        if (g_iModeFrame <= 60) {
        } else if (g_iModeFrame >= 60 + map.poslist.length + 1) {
        } else {
            // replay the recorded positions of the player's car
            int index;
            if (map.poslist.length < 240)
                index = (240 + g_iModeFrame - 60) % 240;
            else
                index = (240 + map.poslist.index + g_iModeFrame - 60) % 240;
            map.player.rec[0].position.x = map.poslist.infoMes[index].fX;
            map.player.rec[0].position.y = map.poslist.infoMes[index].fY;
            map.player.rec[0].angle = map.poslist.infoMes[index].fAngle;
            map.player.m_WheelAngle = map.poslist.infoMes[index].fWheelAngle;
            map.player.fAngularDistance = map.poslist.infoMes[index].fAngularDistance;
            map.player.bBrake = map.poslist.infoMes[index].bBrake;
            map.player.iGear = map.poslist.infoMes[index].iGear;
            map.g_bInMissionLot = map.bInMissionLot();
        }
        if (g_pad.GetClicked(g_spRaceIdx)) {
            //----- before changing mode
            if (map.g_iStage > 78) {
                changeGameMode(7);
            } else {
                map.changeStage(1);
                g_bRequestShowInter = true;
            }
        } else if (g_pad.GetClicked(g_spChangeCarLeftIdx)) {
            // While auto-matching, cars are picked within the current league; -1 selects from all
            // cars.
            if (g_bAutoMatching)
                map.changeCar(g_iLeagueMode, -1);
            else
                map.changeCar(-1, -1);
        } else if (g_pad.GetClicked(g_spChangeCarRightIdx)) {
            if (g_bAutoMatching)
                map.changeCar(g_iLeagueMode, 1);
            else
                map.changeCar(-1, 1);
        } else if (g_pad.GetClicked(g_spBackToMenuIdx)) {
            g_bRequestMapSelect = true;
        }
    }

    /**
     * renderAdBalloon()
     */
    private void renderAdBalloon() {
        if (adBalloon == null) return;
        if (adBalloon.bLive) {
            batcher.beginBatch(GameAssets.ui);
            // The balloon keeps the pad's x position, and its y is scaled by the screen height
            // factor.
            batcher.drawSprite(g_pad.m_ScreenPad[g_spAdBalloonIdx].x, adBalloon.fY * g_fSH, GameAssets.g_sprAdBalloon);
            batcher.endBatch();
        }
        if (adBalloon.bMessaging) {
            // Pads are drawn before the dimming so that they sit beneath the overlay.
            renderScreenPad(true);

            batcher.beginBatch(GameAssets.menu);
            // The dimming fades in at 5x the balloon time and stops at 0.75. At 0.1 s the alpha is
            // 0.5, and the cap is reached at 0.15 s.
            float alpha = adBalloon.fTime * 5.0f;
            if (alpha > 0.75f) alpha = 0.75f;
            glGraphics.getGL().glColor4f(alpha, alpha, alpha, alpha);
            batcher.drawSpriteScaled(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
            batcher.endBatch();
            setColorOriginal();

            // The dialog grows from 0.4 to full size and reaches 1.0 at 0.15 s. The clamp also
            // covers a negative time.
            float scale = adBalloon.fTime * 4.0f + 0.4f;
            if (scale < 0.4f) scale = 0.4f;
            if (scale > 1.0f) scale = 1.0f;
            batcher.drawSpriteScaled(g_fCW, g_fCH, 13.0f * scale, 1.4f * scale, GameAssets.g_sprMenu[32]);
            if (g_pad.m_ScreenPad[g_spDialogOkIdx].isActive)
                batcher.drawSprite(g_pad.m_ScreenPad[g_spDialogOkIdx].rx, g_pad.m_ScreenPad[g_spDialogOkIdx].ry, GameAssets.g_sprMenu[40]);
            if (g_pad.m_ScreenPad[g_spDialogCancelIdx].isActive)
                batcher.drawSprite(g_pad.m_ScreenPad[g_spDialogCancelIdx].rx, g_pad.m_ScreenPad[g_spDialogCancelIdx].ry, GameAssets.g_sprMenu[40]);
            if (g_pad.m_ScreenPad[g_spDialogConfirmIdx].isActive)
                batcher.drawSprite(g_pad.m_ScreenPad[g_spDialogConfirmIdx].rx, g_pad.m_ScreenPad[g_spDialogConfirmIdx].ry, GameAssets.g_sprMenu[40]);
            batcher.endBatch();
            // The character or police sprite waits until the dialog is nearly grown. The text
            // waits a little longer, until 0.2 s.
            if (adBalloon.fTime > 0.15f) {
                batcher.beginBatch(GameAssets.background);
                if (adBalloon.bRewardMode) {
                    batcher.drawSprite(76.0f, g_fSH * 0.7f + 12.0f, GameAssets.g_sprCharacter);
                } else {
                    batcher.drawSprite(732.0f, 132 + g_fCH, GameAssets.g_sprPolice);
                }
                batcher.endBatch();
            }
            if (adBalloon.bMessaging && adBalloon.fTime > 0.2f) {
                glText.drawText(g_fCW, g_fCH - 50, adBalloon.str1, 0, 27);
                glText.drawText(g_fCW, g_fCH - 10, adBalloon.str2, 0, 27);
            }
        }
    }
}
