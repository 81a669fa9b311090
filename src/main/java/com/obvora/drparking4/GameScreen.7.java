package com.obvora.drparking4;
import android.view.View;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import com.obvora.drparking4.tool.CameraState;
import com.obvora.drparking4.tool.CarState;
import com.obvora.drparking4.tool.ScreenPad;
import com.obvora.drparking4.tool.ScreenPadManager;
import com.obvora.framework.impl.BaseScreen;

import gl.SpriteBatcher;

public class GameScreen extends BaseScreen implements View.OnTouchListener {
    
    private final Random rand = new Random();
	public ScreenPadManager g_pad = null;

    ParkingGame map = null;
    CameraState shop = null;
    CarState cargo = null;
    
	SpriteBatcher batcher;
    SceneRenderer renderer = null;
    float g_fCW, g_fCH, g_fSH, g_fModeTime;    
    int g_spBuyCarIdx, g_iLastRandomCar;
    String[] abilityString;
    StringBuffer strBuffer;
    boolean g_bNeedBackUp;
    
    public void SetTouchListener(View view) { view.setOnTouchListener(this); }    

    private void renderSuccess() {
    	batcher.beginBatch(GameAssets.ui);
    	
    	GL10 gl = glGraphics.getGL();
    	
    	// The dimming overlay fades in at 0.1 per time unit and holds at 0.25 from 2.5 onward.
    	float color = 0.1f * g_fModeTime;
    	if(color > 0.25f) color = 0.25f;
    	gl.glColor4f(color, color, color, color);    	
    	batcher.drawScaledSprite(g_fCW, g_fCH, g_fCW, g_fCH, GameAssets.g_sprBlack);
    	batcher.endBatch();
    	setColorOriginal();
    	
    	renderGold();
    	
    	if(g_fModeTime > 1)
        	GameAssets.font.drawTextCentered(batcher, "MISSION SUCCESS", g_fCW, g_fSH * 0.25f, 0.75f);
    	batcher.endBatch();
    	    	
    	renderCurSelCar();                              
    }
	    
	    /**
	     * Spends 10000 gold to put a random car in the first empty garage slot. It returns without
	     * charging when there is no empty slot in 0..5 or the gold is short.
	     */
	    void buyRandomCar() {
	    	if(rand == null) return;	    		    	
	    	int iCargoIdx = iGetEmptyCargo();	    	
	    	if(iCargoIdx<0) return;	    		    		
	    	if(iCargoIdx>=6) return;	    		    	
	    	if(GameActivity.mSaveGame.cars[iCargoIdx].iCarId>=0) return;	    		    		
	    	if(GameActivity.mSaveGame.gold()<10000) return;	    	
	    	GameActivity.mSaveGame.gold(-10000);

	    	GameActivity.mSaveGame.cars[iCargoIdx].iExp = 0;
	    	
	    	int iRandom;
	    	    	
			// The pool of car ids grows with the number of random buys: the first three, next
			// three and next three use wider dice. After that, every buy where iBuyRandom % 10 ==
			// 9 rolls from 3 up.
			if(GameActivity.mSaveGame.iBuyRandom<3) 
				iRandom = iDice(1,6);
			else if(GameActivity.mSaveGame.iBuyRandom<6)
				iRandom = iDice(1,9);
			else if(GameActivity.mSaveGame.iBuyRandom<9)
	            iRandom = iDice(1,12);
	        	else if(GameActivity.mSaveGame.iBuyRandom%10 == 9)
				iRandom = iDice(3,14);
	        	else  
				iRandom = iDice(0,14);	        
	        
			// Never give the same car twice in a row. A repeat is swapped for 0, or for 1 when the
			// repeat was 0, rather than re-rolled.
			if(iRandom == g_iLastRandomCar) iRandom = (g_iLastRandomCar == 0 ? 1 : 0);
			
			// Keeps the id inside the 15-entry CarTable before it indexes carinfo below.
			if(iRandom<0 || iRandom>14) iRandom = 0;
	        g_iLastRandomCar = iRandom;	
			
	        GameActivity.mSaveGame.cars[iCargoIdx].iCarId = iRandom;	    	
	        GameActivity.mSaveGame.cars[iCargoIdx].iTuning[0] = GameActivity.mSaveGame.cars[iCargoIdx].iTuning[1] = GameActivity.mSaveGame.cars[iCargoIdx].iTuning[2] = 0;
	        GameActivity.mSaveGame.cars[iCargoIdx].iUpgrade[0] = GameActivity.mSaveGame.cars[iCargoIdx].iUpgrade[1] = GameActivity.mSaveGame.cars[iCargoIdx].iUpgrade[2] = 0;
	        
	        int sum, rateBase = iDice(0, 3);
			int rand0 = rand.nextInt(4), rand1 = rand.nextInt(4);
			sum = rand0 + rand1;
			// Guarantees at least one point of bonus across the slots. sum keeps the original
			// roll, so this bump never affects iCarTex.
			if((rateBase + sum)<1) rand1 = 1;

	        GameActivity.mSaveGame.cars[iCargoIdx].iSlot[0] = CarTable.carinfo[iRandom].iAbility[0] + rateBase; 
	        GameActivity.mSaveGame.cars[iCargoIdx].iSlot[1] = CarTable.carinfo[iRandom].iAbility[1] + rand0;
	        GameActivity.mSaveGame.cars[iCargoIdx].iSlot[2] = CarTable.carinfo[iRandom].iAbility[2] + rand1;
	        
	        // Only a near-maximal bonus roll (total above 8) gives the alternate texture.
	        GameActivity.mSaveGame.cars[iCargoIdx].iCarTex = ((rateBase + sum) > 8) ? 1 : 0;
	        
			GameActivity.mSaveGame.iBuyRandom++; // total randoms bought so far
	    	
	    	cargo.iCar = iCargoIdx;    		
	    	map.g_iCarMode = iCargoIdx;
	    	
	    	if(!GameActivity.mSaveGame.soundDisabled) GameAssets.playSound(GameAssets.soundRandom, 0.5f);
	    	
	    	// Marks the save as changed after gold and garage were modified.
	    	g_bNeedBackUp = true;
	    	changeGameMode(9);  
	    	g_pad.DeActivatePads();
	    	cargo.generateAnimation();    	
	    }
	    
	    boolean bUpgradable(int idx) {
	    	if(idx<0) return false;
	    	if(idx>=6) return false;
	    	int iCarId = GameActivity.mSaveGame.cars[idx].iCarId;
	    	if(iCarId<0) return false;
	    	if(iCarId>=15) return false;
	    	// A car stops being upgradable once it has 9 tunings.
	    	return (GameActivity.mSaveGame.cars[idx].iGetTuningCount() < 9);
	    }
	   
	    public boolean bHasCarForLeague(int iLeague) {
	    	if(iLeague<0 || iLeague>2) return false;
	    	
	    	for(int idx=0;idx<6;idx++){
	    		int iCarId = GameActivity.mSaveGame.cars[idx].iCarId;
	    		if(iCarId>=0 && iCarId<15)
	        		if(iCarId%3==iLeague) return true;	        		
	    	}
	    	return false;
	    }
 
	    private void renderTabCarShop()
	    {
	        ScreenPad pad = g_pad.m_ScreenPad[g_spBuyCarIdx];
	    	
	    	renderBackground(10);
	    	
	    	int iCarId = shop.iCar;
	    	
	    	// iLeague indexes the car table; odd shop entries are the ruby variants
	    	int iLeague = -1, iRandomCar = 0, iTexture = 0, iPrice = 10000;
	    	
	    	// Shop entries 0..29 pair each of the 15 cars with a normal and a ruby variant. Entry
	    	// 7 shows carinfo[3] as ruby. Any other entry is the random-car offer.
	    	if(iCarId>=0 && iCarId<30){
	    		iLeague = iCarId/2;
	    		iTexture = iCarId&1;
	    	}    	
	    	else iRandomCar = 1;    		
	    		    	
	    	renderer.renderCarShop(iCarId, shop.fCameraShift, shop.fCameraHeight);
	    	
	    	// now rendering 2D
	        prepare2DRendering();
	        
	        batcher.beginBatch(GameAssets.menu);

	        // shop entry index out of the total
	        if(iRandomCar == 0) {
	        	strBuffer.setLength(0);
	        	strBuffer.append(shop.iCar+1);
	        	strBuffer.append("/");
	        	strBuffer.append(30);
	        	GameAssets.font.drawTextRight(batcher, strBuffer.toString(), 442, 86+g_fCH-22, 0.4f);
	        }
	    	batcher.drawSprite(584, 20+g_fCH-22, GameAssets.g_sprMenu[33]);
	    	
	    	if(iRandomCar==0) {
	        	int iMax = CarTable.carinfo[iLeague].iAbility[0]+CarTable.carinfo[iLeague].iAbility[1]+CarTable.carinfo[iLeague].iAbility[2];
	        	       	
	        	if(iTexture != 0) {
	        		// Ruby adds 3 to each of the three stats, so 9 to the total. Each 9 points is
	        		// one star: abilities 10+8+9 give 3 stars, or 4 for ruby.
	        		iMax+=9;
	        	}
	        	iMax /= 9;	        	
	        		
	        	// The stars are spaced 50 apart and centred on x = 250.
	        	for(int i=0;i<iMax;i++)
	        		batcher.drawSprite((220+ 30)+i*50-(iMax-1)*25, g_fSH*0.7f, GameAssets.g_sprStar[1]);    		
	    	}
	    	   	
	        // rendering 3 stats
	        for(int i=0;i<3;i++) {
	        
	            GameAssets.font.drawText(batcher, abilityString[i], 514, (g_fCH-36)+i*35-17-22, 0.35f);
	            
		        strBuffer.setLength(0);
	            
	            if(iRandomCar != 0)
	            	strBuffer.append("???");
	            else {
	                strBuffer.append(CarTable.carinfo[iLeague].iAbility[i] + ((iTexture != 0) ? 3 : 0));
	            	strBuffer.append(" (");
		            strBuffer.append(CarTable.carinfo[iLeague].iAbility[i]);
		            strBuffer.append("+");
		            strBuffer.append((iTexture != 0) ? 3 : 0);
		            strBuffer.append(")");
	            }
	            
	            GameAssets.font.drawTextRight(batcher, strBuffer.toString(), 711, (g_fCH-36)+i*35-17-22, 0.35f);
	            
	            // draw stats bargraph	       	            
	            batcher.drawScaledSprite(613, (g_fCH-36)+i*35-22, 1.25f, 1.25f, GameAssets.g_sprMenu[28]);
	            
	            for(int j=0;j<30;j++) {
	            	// Base cells come first, then slot cells up to fSlot, each rounded to the
	            	// nearest cell. Drawing stops at the first cell past both.
	            	if(j < (int)(shop.fBase[i]+0.5f))
	            	    batcher.drawScaledSprite(j*6*1.25f+518.5f, (g_fCH-36)+i*35-22, 1.25f, 1.25f, GameAssets.g_sprGrid[0]);
	            	else if(j < (int)(shop.fSlot[i]+0.5f))
	            	    batcher.drawScaledSprite(j*6*1.25f+518.5f, (g_fCH-36)+i*35-22, 1.25f, 1.25f, GameAssets.g_sprGrid[1]);
	            	else break;            	            
	            }
	            
	            batcher.drawScaledSprite(614, (g_fCH-36)+i*35-22, 1.25f, 1.25f, GameAssets.g_sprMenu[37]);
	        }
	        
	        if(iRandomCar==0) 
	    	    batcher.drawScaledSprite(110, g_fCH-64-22, 0.75f, 0.75f, GameAssets.g_sprLeague[CarTable.carinfo[iLeague].iType]);
	        	    	
	    	batcher.drawSprite(pad.rx, pad.ry, GameAssets.g_sprMenu[6]);
	    	
	    	// Random cars cost 10000 gold. Ruby cars cost the table price in rubies; normal cars
	    	// cost 50 times that price in gold.
	    	if(iRandomCar!=0) iPrice = 10000;
	    	else if(iTexture != 0) iPrice = CarTable.carinfo[iLeague].iPrice;
	    	else iPrice = CarTable.carinfo[iLeague].iPrice*50;
	    	
	    	GameAssets.font.drawTextCentered(batcher, Integer.toString(iPrice), pad.rx+12, pad.ry+13, 0.4f);
	    	batcher.drawScaledSprite(pad.rx-36, pad.ry+13, 0.54f, 0.54f, (iTexture != 0) ? GameAssets.g_sprRuby : GameAssets.g_sprGold);
	    	
	    	GameAssets.font.drawTextCentered(batcher, (iRandomCar!=0) ? "RANDOM CAR" : "BUY CAR", pad.rx, pad.ry-9, 0.54f);
	    	
	    	batcher.endBatch();

	        if(iRandomCar == 0) {		        	        	        
	            // The name is drawn in its own batch after the menu batch is flushed, so the red
	            // tint covers only the name.
	            setColorRed();	    		
	    		GameAssets.font.drawText(batcher, CarTable.carinfo[iLeague].strName, 136, g_fCH-64-22, 0.8f);    		
	            
	    		batcher.endBatch();
	        	setColorOriginal();
	    	}
	    }
	
	private void setDialog(boolean show, int what) {
		setDialog(show, what, -1, -1);		
	}
}
