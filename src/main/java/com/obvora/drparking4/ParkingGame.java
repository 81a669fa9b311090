/*
 * Runs one top-down parking game. It owns a zero-gravity jbox2d World that holds the player car,
 * an opponent, fixed pools of lots and level buildings, and the boundary walls, and it listens for
 * the world's contacts. prepareRace derives engine, brake and steering power from the selected
 * save slot, settles the stage's seed and mission list, and calls initMap. initMap clears both
 * pools, lays out the stage chosen by g_iStage, sizes the walls and picks the first target lot.
 * Each update turns input into forces, rebuilds player.velocity along the heading, steps the world
 * and copies the body's pose back into the car's boxes. iCompleteMission grades a finished park,
 * and findNextMission then reads the next lot from infoCur.missionlist.
 */
package com.obvora.drparking4;

import java.util.Random;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;

import com.obvora.drparking4.tool.AngleHistory;
import com.obvora.drparking4.tool.BoundaryWalls;
import com.obvora.drparking4.tool.CoinList;
import com.obvora.drparking4.tool.PosList;
import geometry.HalfSize;
import geometry.MathUtil;
import geometry.Vec22;

/**
 * Acts as the world's contact listener, but only beginContact does anything; the other three
 * callbacks are empty.
 */
public class ParkingGame implements ContactListener {
	/**
	 * Valid car ids are 0..14. changeCar and setCarForLeague skip save slots whose iCarId falls
	 * outside that range, and prepareRace falls back to id 0 for its table lookup.
	 */
	public static final int 	DEF_MAX_PLAYER_CAR = 15;

    /**
     * Degree and radian factors. MathUtil.sin and MathUtil.cos are fed degrees throughout this
     * class, so radian values such as the body angle or g_fPowerRotate * steer go through RAD2DEG
     * first.
     */
    public static float DEG2RAD = 0.017453292f;
    public static float RAD2DEG = 57.29578f;

	/**
	 * Gear codes compared with player.iGear. iCompleteMission accepts only GEAR_P, update pushes
	 * forward in GEAR_D and backward in GEAR_R, and GEAR_N gets neither creep nor engine force.
	 */
	public static final int GEAR_P = 0;
	public static final int GEAR_R = 1;
	public static final int GEAR_N = 2;
	public static final int GEAR_D = 3;

	/**
	 * Pool sizes. Every stage in initMap must keep objs indices below 30 and lots indices below
	 * 25, because it writes straight into these preallocated arrays and a larger index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int DEF_MAX_OBJS = 30;
    public static final int DEF_MAX_LOTS = 25;

    /**
     * changeStage wraps g_iStage into 0..79 with this count, and initMap has a case for each
     * number in that range.
     */
    public static final int DEF_MAX_STAGE = 80;
    public static final int DEF_MAX_PRACTICE_STAGE = 18;

    /**
     * Number of save slots in GameActivity.mSaveGame.cars that changeCar and setCarForLeague cycle
     * through.
     */
    public static final int DEF_MAX_CARGO = 6;

	public boolean bWon;
	/**
	 * prepareRace sets iLastExp and iLastGold from the slot's experience and the gold total as the
	 * race starts.
	 */
	public int iLastExp, iLastGold, iLastRating;
	
	/**
	 * Refreshed on every update from bInMissionLot; initMap resets it to false.
	 */
	boolean g_bInMissionLot;
	/**
	 * Index into GameActivity.mSaveGame.cars of the car being driven. initMap, prepareRace and
	 * both car-change methods read the save data through it.
	 */
	public int g_iCarMode;
	float g_fCameraHeight = 36.0f;

	float mScaleFactor = 1.0f;
    float g_fCameraShift;

    /**
     * update and prepareRace branch on this flag. update also needs iGameMode to equal
     * GameScreen.GAMEMODE_ONLINE before it applies online behaviour.
     */
    boolean g_bOnlineMode = false;

	/**
	 * g_fPowerEngine, g_fPowerBrake and g_fPowerRotate are computed once per race in prepareRace
	 * and only read by update.
	 */
	float g_fPowerEngine;
	float g_fAppTime;
	/**
	 * Sum of the clamped fProgress values since prepareRace. update treats the first 5.5 of it as
	 * a hold period before driving starts.
	 */
	float g_fTravelTime;
	/**
	 * Set by bCheckAccident: 1, 2 or 3 names the first of the player boxes rec[1..3] that
	 * collides, and 4 means none does.
	 */
	int g_iWarningLevel;
	float g_fPowerBrake, g_fPowerRotate;
	/**
	 * g_fSpeed is the speed after the latest update. g_fSpeedLast keeps the previous value and
	 * sets the length of the heading-aligned velocity that update rebuilds.
	 */
	float g_fSpeed, g_fSpeedLast;
	float g_fTravelDistance;
	/**
	 * Current stage number, normally 0..79; it selects the case in initMap.
	 */
	int g_iStage;
	
	/**
	 * iMissionToComplete is the stage's mission count, set by initMap. iCurMissionLot is the lot
	 * index of the current target, or -1 when there is none.
	 */
	int iMissionToComplete, iCurMissionLot;
	public final Random rand=new Random();
	/**
	 * Gravity is zero, so bodies move only through the velocities set on them and through contact
	 * responses.
	 */
	public final World world;
	/**
	 * Scratch vector reused by every update for the player's linear velocity, so no Vec2 is
	 * allocated per frame.
	 */
	public final Vec2 v;
    /**
     * The player is simulated through its Box2D body. This class never steps the opponent through
     * the world; it only moves the opponent's box directly in online mode.
     */
    public final Car player;
    public final Car opponent;
	/**
	 * Fixed pools filled in the constructor. initMap clears every entry and then reconfigures only
	 * the entries a stage uses.
	 */
	public final ParkedCarSlot lots[];
    public final LevelBuilding objs[];
	public final BoundaryWalls wall;
	
	/**
	 * Half extents of the arena. bCheckCollision tests player corners against it, and wall.set
	 * sizes the boundary from it.
	 */
	public final HalfSize halfsize;
	/**
	 * Scratch vectors rewritten on each update. They hold the engine direction, the heading, the
	 * normalised velocity, and the heading-alignment correction, which is stored in vecInertia and
	 * copied into vecDrift.
	 */
	public final Vec22 Fengine;
	public final Vec22 CarDirection;
	public final Vec22 CarMoveDirection;
	public final Vec22 vecDrift;
	public final Vec22 vecInertia;


	/**
	 * Each update appends the heading to anglelist. poslist receives throttled position samples,
	 * and coins receives the reward burst from iCompleteMission.
	 */
	public final AngleHistory anglelist;
	public final PosList poslist;
	public final CoinList coins;
	
	/**
	 * infoCur describes the stage being played, including its random seed and mission list.
	 * infoOnline carries the stage number and mission list used for online play.
	 */
	public final StageInfo infoCur;
	public final StageInfo infoOnline;

	/**
	 * Seed for lot appearance. It is copied from infoCur before initMap and advanced by four on
	 * each addLots call.
	 */
	int g_iRandomSeed;
	/**
	 * Per-race tallies reset in prepareRace. iPerfectParking counts grade-3 parks, and
	 * iParkingBonus sums the grades returned by iCompleteMission.
	 */
	int iPerfectParking, iParkingBonus;
	boolean g_bMirrorBack = true, g_bMirrorLeft = true, g_bMirrorRight = true;
	

	// ** initialize
	public ParkingGame(){
        // The World must exist before the cars, lots, buildings and walls, because each of them is
        // built against it. Registering this object as listener is what lets beginContact flag
        // crashes.
        world = new World(new Vec2(0f, 0f));
        world.setContactListener(this);
        v=new Vec2(0.0f,0.0f);
        player=new Car(world);
        opponent=new Car(world);
        lots=new ParkedCarSlot[DEF_MAX_LOTS];
        objs=new LevelBuilding[DEF_MAX_OBJS];
        // The boundary walls are created once here; initMap only resizes them for each stage.
        wall = new BoundaryWalls(world);
        halfsize=new HalfSize();
        Fengine=new Vec22();
        CarDirection=new Vec22();
        CarMoveDirection=new Vec22();
        vecDrift=new Vec22();
        vecInertia=new Vec22();
        anglelist=new AngleHistory();
        poslist=new PosList();
        coins=new CoinList();
        int i;
        // Every pool slot is filled here, so later code indexes lots and objs without null checks.
        // Stages only clear and set existing slots.
        for(i=0; i < DEF_MAX_LOTS; ++i){
        	lots[i] = new ParkedCarSlot(world);
		}
        for(i=0; i < DEF_MAX_OBJS; ++i){
        	objs[i] = new LevelBuilding(world);
		}
        infoCur=new StageInfo();
        infoOnline=new StageInfo();
	}

	
	
	// ** game
	void addLots(int iLot, float x, float y, float w, float h, float ang){
		// Default lot: a parked car and lines.
		addLots(iLot, x, y, w, h, ang, true, true);
	}
	
	
	/**
	 * Returns true only after the physics world has reported a contact. The box tests below never
	 * end the drive; they only set how close the player is to an obstacle.
	 */
	public boolean bCheckAccident(){
		if(player.bCollide) return true;
			
		// Boxes are tried in the order 1, 2, 3, and the first hit decides the level. A hit by box
		// 1 therefore reports 1 even when boxes 2 and 3 also collide.
		if(bCheckCollision(1)){
    		g_iWarningLevel = 1;
    		return false;
		}
		
		if(bCheckCollision(2)){
    		g_iWarningLevel = 2;
    		return false;
		}
		
		if(bCheckCollision(3)){
    		g_iWarningLevel = 3;
    		return false;
		}
		
		// None of the three boxes touches the arena edge, a building or a parked car.
		g_iWarningLevel = 4;
    	return false;
	}

	
	/**
	 * Returns true if box rec[iRec] of the player leaves the arena, touches a visible building,
	 * or overlaps a visible parked car in an alive lot. bCheckAccident uses indexes 1..3.
	 */
	public boolean bCheckCollision(int iRec){
		int i;
		
		// Builds the four corners of the rotated box. With a = hw*(c, s) along the width axis and
		// b = hh*(-s, c) along the height axis, the corners are centre ± a ± b. At angle 0 they
		// are (x ± hw, y ± hh). At angle 90, c is 0 and s is 1, so the corners become (x ∓ hh, y ±
		// hw) and the extents swap.
		final float c = MathUtil.cos(player.rec[iRec].angle);
		final float s = MathUtil.sin(player.rec[iRec].angle);
		final float x = player.rec[iRec].center.x;
		final float y = player.rec[iRec].center.y;
		final float w = player.rec[iRec].halfWidth * c;
		final float h = player.rec[iRec].halfHeight * c;
		final float u = player.rec[iRec].halfWidth * s;
		// This local v shadows the field v; inside this method v means halfHeight * s.
		final float v = player.rec[iRec].halfHeight * s;
		final float scx = x + w;
		final float scy = y + u;
		// Tests corner centre + a + b. Any corner outside halfsize returns true at once, before
		// the obstacle loops run.
		if(!MathUtil.pointInHalfSize(scx - v, scy + h, halfsize)) return true;
		final float ecx = x - w;
		final float ecy = y - u;
		// Tests corner centre - a - b; the next two lines test centre + a - b and centre - a + b.
		if(!MathUtil.pointInHalfSize(ecx + v, ecy - h, halfsize)) return true;
		if(!MathUtil.pointInHalfSize(scx + v, scy - h, halfsize)) return true;
		if(!MathUtil.pointInHalfSize(ecx - v, ecy + h, halfsize)) return true;
		
		// Only visible buildings count, and the exact shape test is left to
		// LevelBuilding.bCollisionCheck.
		for(i = 0; i < DEF_MAX_OBJS; i++)
		if(objs[i].bVisible)
		if(objs[i].bCollisionCheck(player.rec[iRec])) return true;
		
		// A lot blocks only when it is alive and its parked car is visible. The target lot, whose
		// car findNextMission hid, therefore never counts as an obstacle.
		for(i = 0; i < DEF_MAX_LOTS; i++)
		if(lots[i].bAlive)
		if(lots[i].car.bVisible)
		if(MathUtil.boxesOverlap(player.rec[iRec], lots[i].car.rec)) return true;
		
		return false;
	}

	
	/**
	 * Uses the same corner construction as bCheckCollision, but on the body box rec[0]. The player
	 * counts as in the lot only if all four corners pass MathUtil.insideBox against the lot
	 * rectangle, and an iCurMissionLot of -1 always answers false.
	 */
	public boolean bInMissionLot(){
		if(iCurMissionLot < 0) return false;
		
		final float c = MathUtil.cos(player.rec[0].angle);
		final float s = MathUtil.sin(player.rec[0].angle);
		final float w = player.rec[0].halfWidth * c;
		final float h = player.rec[0].halfHeight * c;
		final float u = player.rec[0].halfWidth * s;
		final float v = player.rec[0].halfHeight * s;
    	// Each test returns false on the first corner outside the lot, so a partial overlap never
    	// counts.
    	if(!MathUtil.insideBox(player.rec[0].center.x + w - v, player.rec[0].center.y + u + h, lots[iCurMissionLot].rec)) return false;
    	if(!MathUtil.insideBox(player.rec[0].center.x - w + v, player.rec[0].center.y - u - h, lots[iCurMissionLot].rec)) return false;
    	if(!MathUtil.insideBox(player.rec[0].center.x + w + v, player.rec[0].center.y + u - h, lots[iCurMissionLot].rec)) return false;
    	if(!MathUtil.insideBox(player.rec[0].center.x - w - v, player.rec[0].center.y - u + h, lots[iCurMissionLot].rec)) return false;

		return true;
	}

	/**
	 * Any contact the world reports sets the flag, whatever the two fixtures are. Only prepareRace
	 * clears it in this class, so one touch lasts for the rest of the race.
	 */
	@Override  public void beginContact(Contact contact) {
		player.bCollide = true;
	}

		
	/**
	 * Steps through the save slots by iValue. It stops at a slot with a valid car id and, when
	 * iType is 0 or more, a car of that CarInfoTable type; a negative iType accepts any valid car.
	 */
	public void changeCar(int iType, int iValue){
		int index = g_iCarMode;
		int i;
		
		for(i = 0; i < DEF_MAX_CARGO; i++){ 
			// Adding DEF_MAX_CARGO keeps the sum non-negative for iValue down to -6, so % yields
			// 0..5. After six steps the index is back at the start, because six times iValue is a
			// multiple of 6. For example, slot 2 with iValue 1 visits 3, 4, 5, 0, 1, 2.
			index = (index + DEF_MAX_CARGO + iValue) % DEF_MAX_CARGO;
			if(GameActivity.mSaveGame.cars[index].iCarId < 0 || GameActivity.mSaveGame.cars[index].iCarId >= DEF_MAX_PLAYER_CAR) continue;
			if(iType < 0) break;
			if(CarInfoTable.carinfo[GameActivity.mSaveGame.cars[index].iCarId].iType == iType) break;
		}
		// If the loop finds no match, or matches only the current slot, index equals g_iCarMode
		// and nothing changes.
		if(index == g_iCarMode) return;
		g_iCarMode = index;
		// The three performance arguments are base slot plus upgrade for each of the three stats.
		// prepareRace turns the same sums into engine, brake and steering power.
		player.changeType(
					GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
					GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					GameActivity.mSaveGame.cars[g_iCarMode].iSlot[0] + GameActivity.mSaveGame.cars[g_iCarMode].iUpgrade[0],
					GameActivity.mSaveGame.cars[g_iCarMode].iSlot[1] + GameActivity.mSaveGame.cars[g_iCarMode].iUpgrade[1],
					GameActivity.mSaveGame.cars[g_iCarMode].iSlot[2] + GameActivity.mSaveGame.cars[g_iCarMode].iUpgrade[2],
					GameActivity.mSaveGame.cars[g_iCarMode].iGetStarTuning() );
	}
	
	
	/**
	 * Wraps the same way as changeCar: from stage 0, iValue -1 gives (0 + 80 - 1) % 80 = 79.
	 * generate must run before the seed is copied, and the seed must be set before initMap, whose
	 * addLots calls consume it.
	 */
	public void changeStage(int iValue){
		g_iStage = (g_iStage + DEF_MAX_STAGE + iValue) % DEF_MAX_STAGE;
		infoCur.generate(g_iStage);
        g_iRandomSeed = infoCur.iRandomSeed;
		initMap();
	}

	
	/**
	 * Returns 0 when the car is not parked in the target lot; otherwise it awards coins and
	 * returns a grade of 1..3. The car must be in GEAR_P at speed 1 or less, with all four corners
	 * inside the lot.
	 */
	public int iCompleteMission(){
		// With no target lot, nothing is checked or counted.
		if(iCurMissionLot < 0) return 0;
		if(player.iGear != GEAR_P) return 0;
		if(g_fSpeed > 1.0f) return 0;
		
		final float c = MathUtil.cos(player.rec[0].angle);
		final float s = MathUtil.sin(player.rec[0].angle);
		final float w = player.rec[0].halfWidth * c;
		final float h = player.rec[0].halfHeight * c;
		final float u = player.rec[0].halfWidth * s;
		final float v = player.rec[0].halfHeight * s;
    	// These corner tests are the same as in bInMissionLot.
    	if(!MathUtil.insideBox(player.rec[0].center.x + w - v, player.rec[0].center.y + u + h, lots[iCurMissionLot].rec)) return 0;
    	if(!MathUtil.insideBox(player.rec[0].center.x - w + v, player.rec[0].center.y - u - h, lots[iCurMissionLot].rec)) return 0;
    	if(!MathUtil.insideBox(player.rec[0].center.x + w + v, player.rec[0].center.y + u - h, lots[iCurMissionLot].rec)) return 0;
    	if(!MathUtil.insideBox(player.rec[0].center.x - w - v, player.rec[0].center.y - u + h, lots[iCurMissionLot].rec)) return 0;

    	// The mission is counted before grading, so every nonzero return advances
    	// iMissionCompleted. The next findNextMission reads the following list entry.
    	++player.iMissionCompleted;

    	// Grading uses the absolute x and y offsets between the two centres and the angle between
    	// car and lot.
    	float u2 = player.rec[0].center.x - lots[iCurMissionLot].rec.center.x;
	  	float v2 = player.rec[0].center.y - lots[iCurMissionLot].rec.center.y;
    	float angle_difference = player.rec[0].angle - lots[iCurMissionLot].rec.angle;
    	if (u2 < 0.0f) u2 = -u2;
        if (v2 < 0.0f) v2 = -v2;
    	// Folds the angle difference into 0..90, so nose-in and tail-in parks grade the same. 350
    	// becomes -10 and then 10; 185 becomes -175, then 175, then 180 - 175 = 5.
    	if (angle_difference > 180.0f) angle_difference -= 360.0f;
        if (angle_difference < -180.0f) angle_difference += 360.0f;
        if (angle_difference < 0.0f) angle_difference = -angle_difference;
        if (angle_difference > 90.0f) angle_difference = 180.0f - angle_difference;

    	// distance_standard is the slack between the lot and car half lengths plus 0.2, and the
    	// ratio compares the Manhattan offset with that slack. If the lot halfHeight were 2.8 and
    	// the car's 2.4, the slack is 0.6. An offset of 0.2 then gives a ratio of 0.33, which
    	// fails the 0.25 test and grades 2.
    	float distance_standard = (lots[iCurMissionLot].rec.halfHeight + 0.2f) - player.rec[0].halfHeight;
    	float distance_current = u2 + v2;
    	float distance_ratio = distance_current / distance_standard;
    	// Scales the angle error in degrees by the car half length, so a longer car is graded more
    	// strictly. A halfHeight of 2.4 at 3 degrees gives 7.2, above the limit of 6.
    	float width_difference = player.rec[0].halfHeight * angle_difference;
    	
    	// Tests run from loosest to strictest, so the first threshold that fails sets the grade.
    	if (distance_ratio > 0.5f || width_difference > 12.0f){
    		coins.generate(1, player.rec[0].center.x, player.rec[0].center.y);
            ++iParkingBonus;
            return 1;
    	}
    	if (distance_ratio > 0.25f || width_difference > 6.0f){
    		coins.generate(2, player.rec[0].center.x, player.rec[0].center.y);
    		iParkingBonus += 2;
            return 2;
        }
    	// update sets m_WheelAngle to 36 * steer. A wheel beyond ±12 degrees, meaning a steer
    	// magnitude over one third, caps an otherwise perfect park at 2.
    	if (player.m_WheelAngle > 12.0f || player.m_WheelAngle < -12.0f){
    		coins.generate(2, player.rec[0].center.x, player.rec[0].center.y);
			iParkingBonus += 2;
            return 2;
        }

		// Only this branch counts a perfect park. In every branch, coins.generate gets the same
		// count that is added to iParkingBonus and returned.
		coins.generate(3, player.rec[0].center.x, player.rec[0].center.y);
		++iPerfectParking;
		iParkingBonus += 3;
		return 3;
	}
	
	
	/**
	 * Reads the next target lot from infoCur.missionlist at position iMissionCompleted. A negative
	 * entry leaves iCurMissionLot negative, meaning no target, and hides nothing.
	 */
	public void findNextMission(){
		final byte pos = infoCur.missionlist[player.iMissionCompleted];
		iCurMissionLot = pos;
		// Hiding the parked car empties the target lot and also removes that car from
		// bCheckCollision's obstacle loop.
		if(pos >= 0)lots[pos].car.hide();
	}

	
	/**
	 * Rebuilds the stage named by g_iStage from scratch. Each case sets halfsize, places lots with
	 * addLots and buildings with objs[i].set(slot, type number, x, y, angle), spawns the player
	 * with SetCar(id, texture, x, y, angle), and sets iMissionToComplete. The spawn point often
	 * sits on a lot added without a parked car.
	 */
	public void initMap(){
		// Drops the last drive's inertia, heading history and in-lot flag before the layout is
		// rebuilt.
		vecInertia.set(0.0f, 0.0f);
		anglelist.Clear();
		g_bInMissionLot = false;

		// Every slot is cleared, so any pool entry a stage leaves unset keeps its cleared state.
		for(ParkedCarSlot l : lots){
			l.clear();
		}
        for(LevelBuilding o : objs){
            o.clear();
        }

		switch(g_iStage){
		case 0:
			// halfsize.set receives the x extent first and then the other axis; wall.set later
			// reads them back as halfsize.x and halfsize.z.
			halfsize.set(8.0f, 12.0f);

			addLots(0, 0.00f, -6.00f, 1.4f, 2.8f, 0.0f);
			addLots(1, -5.00f, -6.00f, 1.4f, 2.8f, 0.0f);
			addLots(2, 5.00f, -6.00f, 1.4f, 2.8f, 0.0f);
			addLots(3, -5.00f, 2.00f, 1.4f, 2.8f, 0.0f);
			addLots(4, 5.00f, 2.00f, 1.4f, 2.8f, 0.0f);

			// Buildings take their slot index again as the first argument, so the index written in
			// the array and in the call stay equal in every stage.
			objs[0].set(0, 3, -5.00f, -2.00f, 0.0f);
			objs[1].set(1, 3, 5.00f, -2.00f, 0.0f);
			objs[2].set(2, 9, 0.00f, -11.00f, 0.0f);

			// The car model and texture come from the active save slot; only position and heading
			// differ per stage.
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 6.0f, 0.0f);
			iMissionToComplete = 1;
			break;
		case 1:
			halfsize.set(10.0f, 10.0f);
			
			// x = 2.59 * (i - 2) spaces five lots 2.59 apart around 0: -5.18, -2.59, 0, 2.59 and
			// 5.18.
			for(int i = 0; i < 5; i++){
				addLots(i, 2.59f * ((float)i - 2.0f), -6.0f, 1.4f, 2.8f, 0.0f);
			} 
			
			objs[0].set(0, 3, -8.0f, -6.0f, 0.0f);
			objs[1].set(1, 3, 8.0f, -6.0f, 0.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 6.0f, 0.0f);
			iMissionToComplete = 1;
			break;
		case 2:
			halfsize.set(10.0f, 10.0f);
			
			for(int i = 0; i < 3; i++){
				// Two rows of three lots at 90 degrees: y = 2.59 * (i - 2) - 2 gives -7.18, -4.59
				// and -2.0, and lots i and i + 3 mirror each other in x.
				addLots(i, -7.0f, 2.59f * ((float)i - 2.0f) - 2.0f, 1.4f, 2.8f, 90.0f);
				addLots(i + 3, 7.0f, 2.59f * ((float)i - 2.0f) - 2.0f, 1.4f, 2.8f, 90.0f);
			}
			
			objs[0].set(0, 4, -8.5f, 0.5f, 0.0f);
			objs[1].set(1, 4, -5.5f, 0.5f, 0.0f);
			objs[2].set(2, 4, 5.5f, 0.5f, 0.0f);
			objs[3].set(3, 4, 8.5f, 0.5f, 0.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 6.0f, 0.0f);
			iMissionToComplete = 1;
			break;
		case 3:
			halfsize.set(7.0f, 10.0f);
			
			addLots(0, 0.0f, 6.0f, 1.4f, 2.8f, 0.0f);
			addLots(1, -5.0f, 0.0f, 1.4f, 2.8f, 0.0f);
			addLots(2, 5.0f, 0.0f, 1.4f, 2.8f, 0.0f);
			addLots(3, -5.0f, 6.0f, 1.4f, 2.8f, 0.0f);
			addLots(4, 5.0f, 6.0f, 1.4f, 2.8f, 0.0f);
			
			objs[0].set(0, 0, -5.00f, -3.50f, 0.0f);
			objs[1].set(1, 0, 5.00f, -3.50f, 0.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, -5.0f, 0.0f);
			iMissionToComplete = 1;
			break;
		case 4:
			halfsize.set(10.0f, 10.0f);
			
			for(int i = 0; i < 5; i++){
				addLots(i, 2.59f * ((float)i - 2.0f), 6.0f, 1.4f, 2.8f, 0.0f);
			} 
			
			objs[0].set(0, 3, -8.0f, 6.0f, 0.0f);
			objs[1].set(1, 3, 8.0f, 6.0f, 0.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, -6.0f, 0.0f);
			iMissionToComplete = 1;
			break;
		case 5:
			halfsize.set(9.5f, 10.0f);
			
			for(int i = 0; i < 3; i++){
				// Same pattern shifted up: y = 2.59 * (i - 2) + 7 gives 1.82, 4.41 and 7.0.
				addLots(i, -5.5f, 2.59f * ((float)i - 2.0f) + 7.0f, 1.4f, 2.8f, 90.0f);
				addLots(i + 3, 5.5f, 2.59f * ((float)i - 2.0f) + 7.0f, 1.4f, 2.8f, 90.0f);
			}
			
			objs[0].set(0, 4, -7.00f, -0.50f, 0.0f);
			objs[1].set(1, 4, -4.00f, -0.50f, 0.0f);
			objs[2].set(2, 4, 4.00f, -0.50f, 0.0f);
			objs[3].set(3, 4, 7.00f, -0.50f, 0.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, -6.0f, 0.0f);
			iMissionToComplete = 1;
			break;
		case 6:
			// The single lot keeps its parked car at x -4.5, and the player starts mirrored at x
			// 4.5 on the same row.
			halfsize.set(6.5f, 6.5f);

		// 1) 주차면
		addLots(0, -4.5f, 3.1f, 1.4f, 2.8f, 0.0f);

		// 4) 경계 및 장애물 레이블링
		objs[0].set(0, 5, 0.00f, 0.00f, 0.0f);

		// 5) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				4.5f, 3.1f, 0.0f);
		iMissionToComplete = 1;

		break;
		case 7:
			halfsize.set(8.1f, 10.6f);
			
			for(int i = 0; i < 6; i++){
				// Six lots run up the left side from y -9.2 in steps of 2.59, reaching 3.75. Four
				// run up the right side, reaching -1.43. Three cross the top at x -1.3, 1.29 and
				// 3.88, so lot indices run 0..12 with no gaps.
				addLots(i, -5.30f, 2.59f * (float)i - 9.2f, 1.4f, 2.8f, 90.0f);
			}
			
			for(int i = 0; i < 4; i++){
				addLots(i + 6, 5.30f, 2.59f * (float)i - 9.2f, 1.4f, 2.8f, 90.0f);
			}
			
			for(int i = 0; i < 3; i++){
				addLots(i + 10, 2.59f * (float)i - 1.30f, 7.8f, 1.4f, 2.8f, 0.0f);
			}

			objs[0].set(0, 9, -5.30f, 7.80f, 45.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					6.55f, 7.8f, 0.0f);
			iMissionToComplete = 1;
			break;
		case 8: 
			halfsize.set(11.2f, 8.2f);
			
			addLots(0, -2.2f, 0.0f, 1.4f, 2.6f, 90.0f);

			objs[0].set(0, 1, 6.0f, 5.2f, 0.0f);
			objs[1].set(1, 1, 6.0f, -0.8f, 0.0f);
			objs[2].set(2, 1, 2.2f, -3.0f, 90.0f);
			objs[3].set(3, 1, -3.8f, -3.0f, 90.0f);
			objs[4].set(4, 1, -6.0f, 0.8f, 0.0f);
			objs[5].set(5, 1, -2.2f, 3.0f, 90.0f);

			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					9.00f, 5.00f, 0.0f);
			iMissionToComplete = 1;
			break;
		case 9:
			halfsize.set(6.6f, 9.0f);
			
			addLots(0, -3.0f, -4.0f, 1.4f, 2.8f, 0.0f);
			addLots(1, 3.0f, -4.0f, 1.4f, 2.8f, 0.0f);
			addLots(2, -3.0f, 4.0f, 1.4f, 2.8f, 0.0f);
			// The lot at the player's start is added with bParkedCar false, so no parked car overlaps
			// the spawn. Later stages follow the same pattern.
			addLots(3, 3.0f, 4.0f, 1.4f, 2.8f, 0.0f, false);

			objs[0].set(0, 0, -3.00f, -1.00f, 0.0f);
			objs[1].set(1, 0, 3.00f, -1.00f, 0.0f);
			objs[2].set(2, 0, -3.00f, 1.00f, 0.0f);
			objs[3].set(3, 0, 3.00f, 1.00f, 0.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					3.0f, 4.0f, 0.0f);
			iMissionToComplete = 1;
			break;
		case 10:
			halfsize.set(11.6f, 7.4f);
			
			addLots(0, 9.4f, -3.0f, 1.3f, 2.8f, 0.0f);
			// Lot 1 has no parked car and is the spawn point; lot 0 at the opposite corner keeps
			// its car.
			addLots(1, -9.4f, 3.0f, 1.3f, 2.8f, 0.0f, false);

			objs[0].set(0, 5, 4.7f, 0.0f, 0.0f);
			objs[1].set(1, 5, -4.7f, 0.0f, 0.0f);
			objs[2].set(2, 4, -10.2f, -4.0f, -60.0f);
			objs[3].set(3, 4, -8.4f, -5.9f, -35.0f);
			objs[4].set(4, 4, 0.8f, -5.6f, -140.0f);
			objs[5].set(5, 4, 2.1f, -3.7f, -110.0f);
			objs[6].set(6, 4, 10.2f, 4.0f, -60.0f);
			objs[7].set(7, 4, 8.4f, 5.9f, -35.0f);
			objs[8].set(8, 4, -0.8f, 5.6f, -140.0f);
			objs[9].set(9, 4, -2.1f, 3.7f, -110.0f);
			objs[10].set(10, 9, 4.7f, -4.7f, -150.0f);

			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					-9.4f, 3.0f, 0.0f);
			iMissionToComplete = 1;
			break;
		case 11:
			halfsize.set(6.6f, 9.82f);
			
			for(int i = 0; i < 3; i++){
				// w = 5.82 * (i - 1) gives -5.82, 0 and 5.82 for both columns at x ±4.2, with the
				// player starting between them.
				final float w = 5.82f * (float)(i -1);
				addLots(i + 0, -4.20f, w, 1.4f, 3.0f, 0.0f);
				addLots(i + 3, 4.20f, w, 1.4f, 3.0f, 0.0f);
			}

// ## 차량설정
    player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
	GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
			0.00f, 0.00f, 0.0f);
		iMissionToComplete = 1;

		break;
		case 12:
			halfsize.set(3.35f, 13.40f);

			addLots(0, -1.00f, -10.40f, 1.4f, 2.8f, 0.0f);
			
			// Eight buildings alternate between x -2.35 and 2.35 along the narrow arena, between
			// the spawn near y 10.4 and lot 0 near y -10.4.
			objs[0].set(0, 8, -2.35f, 7.6f, 180.0f);
			objs[1].set(1, 8, -2.35f, 5.6f, 90.0f);
			objs[2].set(2, 8, 2.35f, 3.2f, 270.0f);
			objs[3].set(3, 8, 2.35f, 1.2f, 0.0f);
			objs[4].set(4, 8, -2.35f, -1.2f, 180.0f);		
			objs[5].set(5, 8, -2.35f, -3.2f, 90.0f);
			objs[6].set(6, 8, 2.35f, -5.6f, 270.0f);
			objs[7].set(7, 8, 2.35f, -7.6f, 0.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					1.0f, 10.40f, 0.0f);
			iMissionToComplete = 1;			
			break;
		case 13:
		{
			halfsize.set(8.4f, 8.0f);

			for (int k = 0; k < 2; k++) {
				// k = 0 and 1 give w = -4 and 4. Each pass adds one lot at (w, -5) and four
				// buildings at w ± 3.1 with y -3.3 and -6.7, using objs 4k..4k+3, so objs 0..7 are
				// filled before 8..11.
				float w = (float) (k * 8 - 4);
				addLots(k, w, -5.00f, 1.4f, 2.8f, 90.00f);
				objs[k * 4 + 0].set(k * 4 + 0, 2, w - 3.10f, -3.30f, 0.00f);
				objs[k * 4 + 1].set(k * 4 + 1, 2, w - 3.10f, -6.70f, 0.00f);
				objs[k * 4 + 2].set(k * 4 + 2, 2, w + 3.10f, -3.30f, 0.00f);
				objs[k * 4 + 3].set(k * 4 + 3, 2, w + 3.10f, -6.70f, 0.00f);
			}

			addLots(2, -6.00f, 5.00f, 1.4f, 2.8f, 0.0f);
			addLots(3, 6.00f, 5.00f, 1.4f, 2.8f, 0.0f);

			objs[8].set(8, 4, -4.00f, 3.50f, 90.0f);
			objs[9].set(9, 4, -4.00f, 6.50f, 90.0f);
			objs[10].set(10, 4, 4.00f, 3.50f, 90.0f);
			objs[11].set(11, 4, 4.00f, 6.50f, 90.0f);

			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
					GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.00f, 4.20f, 0.0f);
			iMissionToComplete = 1;
		}
			break;
		case 14:
			halfsize.set(8.40f, 8.40f);
			
			// All four lots are empty and the player starts at the centre. Every case from here to
			// 79 sets 2 or 3 missions.
			addLots(0, -5.00f, 0.00f, 1.4f, 2.8f, 0.0f, false);
			addLots(1, 5.00f, 0.00f, 1.4f, 2.8f, 0.0f, false);
			addLots(2, 0.00f, -5.00f, 1.4f, 2.8f, 90.0f, false);
			addLots(3, 0.00f, 5.00f, 1.4f, 2.8f, 90.0f, false);

			objs[0].set(0, 7, -7.60f, -7.60f, 180.0f);
			objs[1].set(1, 7, -7.60f, 7.60f, 90.0f);
			objs[2].set(2, 7, 7.60f, -7.60f, 270.0f);
			objs[3].set(3, 7, 7.60f, 7.60f, 0.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.00f, 0.00f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 15:
			halfsize.set(8.70f, 8.70f);

			addLots(0, 0.00f, 5.90f, 1.3f, 2.8f, 0.00f, false);
			// Eight lots sit on a ring of radius 5.9, and 5.9 * sin 45 ≈ 4.17 gives the diagonal
			// positions. Lot angles step 0, 45, 90, 135 and repeat; lot 0 is the empty spawn lot.
			addLots(1, -4.17f, 4.17f, 1.3f, 2.8f, 45.00f);
			addLots(2, -5.9f, 0.00f, 1.3f, 2.8f, 90.0f);
			addLots(3, -4.17f, -4.17f, 1.3f, 2.8f, 135.00f);
			addLots(4, 0.00f, -5.9f, 1.3f, 2.8f, 0.0f);
			addLots(5, 4.17f, -4.17f, 1.3f, 2.8f, 45.00f);
			addLots(6, 5.9f, 0.00f, 1.3f, 2.8f, 90.0f);
			addLots(7, 4.17f, 4.17f, 1.3f, 2.8f, 135.00f);

			objs[0].set(0, 2, -7.20f, -7.20f, 0.0f);
			objs[1].set(1, 2, -7.20f, 7.20f, 0.0f);
			objs[2].set(2, 2, 7.20f, -7.20f, 0.0f);
			objs[3].set(3, 2, 7.20f, 7.20f, 0.0f);

			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                          GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.00f, 5.90f, 0.0f);
			iMissionToComplete = 2;

			break;
		case 16:
			halfsize.set(10.20f, 10.00f);
			
			for(int i = 0; i < 7; i++){
				final float w = 2.59f * (float)(i -3);
				// i != 3 leaves the middle top lot, at w = 0 and y 6, without a parked car. That
				// is the spawn point; the bottom row of seven keeps every car.
				addLots(i, w, 6.00f, 1.4f, 2.8f, 0.0f, i != 3);
				addLots(i + 7, w, -6.00f, 1.4f, 2.8f, 0.0f);
			}
			
			objs[0].set(0, 9, -9.20f, 0.00f, 90.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.00f, 6.00f, 0.0f);
			iMissionToComplete = 2;

			break;
		case 17:
			halfsize.set(8.20f, 8.20f);
			
			addLots(0, -1.3f, -2.6f, 1.3f, 2.6f, 0.0f);
			addLots(1, 2.6f, -1.3f, 1.3f, 2.6f, 90.0f);
			addLots(2, -2.6f, 1.3f, 1.3f, 2.6f, 90.0f);
			addLots(3, 1.3f, 2.6f, 1.3f, 2.6f, 0.0f, false);

			objs[0].set(0, 6, -6.10f, -6.10f, 315.0f);
			objs[1].set(1, 6, -6.10f, 6.10f, 225.0f);
			objs[2].set(2, 6, 6.10f, -6.10f, 45.0f);
			objs[3].set(3, 6, 6.10f, 6.10f, 135.0f);

			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					1.30f, 2.60f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 18:
			halfsize.set(10.00f, 10.00f);
			
			for(int i = 0; i < 5; i++){
				// u = 3.4 * (i - 2) gives y -6.8 to 6.8, and both columns share the 135-degree
				// angle.
				final float u = 3.40f * (float)(i -2);
				addLots(i, -6.00f, u, 1.3f, 2.8f, 135.0f);
				addLots(i + 5, 6.00f, u, 1.3f, 2.8f, 135.0f);
			}
			
			objs[0].set(0, 0, -5.70f, -8.90f, 45.0f);
			objs[1].set(1, 0, -3.90f, -7.10f, 45.0f);
			objs[2].set(2, 0, -8.10f, 7.10f, 45.0f);
			objs[3].set(3, 0, -6.30f, 8.90f, 45.0f);
			objs[4].set(4, 0, 6.30f, -8.90f, 45.0f);
			objs[5].set(5, 0, 8.10f, -7.10f, 45.0f);
			objs[6].set(6, 0, 3.90f, 7.10f, 45.0f);
			objs[7].set(7, 0, 5.70f, 8.90f, 45.0f);
			objs[8].set(8, 9, 0.0f, -9.0f, 0.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 6.0f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 19:
			halfsize.set(8.00f, 14.40f);
			
			addLots(0, -6.3f, 11.2f, 1.3f, 2.8f, 0.0f);
			// Lot 1 at the top right is the empty spawn lot; lot 0 mirrors it on the left with a
			// car.
			addLots(1, 6.3f, 11.2f, 1.3f, 2.8f, 0.0f, false);
			
			objs[0].set(0, 1, -3.8f, 11.4f, 0.0f);
			objs[1].set(1, 1, 3.8f, 11.4f, 0.0f);
			objs[2].set(2, 1, 0.0f, 9.2f, 90.0f);
			objs[3].set(3, 1, -3.0f, 1.6f, 0.0f);
			objs[4].set(4, 1, 3.0f, 0.0f, 0.0f);
			objs[5].set(5, 1, -3.0f, -4.4f, 0.0f);
			objs[6].set(6, 1, 3.0f, -6.0f, 0.0f);
			objs[7].set(7, 1, 0.8f, 3.8f, 90.0f);
			objs[8].set(8, 1, -0.8f, -8.2f, 90.0f);
			objs[9].set(9, 3, 0.0f, 12.2f, 0.0f);
			objs[10].set(10, 9, 0.0f, -2.2f, 90.0f);

			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                          GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					6.3f, 11.2f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 20:
			halfsize.set(9.00f, 9.00f);
			
			addLots(0, 0.0f, -7.7f, 1.3f, 2.7f, 90.0f);
			addLots(1, 5.444f, -5.444f, 1.3f, 2.7f, 135.0f);
			// Eight lots sit on a ring of radius 7.7, with the diagonal lots at ±5.444. Lot 2 on
			// the right is the empty spawn lot.
			addLots(2, 7.7f, 0.0f, 1.3f, 2.7f, 0.0f, false);
			addLots(3, 5.444f, 5.444f, 1.3f, 2.7f, 45.0f);
			addLots(4, 0.0f, 7.7f, 1.3f, 2.7f, 90.0f);
			addLots(5, -5.444f, 5.444f, 1.3f, 2.7f, 135.0f);
			addLots(6, -7.7f, 0.0f, 1.3f, 2.7f, 0.0f);
			addLots(7, -5.444f, -5.444f, 1.3f, 2.7f, 45.0f);
			
			objs[0].set(0, 5, 0.0f, 0.0f, 0.0f);
			objs[1].set(1, 9, -6.6f, -6.6f, 135.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					7.7f, 0.0f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 21:
			halfsize.set(4.91f, 8.24f);
			
			for(int i = 0; i < 3; i++){
				// w = 5.432 * (i - 1) gives -5.432, 0 and 5.432 for both columns at x ±3.6.
				final float w = 5.432f * (float)(i -1);
				addLots(i + 0, -3.60f, w, 1.3f, 2.8f, 0.0f);
				addLots(i + 3, 3.60f, w, 1.3f, 2.8f, 0.0f);
			}

			// ## 차량설정
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
					GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.00f, 0.00f, 0.0f);
			iMissionToComplete = 2;

			break;
		case 22:
			halfsize.set(9.80f, 8.80f);
			
			addLots(0, -6.60f, -7.00f, 1.3f, 2.8f, 90.0f, false);
			addLots(1, 6.60f, -7.00f, 1.3f, 2.8f, 90.0f, false);
			addLots(2, 0.00f, 5.00f, 1.3f, 2.8f, 0.0f, false);

			for(int i = 0; i < 4; i++){
				// w = 2.405 * (i - 1) + 1.4 gives -1.005, 1.4, 3.805 and 6.21 for both side
				// columns, while lots 0..2 above have no cars.
				final float w = 2.405f * (float)(i -1) + 1.40f;
				addLots(i + 3, -6.60f, w, 1.3f, 2.8f, 90.0f);
				addLots(i + 7, 6.60f, w, 1.3f, 2.8f, 90.0f);
			}
			
			objs[0].set(0, 1, -6.80f, -4.40f, 90.0f);
			objs[1].set(1, 1, 6.80f, -4.40f, 90.0f);
			objs[2].set(2, 1, -3.00f, -2.20f, 0.0f);
			objs[3].set(3, 1, 3.00f, -2.20f, 0.0f);
			objs[4].set(4, 1, -3.00f, 5.80f, 0.0f);
			objs[5].set(5, 1, 3.00f, 5.80f, 0.0f);
			objs[6].set(6, 2, -3.00f, 1.80f, 0.0f);
			objs[7].set(7, 2, 3.00f, 1.80f, 0.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 5.0f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 23:
			halfsize.set(9.00f, 8.10f);
			
			addLots(0, -6.5f, -5.2f, 1.3f, 2.8f, 0.0f);
			addLots(1, 6.5f, 5.2f, 1.3f, 2.8f, 0.0f, false);

			objs[0].set(0, 1, 3.1f, -0.9f, 0.0f);
			objs[1].set(1, 1, 3.1f, 5.1f, 0.0f);
			objs[2].set(2, 1, -3.1f, -5.1f, 0.0f);
			objs[3].set(3, 1, -3.1f, 0.9f, 0.0f);

			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					6.5f, 5.2f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 24:
			halfsize.set(9.00f, 9.00f);
			
			addLots(0, -3.9f, -2.6f, 1.3f, 2.6f, 0.0f);
			addLots(1, -1.3f, -2.6f, 1.3f, 2.6f, 0.0f);
			addLots(2, 2.6f, -3.9f, 1.3f, 2.6f, 90.0f);
			addLots(3, 2.6f, -1.3f, 1.3f, 2.6f, 90.0f);
			addLots(4, -2.6f, 1.3f, 1.3f, 2.6f, 90.0f);
			addLots(5, -2.6f, 3.9f, 1.3f, 2.6f, 90.0f);
			// Lot 6 is the empty spawn lot. No buildings are set, so all building slots stay
			// cleared.
			addLots(6, 1.3f, 2.6f, 1.3f, 2.6f, 0.0f, false);
			addLots(7, 3.9f, 2.6f, 1.3f, 2.6f, 0.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					1.3f, 2.6f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 25:
			halfsize.set(10.60f, 6.40f);

			addLots(0, -8.70f, -3.00f, 1.3f, 2.8f, 0.0f);
			addLots(1, 8.70f, 3.00f, 1.3f, 2.8f, 0.0f, false);

			objs[0].set(0, 5, -4.50f, 0.00f, 0.0f);
			objs[1].set(1, 5, 4.50f, 0.00f, 0.0f);
			objs[2].set(2, 0, 9.60f, -3.40f, 60.0f);
			objs[3].set(3, 0, 7.80f, -5.30f, 35.0f);
			objs[4].set(4, 0, -0.30f, -5.00f, 140.0f);
			objs[5].set(5, 0, -1.60f, -3.20f, 110.0f);
			objs[6].set(6, 0, -9.60f, 3.40f, 60.0f);
			objs[7].set(7, 0, -7.80f, 5.30f, 35.0f);
			objs[8].set(8, 0, 0.30f, 5.00f, 140.0f);
			objs[9].set(9, 0, 1.60f, 3.20f, 110.0f);
			objs[10].set(10, 9, -4.00f, -4.30f, 150.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					8.70f, 3.0f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 26:
			halfsize.set(10.00f, 10.00f);
			
			for(int i = 0; i < 5; i++){
				// x = 2.405 * (i - 2) runs from -4.81 to 4.81 in two rows at y ±3.6, using lots i
				// and i + 5.
				final float w = 2.405f * (float)(i -2);
				addLots(i + 0, w, -3.60f, 1.3f, 2.8f, 0.0f);
				addLots(i + 5, w, 3.60f, 1.3f, 2.8f, 0.0f);
			}
			objs[0].set(0, 1, -3.11f, 0.00f, 90.0f);
			objs[1].set(1, 1, 3.11f, 0.00f, 90.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					8.00f, 0.00f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 27:
			halfsize.set(7.875f, 9.80f);
			
			for(int i = 0; i < 6; i++){
				// i - 2.5 is float arithmetic, which centres six lots: 2.59 * -2.5 = -6.475 up to
				// 6.475.
				final float w = 2.59f * (i -2.5f);
				addLots(i + 0, w, -7.00f, 1.4f, 2.8f, 0.0f);
				addLots(i + 6, w, 7.00f, 1.4f, 2.8f, 0.0f);
			}
			objs[0].set(0, 1, -4.875f, 0.0f, 90.0f);
			objs[1].set(1, 1, 4.875f, 0.0f, 90.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 0.0f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 28:
			halfsize.set(2.50f, 13.00f);
			
			addLots(0, 0.0f, -10.20f, 1.3f, 2.8f, 0.0f);
			// Lot 1 at the top is the empty spawn lot. Lot 0 at the bottom lies beyond four
			// buildings that alternate sides at y 6, 2, -2 and -6.
			addLots(1, 0.0f, 10.20f, 1.3f, 2.8f, 0.0f, false);

			objs[0].set(0, 7, -1.85f, 6.0f, 315.0f);
			objs[1].set(1, 7, 1.85f, 2.0f, 135.0f);
			objs[2].set(2, 7, -1.85f, -2.0f, 315.0f);
			objs[3].set(3, 7, 1.85f, -6.0f, 135.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 10.2f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 29:
			halfsize.set(10.00f, 11.00f);
			
			addLots(0, -3.0f, -8.0f, 1.4f, 2.8f, 0.0f);
			addLots(1, 3.0f, -8.0f, 1.4f, 2.8f, 0.0f);
			addLots(2, -6.0f, 0.0f, 1.4f, 2.8f, 0.0f);
			addLots(3, 0.0f, 0.0f, 1.4f, 2.8f, 0.0f);
			addLots(4, 6.0f, 0.0f, 1.4f, 2.8f, 0.0f);
			addLots(5, -3.0f, 8.0f, 1.4f, 2.8f, 0.0f);
			addLots(6, 3.0f, 8.0f, 1.4f, 2.8f, 0.0f);
			
			objs[0].set(0, 8, 9.00f, -10.00f, 270.0f);
			objs[1].set(1, 8, -9.00f, 10.00f, 90.0f);
			objs[2].set(2, 9, -7.00f, -7.00f, 135.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					7.00f, 7.00f, 315.0f);
			iMissionToComplete = 3;
			
			break;
		case 30:
			halfsize.set(8.60f, 8.60f);
			
			addLots(0, 0.0f, -5.9f, 1.3f, 2.8f, 90.0f);
			addLots(1, 5.68f, -5.68f, 1.3f, 2.8f, 45.0f);
			addLots(2, 5.9f, 0.0f, 1.3f, 2.8f, 0.0f);
			addLots(3, 5.68f, 5.68f, 1.3f, 2.8f, 135.0f);
			addLots(4, 0.0f, 5.9f, 1.3f, 2.8f, 90.0f);
			addLots(5, -5.68f, 5.68f, 1.3f, 2.8f, 45.0f);
			addLots(6, -5.9f, 0.0f, 1.3f, 2.8f, 0.0f);
			addLots(7, -5.68f, -5.68f, 1.3f, 2.8f, 135.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 0.0f, 0.0f);
			iMissionToComplete = 3;
			
			break;
		case 31:
			halfsize.set(9.60f, 9.60f);

		// 1) 주차면 12개
		for(int i = 0; i < 3; ++i){
		// w = 2.59 * (i - 1) gives -2.59, 0 and 2.59 on each of four sides at distance 6.8. The
		// left and right lots use 90 degrees and the top and bottom lots 0.
		final float w = 2.59f * (float)(i -1);
		addLots(i + 0, -6.80f, w, 1.4f, 2.8f, 90.0f);
		addLots(i + 3, 6.80f, w, 1.4f, 2.8f, 90.0f);
		addLots(i + 6, w, -6.80f, 1.4f, 2.8f, 0.0f);
		addLots(i + 9, w, 6.80f, 1.4f, 2.8f, 0.0f);
		}

		// 2) 장애물 13개
		objs[0].set(0, 0, 4.30f, -8.00f, 90.0f);
		objs[1].set(1, 0, 4.30f, -5.60f, 90.0f);
		objs[2].set(2, 0, 5.60f, -4.30f, 0.0f);
		objs[3].set(3, 0, 8.00f, -4.30f, 0.0f);
		objs[4].set(4, 0, 4.30f, 8.00f, 90.0f);
		objs[5].set(5, 0, 4.30f, 5.60f, 90.0f);
		objs[6].set(6, 0, 5.60f, 4.30f, 0.0f);
		objs[7].set(7, 0, 8.00f, 4.30f, 0.0f);
		objs[8].set(8, 0, -4.30f, 8.00f, 90.0f);
		objs[9].set(9, 0, -4.30f, 5.60f, 90.0f);
		objs[10].set(10, 0, -5.60f, 4.30f, 0.0f);
		objs[11].set(11, 0, -8.00f, 4.30f, 0.0f);
		objs[12].set(12, 9, -6.80f, -6.80f, 135.0f);

		// 3) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				0.0f, 0.0f, 0.0f);
		iMissionToComplete = 3;
			
			break;
		case 32:
			halfsize.set(10.832f, 10.832f);
			
			for(int i = 0; i < 3; i++){
				// 5.432 * (i - 1) gives -5.432, 0 and 5.432 along each edge at ±9.532. The top and
				// bottom lots use 90 degrees and the sides 0.
				final float w = 5.432f * (float)(i -1);
				addLots(i + 0, w, -9.532f, 1.3f, 2.8f, 90.0f);
				addLots(i + 3, w, 9.532f, 1.3f, 2.8f, 90.0f);
				addLots(i + 6, -9.532f, w, 1.3f, 2.8f, 0.0f);
				addLots(i + 9, 9.532f, w, 1.3f, 2.8f, 0.0f);
			}
			
			objs[0].set(0, 7, -10.032f, -10.032f, 180.0f);
			objs[1].set(1, 7, -10.032f, 10.032f, 90.0f);
			objs[2].set(2, 7, 10.032f, -10.032f, 270.0f);
			objs[3].set(3, 7, 10.032f, 10.032f, 0.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 0.0f, 0.0f);
			iMissionToComplete = 3;
			
			break;
		case 33:
			halfsize.set(7.50f, 8.50f);
			
		for(int i = 0; i < 7; i++){
			// 2.405 * (i - 3) gives -7.215 to 7.215, seven lots per side, with the player between
			// the columns.
			final float w = 2.405f * (float)(i -3);
			addLots(i + 0, -4.70f, w, 1.3f, 2.8f, 90.0f);
			addLots(i + 7, 4.70f, w, 1.3f, 2.8f, 90.0f);
		}

		// ## 차량설정
player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				0.00f, 0.00f, 0.0f);
		iMissionToComplete = 3;

		break;
		case 34:
			halfsize.set(4.90f, 9.40f);
			
		// 1) 주차면 3개
		addLots(0, 3.00f, -6.00f, 1.3f, 2.8f, 0.0f);
		addLots(1, -2.00f, 0.00f, 1.3f, 2.8f, 90.0f);
		// Lot 2 is the empty spawn lot; the player works down past the buildings toward lots 1 and
		// 0.
		addLots(2, 3.00f, 6.00f, 1.3f, 2.8f, 0.0f, false);

		// 2) 장애물 5개
		objs[0].set(0, 1, 0.30f, -6.40f, 0.0f);
		objs[1].set(1, 1, 0.30f, 6.40f, 0.0f);
		objs[2].set(2, 1, -1.90f, -2.60f, 90.0f);
		objs[3].set(3, 1, -1.90f, 2.60f, 90.0f);
		objs[4].set(4, 9, -2.80f, -6.40f, 120.0f);

		// 3) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				3.00f, 6.00f, 0.0f);
		iMissionToComplete = 3;
			
			break;
		case 35:
			halfsize.set(8.50f, 7.10f);
			
		// 1) 주차면 12개
		for(int i = 0; i < 8; i++){
		addLots(i + 0, 2.405f * (float)(i -3), -4.30f, 1.3f, 2.8f, 0.0f);
		}
		for(int i = 0; i < 3; i++){
		// i != 1 makes lot 8, at x 2.405 * 2 = 4.81, the empty spawn lot.
		addLots(i + 7, 2.405f * (float)(i + 1), 4.30f, 1.3f, 2.8f, 0.0f, i != 1);
		}
		for(int i = 0; i < 2; i++){
		addLots(i + 10, -5.70f, 2.405f * (float)(i + 0) + 3.30f, 1.3f, 2.8f, 90.0f);
		}

		// ## 차량설정
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				4.81f, 4.30f, 0.0f);
		iMissionToComplete = 3;

		break;
		case 36:
			halfsize.set(9.20f, 11.30f);
			
		// 1) 주차면 16개
		for(int i = 0; i < 5; i++){
		addLots(i + 0, 2.405f * (float)(i -2), -2.716f, 1.3f, 2.8f, 0.0f);
		addLots(i + 5, 2.405f * (float)(i -2), 2.716f, 1.3f, 2.8f, 0.0f);
		}
		for(int i = 0; i < 3; i++){
		// 5.432 * (i - 1) gives -5.432, 0 and 5.432 at y ±10. The rows above it use 2.405 * (i -
		// 2), from -4.81 to 4.81, at y ±2.716.
		addLots(i + 10, 5.432f * (float)(i -1), -10.0f, 1.3f, 2.8f, 90.0f);
		addLots(i + 13, 5.432f * (float)(i -1), 10.0f, 1.3f, 2.8f, 90.0f);
		}

		// 2) 장애물 4개
		objs[0].set(0, 6, -8.716f, -10.00f, 270.0f);
		objs[1].set(1, 6, 8.716f, -10.00f, 90.0f);
		objs[2].set(2, 6, -8.716f, 10.00f, 270.0f);
		objs[3].set(3, 6, 8.716f, 10.00f, 90.0f);

		// ## 차량설정
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				7.70f, 0.00f, 0.0f);
		iMissionToComplete = 3;

		break;
		case 37:
			halfsize.set(7.3125f, 9.20f);
			
		// 1) 주차면 14개
		for(int i = 0; i < 4; i++){
		// The side columns run from y 0.7 to 7.915 in steps of 2.405. The six bottom lots use
		// 2.405 * (i - 2.5), from -6.0125 to 6.0125.
		addLots(i + 0, -4.5125f, 2.405f * (float)i + 0.70f, 1.3f, 2.8f, 90.0f);
		addLots(i + 4, 4.5125f, 2.405f * (float)i + 0.70f, 1.3f, 2.8f, 90.0f);
		}
		for(int i = 0; i < 6; i++){
		addLots(i + 8, 2.405f * (i -2.5f), -6.40f, 1.3f, 2.8f, 0.0f);
		}

		// ## 차량설정
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				0.0f, 6.0f, 0.0f);
		iMissionToComplete = 3;

		break;
		case 38:
			halfsize.set(10.948f, 13.40f);

		// 1) 주차면 20개

		for(int i = 0; i < 4; i++){
		// 5.432 * (i - 1.5) gives -8.148, -2.716, 2.716 and 8.148 along all four edges. Lots
		// 16..19 then form an inner cross, 20 lots in all.
		final float w = 5.432f * (i -1.5f);
		addLots(i + 0, w, -12.05f, 1.3f, 2.8f, 90.0f);
		addLots(i + 4, w, 12.05f, 1.3f, 2.8f, 90.0f);
		addLots(i + 8, -9.70f, w, 1.3f, 2.8f, 0.0f);
		addLots(i + 12, 9.70f, w, 1.3f, 2.8f, 0.0f);
		}
		addLots(16, -4.60f, 0.00f, 1.3f, 2.8f, 0.0f);
		addLots(17, 4.60f, 0.00f, 1.3f, 2.8f, 0.0f);
		addLots(18, 0.00f, -5.80f, 1.3f, 2.8f, 90.0f);
		addLots(19, 0.00f, 5.80f, 1.3f, 2.8f, 90.0f);

		// ## 차량설정
player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				0.00f, 0.00f, 0.0f);
		iMissionToComplete = 3;

		break;
		case 39:
			halfsize.set(8.52f, 11.80f);
			
		// 1) 주차면 21개
		for(int i = 0; i < 7; i++){
		final float w = 2.405f * (float)(i -3);
		addLots(i + 0, w, -9.00f, 1.3f, 2.8f, 0.0f);
		// i != 3 empties lot 10 at (0, 0) in the middle row, which is the spawn point.
		addLots(i + 7, w, 0.00f, 1.3f, 2.8f, 0.0f, i != 3);
		addLots(i + 14, w, 9.00f, 1.3f, 2.8f, 0.0f);
		}

		// ## 차량설정
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				0.00f, 0.00f, 0.0f);
		iMissionToComplete = 3;

		break;
		case 40:
			halfsize.set(5.9075f, 3.80f);
			
		// 1) 주차면 4개
		for(int i = 0; i < 4; i++){
		// 2.405 * (i - 1.5) gives -3.6075, -1.2025, 1.2025 and 3.6075; none of these lots has a
		// parked car.
		addLots(i, 2.405f * (i -1.5f), 0.00f, 1.3f, 2.8f, 0.0f, false);
		}

		// ## 차량설정
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				1.205f, 0.00f, 0.0f);
		iMissionToComplete = 2;

		break;
		case 41:
			halfsize.set(9.9f, 9.9f);
			
		// 1) 주차면 8개
			addLots(0, 8.3f, 4.1f, 1.3f, 2.8f, 0.0f);
			addLots(1, 8.3f, -4.1f, 1.3f, 2.8f, 0.0f);
			
			addLots(2, 4.1f, -8.3f, 1.3f, 2.8f, 90.0f);
			addLots(3, -4.1f, -8.3f, 1.3f, 2.8f, 90.0f);

			addLots(4, -8.3f, -4.1f, 1.3f, 2.8f, 0.0f);
			addLots(5, -8.3f, 4.1f, 1.3f, 2.8f, 0.0f);
			addLots(6, -4.1f, 8.3f, 1.3f, 2.8f, 90.0f);
			addLots(7, 4.1f, 8.3f, 1.3f, 2.8f, 90.0f);
		
		// 2) 장애물 8개
			objs[0].set(0, 5, -4.1f, -4.1f, 0.0f);
			objs[1].set(1, 5, 4.1f, -4.1f, 0.0f);
			objs[2].set(2, 5, -4.1f, 4.1f, 0.0f);
			objs[3].set(3, 5, 4.1f, 4.1f, 0.0f);
			
			objs[4].set(4, 3, -7.7f, -7.7f, 135.0f);
			objs[5].set(5, 3, 7.7f, -7.7f, 45.0f);
			objs[6].set(6, 3, -7.7f, 7.7f, 45.0f);
			objs[7].set(7, 3, 7.7f, 7.7f, 135.0f);
		
		// 3) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				0.0f, 0.0f, 0.0f);
		iMissionToComplete = 2;
			
			break;
		case 42:
			halfsize.set(10.40f, 8.70f);
			
		// 1) 주차면 8개
		for(int i = 0; i < 4; i++){
		// w = 3.4 * (i - 3) + 4.6 gives -5.6, -2.2, 1.2 and 4.6.
		final float w = 3.40f * (float)(i -3) + 4.60f;
		addLots(i + 0, w, -2.90f, 1.3f, 2.8f, 45.0f);
		addLots(i + 4, w, 2.90f, 1.3f, 2.8f, 135.0f);
		}

		// 2) 장애물 8개
		for(int i = 0; i < 4; i++){
		// These buildings sit along y 0 at x -8.4, -5.0, -1.6 and 1.8.
		objs[i].set(i, 4, 3.40f * (float)i - 8.40f, 0.0f, 0.0f);
		}
		objs[4].set(4, 7, -9.60f, -1.7f, 180.0f);
		objs[5].set(5, 7, -9.60f, 1.7f, 90.0f);
		objs[6].set(6, 7, 5.40f, -0.8f, 0.0f);
		objs[7].set(7, 7, 5.40f, 0.8f, 270.0f);

		// ## 차량설정
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				8.5f, 0.00f, 0.0f);
		iMissionToComplete = 2;

		break;
		case 43:
			halfsize.set(9.70f, 11.80f);
			
		// 1) 주차면 15개
		for(int i = 0; i < 5; i++){
		final float w = 3.405f * (float)(i -2);
		addLots(i + 0, w, -8.80f, 1.3f, 2.8f, 45.0f);
		// i != 2 empties lot 7 at (0, 0). The player starts there at 45 degrees, the same angle as
		// the lot.
		addLots(i + 5, w, 0.00f, 1.3f, 2.8f, 45.0f, i != 2);
		addLots(i + 10, w, 8.80f, 1.3f, 2.8f, 45.0f);
		}

		// ## 차량설정
player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				0.0f, 0.0f, 45.0f);
		iMissionToComplete = 2;

		break;
		case 44:
			halfsize.set(9.70f, 9.170f);
			
		// 1) 주차면 16개
		for(int i = 0; i < 7; i++){
		final float w = 2.59f * (float)(i -3);
		addLots(i + 0, -6.90f, w, 1.4f, 2.8f, 90.0f);
		addLots(i + 7, 6.90f, w, 1.4f, 2.8f, 90.0f);
		}
		// These lots hold parked cars but have no lines.
		addLots(14, 0.0f, -5.70f, 1.4f, 2.8f, 0.0f, true, false);
		addLots(15, 0.0f, 0.0f, 1.4f, 2.8f, 0.0f, true, false);

		// ## 차량설정
player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				0.0f, 5.70f, 0.0f);
		iMissionToComplete = 2;

		break;
		case 45:
			halfsize.set(9.6f, 10.948f);
			
		// 1) 주차면 12개
		for(int i = 0; i < 4; i++){
			final float u = 2.405f * (float)i;
			// With u = 2.405 * i, lots 0..3 start at y -9.648 and lots 4..7 at 2.5. Lots 8..11 at
			// x 8.3 use 5.432 * (i - 1.5), from -8.148 to 8.148.
			addLots(i + 0, -6.80f, u -9.648f, 1.3f, 2.8f, 90.0f);
			addLots(i + 4, -0.80f, u +2.5f, 1.3f, 2.8f, 90.0f);
			addLots(i + 8, 8.3f, 5.432f * (i -1.5f), 1.3f, 2.8f, 0.0f);
		}
		
		// 2) 장애물 3개
		objs[0].set(0, 1, 2.8f, -4.052f, 0.0f);
		objs[1].set(1, 1, 2.8f, 1.948f, 0.0f);
		objs[2].set(2, 1, 2.8f, 7.948f, 0.0f);

		// 3) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				-0.8f, -2.0f, 0.00f);
		iMissionToComplete = 2;
			
			break;
		case 46:
			halfsize.set(5.10f, 5.10f);

		addLots(0, -1.700f, -3.200f, 1.3f, 2.8f, 90.0f, false);
		addLots(1, 3.200f, -1.700f, 1.3f, 2.8f, 0.0f, false);
		addLots(2, 1.700f, 3.200f, 1.3f, 2.8f, 90.0f, false);
		addLots(3, -3.200f, 1.700f, 1.3f, 2.8f, 0.0f, false);

		objs[0].set(0, 7, -0.450f, -0.450f, 180.0f);
		objs[1].set(1, 7, 0.450f, 0.450f, 0.0f);

		// ## 차량설정
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId, GameActivity.mSaveGame.cars[g_iCarMode].iCarTex, 
				3.2f, -1.7f, 0.0f);
		iMissionToComplete = 2;

		break;
		case 47:
			halfsize.set(5.1f, 5.1f);
			
			addLots(0, -1.700f, -3.200f, 1.3f, 2.8f, 90.0f);
			addLots(1, 3.200f, -1.700f, 1.3f, 2.8f, 0.0f, false);
			addLots(2, 1.700f, 3.200f, 1.3f, 2.8f, 90.0f);
			addLots(3, -3.200f, 1.700f, 1.3f, 2.8f, 0.0f);


			// ## 차량설정
			player.SetCar(
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarId, GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					3.200f, -1.700f, 0.0f);
			iMissionToComplete = 2;

			break;
		case 48:
			halfsize.set(9.4f, 9.4f);
			
			addLots(0, 5.60f, 0.00f, 1.3f, 2.8f, 0.0f);
			addLots(1, 0.00f, 5.60f, 1.3f, 2.8f, 90.0f);
			addLots(2, -5.6f, 0.00f, 1.3f, 2.8f, 0.0f);
			addLots(3, 0.00f, -5.6f, 1.3f, 2.8f, 90.0f);

			objs[0].set(0, 5, -5.60f, -5.60f, 0.0f);
			objs[1].set(1, 5, 5.60f, -5.60f, 0.0f);
			objs[2].set(2, 5, -5.60f, 5.60f, 0.0f);
			objs[3].set(3, 5, 5.60f, 5.60f, 0.0f);
			
			// 5) 내 차량 배치
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId, GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.00f, 0.00f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 49:
			halfsize.set(9.80f, 9.80f);
			
		// 1) 주차면 12개
			addLots(0, -6.00f, -6.00f, 1.3f, 2.8f, 135.0f);
			addLots(1, 6.00f, -6.00f, 1.3f, 2.8f, 45.00f);
			addLots(2, -6.00f, 6.00f, 1.3f, 2.8f, 45.00f);
			addLots(3, 6.00f, 6.00f, 1.3f, 2.8f, 135.00f);
			
			for(int i = 0; i < 2; i++){
				// u = 5.432 * (i - 0.5) gives ±2.716. Lots 4..11 hold parked cars but have no
				// lines.
				final float u = 5.432f * (i -0.5f);
				addLots(i + 4, u, -8.40f, 1.3f, 2.8f, 90.0f, true, false);
				addLots(i + 6, u, 8.40f, 1.3f, 2.8f, 90.0f, true, false);
				addLots(i + 8, -8.40f, u, 1.3f, 2.8f, 0.0f, true, false);
				addLots(i + 10, 8.40f, u, 1.3f, 2.8f, 0.0f, true, false);
			}
			
		// 2) 장애물 8개
			objs[0].set(0, 7, -3.0f, -3.0f, 0.0f);
			objs[1].set(1, 7, 3.0f, -3.0f, 90.0f);
			objs[2].set(2, 7, -3.0f, 3.0f, 270.0f);
			objs[3].set(3, 7, 3.0f, 3.0f, 180.0f);
			
			objs[4].set(4, 4, -8.5f, -8.5f, 135.0f);
			objs[5].set(5, 4, 8.5f, -8.5f, 45.0f);
			objs[6].set(6, 4, -8.5f, 8.5f, 45.0f);
			objs[7].set(7, 4, 8.5f, 8.5f, 135.0f);
		
		// 3) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				0.0f, 0.0f, 0.0f);
		iMissionToComplete = 2;
			
			break;
		case 50:
			halfsize.set(9.80f, 9.80f);
		// 1) 주차면 8개
			addLots(0, 0.00f, -5.90f, 1.3f, 2.8f, 0.0f, false);
			addLots(1, 4.171f, -4.171f, 1.3f, 2.8f, 45.0f, false);
			addLots(2, 5.90f, 0.00f, 1.3f, 2.8f, 90.0f, false);
			addLots(3, 4.171f, 4.171f, 1.3f, 2.8f, 135.0f, false);
			addLots(4, 0.00f, 5.90f, 1.3f, 2.8f, 0.0f, false);
			addLots(5, -4.171f, 4.171f, 1.3f, 2.8f, 45.0f, false);
			addLots(6, -5.9f, 0.00f, 1.3f, 2.8f, 90.0f, false);
			addLots(7, -4.171f, -4.171f, 1.3f, 2.8f, 135.0f, false);
			
		// 2) 장애물 17개
			for(int i = 0; i < 16; i++){
				// Sixteen buildings sit every 22.5 degrees on radius 8.9. i 0 lands at (0, 8.9)
				// and i 4 at (-8.9, 0), and each building is rotated by its own position angle.
				// objs[16] is then set at the centre.
				final float angle = 22.5f * (float)i;
				objs[i].set(i, 0, -8.90f * MathUtil.sin(angle), 8.90f * MathUtil.cos(angle), angle);
			}
			objs[16].set(16, 5, 0.0f, 0.0f, 0.0f);
		
		// 3) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				0.0f, -5.90f, 0.0f);
		iMissionToComplete = 2;
			
			break;
		case 51:
			halfsize.set(10.00f, 10.00f);
		// 1) 주차면 4개
			addLots(0, -2.85f, -2.85f, 1.3f, 2.8f, 45.0f);
			addLots(1, -2.85f, 2.85f, 1.3f, 2.8f, 135.0f);
			addLots(2, 2.85f, 2.85f, 1.3f, 2.8f, 45.0f);
			addLots(3, 2.85f, -2.85f, 1.3f, 2.8f, 135.0f);
			
			// 1-1) 외곽 1줄
			for(int i = 0; i < 12; i++){
				// i * 30 is computed as an int and widened to float. Twelve buildings sit on
				// radius 9.6, with i 3 at (-9.6, 0).
				final float angle = i * 30;
				objs[i].set(i, 0, -9.60f * MathUtil.sin(angle), 9.60f * MathUtil.cos(angle), angle);
			}
			
			// 1-2) 내곽
			objs[12].set(12, 4, -5.00f, -3.00f, 135.0f);
			objs[13].set(13, 4, -3.00f, -5.00f, 135.0f);
			objs[14].set(14, 4, 3.00f, -5.00f, 45.0f);
			objs[15].set(15, 4, 5.00f, -3.00f, 45.0f);
			objs[16].set(16, 4, 3.00f, 5.00f, 135.0f);
			objs[17].set(17, 4, 5.00f, 3.00f, 135.0f);
			objs[18].set(18, 4, -5.00f, 3.00f, 45.0f);
			objs[19].set(19, 4, -3.00f, 5.00f, 45.0f);

			objs[20].set(20, 5, 0.0f, 0.0f, 0.0f);
			
		// 3) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				7.5f, 0.0f, 0.0f);
		iMissionToComplete = 2;
			
			break;
		case 52:
			halfsize.set(10.00f, 10.50f);
			
		// 1) 주차면 4개
			addLots(0, -8.20f, -7.20f, 1.3f, 2.8f, 0.0f);
			addLots(1, -8.20f, 7.20f, 1.3f, 2.8f, 0.0f);
			addLots(2, 8.20f, -7.20f, 1.3f, 2.8f, 0.0f);
			addLots(3, 8.20f, 7.20f, 1.3f, 2.8f, 0.0f, false);

			// Three columns of five (objs 0..14) sit at y 4.4 * (i - 2), from -8.8 to 8.8. Two
			// columns of four (objs 15..22) are offset half a step, and objs 23..26 follow, using
			// 27 of the 30 slots.
			for(int i = 0; i < 5; i++)
			{
				final float v = 4.40f * (float)(i -2);
				objs[i].set(i, 2, -6.00f, v, 0.0f);
				objs[5 + i].set(5 + i, 2, 0.0f, v, 0.0f);
				objs[10 + i].set(10 + i, 2, 6.00f, v, 0.0f);
			}

			for(int i = 0; i < 4; i++){
				final float v = 4.40f * (i -1.5f);
				objs[15 + i].set(15 + i, 2, -3.00f, v, 0.0f);
				objs[19 + i].set(19 + i, 2, 3.00f, v, 0.0f);
			}
			
			objs[23].set(23, 3, -1.50f, -1.10f, 40.0f);
			objs[24].set(24, 3, 1.50f, -1.10f, 140.0f);
			objs[25].set(25, 3, -1.50f, 1.10f, 140.0f);
			objs[26].set(26, 3, 1.50f, 1.10f, 40.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					8.20f, 7.20f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 53:
			halfsize.set(8.80f, 10.30f);
			
		// 1) 주차면 8개
			for(int i = 0; i < 3; i++){
				// 5.2 * (i - 1) gives -5.2, 0 and 5.2 for both rows and for the buildings below.
				final float w = 5.20f * (float)(i -1);
				addLots(i, w, -7.20f, 1.3f, 2.8f, 0.0f);
				addLots(i + 3, w, 7.20f, 1.3f, 2.8f, 0.0f);
			}
			
			addLots(6, -5.20f, 0.00f, 1.3f, 2.8f, 90.0f);
			addLots(7, 5.20f, 0.00f, 1.3f, 2.8f, 90.0f);
			
		// 2) 장애물 6개
			for(int i = 0; i < 3; i++){
				final float w = 5.20f * (float)(i -1);
				objs[i].set(i, 0, w, -4.00f, 0.0f);
				objs[i + 3].set(i + 3, 0, w, 4.00f, 0);
			}
		
		// 3) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				0.00f, 0.00f, 0.0f);
		iMissionToComplete = 2;
			
			break;
		case 54:
			halfsize.set(7.60f, 7.20f);
		// 1) 주차면 2개
			addLots(0, -5.80f, 4.00f, 1.3f, 2.8f, 0.0f);
			addLots(1, 5.80f, 4.00f, 1.3f, 2.8f, 0.0f, false);
			

			for(int i = 0; i < 4; i++){
				// With v = 2 * i, the centre column runs from y -5.6 to 0.4 and the side columns
				// from -0.8 to 5.2, filling objs 0..11.
				final float v = 2.00f * (float)(i);
				objs[0 +i].set(0 + i, 2, 0.00f, v -5.60f, 0.0f);
				objs[4 + i].set(4 + i, 2, -3.80f, v -0.80f, 0.0f);
				objs[8 + i].set(8 + i, 2, 3.80f, v-0.80f, 0.0f);
			}
		
		// 3) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				5.80f, 4.00f, 0.0f);
		iMissionToComplete = 2;
			
			break;
		case 55:
			halfsize.set(10.20f, 10.8f);
			
		// 1) 주차면 8개
			for(int i = 0; i < 3; i++){
				// 7.2 * (i - 1) gives -7.2, 0 and 7.2; the building columns below use 6 * (i -
				// 1.5), which gives -9, -3, 3 and 9.
				final float w = 7.20f * (float)(i -1);
				addLots(i + 0, w, -9.00f, 1.3f, 2.8f, 90.0f);
				addLots(i + 3, w, 9.00f, 1.3f, 2.8f, 90.0f);
			}
			
			addLots(6, -8.00f, 0.00f, 1.3f, 2.8f, 0.0f);
			addLots(7, 8.00f, 0.00f, 1.3f, 2.8f, 0.0f);

			// 2) 장애물 14개
			for (int i = 0; i < 4; i++){
				final float v = 6.00f * (i -1.5f);
				objs[0 + i].set(0 + i, 0, -3.60f, v, 90.0f);
				objs[4 + i].set(4 + i, 0, 3.60f, v, 90.0f);
			}

			for (int i = 0; i < 3; i++){
				final float w = 7.20f * (float)(i -1);
				objs[8 + i].set(8 + i, 0, w, -6.00f, 0.0f);
				objs[11 + i].set(11 + i, 0, w, 6.00f, 0.0f);
			}

		// 3) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				0.00f, 0.00f, 0.0f);
		iMissionToComplete = 2;
			
			break;
		case 56:
			halfsize.set(10.0f, 10.0f);

			for(int i = 0; i < 2; i++){
				// i 0 gives x -8.2 with a parked car, and i 1 gives x 8.2 without one, which is
				// the spawn lot.
				addLots(i, -8.20f + i * 16.40f, 0.00f, 1.3f, 2.8f, 0.0f, i != 1);
			}
			
			objs[0].set(0, 5, 0.00f, 0.00f, 0.0f);
			objs[1].set(1, 9, 0.00f, 8.20f, 0.00f);

			for(int i = 0; i < 9; i++){
				// Angles 60 to 300 in 30-degree steps on radius 6.3. The position uses (sin,
				// -cos), so 180 lands at (0, 6.3). The ring is open around 0 degrees at the
				// bottom, where objs 11 and 12 sit at y -7.8 and -4.8.
				final float angle = 30.00f * (float)(i + 2);
				objs[2 + i].set(2 + i, 0, 6.30f * MathUtil.sin(angle), -6.30f * MathUtil.cos(angle), angle);
			}

			for(int i = 0; i < 2; i++){
				objs[11 + i].set(11 + i, 0, 0.00f, -7.80f + i * 3.00f, 90.00f);
			}
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					8.20f, 0.00f, 0.0f);
			iMissionToComplete = 2;

			break;
		case 57:
			halfsize.set(13.00f, 7.80f);
			
		// 1) 주차면 3개
			addLots(0, 0.00f, 2.4f, 1.3f, 2.8f, 0.0f);
			addLots(1, -10.00f, -3.6f, 1.3f, 2.8f, 135.00f);
			addLots(2, 10.00f, -3.6f, 1.3f, 2.8f, 45.00f);
			
		// 2) 장애물
			objs[0].set(0, 8, -1.0f, 6.8f, 0.0f);
			objs[1].set(1, 8, 1.0f, 6.8f, 90.0f);

		// 2-2) 외곽
			for(int i = 4; i < 13; i++){
				if(i == 8) continue;
				final float angle = 22.5f * (float)i;
				objs[i].set(i, 0, -6.9f * MathUtil.sin(angle), 6.9f * MathUtil.cos(angle) + 6.50f, angle);
			} 
			
			for(int i = 6; i < 19; i++){
				if(i == 9 || i == 15)	continue;
				final float angle = 15.0f * (float)i;
				objs[i + 7].set(i + 7, 0, -11.4f * MathUtil.sin(angle), 11.4f * MathUtil.cos(angle) + 6.50f, angle);
			}
		
		// 3) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				8.90f, 4.80f, 0.0f);
		iMissionToComplete = 2;
			
			break;
		case 58:
			halfsize.set(8.80f, 8.80f);
			
			addLots(0, 5.6f, -5.4f, 1.3f, 2.8f, 90.0f);
			addLots(1, 7.00f, 5.6f, 1.3f, 2.8f, 0.0f, false);

			for(int i = 0; i < 7; i++){
				// Three arcs centred on (7, 7), with radii 15, 10.5 and 6. At angle a the point is
				// (7 - r sin a, 7 + r cos a), so 90 degrees lies at (7 - r, 7) and 180 at (7, 7 -
				// r). objs 0..14 therefore trace quarter rings toward the lower left.
				final float angle = 15.0f * (float)(i + 6);
				objs[i].set(i, 0, 7.00f -15.0f * MathUtil.sin(angle), 7.00f + 15.0f * MathUtil.cos(angle), angle);
			} 
			
			for(int i = 0; i < 5; i++){
				final float angle = 18.0f * (float)(i + 6);
				objs[i + 7].set(i + 7, 0, 7.00f -10.5f * MathUtil.sin(angle), 7.00f + 10.5f * MathUtil.cos(angle), angle);
			} 
			
			for(int i = 0; i < 3; i++){
				final float angle = 30.0f * (float)(i + 3);
				objs[i + 12].set(i + 12, 0, 7.00f -6.0f * MathUtil.sin(angle), 7.00f + 6.0f * MathUtil.cos(angle), angle);
			} 
			
			objs[15].set(15, 9, -5.6f, -5.6f, 135.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
			GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					7.00f, 5.6f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 59:
			halfsize.set(12.80f, 8.00f);
			
			addLots(0, -9.7f, 3.55f, 1.3f, 2.8f, 90.0f);
			addLots(1, 9.7f, 3.55f, 1.3f, 2.8f, 90.0f);
			
			// 8.2 * (i - 1) gives -8.2, 0 and 8.2 at y -3.55. The next loop adds two buildings at
			// ±4.1 on y 3.55, around the spawn at (0, 3.55).
			for(int i = 0; i < 3; i++)
			objs[i].set(i, 5, 8.2f * (float)(i -1), -3.55f, 0.0f);
			
			for(int i = 0; i < 2; i++)
			objs[i + 3].set(i + 3, 5, 8.2f * (i -0.5f), 3.55f, 0.0f);
			
			// ## 차량설정
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId, GameActivity.mSaveGame.cars[g_iCarMode].iCarTex, 
					0.00f, 3.55f, 0.0f);
			iMissionToComplete = 2;

			break;
		case 60:
			halfsize.set(11.40f, 11.40f);

		// 1) 주차면 4개
		addLots(0, 5.70f, 0.00f, 1.3f, 2.8f, 0.00f, false);
		addLots(1, 0.00f, 5.70f, 1.3f, 2.8f, 90.00f);
		addLots(2, -5.70f, 0.00f, 1.3f, 2.8f, 0.00f);
		addLots(3, 0.00f, -5.70f, 1.3f, 2.8f, 90.00f);
		
		// 2) 장애물 5개
		objs[0].set(0, 5, 0.00f, 0.00f, 0.0f);
		objs[1].set(1, 5, -5.70f, -5.70f, 0.0f);
		objs[2].set(2, 5, 5.70f, -5.70f, 0.0f);
		objs[3].set(3, 5, -5.70f, 5.70f, 0.0f);
		objs[4].set(4, 5, 5.70f, 5.70f, 0.0f);

		// 3) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
				GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				5.7f, 0.0f, 0.00f);
		iMissionToComplete = 2;

		break;
		case 61:
			halfsize.set(9.90f, 9.90f);
			
			for(int i = 0; i < 3; i++){
				// Each pass places one lot on each of the four sides. u = 2.405 * (i - 1) - 2.715,
				// and v runs the mirrored values. i 1 gives u -2.715, the empty lot 1 where the
				// player spawns.
				final float u = 2.405f * (float)(i -1) - 2.715f;
				addLots(i + 0, u, -3.60f, 1.3f, 2.8f, 0.0f, i != 1);
				addLots(i + 3, 3.60f, u, 1.3f, 2.8f, 90.0f);
				final float v = -2.405f * (float)(i -1) + 2.715f;
				addLots(i + 6, v, 3.60f, 1.3f, 2.8f, 0.0f);
				addLots(i + 9, -3.60f, v, 1.3f, 2.8f, 90.0f);
			}

			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                         GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					-2.72f, -3.60f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 62:
			halfsize.set(9.20f, 9.20f);

		// 1) 주차면 4개
			addLots(0, -5.00f, -7.30f, 1.3f, 2.8f, 90.0f);
			addLots(1, 5.00f, -7.30f, 1.3f, 2.8f, 90.0f);
			addLots(2, -5.00f, 7.30f, 1.3f, 2.8f, 90.0f);
			addLots(3, 5.00f, 7.30f, 1.3f, 2.8f, 90.0f);
		
		// 2) 장애물 7개
			objs[0].set(0, 5, 0.00f, 0.00f, 0.0f);
			objs[1].set(1, 7, -4.60f, -4.60f, 180.0f);
			objs[2].set(2, 7, 4.60f, -4.60f, 270.0f);
			objs[3].set(3, 7, 4.60f, 4.60f, 0.0f);
			objs[4].set(4, 7, -4.60f, 4.60f, 90.0f);
			objs[5].set(5, 7, 0.00f, -6.00f, 225.0f);
			objs[6].set(6, 7, 0.00f, 6.00f, 45.0f);
		
		// 3) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				7.30f, 3.00f, 0.0f);
		iMissionToComplete = 2;
			
			break;
		case 63:
			halfsize.set(8.60f, 8.60f);
			
			addLots(0, -3.10f, 7.20f, 1.3f, 2.8f, 90.0f);
			addLots(1, -7.20f, 3.10f, 1.3f, 2.8f, 0.0f);
			addLots(2, -7.20f, -3.10f, 1.3f, 2.8f, 0.0f);
			addLots(3, -3.10f, -7.20f, 1.3f, 2.8f, 90.0f);
			addLots(4, 3.10f, -7.20f, 1.3f, 2.8f, 90.0f);
			addLots(5, 7.20f, -3.10f, 1.3f, 2.8f, 0.0f);
			// Lot 6 on the right is the empty spawn lot; the other seven lots keep their cars.
			addLots(6, 7.20f, 3.10f, 1.3f, 2.8f, 0.0f, false);
			addLots(7, 3.10f, 7.20f, 1.3f, 2.8f, 90.0f);

			objs[0].set(0, 2, -2.20f, -4.00f, 0.0f);
			objs[1].set(1, 2, 2.20f, -4.00f, 0.0f);
			objs[2].set(2, 2, -2.20f, 4.00f, 0.0f);
			objs[3].set(3, 2, 2.20f, 4.00f, 0.0f);
			
			objs[4].set(4, 0, -4.40f, 0.00f, 90.0f);
			objs[5].set(5, 0, 0.00f, 0.00f, 90.0f);
			objs[6].set(6, 0, 4.40f, 0.00f, 90.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					7.20f, 3.10f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 64:
			halfsize.set(10.5f, 10.5f);
			
			addLots(0, -4.00f, -9.00f, 1.3f, 2.8f, 90.0f);
			addLots(1, 4.00f, -9.00f, 1.3f, 2.8f, 90.0f);
			addLots(2, 9.00f, -4.00f, 1.3f, 2.8f, 0.0f);
			addLots(3, 9.00f, 4.00f, 1.3f, 2.8f, 0.0f);
			addLots(4, 4.00f, 9.00f, 1.3f, 2.8f, 90.0f);
			addLots(5, -4.00f, 9.00f, 1.3f, 2.8f, 90.0f);
			addLots(6, -9.00f, 4.00f, 1.3f, 2.8f, 0.0f);
			addLots(7, -9.00f, -4.00f, 1.3f, 2.8f, 0.0f);
			
			objs[0].set(0, 0, 0.00f, -5.10f, 90.0f);
			objs[1].set(1, 0, 1.00f, -6.90f, 150.0f);
			objs[2].set(2, 0, -1.00f, -6.90f, 30.0f);
			objs[3].set(3, 0, 0.00f, 5.10f, 90.0f);
			objs[4].set(4, 0, 1.00f, 6.90f, 30.0f);
			objs[5].set(5, 0, -1.00f, 6.90f, 150.0f);
			
			objs[6].set(6, 0, 5.60f, -2.3999999f, 90.0f);
			objs[7].set(7, 0, 6.60f, -4.20f, 150.0f);
			objs[8].set(8, 0, 4.60f, -4.20f, 30.0f);
			objs[9].set(9, 0, -5.60f, -2.3999999f, 90.0f);
			objs[10].set(10, 0, -4.60f, -4.20f, 150.0f);
			objs[11].set(11, 0, -6.60f, -4.20f, 30.0f);

			objs[12].set(12, 0, 5.60f, 2.3999999f, 90.0f);
			objs[13].set(13, 0, 6.60f, 4.20f, 30.0f);
			objs[14].set(14, 0, 4.60f, 4.20f, 150.0f);
			objs[15].set(15, 0, -5.60f, 2.3999999f, 90.0f);
			objs[16].set(16, 0, -4.60f, 4.20f, 30.0f);
			objs[17].set(17, 0, -6.60f, 4.20f, 150.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.00f, 0.00f, 0.00f);
			iMissionToComplete = 2;
			
			break;
		case 65:
			halfsize.set(9.1f, 7.7f);
			
			addLots(0, -7.4f, 4.0f, 1.3f, 2.8f, 0.0f);
			addLots(1, 7.4f, 4.0f, 1.3f, 2.8f, 0.0f, false);
			
			for(int i = 0; i < 3; i++){
				final float u = 3.0f * (float)i;
				objs[i].set(i, 0, -5.4f, u + 0.1f, 90.0f);
				objs[i + 3].set(i + 3, 0, 5.4f, u + 0.1f, 90.0f);
				// objs 6..17 form slanted rows: x moves 0.8 while y moves 2.8 per step, at angles
				// 75 or 105.
				objs[i + 6].set(i + 6, 0, 0.8f * (float)i - 4.4f, 2.8f * (float)i + 0.1f, 75.0f);
				objs[i + 9].set(i + 9, 0, -0.8f * (float)i + 4.4f, 2.8f * (float)i + 0.1f, 105.0f);
				objs[i + 12].set(i + 12, 0, 0.8f * (float)i - 2.1f, 2.8f * (float)i - 6.0f, 75.0f);
				objs[i + 15].set(i + 15, 0, -0.8f * (float)i + 2.1f, 2.8f * (float)i - 6.0f, 105.0f);
			}
			objs[18].set(18, 9, 0.0f, -4.1f, 90.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					7.4f, 4.0f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 66:
			halfsize.set(11.5f, 11.5f);

		// 1) 주차면 6개
			addLots(0, -10.0f, 0.00f, 1.3f, 2.8f, 0.00f);
			addLots(1, 10.0f, 0.00f, 1.3f, 2.8f, 0.00f);
			addLots(2, -8.50f, -8.50f, 1.3f, 2.8f, 45.00f);
			addLots(3, 8.50f, -8.50f, 1.3f, 2.8f, 135.00f);
			addLots(4, -8.50f, 8.50f, 1.3f, 2.8f, 135.00f);
			addLots(5, 8.50f, 8.50f, 1.3f, 2.8f, 45.00f);
			
		// 2) 장애물 16개
			objs[0].set(0, 1, 0.00f, 0.00f, 90.0f);		// 중앙
			objs[1].set(1, 1, -7.40f, -4.60f, 90.0f);
			objs[2].set(2, 1, 7.40f, -4.60f, 90.0f);
			objs[3].set(3, 1, -7.40f, 4.60f, 90.0f);
			objs[4].set(4, 1, 7.40f, 4.60f, 90.0f);
			
			objs[5].set(5, 7, 0.00f, -1.45f, 225.0f);
			objs[6].set(6, 7, 0.00f, 1.45f, 45.0f);
			objs[7].set(7, 7, -7.40f, -6.05f, 225.0f);
			objs[8].set(8, 7, -7.40f, -3.1499999f, 45.0f);
			objs[9].set(9, 7, 7.40f, -6.05f, 225.0f);
			objs[10].set(10, 7, 7.40f, -3.1499999f, 45.0f);
			objs[11].set(11, 7, -7.40f, 3.1499999f, 225.0f);
			objs[12].set(12, 7, -7.40f, 6.05f, 45.0f);
			objs[13].set(13, 7, 7.40f, 3.1499999f, 225.0f);
			objs[14].set(14, 7, 7.40f, 6.05f, 45.0f);
			
			objs[15].set(15, 9, 0.00f, -8.50f, 0.00f);
			
		// 3) 내 차량 배치
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				0.00f, 6.90f, 0.00f);
		iMissionToComplete = 2;
			
			break;
		case 67:
			halfsize.set(11.4f, 11.4f);
			
			addLots(0, 0.00f, 0.00f, 1.3f, 2.8f, 0.00f);
			addLots(1, 0.00f, -7.10f, 1.3f, 2.8f, 90.0f);
			addLots(2, -7.10f, 0.00f, 1.3f, 2.8f, 0.0f);
			addLots(3, 0.00f, 7.10f, 1.3f, 2.8f, 90.00f);
			// Lot 4 on the right is the empty spawn lot; buildings fence each of the four arms
			// around the centre lot.
			addLots(4, 7.10f, 0.00f, 1.3f, 2.8f, 0.00f, false);
			
			objs[0].set(0, 0, 0.0f, -3.6f, 0.0f);
			objs[1].set(1, 0, -3.6f, -7.2f, 90.00f);
			objs[2].set(2, 0, 3.6f, -7.2f, 90.0f);
			objs[3].set(3, 0, -2.55f, -4.6499996f, 45.00f);
			objs[4].set(4, 0, 2.55f, -4.6499996f, 135.00f);
			
			objs[5].set(5, 0, 0.0f, 3.6f, 0.0f);
			objs[6].set(6, 0, -3.6f, 7.2f, 90.00f);
			objs[7].set(7, 0, 3.6f, 7.2f, 90.0f);
			objs[8].set(8, 0, -2.55f, 4.6499996f, 135.00f);
			objs[9].set(9, 0, 2.55f, 4.6499996f, 45.00f);
			
			objs[10].set(10, 0, -3.6f, 0.0f, 90.00f);
			objs[11].set(11, 0, -7.2f, -3.6f, 0.00f);
			objs[12].set(12, 0, -7.2f, 3.6f, 0.00f);
			objs[13].set(13, 0, -4.6499996f, -2.55f, 45.00f);
			objs[14].set(14, 0, -4.6499996f, 2.55f, 135.00f);
			
			objs[15].set(15, 0, 3.6f, 0.0f, 90.00f);
			objs[16].set(16, 0, 7.2f, -3.6f, 0.00f);
			objs[17].set(17, 0, 7.2f, 3.6f, 0.00f);
			objs[18].set(18, 0, 4.6499996f, -2.55f, 135.00f);
			objs[19].set(19, 0, 4.6499996f, 2.55f, 45.00f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					7.10f, 0.00f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 68:
			halfsize.set(7.2f, 7.2f);

		// 1) 주차면 4개
		addLots(0, 0.00f, -5.40f, 1.3f, 2.8f, 90.00f);
		addLots(1, -5.40f, 0.00f, 1.3f, 2.8f, 0.00f);
		addLots(2, 0.00f, 5.40f, 1.3f, 2.8f, 90.00f);
		addLots(3, 5.40f, 0.00f, 1.3f, 2.8f, 0.00f);
		
		// 2) 장애물 12개
		objs[0].set(0, 0, -3.60f, -5.40f, 90.00f);
		objs[1].set(1, 0, 3.60f, -5.40f, 90.00f);
		objs[2].set(2, 0, 2.90f, -2.90f, 135.00f);
		objs[3].set(3, 0, -3.60f, 5.40f, 90.00f);
		objs[4].set(4, 0, 3.60f, 5.40f, 90.00f);
		objs[5].set(5, 0, -2.90f, 2.90f, 135.00f);
		objs[6].set(6, 0, -5.40f, -3.60f, 0.00f);
		objs[7].set(7, 0, -5.40f, 3.60f, 0.00f);
		objs[8].set(8, 0, -2.90f, -2.90f, 45.00f);
		objs[9].set(9, 0, 5.40f, -3.60f, 0.00f);
		objs[10].set(10, 0, 5.40f, 3.60f, 0.00f);
		objs[11].set(11, 0, 2.90f, 2.90f, 45.00f);
		
		player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				0.0f, 0.00f, 0.0f);
		iMissionToComplete = 2;

		break;
		case 69:
			halfsize.set(9.5f, 9.5f);
			
			addLots(0, -6.30f, -6.30f, 1.3f, 2.8f, 45.0f);
			addLots(1, 6.30f, -6.30f, 1.3f, 2.8f, 135.00f);
			addLots(2, 6.30f, 6.30f, 1.3f, 2.8f, 45.0f);
			addLots(3, -6.30f, 6.30f, 1.3f, 2.8f, 135.00f);
			// Lot 4 at (0, 6.3) is the empty spawn lot.
			addLots(4, 0.00f, 6.30f, 1.3f, 2.8f, 0.00f, false);
			addLots(5, 0.00f, -6.30f, 1.3f, 2.8f, 0.00f);
			addLots(6, 6.30f, 0.00f, 1.3f, 2.8f, 90.00f);
			addLots(7, -6.30f, 0.00f, 1.3f, 2.8f, 90.00f);
			
			objs[0].set(0, 4, -2.00f, -7.6000004f, 90.00f);
			objs[1].set(1, 4, -2.00f, -5.00f, 90.00f);
			objs[2].set(2, 4, 2.00f, -7.6000004f, 90.00f);
			objs[3].set(3, 4, 2.00f, -5.00f, 90.00f);
			
			objs[4].set(4, 4, -2.00f, 5.00f, 90.00f);
			objs[5].set(5, 4, -2.00f, 7.6000004f, 90.00f);
			objs[6].set(6, 4, 2.00f, 5.00f, 90.00f);
			objs[7].set(7, 4, 2.00f, 7.6000004f, 90.00f);
			
			objs[8].set(8, 4, -7.6000004f, -2.00f, 0.00f);
			objs[9].set(9, 4, -5.00f, -2.00f, 0.00f);
			objs[10].set(10, 4, -7.6000004f, 2.00f, 0.00f);
			objs[11].set(11, 4, -5.00f, 2.00f, 0.00f);
			
			objs[12].set(12, 4, 5.00f, -2.00f, 0.00f);
			objs[13].set(13, 4, 7.6000004f, -2.00f, 0.00f);
			objs[14].set(14, 4, 5.00f, 2.00f, 0.00f);
			objs[15].set(15, 4, 7.6000004f, 2.00f, 0.00f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.00f, 6.30f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 70:
			halfsize.set(7.90f, 12.30f);
			
			for(int i = 0; i < 4; i++){
				// u = 2.405 * (i + 1) puts lots 0..3 on the left at y 3.705 to 10.92. v = 2.405 *
				// (i - 3) puts lots 4..6 at y -5.515 to -0.705.
				final float u = 2.405f * (float)(i + 1);
				addLots(i, -5.10f, u + 1.30f, 1.3f, 2.8f, 90.0f);
			}

			for(int i = 0; i < 3; i++){
				final float v = 2.405f * (float)(i -3);
				addLots(i + 4, 0.80f, v + 1.70f, 1.3f, 2.8f, 90.0f);
			}
			
			objs[0].set(0, 1, -4.90f, 1.5f, 90.0f);
			objs[1].set(1, 1, 1.10f, 1.5f, 90.0f);
			objs[2].set(2, 1, 1.10f, -7.7f, 90.0f);
			objs[3].set(3, 1, 3.30f, 9.3f, 0.00f);
			objs[4].set(4, 9, 3.90f, -3.1f, 90.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					6.00f, 9.00f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 71:
			halfsize.set(10.40f, 13.80f);
			
			for(int i = 0; i < 5; i++){
				// 5.432 * (i - 2) gives -10.864 to 10.864 for both side columns.
				final float v = 5.432f * (float)(i -2);
				addLots(i, -9.10f, v, 1.3f, 2.8f, 0.0f);
				addLots(i + 5, 9.10f, v, 1.3f, 2.8f, 0.0f);
			}
			addLots(10, 0.00f, -12.20f, 1.3f, 2.8f, 90.0f);
			addLots(11, 0.00f, 12.20f, 1.3f, 2.8f, 90.0f);
			
			objs[0].set(0, 1, -3.90f, -10.80f, 0.0f);
			objs[1].set(1, 1, -3.90f, -4.80f, 0.0f);
			objs[2].set(2, 1, -3.90f, 4.80f, 0.0f);
			objs[3].set(3, 1, -3.90f, 10.80f, 0.0f);
			objs[4].set(4, 1, 3.90f, -10.80f, 0.0f);
			objs[5].set(5, 1, 3.90f, -4.80f, 0.0f);
			objs[6].set(6, 1, 3.90f, 4.80f, 0.0f);
			objs[7].set(7, 1, 3.90f, 10.80f, 0.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 0.0f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 72:
			halfsize.set(10.00f, 12.40f);
			
			addLots(0, 3.00f, 3.80f, 1.3f, 2.8f, 0.0f);
			addLots(1, -3.00f, -3.80f, 1.3f, 2.8f, 0.0f);
			// Lots 2..5 hold parked cars without lines.
			addLots(2, 1.40f, -5.30f, 1.3f, 2.8f, 90.00f, true, false);
			addLots(3, -1.40f, 5.30f, 1.3f, 2.8f, 90.00f, true, false);
			addLots(4, 7.10f, -10.8f, 1.3f, 2.8f, 90.00f, true, false);
			addLots(5, -7.10f, 10.8f, 1.3f, 2.8f, 90.00f, true, false);
			
			objs[0].set(0, 1, -3.00f, 0.00f, 90.00f);
			objs[1].set(1, 1, 3.00f, 0.00f, 90.00f);
			objs[2].set(2, 1, -3.00f, -7.60f, 90.00f);
			objs[3].set(3, 1, 3.00f, 7.60f, 90.00f);
			objs[4].set(4, 1, -5.20f, -3.80f, 0.00f);
			objs[5].set(5, 1, 5.20f, 3.80f, 0.00f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					8.00f, 3.00f, 0.00f);
			iMissionToComplete = 2;
			
			break;
		case 73:
			halfsize.set(14.0f, 10.4f);
			
			for(int i = 0; i < 4; i++){
				// 8 * (i - 1.5) gives -12, -4, 4 and 12. The buildings between the lots use 8 * (i
				// - 1), which gives -8, 0 and 8.
				final float w = 8.00f * (i -1.5f);
				addLots(i + 0, w, -7.00f, 1.3f, 2.8f, 0.0f);
				addLots(i + 4, w, 7.00f, 1.3f, 2.8f, 0.0f);
			}

			for(int i = 0; i < 3; i++){
				final float w = 8.00f * (float)(i -1);
				objs[i].set(i, 5, w, -7.00f, 0.0f);
				objs[i+3].set(i+3, 5, w, 7.00f, 0.0f);
			}

			objs[6].set(6, 1, -11.0f, 0.00f, 90.00f);
			objs[7].set(7, 1, -5.00f, 0.00f, 90.00f);
			objs[8].set(8, 1, 5.00f, 0.00f, 90.00f);
			objs[9].set(9, 1, 11.0f, 0.00f, 90.00f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 0.0f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 74:
			halfsize.set(14.8f, 10.4f);
			
			for(int i = 0; i < 3; i++){
				// 10.3 * (i - 1) gives -10.3, 0 and 10.3, shared by both lot rows and the building
				// rows below.
				final float w = 10.3f * (float)(i -1);
				addLots(i, w, -8.80f, 1.3f, 2.8f, 90.0f);
				addLots(i + 3, w, 8.80f, 1.3f, 2.8f, 90.0f);
			}

			for(int i = 0; i < 4; i++){
				objs[i].set(i, 5, 8.0f * (i -1.5f), 0.0f, 0.0f);
			}
			
			for(int i = 0; i < 3; i++){
				final float w = 10.3f * (float)(i -1);
				objs[i+4].set(i+4, 1, w, -6.40f, 90.0f);
				objs[i+7].set(i+7, 1, w, 6.40f, 90.0f);
			}
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 0.0f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 75:
			halfsize.set(13.9f, 12.7f);
			
			for(int i = 0; i < 6; i++){
				// 4.9 * (i - 2.5) gives -12.25 to 12.25 across six columns. The buildings at y
				// ±9.7 fall between them at 4.9 * (i - 2), and objs 10..15 reuse the lot x values
				// on y 0.
				final float w = 4.90f * (i -2.5f);
				addLots(i + 0, w, -9.70f, 1.3f, 2.8f, 0.0f);
				addLots(i + 6, w, 9.70f, 1.3f, 2.8f, 0.0f);
			}
			
			for(int i = 0; i < 5; i++){
				final float w = 4.90f * (float)(i -2);
				objs[i].set(i, 1, w, -9.70f, 0.0f);
				objs[i+5].set(i+5, 1, w, 9.70f, 0.0f);
			}
			
			for(int i = 0; i < 6; i++){
				final float u = 4.90f * (i -2.5f);
				objs[i + 10].set(i + 10, 1, u, 0.00f, 0.0f);
			}
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 0.0f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 76:
			halfsize.set(13.10f, 13.60f);
			
			for(int i = 0; i < 4; i++){
				// 7.9 * (i - 1.5) gives -11.85, -3.95, 3.95 and 11.85. The buildings use 7.9 * (i
				// - 1), which gives -7.9, 0 and 7.9.
				final float v = 7.90f * (i -1.5f);
				addLots(i, -10.10f, v, 1.3f, 2.8f, 90.0f);
				addLots(i + 4, 10.10f, v, 1.3f, 2.8f, 90.0f);
			}
			
			for(int i = 0; i < 3; i++){
				final float v = 7.90f * (float)(i -1);
				objs[i].set(i, 1, -10.10f, v, 90.0f);
				objs[i + 3].set(i + 3, 1, 10.10f, v, 90.0f);
				
				objs[i + 6].set(i + 6, 5, -4.00f, v, 0.00f);
				objs[i + 9].set(i + 9, 5, 4.00f, v, 0.00f);
			}
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 0.0f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 77:
			halfsize.set(12.70f, 12.70f);
			
			addLots(0, -9.00f, -9.00f, 1.3f, 2.8f, 45.00f);
			addLots(1, 9.00f, -9.00f, 1.3f, 2.8f, 135.00f);
			addLots(2, 9.00f, 9.00f, 1.3f, 2.8f, 45.00f);
			addLots(3, -9.00f, 9.00f, 1.3f, 2.8f, 135.00f);
			
			objs[0].set(0, 1, -10.00f, -3.00f, 45.00f);
			objs[1].set(1, 1, -3.00f, -10.00f, 45.00f);
			objs[2].set(2, 1, 3.00f, -10.00f, 135.00f);
			objs[3].set(3, 1, 10.00f, -3.00f, 135.00f);
			objs[4].set(4, 1, 10.00f, 3.00f, 45.00f);
			objs[5].set(5, 1, 3.00f, 10.00f, 45.00f);
			objs[6].set(6, 1, -3.00f, 10.00f, 135.00f);
			objs[7].set(7, 1, -10.00f, 3.00f, 135.00f);
			
			objs[8].set(8, 7, -3.20f, -3.20f, 180.00f);
			objs[9].set(9, 7, 3.20f, -3.20f, 270.00f);
			objs[10].set(10, 7, 3.20f, 3.20f, 0.00f);
			objs[11].set(11, 7, -3.20f, 3.20f, 90.00f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 0.0f, 0.0f);
			iMissionToComplete = 2;
			
			break;
		case 78:
			halfsize.set(11.1f, 13.1f);
			
			for(int i = 0; i < 4; i++){
				// Lots 8..10 and 14..16 use w, which gives -2.716, 2.716 and 8.148. The middle
				// row, lots 11..13, uses u, which gives -8.148, -2.716 and 2.716. The player
				// starts at x 8.148 in the middle row.
				final float v = 5.432f * (i -1.5f);
				addLots(i + 0, v, -11.80f, 1.3f, 2.8f, 90.0f);
				addLots(i + 4, v, 11.80f, 1.3f, 2.8f, 90.0f);
			}

			for(int i = 0; i < 3; i++){
				final float w = 5.432f * (i -0.5f);
				final float u = 5.432f * (i -1.5f);
				addLots(i + 8, w, -5.90f, 1.3f, 2.8f, 90.0f);
				addLots(i + 11, u, 0.00f, 1.3f, 2.8f, 90.0f);
				addLots(i + 14, w, 5.90f, 1.3f, 2.8f, 90.0f);
			}
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					8.148f, 0.0f, 0.0f);
			iMissionToComplete = 3;
			
			break;
		case 79:
			halfsize.set(9.005f, 16.00f);
			
			// Eight rows of three sit in two groups centred at x ±5.3, with offsets -2.405, 0 and
			// 2.405. That makes 24 lots, indices 0..23, against a pool of 25.
			for(int i = 0; i < 3; i++){
				final float v = 2.405f * (float)(i -1);
				addLots(i + 0, -5.30f + v, -13.20f, 1.3f, 2.8f, 0.0f);
				addLots(i + 3, 5.30f + v, -13.20f, 1.3f, 2.8f, 0.0f);
				addLots(i + 6, -5.30f + v, -4.40f, 1.3f, 2.8f, 0.0f);
				addLots(i + 9, 5.30f + v, -4.40f, 1.3f, 2.8f, 0.0f);
				addLots(i + 12, -5.30f + v, 4.40f, 1.3f, 2.8f, 0.0f);
				addLots(i + 15, 5.30f + v, 4.40f, 1.3f, 2.8f, 0.0f);
				addLots(i + 18, -5.30f + v, 13.20f, 1.3f, 2.8f, 0.0f);
				addLots(i + 21, 5.30f + v, 13.20f, 1.3f, 2.8f, 0.0f);
			}
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 0.0f, 0.0f);
			iMissionToComplete = 3;
			
			break;
		default:
			// Any stage number with no case lands here, for example one taken from
			// infoOnline.iStageNo outside 0..79. The square arena grows with the number: stage 80
			// gives half extents of 83 by 83.
			halfsize.set(3.0f + (float)g_iStage, 3.0f + (float)g_iStage);
			
			addLots(0, -4.00f, -4.00f, 1.4f, 2.8f, 0.0f);
			addLots(1, 4.00f, 4.00f, 1.4f, 2.8f, 0.0f);
			
			player.SetCar(GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
                    GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
					0.0f, 0.0f, 0.0f);
			iMissionToComplete = 1;
		}

        // Runs after the switch so the walls match the halfsize the stage just set.
        wall.set(halfsize.x, halfsize.z);

        // ## 주차 미션 차량 찾기
		iCurMissionLot = -1;
		// Must follow the lot setup. findNextMission hides the car in the chosen lot, and
		// clear/set above would otherwise undo it.
		player.iMissionCompleted = 0;
		// Reads missionlist[0], because the completed count was reset just before.
		findNextMission();
	}


	/**
	 * Resets all per-race state and derives the car's powers from the active save slot. It then
	 * settles the stage and mission list, lays out the map, and puts the opponent's box on the
	 * player's start.
	 */
	public void prepareRace(){
		player.bCollide = false;
		poslist.Clear();

		iPerfectParking = 0;
		iParkingBonus = 0;
		// Zeroing the speeds and vectors makes the first update start from rest. With g_fSpeedLast
		// at 0, the gear decides iRidePath.
		g_fSpeed = 0;
		g_fSpeedLast = 0;
		// Races start in drive; update's hold period covers the first 5.5 time units.
		player.iGear = GEAR_D;
		g_fTravelDistance = 0;
		g_fTravelTime = 0;
		player.force.set(0.0f, 0.0f);
		player.velocity.set(0.0f, 0.0f);
		
		// Records the slot's experience and the gold total as they stand before the race.
		iLastExp = GameActivity.mSaveGame.cars[g_iCarMode].iExp;
		iLastGold = GameActivity.mSaveGame.gold();
		
		{
			int	id = GameActivity.mSaveGame.cars[g_iCarMode].iCarId;
			// A bad car id falls back to 0 only for the CarInfoTable lookup; the upgrade sums
			// still come from the selected slot.
			if(id < 0 || id >= DEF_MAX_PLAYER_CAR) id = 0;
	
			// Each power grows linearly with base slot plus upgrade for its stat. A sum of 5 gives
			// engine 0.69 + 0.10 = 0.79 and brake 4.0 + 1.5 = 5.5. Steering multiplies
			// fWheelFactor by 1 + 0.005 per point, so a sum of 10 gives 1.05.
			g_fPowerEngine = 0.69f + 0.02f * (float)(GameActivity.mSaveGame.cars[g_iCarMode].iSlot[0] + GameActivity.mSaveGame.cars[g_iCarMode].iUpgrade[0]);
			g_fPowerBrake = 4.0f + 0.30f * (float)(GameActivity.mSaveGame.cars[g_iCarMode].iSlot[1] + GameActivity.mSaveGame.cars[g_iCarMode].iUpgrade[1]);
			g_fPowerRotate = CarInfoTable.carinfo[id].fWheelFactor * (1.00f + 0.005f * (float)(GameActivity.mSaveGame.cars[g_iCarMode].iSlot[2] + GameActivity.mSaveGame.cars[g_iCarMode].iUpgrade[2]));
		}

		// Online play takes the stage number from infoOnline and uses it as the seed too, so the
		// layout depends only on that number. Only the first four mission entries are copied.
		if (g_bOnlineMode) {
			g_iStage = infoOnline.iStageNo;
			infoCur.iRandomSeed = g_iStage;
			for(int i = 0; i < 4; ++i){
				infoCur.missionlist[i] = infoOnline.missionlist[i];
			}
		}
		else{
			// Offline, generate fills infoCur's seed and mission list for the current stage.
			infoCur.generate(g_iStage);
		}
        // The seed is copied after either branch and before initMap, whose addLots calls consume
        // it.
        g_iRandomSeed = infoCur.iRandomSeed;

		initMap();
		// Runs after initMap, because SetCar there puts the player at the stage's start.
		opponent.rec[0].center.x = player.rec[0].center.x;
		opponent.rec[0].center.y = player.rec[0].center.y;
		opponent.rec[0].angle = player.rec[0].angle;
		opponent.velocity.x = 0.0f;
		opponent.velocity.y = 0.0f;
		// The opponent starts with no missions, so update's catch-up boost compares against zero.
		opponent.iMissionCompleted = 0;
	}

	
	/**
	 * Picks the first save slot whose car id is valid and, for an iType of 0 or more, whose type
	 * matches. Unlike changeCar, it always applies the chosen slot through changeType, even when
	 * it is the current one.
	 */
	public void setCarForLeague(int iType){
		int index = g_iCarMode;
		int i;
		
		for(i = 0; i < DEF_MAX_CARGO; i++){
			// g_iCarMode + i visits the current slot first; slot 4, for example, checks 4, 5, 0,
			// 1, 2, 3.
			index = (g_iCarMode + i) % DEF_MAX_CARGO;
			if(GameActivity.mSaveGame.cars[index].iCarId < 0 || GameActivity.mSaveGame.cars[index].iCarId >= DEF_MAX_PLAYER_CAR) continue;
			if(iType < 0) break;
			if(CarInfoTable.carinfo[GameActivity.mSaveGame.cars[index].iCarId].iType == iType) break;
		}
		
		g_iCarMode = index;
		player.changeType(
				GameActivity.mSaveGame.cars[g_iCarMode].iCarId,
				GameActivity.mSaveGame.cars[g_iCarMode].iCarTex,
				GameActivity.mSaveGame.cars[g_iCarMode].iSlot[0] + GameActivity.mSaveGame.cars[g_iCarMode].iUpgrade[0],
				GameActivity.mSaveGame.cars[g_iCarMode].iSlot[1] + GameActivity.mSaveGame.cars[g_iCarMode].iUpgrade[1],
				GameActivity.mSaveGame.cars[g_iCarMode].iSlot[2] + GameActivity.mSaveGame.cars[g_iCarMode].iUpgrade[2],
				GameActivity.mSaveGame.cars[g_iCarMode].iGetStarTuning() );
	}

    
	/**
	 * Advances one frame. It clamps the step and builds the net force, then rebuilds velocity
	 * along the heading. Next it turns and moves the Box2D body, steps the world and copies the
	 * pose back into the car. Finally it moves the online opponent and records history.
	 */
	public void update(float fProgress, int iGameMode, boolean bRace, boolean bBrake, float steer){
		// Caps a frame at 0.1, so a long stall integrates as at most 0.1 of time.
		if(fProgress > 0.1f)	fProgress = 0.1f;
		g_fTravelTime += fProgress;

		// For the first 5.5 units both flags are forced on. The brake branch is checked first and
		// wins, and below speed 0.3 the velocity is zeroed, so the car holds still.
		if(g_fTravelTime < 5.5f){
			bRace = true;
			bBrake = true;
		}

		// Within update, player.force is the force accumulator. It is zeroed
		// here, and every force for this step is added to it before it is scaled by fProgress into
		// velocity.
		player.force.set(0.0f, 0.0f);

		// Heading vector from the car angle in degrees: 0 points along -y and 90 along +x.
		CarDirection.set(MathUtil.sin(player.rec[0].angle), -MathUtil.cos(player.rec[0].angle));

		CarMoveDirection.set(player.velocity);
		// Direction of travel; it is used only to aim the brake force against the motion.
		CarMoveDirection.normalize();
		
		Fengine.set(CarDirection);
		Fengine.normalize();
		
		int iRidePath = 1;
		g_fSpeedLast = g_fSpeed;
		// iRidePath is +1 for forward travel and -1 for reverse. While moving, the velocity angle
		// minus the car angle is wrapped into -180..180, and a positive result counts as reverse;
		// a difference of 200 wraps to -160 and stays forward. When nearly stopped the gear
		// decides, and N or P keep +1.
		if (g_fSpeedLast > 0.01f) {
			float angleCarDriving = player.velocity.angle() - player.rec[0].angle;
			if (angleCarDriving < -180.0f) angleCarDriving += 360.0f;
			if (angleCarDriving > 180.0f) angleCarDriving -= 360.0f;
			if (angleCarDriving > 0.0f) iRidePath = -1;
		} else {
			if (player.iGear == GEAR_D) iRidePath = 1;
			else if (player.iGear == GEAR_R) iRidePath = -1;
		}

		// Below speed 1, a creep force of 0.6 acts in D or R even without throttle.
		if(g_fSpeedLast < 1.0f)	{
			if (player.iGear == GEAR_D){
				player.force.addScaled(Fengine, 0.6f);		}
			else if (player.iGear == GEAR_R){
				player.force.addScaled(Fengine, -0.6f);
			}
		}

		// The brake opposes the direction of travel with g_fPowerBrake, and the throttle is
		// ignored in the same step.
		if(bBrake) player.force.addScaled(CarMoveDirection, -g_fPowerBrake);
		else if(bRace) {
			if (player.iGear == GEAR_D) {
				// In online play, a player behind the opponent in completed missions gets 0.2
				// extra engine force.
				if (iGameMode == GameScreen.GAMEMODE_ONLINE && g_bOnlineMode && player.iMissionCompleted < opponent.iMissionCompleted) {
					player.force.addScaled(Fengine, g_fPowerEngine + 0.2f);
				} else {
					player.force.addScaled(Fengine, g_fPowerEngine);
				}
			}
			else if (player.iGear == GEAR_R){
				player.force.addScaled(Fengine, -g_fPowerEngine);
			}
		}
		
		player.bBrake = bBrake;
		
		// Resistance: scaling velocity by -(0.09 + 0.33 / speed) gives a force of magnitude 0.09 *
		// speed + 0.33, a constant part plus one that grows with speed. At speed 2 that is 0.18 +
		// 0.33 = 0.51. Near standstill only the linear term applies, so speed near zero is never
		// divided by.
		if (g_fSpeedLast > 0.01f)
		{
			player.force.addScaled(player.velocity,
				-0.09f - 0.33f / g_fSpeedLast);
		}
		else
		player.force.addScaled(player.velocity, -0.09f);

		// vecInertia is the velocity the car would have along its heading at last step's speed,
		// minus its current velocity.
		vecInertia.set(
				iRidePath * MathUtil.sin(player.rec[0].angle) * g_fSpeedLast - player.velocity.x,
				-iRidePath * MathUtil.cos(player.rec[0].angle) * g_fSpeedLast - player.velocity.y);

		vecDrift.set(vecInertia);
		// Adding force * fProgress and then vecDrift leaves velocity = iRidePath * heading *
		// g_fSpeedLast + force * fProgress, so sideways slip is dropped every step. At angle 0,
		// moving forward with a last speed of 3, this gives (0, -3) before the force term.
		player.velocity.addScaled(player.force, fProgress);
		player.velocity.add(vecDrift);
		
		// A braking car below 0.3 is stopped outright, so braking never drives it backward.
		if(bBrake && g_fSpeedLast < 0.3f) player.velocity.set(0.0f, 0.0f);
		
		g_fSpeed = player.velocity.length();

		// A steer of ±1 sets the wheel to ±36 degrees, which iCompleteMission later checks against
		// 12.
		player.m_WheelAngle = 36.0f * steer;
		
		// fAngularDistance accumulates wheel rotation, signed by travel direction;
		// g_fTravelDistance is unsigned.
		player.fAngularDistance += iRidePath * g_fSpeed * fProgress * player.fAngularVelocity;
		g_fTravelDistance += g_fSpeed * fProgress;

		
		final float fTurnRate;

		// g_fPowerRotate * steer is in radians and is converted to degrees for MathUtil.cos. The
		// cosine scales both the turn rate and the linear velocity, so hard steering slows the
		// car. With power 0.5 and steer 1, 0.5 rad is about 28.6 degrees and the cosine about
		// 0.878. At speed 4 the body then turns at about 1.76 rad/s while moving at 87.8% of that
		// speed.
		final float cos = MathUtil.cos(g_fPowerRotate * steer * ParkingGame.RAD2DEG);
		// iRidePath flips the turn direction when reversing.
		fTurnRate = iRidePath * steer * g_fPowerRotate * g_fSpeed * cos;
		v.set(player.velocity.x * cos, player.velocity.y * cos);

		// player.velocity carries the car's motion from frame to frame, not the body's velocity
		// after the step; each frame overwrites the body's velocities before stepping.
		player.body.setAngularVelocity(fTurnRate);
		player.body.setLinearVelocity(v);
		// One velocity iteration and one position iteration per step.
		world.step(fProgress, 1, 1);
		
		// The body angle is in radians; it is converted to degrees and wrapped into 0..360 to
		// match the rec angles.
		float degree = player.body.getAngle() * RAD2DEG;
		while (degree < 0.0f) degree += 360.0f;
		while (degree > 360.0f) degree -= 360.0f;
		
		player.m_x = player.body.getPosition().x;
		player.m_y = player.body.getPosition().y;
		
		// The box centre is the body position shifted m_pitch along the heading, using the same
		// (sin, -cos) direction as CarDirection.
		player.setPos(player.m_x + player.m_pitch * MathUtil.sin(degree), player.m_y - player.m_pitch * MathUtil.cos(degree), degree);

		// The opponent is dead-reckoned from its last known velocity, and its box is moved
		// directly without Box2D. The 0.99 decay applies once per call, independent of fProgress.
		if(iGameMode == GameScreen.GAMEMODE_ONLINE && g_bOnlineMode){
			final float opponentSpeed = opponent.velocity.length();
			opponent.rec[0].center.x += opponent.velocity.x * fProgress;
			opponent.rec[0].center.y += opponent.velocity.y * fProgress;
			// The wheel rotation sign follows the opponent's gear rather than its motion.
			opponent.fAngularDistance += opponentSpeed * fProgress * opponent.fAngularVelocity * (opponent.iGear == GEAR_R ? -1: 1);
			opponent.velocity.x *= 0.99f;
			opponent.velocity.y *= 0.99f;
		}

		// Recomputed every frame from rec[0], which setPos has just refreshed.
		g_bInMissionLot = bInMissionLot();
		
		anglelist.insertAngle(fProgress, player.rec[0].angle);
		
		// Positions are recorded only after the hold period and once the player is on the last
		// mission; with 2 missions, that means after 1 is complete.
		if (g_fTravelTime > 5.5f && player.iMissionCompleted > iMissionToComplete - 2){
			// poslist.infoMes[poslist.index] is read as the latest entry. A sample is added only
			// when more than 0.035 has passed since that entry's fTime.
			if (g_fTravelTime > poslist.infoMes[poslist.index].fTime + 0.035f){
				if(iGameMode == GameScreen.GAMEMODE_ONLINE && g_bOnlineMode)	poslist.insertPosition(g_fTravelTime, player, opponent);
				else				poslist.insertPosition(g_fTravelTime, player);
			}
		}
	}


	/**
	 * Adds a lot with lines. bParkedCar false leaves it empty, which many stages use for the spawn
	 * lot.
	 */
	void addLots(int iLot, float x, float y, float w, float h, float a, boolean bParkedCar){
		addLots(iLot, x, y, w, h, a, bParkedCar, true);
	}
	/**
	 * bParkedCar says whether a parked car is placed in the lot. bHasLine says whether the lot's
	 * lines are drawn. Overloads default both to true.
	 */
	void addLots(int iLot, float x, float y, float w, float h, float a, boolean bParkedCar, boolean bHasLine){
		// Lot appearance comes from g_iRandomSeed, which is advanced four times per call. Adding,
		// removing or reordering addLots calls changes the colour and offsets of every later lot
		// in the stage. With a non-negative seed, colortype is 0..6, posx and posy are -2..2, and
		// angle is -4..4, plus 180 for odd parity. Example: seed 10, iLot 0 gives colortype 3,
		// posx -1, posy 0, angle 180, and leaves the seed at 14.
		final int colortype = g_iRandomSeed % 7;
		// Each ++ happens before the %, so posx uses seed + 1, posy uses seed + 2 and the angle
		// uses seed + 3.
		final int posx = (++g_iRandomSeed % 5) - 2;
		final int posy = (++g_iRandomSeed % 5) - 2;
		// The parity term mixes the just-incremented seed, iLot and posy. It decides whether
		// the parked car is turned around by 180.
		final int angle = (++g_iRandomSeed % 9) - 4 + (g_iRandomSeed + iLot + posy) % 2 * 180;
		// The fourth increment moves past the value the angle used, so the next lot starts from a
		// fresh seed.
		++g_iRandomSeed;
		// Java's % keeps the sign of the dividend, so a negative seed would give colortype and the
		// offsets values below the ranges stated above.
		lots[iLot].set(bParkedCar, bHasLine, iLot, colortype, x, y, w, h, a, posx, posy, angle);

	}

	/**
	 * Only beginContact reacts to contacts; ending a contact does not clear player.bCollide.
	 */
	@Override public void endContact(Contact contact) {}
	@Override public void preSolve(Contact contact, Manifold oldManifold) {}
	@Override public void postSolve(Contact contact, ContactImpulse impulse) {}
}
