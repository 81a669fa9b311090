/*
 * Tracks one car's progress: its experience plus three slot, tuning and upgrade values kept in
 * parallel arrays. The level comes from the experience. calculateUpgrade adds upgrade points until
 * their sum reaches that level, with each stat capped by its tuning value. The getters sum the
 * arrays into ability and star values. Guarded methods act only for ids from 0 to
 * DEF_MAX_PLAYER_CAR minus one.
 */
package com.obvora.drparking4;

public class CarProgress {
    public int iCarId;
    public int iExp;
    public final int[] iSlot = new int[3];
    public final int[] iTuning = new int[3];
    public final int[] iUpgrade = new int[3];
    public int iCarTex;

    public CarProgress() {
        // A value of -1 means no car, so the guarded methods return early or give 0 or -1.
        iCarId = -1;
        iExp = 0;
        for(int a=0;a<3;a++) {
            iSlot[a] = 0;
            iTuning[a] = 0;
            iUpgrade[a] = 0;
        }
    }

    public void calculateUpgrade() {
        if(iCarId<0) return;
        if(iCarId>=ParkingGame.DEF_MAX_PLAYER_CAR) return;

        int iLevel = iGetLevelForExp();

        int iUpgradeTotal = iUpgrade[0]+iUpgrade[1]+iUpgrade[2];
        if(iUpgradeTotal<0) iUpgradeTotal = 0;
        // start from the least upgraded stat
        int iStarted = 0;
        if(iUpgrade[1]<iUpgrade[iStarted]) iStarted = 1;
        if(iUpgrade[2]<iUpgrade[iStarted]) iStarted = 2;
        // Example: at level 2 with all upgrades 0 and all tuning 1, stats 0 and 1 each get a point
        // and the upgrades end as 1,1,0.
        int iIter = iStarted;
        // hand out one upgrade point per level, round-robin, capped by tuning
        while(iUpgradeTotal < iLevel) {
            for(int b=0;b<3;b++) {
                // When all three stats are at their tuning cap, no point is given but iUpgradeTotal still
                // advances, so the loop always ends.
                if(iUpgrade[iIter]<iTuning[iIter]) {
                    iUpgrade[iIter]++;
                    break;
                }
                iIter++;
                iIter %= 3;
            }
            iIter++;
            iIter %= 3;
            iUpgradeTotal++;
        }
    }

    public int iGetLevelForExp() {
        // Each level band is 1.5 times wider than the one before: level 0 is below 4096, level 1
        // below 10240 and level 2 below 19456. The result tops out at 9, and negative experience
        // gives 0.
        int iInterval = 4096;
        int iExp0 = 0;
        for(int a=0;a<10;a++) {
            if(iExp<iExp0+iInterval) return a;
            iExp0 += iInterval;
            iInterval = iInterval*3/2;
        }
        return 9;
    }

    public int iGetSlotCount() {
        return iSlot[0] + iSlot[1] + iSlot[2];
    }

    public int iGetTuningCount() {
        return iTuning[0] + iTuning[1] + iTuning[2];
    }

    public int iGetTotalAbility() {
        if(iCarId<0) return -1;
        if(iCarId>=ParkingGame.DEF_MAX_PLAYER_CAR) return -1;
        return iSlot[0]+iSlot[1]+iSlot[2]+iTuning[0]+iTuning[1]+iTuning[2];
    }

    public int iGetStarSlot() {
        if(iCarId<0) return 0;
        if(iCarId>=ParkingGame.DEF_MAX_PLAYER_CAR) return 0;
        // Adding 9 before dividing gives one star for zero slots and one more star for each
        // further 9 slot points.
        return (iSlot[0]+iSlot[1]+iSlot[2]+9)/9;
    }

    public int iGetStarTuning() {
        if(iCarId<0) return 0;
        if(iCarId>=ParkingGame.DEF_MAX_PLAYER_CAR) return 0;
        return (iSlot[0]+iSlot[1]+iSlot[2]+iTuning[0]+iTuning[1]+iTuning[2])/9;
    }

    public int iGetStarUpgrade() {
        if(iCarId<0) return 0;
        if(iCarId>=ParkingGame.DEF_MAX_PLAYER_CAR) return 0;
        return (iSlot[0]+iSlot[1]+iSlot[2]+iUpgrade[0]+iUpgrade[1]+iUpgrade[2])/9;
    }

}
