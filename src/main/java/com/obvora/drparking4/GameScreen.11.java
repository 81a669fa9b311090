package com.obvora.drparking4;

import android.view.View;

import com.obvora.drparking4.tool.CarState;
import com.obvora.drparking4.tool.ScreenPad;
import com.obvora.drparking4.tool.ScreenPadManager;
import com.obvora.framework.impl.BaseScreen;

import graphics.GlText;
import graphics.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends BaseScreen implements View.OnTouchListener {

    boolean g_bStartOnlineRacing = false;
    boolean g_bWantToSignOut = false;
    boolean g_bWantToSignIn = false;

    float g_fAppTime;
    float g_fModeTime;
    float g_fLevelUpTime = -5; // time
    int g_iTutorialStep;

    ParkingGame map = null;
    public ScreenPadManager g_pad = null;

    int g_iLastGameMode;
    boolean g_bShowFPS;	// frame per second

    CarState cargo = null;

    StringBuffer strBuffer;

    int g_iCameraMode;

    // object index
    int g_spCameraIdx;
    int g_spWheelIdx;
    int g_spAccelIdx;
    int g_spBrakeIdx;
    int g_spGearIdx;
    int g_spMainLeftIdx;
    int g_spMainRightIdx;
    int g_spFpsIdx;

    int g_spOptionMusicIdx;
    int g_spOptionSoundIdx;
    int g_spOptionDriverIdx;
    int g_spOptionWheelIdx;
    int g_spTutorialFlipIdx;
    int g_spTutorialNextIdx;
    int g_spTutorialRotateIdx;
    int g_spMirrorLeftIdx;
    int g_spMirrorRightIdx;
    int g_spMirrorBackIdx;

    int g_spQuestDialogRewardIdx;
    int g_spQuestDialogOkIdx;


    int g_iStoreMode;
    int g_spStore1Idx;
    int g_spStore2Idx;
    int g_spStore3Idx;
    int g_spStore4Idx;
    int g_spSignOutIdx;
    int g_spSignInIdx;

    boolean g_bNeedBackUp;

    float g_fSH;
    float g_fCW;
    float g_fCH;
    SpriteBatcher batcher;
    GlText glText;

    void processTabOptions(){
        // The sign-in and sign-out pads follow the signed-in state. While a connection is in
        // progress, neither pad is offered.
        if(GameActivity.bSignedIn){
            if(g_pad.m_ScreenPad[g_spSignInIdx].isActive) g_pad.DeActivatePad(g_spSignInIdx);
            if(!g_pad.m_ScreenPad[g_spSignOutIdx].isActive) g_pad.ActivatePad(g_spSignOutIdx);
        }else{
            if(g_pad.m_ScreenPad[g_spSignOutIdx].isActive) g_pad.DeActivatePad(g_spSignOutIdx);
            if(!GameActivity.bConnecting){
                if(!g_pad.m_ScreenPad[g_spSignInIdx].isActive) g_pad.ActivatePad(g_spSignInIdx);
            }
        }

        if(g_pad.GetClicked(g_spOptionMusicIdx)){
            if( GameActivity.mSaveGame.musicDisabled )
            {
                GameActivity.mSaveGame.musicDisabled = false;
                GameAssets.playMusic( GameAssets.music );
            }
            else
            {
                GameActivity.mSaveGame.musicDisabled = true;
                GameAssets.pauseMusic( GameAssets.music );
            }
            // Marks the changed option to be saved.
            g_bNeedBackUp = true;
        }

        // The flag is cleared here so the toggle happens once per click.
        if(g_pad.m_ScreenPad[g_spOptionSoundIdx].isClicked){
            g_pad.m_ScreenPad[g_spOptionSoundIdx].isClicked = false;
            GameActivity.mSaveGame.soundDisabled = !(GameActivity.mSaveGame.soundDisabled);
            if(GameActivity.mSaveGame.soundDisabled==false && GameAssets.soundClick!=null){
                GameAssets.soundClick.setVolume(0.7f);
            }
            g_bNeedBackUp = true;
        }


        if(g_pad.GetClicked(g_spOptionDriverIdx)){
            GameActivity.mSaveGame.bRightDriver = !(GameActivity.mSaveGame.bRightDriver);
            g_bNeedBackUp = true;
        }

        if(g_pad.GetClicked(g_spOptionWheelIdx)){
            GameActivity.mSaveGame.bLeftWheel = !(GameActivity.mSaveGame.bLeftWheel);
            adjustWheelPosition();
            g_bNeedBackUp = true;
        }

        // Returning here skips the FPS toggle for this frame.
        if(g_pad.m_ScreenPad[g_spSignOutIdx].isActive && g_pad.GetClicked(g_spSignOutIdx)){
            g_pad.DeActivatePad(g_spSignOutIdx);
            g_bWantToSignOut = true;
            return;
        }else if(g_pad.m_ScreenPad[g_spSignInIdx].isActive && g_pad.GetClicked(g_spSignInIdx)){
            g_pad.DeActivatePad(g_spSignInIdx);
            g_bWantToSignIn = true;
        }

        if(g_pad.GetClicked(g_spFpsIdx)){
            g_bShowFPS = !(g_bShowFPS);
        }
    }

    void processTabStore(){

        if( g_pad.GetClicked(g_spMainLeftIdx) )
        {
            // The store mode wraps between 0 and 1 in both directions.
            g_iStoreMode--;
            if(g_iStoreMode<0) g_iStoreMode = 1;
        }
        if( g_pad.GetClicked(g_spMainRightIdx) )
        {
            g_iStoreMode++;
            if(g_iStoreMode>1) g_iStoreMode = 0;
        }


        // The else-if chain handles at most one store button per frame.
        if( g_pad.GetClicked(g_spStore1Idx) )
        {
            // In mode 1 a dialog opens only below 6000 ruby, and nothing happens otherwise.
            if(g_iStoreMode==1){
                if( GameActivity.mSaveGame.ruby()<6000 ){
                    setDialog(true, 3, 200);
                }
            }else{
                // Below the threshold dialog 5 opens. Otherwise dialog 2 gets the same threshold
                // as its last argument.
                if( GameActivity.mSaveGame.ruby()<20 ){
                    setDialog(true, 5);
                }else{
                    setDialog(true, 2, 2000, 20);
                }
            }
        }
        else if( g_pad.GetClicked(g_spStore2Idx) )
        {
            if(g_iStoreMode==1){
                if( GameActivity.mSaveGame.ruby()<6000 ){
                    setDialog(true, 3, 600);
                }
            }else{
                if( GameActivity.mSaveGame.ruby()<100 ){
                    setDialog(true, 5);
                }else{
                    setDialog(true, 2, 12000, 100);
                }
            }
        }
        else if( g_pad.GetClicked(g_spStore3Idx) )
        {
            if(g_iStoreMode==1){
                if( GameActivity.mSaveGame.ruby()<6000 ){
                    setDialog(true, 3, 1300);
                }
            }else{
                if( GameActivity.mSaveGame.ruby()<500 ){
                    setDialog(true, 5);
                }else{
                    setDialog(true, 2, 65000, 500);
                }
            }
        }
        else if( g_pad.GetClicked(g_spStore4Idx) )
        {
            if(g_iStoreMode==1){
                if( GameActivity.mSaveGame.ruby()<6000 ){
                    setDialog(true, 3, 3000);
                }
            }else{
                if( GameActivity.mSaveGame.ruby()<2000 ){
                    setDialog(true, 5);
                }else{
                    setDialog(true, 2, 300000, 2000);
                }
            }
        }

    }


    void processTutorial() {
        processGameInterface();

        ScreenPad rotateKnob = g_pad.m_ScreenPad[g_spTutorialRotateIdx];
        if(rotateKnob.isOn){
            // The drag is applied as a delta since the last frame. Updating cpx and cpy keeps the
            // same movement from being added again.
            map.g_fCameraShift += (rotateKnob.cx-rotateKnob.cpx) * 0.3f;
            rotateKnob.cpx = rotateKnob.cx;
            map.g_fCameraHeight += (rotateKnob.cy-rotateKnob.cpy) * 0.2f;
            rotateKnob.cpy = rotateKnob.cy;
            // The camera height is kept within 27..89.
            if(map.g_fCameraHeight > 89){ map.g_fCameraHeight = 89; }
            if(map.g_fCameraHeight < 27){ map.g_fCameraHeight = 27; }

            while( map.g_fCameraShift > 360 ) map.g_fCameraShift -= 360;
            while( map.g_fCameraShift < 0 ) map.g_fCameraShift += 360;
        }

        if(rotateKnob.isClicked ){
            rotateKnob.isClicked = false;
            // On release, a shift within 7 of 0 or 360 snaps back to 0.
            if( map.g_fCameraShift<7 ) map.g_fCameraShift = 0;
            if( map.g_fCameraShift>353 ) map.g_fCameraShift = 0;
        }


        if( g_pad.GetClicked( g_spTutorialFlipIdx ) )
        {
            if(GameActivity.mSaveGame.bLeftWheel){
                GameActivity.mSaveGame.bLeftWheel = false;
            }else{
                GameActivity.mSaveGame.bLeftWheel = true;
            }
            adjustWheelPosition();
            g_bNeedBackUp = true;
        }



        // Each step unlocks more pads. Step 1 enables the driving controls and mirrors, step 2
        // swaps the flip pad for the rotate knob and leaves camera mode 3, and step 3 shows the
        // camera pad. Past step 4 the game returns to the mode that was active before.
        if( g_pad.GetClicked( g_spTutorialNextIdx ) )
        {
            g_iTutorialStep++;

            if( g_iTutorialStep==1){
                g_pad.ActivatePad(g_spTutorialFlipIdx);

                g_pad.ActivatePad(g_spWheelIdx);
                g_pad.ActivatePad(g_spAccelIdx);
                g_pad.ActivatePad(g_spBrakeIdx);
                g_pad.ActivatePad(g_spGearIdx);
                g_pad.ActivatePad(g_spMirrorBackIdx);
                g_pad.ActivatePad(g_spMirrorLeftIdx);
                g_pad.ActivatePad(g_spMirrorRightIdx);
            }else if( g_iTutorialStep == 2){
                g_pad.HidePad(g_spTutorialFlipIdx);
                if( g_iCameraMode == 3 ) g_iCameraMode = 0;

                g_pad.ActivatePad(g_spTutorialRotateIdx);
            }else if( g_iTutorialStep == 3 ){
                g_pad.ActivatePad(g_spCameraIdx);
            }else if( g_iTutorialStep == 4 ) {
                g_pad.HidePad(g_spCameraIdx);
            }

            if( g_iTutorialStep > 4 )
            {
                changeGameMode( g_iLastGameMode );
            }
        }
    }

    public void raceStart() {
        g_bStartOnlineRacing = true;
    }

    void renderAnimation() {
        if( cargo.bAnimating == false ) return;

        float fAlpha;
        // The dimming ramps at 0.8 per second and is capped at 0.8. After 2 s it fades as 2.7 - t,
        // so it is 0.2 at 2.5 s and 0 at 2.7 s.
        fAlpha = cargo.fAliveTime * 0.8f;
        if( cargo.fAliveTime > 2) fAlpha = 2.7f - cargo.fAliveTime;
        if( fAlpha > 0.8f ) fAlpha = 0.8f;

        glGraphics.getGL().glColor4f(1, 1, 1, fAlpha);
        batcher.drawSized(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
        batcher.flush();

        if( cargo.fAliveTime > 1.5f )
        {
            if( cargo.fAliveTime < 1.7f )
            {
                // The white flash rises linearly from 0 at 1.5 s to 1.0 at 1.7 s.
                fAlpha = cargo.fAliveTime * 5.0f - 7.5f;
            }
            else
            {
                // The flash then falls from 1.0 at 1.7 s to 0 at 2.5 s, which joins the rise with
                // no jump.
                fAlpha = 3.125f - cargo.fAliveTime * 1.25f;
            }
            glGraphics.getGL().glColor4f(fAlpha, fAlpha, fAlpha, fAlpha);
            batcher.drawSized(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprWhiteDot);
            batcher.flush();
        }

        if( cargo.fAliveTime > 1.7f )
        {
            setColorOriginal();
            // The star count shrinks as time passes: just after 1.7 s it is (int)(26-17.0x) = 8,
            // and at 2.5 s it is 1, so the star arrays need at least 8 entries.
            for( int i=0; i< (int)(26-10f*cargo.fAliveTime); i++)
            {
                batcher.drawRegion(cargo.iStarX[i], cargo.iStarY[i], GameAssets.g_sprMenu[44+cargo.iStarType[i]] );
                batcher.flush();
            }
        }
        setColorOriginal();
    }


    void renderCurSelCar(){
        if( map.g_iCarMode < 0 ) return;
        if( GameActivity.mSaveGame.cars[map.g_iCarMode].iCarId < 0 ) return;

        float curExp;
        if(g_fModeTime<0.5f) curExp = map.iLastExp;
        else if(g_fModeTime<1.5f)
        {
            // The shown exp slides from the last value to the current one between 0.5 s and 1.5 s
            // of mode time. The two clamps keep it between both values even when exp went down.
            curExp = map.iLastExp + (g_fModeTime-0.5f) * (GameActivity.mSaveGame.cars[map.g_iCarMode].iExp - map.iLastExp);
            if (curExp<map.iLastExp) curExp=map.iLastExp;
            if (curExp>GameActivity.mSaveGame.cars[map.g_iCarMode].iExp) curExp=GameActivity.mSaveGame.cars[map.g_iCarMode].iExp;
        }
        else curExp = GameActivity.mSaveGame.cars[map.g_iCarMode].iExp;

        int curLv = iGetLevelForExp(curExp);

        strBuffer.setLength(0);

        // Internal levels 0..8 are shown as LV 1..9, and level 9 or more is shown as the max.
        if( curLv<9 )
        {
            int curBase = iGetBaseExpForLevel(curLv);
            int nextBase = iGetBaseExpForLevel(curLv+1);

            strBuffer.append("LV ");
            strBuffer.append(curLv+1);
            strBuffer.append(" ");

            // The progress is computed in tenths of a percent. For example, exp 150 between bases
            // 100 and 300 gives 250, shown as "25.0%". This needs nextBase > curBase.
            curBase = (int)((curExp - curBase)*1000 / (nextBase - curBase));
            strBuffer.append(curBase/10);
            strBuffer.append(".");
            strBuffer.append(curBase%10);
            strBuffer.append("%");
        }
        else
        {
            strBuffer.append("LV 10 MAX");
        }


        batcher.drawRegion(g_fCW, g_fSH-46, GameAssets.g_sprUI[0] ); // UI control
        GameAssets.font.drawText(batcher, strBuffer.toString(), g_fCW - 22, g_fSH - 66, 0.5f);

        if ( g_fModeTime>0.2f && g_fModeTime<1.2f ) {
            int diff = GameActivity.mSaveGame.gold() - map.iLastGold;
            if (diff!=0) {
                strBuffer.setLength(0);
                if (diff>0) strBuffer.append("+");
                strBuffer.append(diff);

                // The gold change floats upward from y 81.6 to 49.6 while it shows between 0.2 s
                // and 1.2 s.
                GameAssets.font.drawTextRight(batcher, strBuffer.toString(), 756, 88-g_fModeTime*32, 0.5f);
            }
        }

        int cmpSt1 = GameActivity.mSaveGame.cars[map.g_iCarMode].iGetStarUpgrade();
        int cmpSt2 = GameActivity.mSaveGame.cars[map.g_iCarMode].iGetStarTuning();

        for( int i=0; i<cmpSt2; i++ )
        {
            // The stars are centred on g_fCW 40 px apart. For 3 stars the offsets are -40, 0 and
            // +40. The first cmpSt1 stars use the filled sprite.
            batcher.drawSized(g_fCW + (2*i-cmpSt2+1)*20, g_fSH - 33, 0.75f, 0.75f, GameAssets.g_sprStar[i<cmpSt1?1:0]);
        }
        // car league
        batcher.drawSized(g_fCW-98, g_fSH - 66, 0.5f, 0.5f, GameAssets.g_sprLeague[CarInfoTable.carinfo[GameActivity.mSaveGame.cars[map.g_iCarMode].iCarId].iType]);

        // XP up arrow
        if( g_fLevelUpTime > g_fAppTime - 4 ){
            // The arrow stays hidden for 1.5 s after a level-up, grows to full size by about 1.67
            // s and disappears at 4 s. The initial -5 keeps it off at start.
            float upX = g_fAppTime - g_fLevelUpTime;
            if( upX > 1.5f ){
                upX = upX*6-9;
                if( upX > 1.f ) upX = 1.f;
                batcher.drawSized(g_fCW, g_fSH - 92 - (20*upX), upX, upX, GameAssets.g_sprUI[5*1+0]); // UI control
            }
        }

        batcher.flush();

        // car name
        setColorRed();
        GameAssets.font.drawTextCentered(batcher, CarInfoTable.carinfo[GameActivity.mSaveGame.cars[map.g_iCarMode].iCarId].strName, g_fCW - 56, g_fSH - 66, 0.5f);
        batcher.flush();

        setColorOriginal();

    }


    void renderDialogQuest() {
        renderTabMainMenu();

        GL10 gl = glGraphics.getGL();
        renderScreenPad(true);

        batcher.bind(GameAssets.menu);

        float alp = g_fModeTime * 5;
        if( alp > 0.75f ) alp = 0.75f;
        // All four channels carry the same value, so the black overlay reaches 0.75 opacity after
        // 0.15 s.
        gl.glColor4f(alp, alp, alp, alp);
        batcher.drawSized(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
        batcher.flush();

        setColorOriginal();

        // The panel grows from 0.4 to full scale in 0.15 s. The text and buttons below appear only
        // once it is full size.
        float endScale = 0.4f + g_fModeTime * 4;
        if( endScale < 0.4f ) endScale = 0.4f;
        if( endScale > 1 ) endScale = 1;

        batcher.drawSized(g_fCW, g_fCH, 13*endScale, 1.4f*endScale, GameAssets.g_sprMenu[32]);
        batcher.flush();

        if( g_fModeTime > 0.15f ){
            batcher.drawRegion(g_fCW, g_fCH-86, GameAssets.g_sprMenu[39]);
            if( g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].isActive ){
                batcher.drawRegion(g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].rx, g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].ry, GameAssets.g_sprMenu[40]);
                batcher.drawRegion(g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].rx-46, g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].ry, GameAssets.g_sprGold );
                GameAssets.font.drawTextCentered(batcher, Integer.toString(GameActivity.mSaveGame.quest.iQuestReward), g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].rx + 16, g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].ry, 0.625f);
            }
            if( g_pad.m_ScreenPad[g_spQuestDialogOkIdx].isActive )
                batcher.drawRegion(g_pad.m_ScreenPad[g_spQuestDialogOkIdx].rx, g_pad.m_ScreenPad[g_spQuestDialogOkIdx].ry, GameAssets.g_sprMenu[40]);

            batcher.flush();

            // Flush before binding a different texture, so sprites queued for the menu atlas are
            // drawn with it.
            batcher.bind(GameAssets.background);
            batcher.drawSized(712, g_fSH*0.7f+42, 0.9f, 0.9f, GameAssets.g_sprPolice);
            batcher.flush();

            glText.drawText(g_fCW, g_fCH-30, GameActivity.mSaveGame.quest.str1, 0, 27);
            glText.drawText(g_fCW, g_fCH+10, GameActivity.mSaveGame.quest.str2, 0, 27);

        }
    }


}
