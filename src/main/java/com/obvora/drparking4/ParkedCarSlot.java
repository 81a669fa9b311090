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

    /**
     * Only bAlive and the vehicle are reset; rec, id and bHasLine keep their old values.
     */
    public void clear() {
        bAlive = false;
        car.clear();
    }

    void set(boolean bphysics, boolean b, int n, int mySlot,
            float x, float y,
            float width, float height, float ang,
            int i0, int i1, int i2) {
        bAlive = true;
        bHasLine = b;
        id = n;
        rec.center.x = x;
        rec.center.y = y;
        rec.halfWidth = width;
        rec.halfHeight = height;
        rec.angle = ang;
        // The rectangle is always stored, but the vehicle body is placed only when bphysics is
        // set.
        if(bphysics) car.set(n, mySlot, x, y, ang, i0, i1, i2);
    }
}
