/*
 * Holds all of a player's saved progress in one object and converts it to and from a ciphered JSON
 * string. Each constructor first fills the twelve car records. Given text, bytes or a preferences
 * entry, it then hands that to loadFromJson, which resets defaults with zero, then deciphers,
 * parses and copies each key. toString builds the JSON, packs each car's three slot, tuning and
 * upgrade values into two ints, and ciphers the result, which save and toBytes store. Gold, ruby
 * and ratings are held with the GameActivity.rs offset added, and gold and ruby are also scaled by
 * 7, so they must be read and changed through the accessors.
 */
package com.obvora.drparking4;

import android.content.SharedPreferences;

import com.obvora.drparking4.tool.Cipher;

import java.util.Locale;

import org.json.JSONObject;

/**
 * This class is responsible for saving all user game progress in a single place.
 * When a property of this class is changed, NEVER rename or remove old properties (may be used in an old version)
 */

@SuppressWarnings({"CanBeFinal", "SameParameterValue"})
public class SaveData{

	// Number of car records saved and the length of cars; the keys iCarId0 through iCarId11 and
	// their siblings follow from it.
	public static final int DEF_MAX_SAVE_CAR = 12;
	public static final int DEF_MAX_ACHIEVEMENT = 32;
	// Values per car in iSlot, iTuning and iUpgrade; the packing gives slots 5 bits and tuning or
	// upgrades 4 bits each, so three fit in 15 or 12 bits.
	public static final int DEF_MAX_ABILITY = 3;

	public boolean bNotFirst = false;

	public boolean musicDisabled = false;
	public boolean soundDisabled = false;

	public boolean bLeftWheel = false;
	public boolean bRightDriver = false;
	public boolean bRewardDriving2 = false;
	public boolean bRewardSolitaire = false;
	public boolean bRewardFreeCell = false;
	public boolean bRewardSpider = false;

	public boolean bRated = false;

	// Stored as amount times 7 plus GameActivity.rs and read through gold() and ruby(), e.g. 10
	// gold is held as 70 + rs.
	private int iGold = 0;
	private int iRuby = 0;

	// The same value is passed to Cipher.encrypt in toString and Cipher.decrypt in loadFromJson.
	private final static String SEED = "6034";
	// Written under "version"; loadFromJson skips its whole first block of keys when the value
	// read differs.
	private final static String SERIAL_VERSION = "1.0";

	// Each entry is the rating plus GameActivity.rs; rating(index) and rating() subtract it again.
	private final int[] iRating = new int[3];
	public final int[] iWin = new int[3];
	public final int[] iLose = new int[3];
	public final int[] iStreak = new int[3];
	public int iBuyRandom = 0;
	public int iBoughtRuby = 0;
	public int iTravelDistance = 0;
	public int iMissionsClearCount = 0;
	public int iTravelSecond = 0;
	public int iAccident = 0;
	public int iStageUnlocked = 0;
	public int iPerfectParking = 0;

	// Quests
	public final QuestState quest = new QuestState();

	// Cars infos
	public final CarProgress cars[] = new CarProgress[DEF_MAX_SAVE_CAR];

	public boolean[] bAchievement = new boolean[DEF_MAX_ACHIEVEMENT];

	// Set by each toString call: strToString holds the ciphered text, strToStringOrg the JSON
	// before Cipher; both stay null until the first call.
	public String strToString = null;
	public String strToStringOrg = null;

	//get, set functions
	/**
	 * Get user's gold with gold rate considered
	 */
	public int gold(){
		// Integer division by 7 undoes the scaling, e.g. iGold = 70 + rs gives 10.
		return (iGold - GameActivity.rs) / 7;
	}

	// Indices outside 0..2 read as 0 rather than throwing.
	public int rating(int index){
		if(index < 0)
			return 0;
		if(index > 2)
			return 0;

		return iRating[index] - GameActivity.rs;
	}

	/**
	 * Get user's ruby
	 */
	public int ruby(){
		return (iRuby - GameActivity.rs) / 7;
	}

	// Adds n scaled by 7 and clamps the stored value at rs, so gold() reads no lower than 0
	// afterwards: with 10 gold, gold(-15) gives 70 - 105 = -35 above rs, clamped to rs, so gold()
	// returns 0.
	public void gold(int n){
		iGold += n * 7;
		if(iGold < GameActivity.rs)
			iGold = GameActivity.rs;
	}

	// Adds n unscaled, since ratings carry only the rs offset; out-of-range indices are ignored.
	public void rating(int index, int n){
		if(index < 0)
			return;
		if(index > 2)
			return;

		iRating[index] += n;
	}

	// Same scaling as gold(n) but with no lower clamp.
	public void ruby(int n){
		iRuby += n * 7;
	}

	// Sum of the three ratings with each offset removed.
	public int rating(){
		int ret = iRating[0] - GameActivity.rs;
		ret += iRating[1] - GameActivity.rs;
		ret += iRating[2] - GameActivity.rs;

		return ret;
	}

	// Rebuilds state from a ciphered JSON string after resetting through zero(); on null, blank,
	// undecipherable or unparsable input it returns with those defaults in place.
	public void loadFromJson(String json){

		// Zero data must be erased
		zero();

		if(json == null)
			return;
		if(json.trim().equals(""))
			return;

		JSONObject jo;
		try{
			// Deciphering comes before parsing; a null or blank result, or any exception from
			// Cipher or JSONObject, ends the load with zero() defaults.
			json = Cipher.decrypt(SEED, json);
			if(json == null)
				return;
			if(json.trim().equals(""))
				return;

			jo = new JSONObject(json);
		}catch(Exception ignored){
			return;
		}

		// Keys are read in order inside one try, so a missing or mistyped key stops the block
		// there: fields before it keep loaded values, fields after it keep zero() values. A
		// version mismatch throws before any of them.
		try{
			String version = jo.getString("version");
			if(!SERIAL_VERSION.equals(version))
				throw new RuntimeException("Unexpected loot format " + version);

			bNotFirst = jo.getBoolean("bNotFirst");
			bRightDriver = jo.getBoolean("bRightDriver");
			iBoughtRuby = jo.getInt("iBoughtRuby");
			musicDisabled = jo.getBoolean("musicDisabled");
			soundDisabled = jo.getBoolean("soundDisabled");
			bLeftWheel = jo.getBoolean("bLeftWheel");

			// Saved values are plain amounts; scale and offset are applied here, mirroring
			// toString.
			iGold = jo.getInt("iGold") * 7 + GameActivity.rs;
			iRuby = jo.getInt("iRuby") * 7 + GameActivity.rs;

			iBuyRandom = jo.getInt("iBuyRandom");
			iTravelDistance = jo.getInt("iTravelDistance");
			iMissionsClearCount = jo.getInt("iMissionsClearCount");
			iTravelSecond = jo.getInt("iTravelSecond");
			iStageUnlocked = jo.getInt("iStageUnlocked");
			iAccident = jo.getInt("iAccident");
			iPerfectParking = jo.getInt("iPerfectParking");

			// Quests
			quest.bQuestAchieved = jo.getBoolean("bQuestAchieved");
			quest.bQuestAcknowledged = jo.getBoolean("bQuestAcknowledged");
			quest.bQuestRewardReceived = jo.getBoolean("bQuestRewardReceived");
			quest.iQuestCountCompleted = jo.getInt("iQuestCountCompleted");
			quest.iQuestCountToComplete = jo.getInt("iQuestCountToComplete");
			quest.iQuestReward = jo.getInt("iQuestReward");
			quest.iQuestType = jo.getInt("iQuestType");
			quest.iQuestTypeSub = jo.getInt("iQuestTypeSub");
			quest.lQuestGenTime = jo.getLong("lQuestGenTime");

			// Ratings and records
			for(int no = 0; no < 3; no++){
				// Ratings get the offset back; win, lose and streak counts are stored as they are.
				iRating[no] = jo.getInt("iRating" + no) + GameActivity.rs;
				iWin[no] = jo.getInt("iWin" + no);
				iLose[no] = jo.getInt("iLose" + no);
				iStreak[no] = jo.getInt("iStreak" + no);
			}
			for(int no = 0; no < DEF_MAX_ACHIEVEMENT; no++){
				bAchievement[no] = jo.getBoolean("bAchievement" + no);
			}
			// Car info
			for(int no = 0; no < DEF_MAX_SAVE_CAR; no++){
				cars[no].iCarId = jo.getInt("iCarId" + no);
				cars[no].iCarTex = jo.getInt("iCarTex" + no);
				cars[no].iExp = jo.getInt("iExp" + no);

				// iAbility packs slots and tuning together; iUpgrade packs the three upgrades in 4
				// bits each.
				int ret = jo.getInt("iAbility" + no);
				int retUp = jo.getInt("iUpgrade" + no);

				// Low 12 bits hold the tuning, the bits above hold the slots
				int ret2 = ((1 << 12) - 1) & ret;
				// The mask keeps bits 12 to 26, the 15 slot bits, before shifting down. Example:
				// tuning 1,2,3 and slots 4,5,6 were saved as 801 + 4096 * 6308 = 25838369, giving
				// ret2 = 801 and ret = 6308.
				ret = (ret & 0b0000_0111_1111_1111_1111_0000_0000_0000) >> 12;
				for(int i = 0; i < DEF_MAX_ABILITY; i++){
					// Builds a 5-bit mask for slot i, then keeps and shifts those bits: for ret
					// 6308 and i = 1, (6308 & 992) >> 5 = 5.
					cars[no].iSlot[i] = 0b0000_0000_0000_0000_0001_1111 << (i * 5);
					cars[no].iSlot[i] = (cars[no].iSlot[i] & ret) >> (i * 5);
					// Tuning and upgrades use 4-bit fields the same way: for 801 and i = 1, (801 &
					// 240) >> 4 = 2.
					cars[no].iTuning[i] = 0b0000_0000_0000_0000_0000_1111 << (i * 4);
					cars[no].iTuning[i] = (cars[no].iTuning[i] & ret2) >> (i * 4);
					cars[no].iUpgrade[i] = 0b0000_0000_0000_0000_0000_1111 << (i * 4);
					cars[no].iUpgrade[i] = (cars[no].iUpgrade[i] & retUp) >> (i * 4);
				}
				// Runs after all three upgrade values are set, so it sees the full set.
				cars[no].calculateUpgrade();
			}

		}catch(Exception ignored){
		}

		// Read in their own try, so a failure in the block above does not skip them and a missing
		// key here leaves the fields already loaded untouched.
		try{

			bRated = jo.getBoolean("bRated");
			bRewardDriving2 = jo.getBoolean("bRewardDriving2");
			bRewardSolitaire = jo.getBoolean("bRewardSolitaire");
			bRewardFreeCell = jo.getBoolean("bRewardFreeCell");
			bRewardSpider = jo.getBoolean("bRewardSpider");

		}catch(Exception ignored){
		}

		// If no saved car has a valid id, reset the first car
		boolean bCarLoaded = false;
		// A car counts as loaded when its id lies in 0 to ParkingGame.DEF_MAX_PLAYER_CAR - 1; if
		// none does, car 0 gets id 0 and its carinfo[0] slots, as in zero().
		for(int k = 0; k < DEF_MAX_SAVE_CAR; k++){
			if(cars[k].iCarId >= 0 && cars[k].iCarId < ParkingGame.DEF_MAX_PLAYER_CAR){
				bCarLoaded = true;
				break;
			}
		}
		if(!bCarLoaded){
			cars[0].iCarId = 0;
			cars[0].iCarTex = 0;
			for(int i = 0; i < DEF_MAX_ABILITY; i++){
				cars[0].iSlot[i] = CarInfoTable.carinfo[0].iAbility[i];
				cars[0].iTuning[i] = 0;
				cars[0].iUpgrade[i] = 0;
			}
		}

	}

	// Only allocates the twelve CarProgress records; zero() is not called, so fields keep their
	// declared initial values.
	public SaveData(){
		for(int i = 0; i < DEF_MAX_SAVE_CAR; i++){
			cars[i] = new CarProgress();
		}
	}

	// A missing key yields the empty default, which loadFromJson treats as blank and leaves zero()
	// defaults.
	public SaveData(SharedPreferences pref, String key){
		for(int i = 0; i < DEF_MAX_SAVE_CAR; i++){
			cars[i] = new CarProgress();
		}

		String json = pref.getString(key, "");
		loadFromJson(json);
	}

	// A null string returns before loadFromJson, so zero() is not run.
	public SaveData(String json){
		for(int i = 0; i < DEF_MAX_SAVE_CAR; i++){
			cars[i] = new CarProgress();
		}

		if(json == null)
			return;

		loadFromJson(json);
	}

	// Decodes with the platform default charset, the same one toBytes uses.
	public SaveData(byte[] data){
		for(int i = 0; i < DEF_MAX_SAVE_CAR; i++){
			cars[i] = new CarProgress();
		}

		if(data == null)
			return;

		String json = new String(data);

		loadFromJson(json);
	}

	// toString runs first and leaves strToStringOrg set, which is then stored under the fixed key
	// "game" beside the ciphered text under key.
	public void save(SharedPreferences pref, String key){
		SharedPreferences.Editor edit = pref.edit();
		String json = toString();
		edit.putString(key, json);
		edit.putString("game", strToStringOrg);
		edit.apply(); // called an asynchronous write, so it won't impact screen performance
	}

	// Bytes of the ciphered string in the platform default charset.
	public byte[] toBytes(){
		String json = toString();
		return json.getBytes();
	}

	@Override
	public String toString(){
		try{
			JSONObject jo = new JSONObject();
			jo.put("version", SERIAL_VERSION);

			jo.put("bNotFirst", bNotFirst);
			jo.put("musicDisabled", musicDisabled);
			jo.put("soundDisabled", soundDisabled);
			jo.put("bLeftWheel", bLeftWheel);
			jo.put("bRightDriver", bRightDriver);
			jo.put("bRewardDriving2", bRewardDriving2);
			jo.put("bRewardSolitaire", bRewardSolitaire);
			jo.put("bRewardFreeCell", bRewardFreeCell);
			jo.put("bRewardSpider", bRewardSpider);

			jo.put("bRated", bRated);

			jo.put("iGold", (iGold - GameActivity.rs) / 7);
			jo.put("iRuby", (iRuby - GameActivity.rs) / 7);
			jo.put("iBuyRandom", iBuyRandom);
			jo.put("iBoughtRuby", iBoughtRuby);
			jo.put("iStageUnlocked", iStageUnlocked);
			jo.put("iTravelDistance", iTravelDistance);
			jo.put("iMissionsClearCount", iMissionsClearCount);
			jo.put("iTravelSecond", iTravelSecond);
			jo.put("iAccident", iAccident);
			jo.put("iPerfectParking", iPerfectParking);

			jo.put("bQuestAchieved", quest.bQuestAchieved);
			jo.put("bQuestAcknowledged", quest.bQuestAcknowledged);
			jo.put("bQuestRewardReceived", quest.bQuestRewardReceived);
			jo.put("iQuestCountCompleted", quest.iQuestCountCompleted);
			jo.put("iQuestCountToComplete", quest.iQuestCountToComplete);
			jo.put("iQuestReward", quest.iQuestReward);
			jo.put("iQuestType", quest.iQuestType);
			jo.put("iQuestTypeSub", quest.iQuestTypeSub);
			jo.put("lQuestGenTime", quest.lQuestGenTime);

			for(int no = 0; no < 3; no++){
				jo.put("iRating" + no, iRating[no] - GameActivity.rs);
				jo.put("iWin" + no, iWin[no]);
				jo.put("iLose" + no, iLose[no]);
				jo.put("iStreak" + no, iStreak[no]);
			}

			for(int no = 0; no < DEF_MAX_ACHIEVEMENT; no++){
				jo.put("bAchievement" + no, bAchievement[no]);
			}
			for(int no = 0; no < DEF_MAX_SAVE_CAR; no++){
				jo.put("iCarId" + no, cars[no].iCarId);
				jo.put("iCarTex" + no, cars[no].iCarTex);
				jo.put("iExp" + no, cars[no].iExp);

				// ret collects tuning in 4-bit fields, retSlot slots in 5-bit fields, retUp
				// upgrades in 4-bit fields; masking drops higher bits, so a tuning of 17 is saved
				// as 1.
				int ret = 0, retSlot = 0, retUp = 0;
				for(int i = 0; i < DEF_MAX_ABILITY; i++){
					int ret2 = cars[no].iTuning[i] & 0b0000_0000_0000_0000_0000_1111;
					ret += ret2 << (i * 4);
					ret2 = cars[no].iSlot[i] & 0b0000_0000_0000_0000_0001_1111;
					retSlot += ret2 << (i * 5);
					int ret3 = cars[no].iUpgrade[i] & 0b0000_0000_0000_0000_0000_1111;
					retUp += ret3 << (i * 4);
				}

				// Slots go above the 12 tuning bits
				ret = ret + 4096 * retSlot;
				jo.put("iAbility" + no, ret);
				jo.put("iUpgrade" + no, retUp);
			}

			// Kept before ciphering so save can write it too.
			strToStringOrg = jo.toString();

			strToString = Cipher.encrypt(SEED, strToStringOrg);
			return strToString;

		}catch(Exception e){
			throw new RuntimeException("Error converting save data to JSON.", e);
		}
	}

	// Resets sound, music, rating flag, currency, ratings, wins, losses, reward flags and car 0;
	// counters, achievements, quest, streaks, bNotFirst, bLeftWheel and cars 1 onward keep their
	// values.
	public void zero(){

		// General init
		soundDisabled = false;
		musicDisabled = false;

		bRated = false;

		// Both currencies start at the bare offset, which reads as 0.
		iRuby = iGold = GameActivity.rs;

		try{
			// Sets bRightDriver from the default locale's country code: "kr" clears it, each
			// listed code sets it, and any other code leaves it unchanged.
			String cy = Locale.getDefault().getCountry();
			if(cy != null){
				if(cy.equalsIgnoreCase("kr")){
					bRightDriver = false;
				}else if(cy.equalsIgnoreCase("ai") // Right Driver
					|| cy.equalsIgnoreCase("ag") // Right Driver
					|| cy.equalsIgnoreCase("au") // Right Driver
					|| cy.equalsIgnoreCase("bs") // Right Driver
					|| cy.equalsIgnoreCase("bd") // Right Driver
					|| cy.equalsIgnoreCase("bb") // Right Driver
					|| cy.equalsIgnoreCase("bm") // Right Driver
					|| cy.equalsIgnoreCase("bt") // Right Driver
					|| cy.equalsIgnoreCase("bw") // Right Driver
					|| cy.equalsIgnoreCase("bn") // Right Driver
					|| cy.equalsIgnoreCase("ky") // Right Driver
					|| cy.equalsIgnoreCase("cx") // Right Driver
					|| cy.equalsIgnoreCase("ck") // Right Driver
					|| cy.equalsIgnoreCase("cy") // Right Driver
					|| cy.equalsIgnoreCase("dm") // Right Driver
					|| cy.equalsIgnoreCase("fk") // Right Driver
					|| cy.equalsIgnoreCase("fj") // Right Driver
					|| cy.equalsIgnoreCase("gd") // Right Driver
					|| cy.equalsIgnoreCase("gy") // Right Driver
					|| cy.equalsIgnoreCase("hk") // Right Driver
					|| cy.equalsIgnoreCase("in") // Right Driver
					|| cy.equalsIgnoreCase("id") // Right Driver
					|| cy.equalsIgnoreCase("ie") // Right Driver
					|| cy.equalsIgnoreCase("jm") // Right Driver
					|| cy.equalsIgnoreCase("jp") // Right Driver
					|| cy.equalsIgnoreCase("je") // Right Driver
					|| cy.equalsIgnoreCase("ke") // Right Driver
					|| cy.equalsIgnoreCase("ki") // Right Driver
					|| cy.equalsIgnoreCase("ls") // Right Driver
					|| cy.equalsIgnoreCase("mo") // Right Driver
					|| cy.equalsIgnoreCase("mw") // Right Driver
					|| cy.equalsIgnoreCase("my") // Right Driver
					|| cy.equalsIgnoreCase("mv") // Right Driver
					|| cy.equalsIgnoreCase("mt") // Right Driver
					|| cy.equalsIgnoreCase("mu") // Right Driver
					|| cy.equalsIgnoreCase("ms") // Right Driver
					|| cy.equalsIgnoreCase("mz") // Right Driver
					|| cy.equalsIgnoreCase("np") // Right Driver
					|| cy.equalsIgnoreCase("nz") // Right Driver
					|| cy.equalsIgnoreCase("pk") // Right Driver
					|| cy.equalsIgnoreCase("pg") // Right Driver
					|| cy.equalsIgnoreCase("sg") // Right Driver
					|| cy.equalsIgnoreCase("sb") // Right Driver
					|| cy.equalsIgnoreCase("za") // Right Driver
					|| cy.equalsIgnoreCase("lk") // Right Driver
					|| cy.equalsIgnoreCase("th") // Right Driver
					|| cy.equalsIgnoreCase("tt") // Right Driver
					|| cy.equalsIgnoreCase("ug") // Right Driver
					|| cy.equalsIgnoreCase("gb") // Right Driver
					|| cy.equalsIgnoreCase("zm") // Right Driver
					|| cy.equalsIgnoreCase("zw") // Right Driver
				){
					bRightDriver = true;
				}
			}
		}catch(Exception ignored){ /* do nothing */ }

		// Rating init
		for(int no = 0; no < 3; no++){
			// rs reads as a rating of 0; iStreak is not reset here.
			iRating[no] = GameActivity.rs;
			iWin[no] = 0;
			iLose[no] = 0;
		}
		// Car init
		cars[0].iCarId = 0;
		cars[0].iCarTex = 0;

		bRewardDriving2 = false;
		bRewardSolitaire = false;
		bRewardFreeCell = false;
		bRewardSpider = false;

		for(int i = 0; i < DEF_MAX_ABILITY; i++){
			// Car 0 starts with the slot values from carinfo[0] and no tuning or upgrades.
			cars[0].iSlot[i] = CarInfoTable.carinfo[0].iAbility[i];
			cars[0].iTuning[i] = 0;
			cars[0].iUpgrade[i] = 0;
		}
	}
}
