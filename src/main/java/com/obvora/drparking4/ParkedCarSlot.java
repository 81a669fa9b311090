/*
 * Pairs a physics obstacle car with a rotated box and flags for one parked-car spot. set marks the
 * spot alive and fills the box, while clear marks it dead and clears the car.
 */
package com.obvora.drparking4;

public class ParkedCarSlot {
    public final VehicleObstacle car;
    boolean bAlive;
    boolean bHasLine;
    int id;
    public final geometry.BoxRect rec;

    public ParkedCarSlot(org.jbox2d.dynamics.World world) {
        car = new VehicleObstacle(world);
        rec = new geometry.BoxRect();
    }

    public void clear() {
        bAlive = false;
        car.clear();
    }

    void set(boolean bphysics, boolean bHasLine_, int id_, int iType_,
            float x, float y,
            float width, float height, float ang,
            int col, int row, int iAngleOffset) {
        bAlive = true;
        bHasLine = bHasLine_;
        id = id_;
        rec.center.x = x;
        rec.center.y = y;
        rec.halfWidth = width;
        rec.halfHeight = height;
        rec.angle = ang;
        // When bphysics is false, only the box and flags change, and the car keeps whatever state
        // it had.
        if(bphysics) car.set(id_, iType_, x, y, ang, col, row, iAngleOffset);
    }
}
