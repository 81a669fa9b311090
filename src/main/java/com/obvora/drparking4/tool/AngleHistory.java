/*
 * Keeps the last 25 (duration, angle) samples in a ring buffer and reads back the angle from a
 * given time ago. insertAngle writes the newest sample, and GetLastAngle walks back from it,
 * summing durations, then blends the two samples around the requested time.
 */
package com.obvora.drparking4.tool;

public class AngleHistory {
    public static final int DEF_MAX_ANGLELIST = 25;
    public final float fTime[], fAngle[];
    int index;

    public AngleHistory() {
        fTime = new float[DEF_MAX_ANGLELIST];
        fAngle = new float[DEF_MAX_ANGLELIST];
    }

    /**
     * Fills every slot with angle 180 and duration 0.15, so a cleared buffer spans 3.75; until
     * this runs the arrays hold zeros.
     */
    public void Clear() {
        for (int i = 0; i < DEF_MAX_ANGLELIST; i++) {
            fAngle[i] = 180;
            fTime[i] = 0.15f;
        }
    }

    public float GetLastAngle(float fReqTime) {
        float fAccTime = 0;
        int iIndex = index;
        for (int i = 0; i < DEF_MAX_ANGLELIST; i++) {
            iIndex = index - i;
            if (iIndex < 0) iIndex += DEF_MAX_ANGLELIST;
            if (fAccTime + fTime[iIndex] > fReqTime) break;
            fAccTime += fTime[iIndex];
        }

        int iIndex2 = iIndex - 1;
        if (iIndex2 < 0) iIndex2 += DEF_MAX_ANGLELIST;

        float fEndTime = fAccTime + fTime[iIndex];	//구간 시작까지 AccTime, 구간 끝 까지 EndTime
        float fRate1 = fReqTime - fAccTime;
        float fRate2 = fEndTime - fReqTime;

        float fAngle1 = fAngle[iIndex];
        float fAngle2 = fAngle[iIndex2];
        // Example: fAngle1 350 and fAngle2 10 differ by 340, so fAngle1 becomes -10 and the blend
        // passes through 0 rather than 180.
        if (Math.abs(fAngle2 - fAngle1) > 180) {	//gap이 180이 넘어가면 반대 방향으로 넘어가도록
            if (fAngle2 > fAngle1)
                fAngle2 -= 360;
            else
                fAngle1 -= 360;
        }

        float fAngle = (fAngle1 * fRate2 + fAngle2 * fRate1) / (fRate1 + fRate2);
        while (fAngle > 360) fAngle -= 360;
        while (fAngle < 0) fAngle += 360;
        return fAngle;
    }

    public void insertAngle(float fTime, float fAngle) {
        index++;
        if (index > DEF_MAX_ANGLELIST - 1) index = 0;
        this.fTime[index] = fTime;
        this.fAngle[index] = fAngle;
    }
}
