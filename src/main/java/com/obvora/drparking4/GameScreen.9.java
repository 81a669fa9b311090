package com.obvora.drparking4;

import android.view.MotionEvent;
import android.view.View;
import com.obvora.drparking4.tool.CarState;
import com.obvora.drparking4.tool.ScreenPad;
import com.obvora.drparking4.tool.ScreenPadManager;
import com.obvora.framework.impl.BaseScreen;
import gl.FpsCounter;
import gl.GlText;
import gl.GuiCamera;
import gl.SpriteBatcher;
import javax.microedition.khronos.opengles.GL10;

/**
 * Screen that draws and takes input for every game mode, picked by g_iGameMode; all layout and
 * touch math uses a virtual space that is 800 units wide.
 */
public class GameScreen extends BaseScreen implements View.OnTouchListener {
	
	boolean g_bAutoMatching;
	int g_iGameMode;
	
	int g_spAccelIdx;
	int g_spAchievementsIdx;
	private int g_spAdBalloonIdx;
	int g_spBackToMainMenuIdx;
	int g_spBackToMenuIdx;
	int g_spBrakeIdx;
	int g_spBuyCarIdx;
	int g_spCameraIdx;
	int g_spCameraRotateIdx;
	int g_spCancelSearchIdx;
	int g_spCarShopRotateIdx;
	int g_spChangeCarLeftIdx;
	int g_spChangeCarRightIdx;
	int g_spChangeMapLeftIdx;
	int g_spChangeMapRightIdx;
	int g_spDialogCancelIdx;
	int g_spDialogConfirmIdx;
	int g_spDialogOkIdx;
	int g_spExitCancelIdx;
	int g_spExitCenterIdx;
	int g_spExitLeftIdx;
	int g_spExitOkIdx;
	int g_spExitRightIdx;
	int g_spFpsIdx;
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
	int g_spOnlineChannelIdx;
	int g_spOnlineLargeIdx;
	int g_spOnlineMediumIdx;
	int g_spOnlineSmallIdx;
	int g_spOptionDriverIdx;
	int g_spOptionMusicIdx;
	int g_spOptionSoundIdx;
	int g_spOptionWheelIdx;
	int g_spPauseIdx;
	int g_spPlusGoldIdx;
	int g_spPlusRubyIdx;
	int g_spPracticeIdx;
	int g_spQuestDialogOkIdx;
	int g_spQuestDialogRewardIdx;
	int g_spQuestIdx;
	int g_spRaceIdx;
	int g_spRateIdx;
	int g_spSellCarIdx;
	int g_spSignInIdx;
	int g_spSignOutIdx;
	int g_spStore1Idx;
	int g_spStore2Idx;
	int g_spStore3Idx;
	int g_spStore4Idx;
	int g_spTabCarShopIdx;
	int g_spTabMainIdx;
	int g_spTabOptionsIdx;
	int g_spTabStoreIdx;
	int g_spTutorialFlipIdx;
	int g_spTutorialNextIdx;
	int g_spTutorialRotateIdx;
	int g_spWheelIdx;
	
	boolean g_bStartOnlineRacing = false;
	
	SceneRenderer renderer = null;
	public ScreenPadManager g_pad = null;
	CarState cargo = null;
	
	/**
	 * Always 800 once onSurfaceChanged has run; the height follows the view's aspect ratio.
	 */
	float g_fSW; //screen width
	float g_fSH; //screen height
	float g_fZoom;
	float g_fCW; //center of screen
	float g_fCH;
	float g_fWheelZoom;
	
	float g_fModeTime, dt;
	float g_fAppTime;
	int g_iLoadingState;
	
	boolean g_bShowFPS;
	float g_fSandWatchTime;
	boolean g_bShowMoreApps;
	
	FpsCounter fpsCounter;
	GuiCamera guiCam;
	SpriteBatcher batcher;
	GlText glText;
	
	//when the resize event has occurred
	void onSurfaceChanged() {
		//2D renderer camera setting
		prepare2DRendering();
		
		//phone screen dimension
		int viewWidth = glGraphics.getWidth();
		int viewHeight = glGraphics.getHeight();
		
		//game-screen ratio for touch input handling
		g_fSW = 800;
		// Converts physical pixels to virtual units, e.g. a 1600x900 view gives zoom 0.5, g_fSH
		// 450, g_fCW 400 and g_fCH 225.
		g_fZoom = g_fSW/(float)viewWidth;
		g_fSH = g_fSW*viewHeight/(float)viewWidth;
		g_fCW = g_fSW/2;
		g_fCH = g_fSH/2;
		
		// Pads are laid out only once loading has reached state 100; earlier resizes update just
		// the screen metrics.
		if(g_iLoadingState != 100) return;
		
		g_pad.m_ScreenPad[g_spWheelIdx].setPad(1, -1, g_fSW-24-104*g_fWheelZoom, g_fSH-101*g_fWheelZoom, 180, 180);
		// Works out to x 152 for the accelerator and x 48 for the brake.
		g_pad.m_ScreenPad[g_spAccelIdx].setPad(2, -1, 560-408, g_fSH-64, 50, 110);
		g_pad.m_ScreenPad[g_spBrakeIdx].setPad(2, -1, 560-512, g_fSH-24-22, 52, 66);
		// The gear pad's y never goes below 70, e.g. g_fSH 300 gives 0.6*300-130 = 50, which is
		// raised to 70.
		g_pad.m_ScreenPad[g_spGearIdx].setPad(4, -1, g_fSW-64, (0.6f*g_fSH-130<70)? 70:0.6f*g_fSH-130, 80, 94);
		g_pad.m_ScreenPad[g_spCameraRotateIdx].setPad(3, -1, g_fCW, g_fCH+60, 120, g_fCH-60);
		g_pad.m_ScreenPad[g_spCameraIdx].setPad(3, -1, 32, 0.4f*g_fSH, 40, 40);
		g_pad.m_ScreenPad[g_spPauseIdx].setPad(3, -1, 32, 32, 40, 40);
		g_pad.m_ScreenPad[g_spMirrorBackIdx].setPad(3, -1, g_fCW, 60, 120, 60);
		g_pad.m_ScreenPad[g_spMirrorLeftIdx].setPad(3, -1, g_fCW-200, 60, 45, 60);
		g_pad.m_ScreenPad[g_spMirrorRightIdx].setPad(3, -1, g_fCW+200, 60, 45, 60);
		g_pad.m_ScreenPad[g_spBackToMenuIdx].setPad(3, 22, g_fCW-208, g_fSH-23-23, 46, 48);
		g_pad.m_ScreenPad[g_spRaceIdx].setPad(3, 23, g_fCW+208, g_fSH-22-22, 46, 48);
		g_pad.m_ScreenPad[g_spChangeMapLeftIdx].setPad(3, 24, g_fCW-108, g_fSH-23-23, 40, 48);
		g_pad.m_ScreenPad[g_spChangeMapRightIdx].setPad(3, 25, g_fCW+108, g_fSH-23-23, 40, 48);
		g_pad.m_ScreenPad[g_spChangeCarLeftIdx].setPad(3, 10, g_fCW-0.36f*g_fSH, g_fCH, 80, 80);
		g_pad.m_ScreenPad[g_spChangeCarRightIdx].setPad(3, 11, g_fCW+0.36f*g_fSH, g_fCH, 80, 80);
		g_pad.m_ScreenPad[g_spLeaderboardsIdx].setPad(3, 13, g_fCW-100, 0.25f*g_fSH, 32, 35);	
		g_pad.m_ScreenPad[g_spAchievementsIdx].setPad(3, 14, g_fCW+100, 0.25f*g_fSH, 32, 35);
			
		g_pad.m_ScreenPad[g_spCancelSearchIdx].setPad(3, -1, 538, g_fCH-35, 30, 30);
		g_pad.m_ScreenPad[g_spTabMainIdx].setPad(3, 15, 68, g_fSH-30, 46, 48);
		g_pad.m_ScreenPad[g_spTabCarShopIdx].setPad(3, 16, 163, g_fSH-30, 46, 48);
		g_pad.m_ScreenPad[g_spTabStoreIdx].setPad(3, 17, 258, g_fSH-30, 46, 48);
		g_pad.m_ScreenPad[g_spTabOptionsIdx].setPad(3, 18, 353, g_fSH-30, 46, 48);
		g_pad.m_ScreenPad[g_spBackToMainMenuIdx].setPad(3, 19, 68, g_fSH-36, 46, 48);
		g_pad.m_ScreenPad[g_spOnlineChannelIdx].setPad(3, 20, 163, g_fSH-36, 40, 48);
		g_pad.m_ScreenPad[g_spPlusRubyIdx].setPad(3, -1, 184, 0.22f*g_fSH-45, 50, 24);
		g_pad.m_ScreenPad[g_spPlusGoldIdx].setPad(3, -1, 772, 0.22f*g_fSH-45, 50, 24);
		g_pad.m_ScreenPad[g_spMainStartIdx].setPad(3, 0, 650, 0.96f*g_fSH-18, 151, 46);
		// Start and Practice share one rectangle, as do the sign-in/sign-out and quest OK/reward
		// pairs below.
		g_pad.m_ScreenPad[g_spPracticeIdx].setPad(3, 1, 650, 0.96f*g_fSH-18, 151, 46);
		g_pad.m_ScreenPad[g_spOnlineSmallIdx].setPad(3, -1, g_fCW-214, 0.6f*g_fSH-40, 90, 94);
		g_pad.m_ScreenPad[g_spOnlineMediumIdx].setPad(3, -1, g_fCW+0, 0.6f*g_fSH-40, 90, 94);
		g_pad.m_ScreenPad[g_spOnlineLargeIdx].setPad(3, -1, g_fCW+214, 0.6f*g_fSH-40, 90, 94);
		// The literal 400 equals g_fCW, because g_fSW is always 800.
		g_pad.m_ScreenPad[g_spMainLeftIdx].setPad(3, 10, 400-360, g_fCH, 40, 70);
		g_pad.m_ScreenPad[g_spMainRightIdx].setPad(3, 11, 400+360, g_fCH, 40, 70);
		g_pad.m_ScreenPad[g_spGarageRotateIdx].setPad(3, -1, g_fCW, g_fCH, 160, 100);
		g_pad.m_ScreenPad[g_spStore1Idx].setPad(3, -1, g_fCW-252, 0.6f*g_fSH-40, 76, 100);
		g_pad.m_ScreenPad[g_spStore2Idx].setPad(3, -1, g_fCW-84, 0.6f*g_fSH-40, 76, 100);
		g_pad.m_ScreenPad[g_spStore3Idx].setPad(3, -1, g_fCW+84, 0.6f*g_fSH-40, 76, 100);
		g_pad.m_ScreenPad[g_spStore4Idx].setPad(3, -1, g_fCW+252, 0.6f*g_fSH-40, 76, 100);
		g_pad.m_ScreenPad[g_spSellCarIdx].setPad(3, -1, 596, 0.35f*g_fSH, 32, 32);
		g_pad.m_ScreenPad[g_spBuyCarIdx].setPad(3, -1, 592, g_fCH+55, 108, 30);
		g_pad.m_ScreenPad[g_spCarShopRotateIdx].setPad(3, -1, 250, g_fCH, 160, 90);
		g_pad.m_ScreenPad[g_spMainSelectIdx].setPad(3, -1, 630, 0.7f*g_fSH, 100, 35);
		g_pad.m_ScreenPad[g_spQuestIdx].setPad(3, -1, 98, 0.22f*g_fSH+14, 100, 35);
		
		g_pad.m_ScreenPad[g_spQuestDialogOkIdx].setPad(3, 4, g_fCW, g_fCH+67, 110, 40);
		g_pad.m_ScreenPad[g_spQuestDialogRewardIdx].setPad(3, -1, g_fCW, g_fCH+67, 110, 40);
		g_pad.m_ScreenPad[g_spTutorialFlipIdx].setPad(3, -1, g_fCW, g_fCH, 100, 100);
		g_pad.m_ScreenPad[g_spTutorialNextIdx].setPad(3, 23, g_fCW, g_fSH-46, 46, 48);
		g_pad.m_ScreenPad[g_spTutorialRotateIdx].setPad(3, -1, g_fCW, g_fCH-48, g_fCW-72, g_fCH-48);
		
		g_pad.m_ScreenPad[g_spOptionMusicIdx].setPad(3, -1, 160, 0.41f*g_fSH, 70, 85);
		g_pad.m_ScreenPad[g_spOptionSoundIdx].setPad(3, -1, 160+160, 0.41f*g_fSH, 70, 85);
		g_pad.m_ScreenPad[g_spOptionDriverIdx].setPad(3, -1, 160+160*2, 0.41f*g_fSH, 70, 85);
		g_pad.m_ScreenPad[g_spOptionWheelIdx].setPad(3, -1, 160+160*3, 0.41f*g_fSH, 70, 85);
		
		g_pad.m_ScreenPad[g_spDialogOkIdx].setPad(3, 4, g_fCW+150, g_fCH+57, 110, 40);
		g_pad.m_ScreenPad[g_spDialogCancelIdx].setPad(3, 5, g_fCW-150, g_fCH+57, 110, 40);
		g_pad.m_ScreenPad[g_spDialogConfirmIdx].setPad(3, 4, g_fCW, g_fCH+57, 110, 40);
		g_pad.m_ScreenPad[g_spFpsIdx].setPad(3, -1, g_fSW-24, 24, 24, 24);
		g_pad.m_ScreenPad[g_spSignInIdx].setPad(3, -1, g_fCW, g_fSH*0.66f, 100, 35);
		g_pad.m_ScreenPad[g_spSignOutIdx].setPad(3, -1, g_fCW, g_fSH*0.66f, 100, 35);
		g_pad.m_ScreenPad[g_spRateIdx].setPad(3, 48, 200, g_fCH-20, 32, 32);
		g_pad.m_ScreenPad[g_spAdBalloonIdx].setPad(3, -1, 680, g_fCH, 50, g_fCH);
		
		g_pad.m_ScreenPad[g_spExitOkIdx].setPad(3, 4, g_fCW+150, g_fSH*0.63f+80, 110, 40);
		g_pad.m_ScreenPad[g_spExitCancelIdx].setPad(3, 5, g_fCW-150, g_fSH*0.63f+80, 110, 40);
		g_pad.m_ScreenPad[g_spExitLeftIdx].setPad(3, -1, g_fCW-160, g_fSH*0.33f, 50, 50);
		g_pad.m_ScreenPad[g_spExitCenterIdx].setPad(3, -1, g_fCW, g_fSH*0.33f, 50, 50);
		g_pad.m_ScreenPad[g_spExitRightIdx].setPad(3, -1, g_fCW+160, g_fSH*0.33f, 50, 50);
		
		// Runs only after every pad has its position for the new size.
		adjustWheelPosition();
		
		if(renderer != null) renderer.resetCamera(viewWidth, viewHeight);	
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		
		// While loading, only releases are handled: a lift inside the top-left 300x100 virtual
		// area sets g_bShowMoreApps, and every event is consumed.
		if(g_iGameMode == 0){
			if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_OUTSIDE || action == MotionEvent.ACTION_CANCEL) {
				int index0 = event.getActionIndex();
				float xx = event.getX(index0)*g_fZoom;
				float yy = event.getY(index0)*g_fZoom;
				if(xx < 300 && yy < 100) g_bShowMoreApps = true;
			}
			return true;
		}
		
		// With no pad manager yet, the event is passed on as a click and not consumed.
		if(g_pad == null){
			v.performClick();
			return false;
		}
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			int index = event.getActionIndex();
			// Touch coordinates are scaled by g_fZoom so they match the virtual units the pads
			// were laid out in.
			g_pad.OnBegan(event.getX(index)*g_fZoom, event.getY(index)*g_fZoom);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			index = event.getActionIndex();
			g_pad.OnEnded(event.getX(index)*g_fZoom, event.getY(index)*g_fZoom);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move event carries no action index, so every active pointer is reported to the pad
			// manager.
			int pointerCount = event.getPointerCount();
			for (int ii = 0; ii < pointerCount; ii++) {
				g_pad.OnMoved(event.getX(ii)*g_fZoom, event.getY(ii)*g_fZoom);
			}
			break;
		}
		
		return true;
	}

	@Override
	public void pause() {
		if(glText != null)	glText.pause();
	}
	
	void prepare2DRendering(){
		if(guiCam != null) guiCam.setMatrices();
	}

	@Override
	public void present(float deltaTime) {
		//clear with opaque black color
		glGraphics.getGL().glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// The clear color set here takes effect from the next glClear on.
		glGraphics.getGL().glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		
		switch(g_iGameMode) {
		case 0: renderLoading(); break; //loading screen
		case 1: renderOnline(); break;
		case 2:
			renderObject(); //3D rendering
			renderMultiEnding();
			renderScreenPad(); //2D rendering
			break;
		case 3: 
			renderOffline();
			break;

		case 4: renderObject(); renderPauseMenu(); renderScreenPad(); break;
		case 5: renderObject(); renderSuccess(); renderScreenPad(); break;
		case 6: renderObject(); renderEnding(); renderScreenPad(); break;
		case 7: renderModeSelect(); renderScreenPad(); break; //mode select
		case 8: renderMapSelect(); renderScreenPad(); break; //map select
		case 9: 
			renderTabMainMenu();
			//when the car is moved
			if(cargo.bAnimating)	renderScreenPad(true);
			else					renderScreenPad();
			renderAnimation();
			break; //main menu tab
		case 10: renderTabCarShop(); renderScreenPad(); break; //main menu tab
		case 11: renderTabStore(); renderScreenPad(); break; //main menu tab
		case 12: renderTabOptions(); renderScreenPad(); break; //main menu tab 
		case 13: renderDialog(); renderScreenPad(); break;
		case 14: renderDialogQuest(); renderScreenPad(); break;
		case 15: renderObject(); renderTutorial(); renderScreenPad(); break;
		case 16: renderExit(); renderScreenPad(); break;
		}
	
		// The hourglass timer only runs while auto-matching.
		if(g_bAutoMatching) g_fSandWatchTime += dt;
		
		if(g_iGameMode != 0 && g_bShowFPS)	{
			batcher.beginBatch(GameAssets.ui);
			// Drawn at x = g_fSW, the right edge of the virtual screen.
			GameAssets.font.drawText(batcher, Integer.toString(fpsCounter.fps), g_fSW, 10, 0.5f);
			batcher.endBatch();
		}
		
		//draw the clock loading icon to wait for the online opponent
		if(g_bAutoMatching && g_iGameMode != 7){
			batcher.beginBatch(GameAssets.ui);
			// The waiting icon sits on the right edge when the left-wheel option is set and on the
			// left edge otherwise; its angle grows by 200 per unit of g_fAppTime.
			batcher.drawScaledRotated(GameActivity.mSaveGame.bLeftWheel? g_fSW-32:32, g_fSH*0.25f, 0.4f, 0.4f, 200*g_fAppTime, GameAssets.g_sprUI[6]);
			batcher.endBatch();
		}
		
		//when the new quest is issued
		QuestState Quest = GameActivity.mSaveGame.quest;
		// The quest update and the banner both depend on bQuestAnimationComplete; the banner's y
		// moves 200 units per unit of fQuestAnimationY.
		if(Quest.bQuestAnimationComplete){
			Quest.update(dt);
			batcher.beginBatch(GameAssets.ui);
			batcher.drawSprite(g_fCW, g_fSH-40+200*GameActivity.mSaveGame.quest.fQuestAnimationY, GameAssets.g_sprUI[11]);
			batcher.endBatch();
		}
		
		//reload one texture per frame once the mode has run for over a second
		if(g_iGameMode != 1 && g_iGameMode != 3 &&
		   g_iGameMode != 0 && g_fModeTime > 1){
			GameAssets.reloadOneTexture();
		}
		
		//start the pending online race on the GL thread
		if(g_bStartOnlineRacing){
			// The flag is cleared before the start call, so each request starts the race only
			// once.
			g_bStartOnlineRacing = false;
			startOnlineGameOnGL();
		}
		
		// Every frame is counted, whatever the mode.
		fpsCounter.logFrame();
	}
}
