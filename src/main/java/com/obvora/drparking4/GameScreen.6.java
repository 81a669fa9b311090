package com.obvora.drparking4;

import android.view.View;

import com.obvora.drparking4.tool.PopupSign;
import com.obvora.drparking4.tool.ScreenPad;
import com.obvora.drparking4.tool.ScreenPadManager;
import com.obvora.framework.impl.BaseScreen;

import graphics.GlText;
import graphics.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends BaseScreen implements
		View.OnTouchListener {
	float dt;
	boolean g_bAutoMatching;
	float g_fAppTime;
	float g_fModeTime;
	float g_fSandWatchTime;
	int g_iCameraMode;
	int g_iCurApps;
	int g_iDispGold;
	int g_iDispRuby;
	int g_iGameMode;
	int g_iLeagueMode;
	int gameState;
	String[] strAppNames;
	StringBuffer strBuffer;
	String[] strMessage;

	boolean bFriendlyMatch = false;

	ParkingGame	map = null;
	SceneRenderer	renderer = null;

	// pads
	int	g_spCameraIdx;
	int	g_spPauseIdx;
	int	g_spPlusGoldIdx;
	int	g_spPlusRubyIdx;
	int	g_spGearIdx;
	int	g_spAccelIdx;
	int	g_spBrakeIdx;
	int	g_spWheelIdx;
	int	g_spOnlineSmallIdx;
	int	g_spOnlineMediumIdx;
	int	g_spOnlineLargeIdx;
	int	g_spCancelSearchIdx;
	public ScreenPadManager g_pad = null;

	PopupSign sign = null;

	// gui

	float g_fSW, g_fSH;
	float g_fCW, g_fCH;

	// graphics

	SpriteBatcher batcher;
	GlText glText;	
	
	float g_fWheelZoom;

	private void renderGoldForMenu() {
		ScreenPad[] pPad = g_pad.m_ScreenPad;
		
		ScreenPad pPlusRuby = pPad[g_spPlusRubyIdx];
		ScreenPad pPlusGold = pPad[g_spPlusGoldIdx];
		
		batcher.drawSprite(pPlusGold.x - 78, pPlusGold.y,
				GameAssets.g_sprMenu[3]);
		batcher.drawSprite(pPlusRuby.x - 78, pPlusRuby.y,
				GameAssets.g_sprMenu[2]);
		
		// The plus marker is drawn only while its button is not pressed.
		if(!pPlusGold.isOn)
			batcher.drawSprite(pPlusGold.x, pPlusGold.y,
					GameAssets.g_sprMenu[12]);
		if(!pPlusRuby.isOn)
			batcher.drawSprite(pPlusRuby.x, pPlusRuby.y,
					GameAssets.g_sprMenu[12]);
		
		GameAssets.font.drawTextRight(batcher, Integer.toString(g_iDispGold),
				pPlusGold.x - 18, pPlusGold.y, 0.5f);
		GameAssets.font.drawTextRight(batcher, Integer.toString(g_iDispRuby),
				pPlusRuby.x - 18, pPlusRuby.y, 0.5f);			
	}


    int g_iLoadingState;


	private void renderLoading() {
        GL10 gl = glGraphics.getGL();
        prepare2DRendering();

        // render logo
        batcher.beginBatch(GameAssets.texLogo);

        batcher.drawSpriteScaled(this.g_fCW, this.g_fCH, this.g_fCW, this.g_fCH, GameAssets.sprLoadingWhite);        
        batcher.drawSprite(this.g_fCW, this.g_fCH, GameAssets.sprSUD);
        batcher.drawSprite(151,36,GameAssets.sprAppIcons[0]);
        // Index 0 is the fixed icon drawn above, so the current app's icon is at g_iCurApps + 1.
        batcher.drawSpriteScaled(39, 36, 0.75f, 0.75f, GameAssets.sprAppIcons[g_iCurApps + 1]);

        batcher.endBatch();

        // loading bar background and progress
        gl.glColor4f(0.22f, 0.64f, 0.89f, 1);
        batcher.drawSpriteAnchored(this.g_fCW - 128, this.g_fSH * 0.82f, 128, 3, 1, GameAssets.sprLoadingWhite);
        batcher.endBatch();

        gl.glColor4f(0.95f, 0.67f, 0, 1);
        // Progress width is g_iLoadingState * 1.28, so a state of 100 matches the 128-wide
        // background.
        batcher.drawSpriteAnchored(this.g_fCW - 128, this.g_fSH * 0.82f, g_iLoadingState * 1.28f, 3, 1, GameAssets.sprLoadingWhite);
        batcher.endBatch();

        gl.glColor4f(0, 0, 0, 1);
        
        glText.drawText(71, 20, "SUD Games", 1, 18);
    	glText.drawText(71, 48, strAppNames[g_iCurApps], 1, 22);
        
        gl.glColor4f(1, 1, 1, 1);        
	}
        
    int g_iModeFrame;

	private void renderModeSelect() {
    	boolean bHaveSmallCar = false;
    	boolean bHaveMediumCar = false;
    	boolean bHaveLargeCar = false;
    	
    	// Car ids 0 to 14 are grouped by id % 3 into small, medium and large; ids outside that
    	// range are skipped, so an empty slot (negative id) never unlocks a league.
    	for(int i = 0; i < 6; i++)
    	{
    		int iCar = GameActivity.mSaveGame.cars[i].iCarId;
    		
    		if(iCar < 0 || iCar >= 15)
    			continue;
    		
    		switch(iCar % 3)
    		{
    		case 0: bHaveSmallCar = true; break;
    		case 1: bHaveMediumCar = true; break;
    		case 2: bHaveLargeCar = true; break;
    		}
    	}
    	
        renderBackground(7);

        for(int i = 0; i < 3; i++)
        {
        	ScreenPad pPad;
        	boolean m;
        	
        	switch(i)
        	{
        	default:
        		pPad = g_pad.GetPadInfo(g_spOnlineSmallIdx);
        		m = !bHaveSmallCar;
        		break;
        	case 1:
        		pPad = g_pad.GetPadInfo(g_spOnlineMediumIdx);
        		m = !bHaveMediumCar;
        		break;
        	case 2:
        		pPad = g_pad.GetPadInfo(g_spOnlineLargeIdx);
        		m = !bHaveLargeCar;
        		break;
        	}
        	
			float fAlpha = 1;
			
			// Flush the sprites already queued so they are not drawn with the dimmed colour set
			// below.
			if(m)
				batcher.endBatch();

			// dim the leagues the player has no car for
			if(m)
			{
				fAlpha = 0.3f;
				GL10 gl = glGraphics.getGL();				
				gl.glColor4f(fAlpha,fAlpha,fAlpha,fAlpha);
			}
			
			//====== draw car icon
			batcher.drawSprite(pPad.rx, pPad.ry, GameAssets.g_sprMenu[26]);
			batcher.drawSprite(pPad.rx, pPad.ry-28, GameAssets.g_sprMenu[41+i]);
				
			strBuffer.setLength(0);
			strBuffer.append("RATING ");
			// Stored rating is shifted and scaled for display: a stored 2000 shows as (2000 +
			// 10000) / 10 = 1200. Integer division drops the last digit.
			strBuffer.append((GameActivity.mSaveGame.rating(i)+10000)/10);
			GameAssets.font.drawText(batcher, strBuffer.toString(), pPad.rx, pPad.ry+53, 0.45f);
			
			strBuffer.setLength(0);
			strBuffer.append(GameActivity.mSaveGame.iWin[i]);
			strBuffer.append("W ");
			strBuffer.append(GameActivity.mSaveGame.iLose[i]);
			strBuffer.append("L");
			GameAssets.font.drawText(batcher, strBuffer.toString(), pPad.rx, pPad.ry+76, 0.45f);
			
			// Flush this league's sprites while the dim colour is still set, then restore the
			// colour for the next league.
			if(m)
			{
				batcher.endBatch();
				setColorOriginal();
			}			
        }

    	batcher.endBatch();
    	
    	//=== full-screen mask for matching
    	if(g_bAutoMatching)
    	{
   			GL10 gl = glGraphics.getGL();
    		renderScreenPad(true);
    		
    		batcher.beginBatch(GameAssets.ui);
    		// The mask fades in at half the elapsed time and caps at 0.6, which it reaches at 1.2
    		// s, the same moment the pop-up board appears.
    		float c = g_fSandWatchTime * 0.5f;
    		if(c > 0.6f) c = 0.6f;
    		gl.glColor4f(c,c,c,c);
    		batcher.drawSpriteScaled(this.g_fCW, this.g_fCH, this.g_fCW, this.g_fCH, GameAssets.g_sprBlack);
    		batcher.endBatch();
    		setColorOriginal();

    		if(g_fSandWatchTime > 1.2f)
    		{
    			//=== draw pop-up board
    			batcher.drawSprite(this.g_fCW, this.g_fCH, 
    					GameAssets.g_sprUI[0]);
    			   			
    			GameAssets.font.drawText(batcher, "CONNECTING...", this.g_fCW, this.g_fCH - 10, 0.6f);
    			batcher.endBatch();
    			
    			//=== draw sandwatch
    			batcher.beginBatch(GameAssets.menu);
    			
        		//==== draw cancel button
        		if(g_fSandWatchTime > 5)
        			batcher.drawSprite(g_pad.GetPadInfo(g_spCancelSearchIdx).rx,
        				g_pad.GetPadInfo(g_spCancelSearchIdx).ry,
        				GameAssets.g_sprMenu[31]);	
    			
    			// One of four dots is lit per quarter second: at g_fModeTime 3.6 the fraction 0.6
    			// * 4 gives dot 2, which uses sprite 7 while the rest use 8.
    			for(int ii = 0; ii < 4; ii++)
    				batcher.drawSprite(this.g_fCW + (ii-1.5f) * 12, this.g_fCH + 18, 
    					GameAssets.g_sprMenu[( (int)((g_fModeTime - (int)g_fModeTime) * 4) == ii) ? 7 : 8] );
    			batcher.endBatch();
    		}
    	}
	}

	private void renderMultiEnding() {
		
        batcher.beginBatch(GameAssets.ui);		

        renderGold();        
		
        float y = g_fSH * 0.25f;
        //=== show result icon
        if(g_fModeTime > 0.5f)
        {
        	batcher.drawSpriteScaled(g_fCW, y-20, 0.625f, 0.625f, GameAssets.g_sprUI[map.bWon ? 12 : 13]);
        
        	if(!bFriendlyMatch && g_iLeagueMode >= 0 && g_iLeagueMode < 3)
        	{
        		//=== show rating
        		int r;
        	
        		// Between 0.5 s and 1.5 s the shown rating slides linearly from the old value to
        		// the saved one; with 1000 going to 1200, at 1.0 s it shows 1100.
        		if(g_fModeTime < 1.5f) 
        			r = map.iLastRating + (int)((g_fModeTime - 0.5f) * 
        					(GameActivity.mSaveGame.rating(g_iLeagueMode) - map.iLastRating));
        		else
        			r = GameActivity.mSaveGame.rating(g_iLeagueMode);
        	
        		GameAssets.font.drawText(batcher, Integer.toString((r+10000)/10), 
        				g_fCW, y+24, 0.8f);        	
        	}
        }
        batcher.endBatch();
        
        
        renderCurSelCar();
        
        //=== show text
        if(g_fModeTime > 2 && (g_fModeTime - (int)g_fModeTime) < 0.7f)
        {
        	// States 3 to 5 show no text, 6 and 7 pick the first two messages, and any other state
        	// uses the third.
        	switch(gameState)
        	{
        	case 3:
        	case 4:
        	case 5:
        		break;
        	case 6:
                glText.drawText(g_fCW, g_fSH - 120, strMessage[0], 0, 27);
                break;
        	case 7:
                glText.drawText(g_fCW, g_fSH - 120, strMessage[1], 0, 27);
                break;
        	default:
                glText.drawText(g_fCW, g_fSH - 120, strMessage[2], 0, 27);
                break;
        	}
        }
        
        // render ad balloon
        renderAdBalloon();
	}
        
        
	private void renderObject() {
		int	i;
		
		// render coins
		map.coins.update(dt);

		// Modes 5, 6 and 2 use the ending view, driven by frame count rather than time.
		if(g_iGameMode == 5 || g_iGameMode == 6 || g_iGameMode == 2)
			renderer.renderEnding(map, g_iModeFrame * 0.3f);
		else
			renderer.render(map, g_iCameraMode == 3);

		// first visibility test
		boolean bVisible[] = { false, false, false, false };
		
		if(g_pad.m_ScreenPad[g_spGearIdx].isActive)
		{
			// The rear mirror shows in camera 3, or in cameras 0 and 1 while in gear 1; the side
			// mirrors only in camera 3. Each also needs its map flag.
			bVisible[2] = (g_iCameraMode == 3 || 
				(g_iCameraMode == 0 || g_iCameraMode == 1) && 
				(map.player.iGear == 1)) && map.g_bMirrorBack;
			bVisible[0] = g_iCameraMode == 3 && map.g_bMirrorLeft;
			bVisible[1] = g_iCameraMode == 3 && map.g_bMirrorRight;

			if(bVisible[0] || bVisible[1] || bVisible[2])
			{
				prepare2DRendering();
				
				// render glass mask
				batcher.beginBatch(GameAssets.ui);
				
				if(bVisible[2])
				{
					batcher.drawSpriteScaled(400, 38, 129, 41, GameAssets.g_sprBlack);
				}

				if(bVisible[0])
				{
					batcher.drawSpriteScaled(212.5f, 50, 41, 28.5f, GameAssets.g_sprBlack);
				}

				if(bVisible[1])
				{
					batcher.drawSpriteScaled(587.5f, 50, 41, 28.5f, GameAssets.g_sprBlack);
				}
				batcher.endBatch();
				
				renderer.renderMirror(map, bVisible[2], bVisible[0], bVisible[1]);
			}
		}
		
		prepare2DRendering();		
		
		batcher.beginBatch(GameAssets.ui);

		// The interior and its gauges appear only in camera 3 and only in modes 3, 4, 1 and 15.
		if(g_iCameraMode == 3)
		{
			if(g_iGameMode == 3 || g_iGameMode == 4 || 
					g_iGameMode == 1 || g_iGameMode == 15)
			{
				// render car interior			
				batcher.drawSprite(this.g_fCW, g_fSH - 56, GameAssets.g_sprInterior[0]);
				// Needle angle grows by 8 degrees per unit of speed from a rest angle of 70.
				batcher.drawSpriteRotated(this.g_fCW-97, g_fSH - 21, 70 + map.g_fSpeed * 8,  GameAssets.g_sprInterior[1]);
				// fT falls from 1 to 0 over 200 s of travel (1 - 200 * 0.005), so this needle
				// sweeps from 227 to 315 degrees and then stays.
				float fT = 1 - map.g_fTravelTime * 0.005f;
				if(fT < 0)
					fT = 0;
				batcher.drawSpriteRotated(this.g_fCW+94, g_fSH - 21, 315 - fT * 88,  GameAssets.g_sprInterior[1]);
				int iGear = map.player.iGear;
				// Only gears 0 to 3 have an indicator sprite; other values draw none.
				if(iGear >= 0 && iGear <= 3)
					batcher.drawSprite(this.g_fCW, g_fSH - 67, GameAssets.g_sprInterior[iGear+2]);
			}
		}
        
        if(g_iGameMode == 3 || g_iGameMode == 1)
        {
        	
        	// For the first 5.5 s the stage number is shown in place of the mission icons, on the
        	// side away from the wheel.
        	if(map.g_fTravelTime < 5.5f)
        	{
        		strBuffer.setLength(0);
        		strBuffer.append("STAGE ");
        		strBuffer.append(map.g_iStage + 1);
        		GameAssets.font.drawText(batcher, strBuffer.toString(), 
        				GameActivity.mSaveGame.bLeftWheel ? g_fSW - 120 : 120, 32, 0.5f);
        	}
        	else
        	{
	        	int iF;
	
	        	// mission progress icons; the current one blinks
	        	for(i = 0; i < map.iMissionToComplete; i++)
	        	{
	        		if(i < map.player.iMissionCompleted)
	        			iF = 16;
	        		else if(i == map.player.iMissionCompleted)
	        		{
	        			// The current mission icon is hidden for the last 0.4 of each second so it
	        			// blinks; -1 marks that hidden frame.
	        			if(g_fAppTime - (int)g_fAppTime > 0.6f)
	        				iF = -1;
	        			else if(!map.g_bInMissionLot)
	        				iF = 15;
	        			else
	        				iF = 16;
	        		}
	        		else
	        			iF = 14;
	        		
	        		if(iF > 0)
		        		batcher.drawSprite((GameActivity.mSaveGame.bLeftWheel ? g_fSW - 113 - 30 : 83) + i * 30,
		        				   32,
		        				   GameAssets.g_sprUI[iF]);
	        	}
        	}
        }
        
        // Mode 15 hides all on-screen controls.
        if(g_iGameMode != 15)
        {
	        // render control pads

	        // render gear shift	        	
	        if(g_pad.m_ScreenPad[g_spGearIdx].isActive)
	        {
	        	float	x = g_pad.m_ScreenPad[g_spGearIdx].x;
	        	float	y = g_pad.m_ScreenPad[g_spGearIdx].y;
	        	
	        	// While the lever is held it follows the touch; otherwise gear 0 to 3 maps to -60,
	        	// -20, 20, 60, matching the four gear labels drawn below, and the clamp keeps it
	        	// on that track.
	        	float yy = g_pad.m_ScreenPad[g_spGearIdx].isOn ?
	        			g_pad.m_ScreenPad[g_spGearIdx].cy : map.player.iGear * 40 - 60;
	        			
				if(yy > 60)
					yy = 60;
				else if(yy < -60)
					yy = -60;
				
				batcher.drawSprite(x + 8, y - 1,
						GameAssets.g_sprGear[0]);

				batcher.drawSprite(x + 28, yy + y - 1,
						GameAssets.g_sprGear[1]);
				
	        	batcher.drawSprite(x - 8, y - 60,
	        			GameAssets.g_sprGear[map.player.iGear == 0 ? 2 : 3]);
	        	batcher.drawSprite(x - 8, y - 20,
	        			GameAssets.g_sprGear[map.player.iGear == 1 ? 4 : 5]);
	        	batcher.drawSprite(x - 8, y + 20,
	        			GameAssets.g_sprGear[map.player.iGear == 2 ? 6 : 7]);
	        	batcher.drawSprite(x - 8, y + 60,
	        			GameAssets.g_sprGear[map.player.iGear == 3 ? 8 : 9]);
	        }
	        
	        // render steering wheel
	        if(g_pad.m_ScreenPad[g_spWheelIdx].isVisible)
	        {
	        	batcher.drawSpriteScaledRotated(g_pad.m_ScreenPad[g_spWheelIdx].x,
					g_pad.m_ScreenPad[g_spWheelIdx].y,
					g_fWheelZoom, 
					g_fWheelZoom,
					g_pad.m_ScreenPad[g_spWheelIdx].Angle,
	        			GameAssets.g_sprWheel);
	        }
	        
	        // render accelerator
	        if(g_pad.m_ScreenPad[g_spAccelIdx].isVisible)
	        {
	        	if(g_pad.m_ScreenPad[g_spAccelIdx].isOn)
	        		batcher.drawSpriteScaled(g_pad.m_ScreenPad[g_spAccelIdx].x,
	        				g_pad.m_ScreenPad[g_spAccelIdx].y + 11, 1, 0.8f,
	        				GameAssets.g_sprAccel);
	        	else
	        		batcher.drawSprite(g_pad.m_ScreenPad[g_spAccelIdx].x,
	        				g_pad.m_ScreenPad[g_spAccelIdx].y,
	        				GameAssets.g_sprAccel);
	        }
	
	        // render brake pad
	        if(g_pad.m_ScreenPad[g_spBrakeIdx].isVisible)
	        {
	        	if(g_pad.m_ScreenPad[g_spBrakeIdx].isOn)
	        		batcher.drawSpriteScaled(g_pad.m_ScreenPad[g_spBrakeIdx].x,
	        				g_pad.m_ScreenPad[g_spBrakeIdx].y + 7, 1, 0.8f,
	        				GameAssets.g_sprBrake);
	        	else
	        		batcher.drawSprite(g_pad.m_ScreenPad[g_spBrakeIdx].x,
	        				g_pad.m_ScreenPad[g_spBrakeIdx].y,
	        				GameAssets.g_sprBrake);
	        }
	
	        // render camera change button
	        if(g_pad.m_ScreenPad[g_spCameraIdx].isVisible)
	        {
	        	batcher.drawSprite(g_pad.m_ScreenPad[g_spCameraIdx].rx,
	        			g_pad.m_ScreenPad[g_spCameraIdx].ry,
	        			GameAssets.g_sprCamera);	
	        }
	
	        // render pause button
	        if(g_pad.m_ScreenPad[g_spPauseIdx].isVisible)
	        {
	        	batcher.drawSprite(g_pad.m_ScreenPad[g_spPauseIdx].rx,
	        			g_pad.m_ScreenPad[g_spPauseIdx].ry,
	        			GameAssets.g_sprPause);	
	        }
        }
                
        // render popup signs: slide in, hold, slide out within one second
        if(sign.iType > 0 && sign.iType < 4) {
        	// A sign lives one second. Its offset from centre moves from 540 to 240 in the first
        	// 0.3 s, holds at 240 until 0.7 s, then moves back to 540 at 1.0 s; the side depends
        	// on bLeftWheel.
        	if(sign.fGenTime > g_fAppTime - 1) {

	        	float x,y;
	        	float f;
	        	
	        	f = g_fAppTime - sign.fGenTime;
	
	        	if(f < 0.3f)
	        		x = this.g_fCW + (GameActivity.mSaveGame.bLeftWheel ? 1 : -1) * (540 - f * 1000);
	        	else if(f < 0.7f)
	        		x = this.g_fCW + (GameActivity.mSaveGame.bLeftWheel ? 1 : -1) * 240;
	        	else
	        		x = this.g_fCW + (GameActivity.mSaveGame.bLeftWheel ? 1 : -1) * (-460 + f * 1000);
	        		
	        	y = g_fSH * 0.27f;
	        	
	        	// Sign types 1 to 3 use UI sprites 7 to 9.
	        	batcher.drawSpriteScaled(x, y, 1.2f, 1.2f, GameAssets.g_sprUI[sign.iType + 5 + 1]);
        	}
        	else
        		sign.iType = 0;
        }
                
        batcher.endBatch();
	}

	private void renderPauseMenu() {
    	batcher.beginBatch(GameAssets.ui);
    	
		GL10 gl = glGraphics.getGL();

		// The dark overlay fades in with g_fModeTime and stops at 0.7 opacity.
		float fAlpha = (g_fModeTime < 0.7f) ? g_fModeTime : 0.7f;
		gl.glColor4f(1,1,1,fAlpha);
		batcher.drawSpriteScaled(this.g_fCW, this.g_fCH, this.g_fCW, this.g_fCH, GameAssets.g_sprBlack);
		batcher.endBatch();
		setColorOriginal();

		// render pop-up board
		batcher.drawSprite(this.g_fCW, g_fSH - 46, GameAssets.g_sprUI[0]);

		renderGold();
		
		GameAssets.font.drawText(batcher, "GAME PAUSED", this.g_fCW, this.g_fSH - 46, 0.64f);
    	batcher.endBatch();		
	}

	private void renderScreenPad() {
		renderScreenPad(false);
	}
}
