/*
 * Places one parked vehicle as a static Box2D body, with a BoxRect kept at the same position and
 * angle for overlap tests. set picks the outline and size from the type, offsets the position by
 * column and row, wraps the angle, and makes a new body, removing any old one first. hide and show
 * switch the body off and on without removing it, while clear removes it from the world.
 */
package com.obvora.drparking4;

import geometry.BoxRect;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class VehicleObstacle
{
	public final World world;
	public Body body;
	public final BodyDef bodyDef;
	public final PolygonShape Pshape;
	public final FixtureDef fd;
	
	public boolean bVisible;
	public int id;
	public int iType;
	public int iTex; // Texture definition id

	/**
	 * Scratch vertices shared by the polygon types; types 1, 3, 4 and 5 fill all eight, and type 6
	 * fills six.
	 */
	private final Vec2[] polygons = new Vec2[8];	
	
	public static float DEG2RAD = 0.017453292f; 
	public static float RAD2DEG = 57.29578f;

	/**
	 * Given zero size at construction; set then sizes it for the chosen type and moves it to the
	 * body's place.
	 */
	public final BoxRect rec; // Collision rectangle

	public VehicleObstacle(World world)
	{
		this.world = world;
		
		body = null;		 
		bodyDef = new BodyDef();
		Pshape = new PolygonShape();
		fd = new FixtureDef();
		
		bVisible = false;
		id = -1;
		rec = new BoxRect();
		rec.initialize(0.0f, 0.0f, 0.0f, 0.0f);
		
		for (int i = 0; i < 8; i++) polygons[i] = new Vec2();
	}
	
	/**
	 * Unlike hide, this removes the body, so a later show only changes the flag until set builds a
	 * new body.
	 */
	public void clear()
	{
		bVisible = false;
		
		if (body != null)
		{
			if (world != null) world.destroyBody(body);
			body = null;
		}		
	}
	
	/**
	 * The body stays in the world but does not collide while inactive; show turns it back on.
	 */
	public void hide()
	{
		bVisible = false;
		if (body != null)
		{
			body.setActive(false);
		}		
	}
	
	/**
	 * Builds a static obstacle from iType; any type without its own case gets the type 0 box. The
	 * position steps by (2.55 - rec.halfWidth) * 0.1 per column and row. For example, col 3 moves x by
	 * 3 * (2.55 - rec.halfWidth) * 0.1.
	 */
	public void set(int id_, int iType_, float sx, float sy, float angle, int col, int row, int iAngleOffset)
	{
		bVisible = true;
		
		// World coordinates
		float pos_x, pos_y, ang;

		// Offset step per column / row
		final float scale = 0.1f;

		id = id_;
		iType = iType_;
		iTex = iType_; // texture same as type
				
		// A reused instance must lose its old body before set makes a new one.
		if (body != null)
		{
			world.destroyBody(body); // destroy the previous body when the vehicle instance need to be reused
			body = null;
		}
		
		switch(iType)
		{
		// Each outline is symmetric about x = 0, with the vertices listed in order around the car
		// so that Pshape.set gets a closed polygon.
		case 1:
			rec.setSize(0.75f, 1.67f);
			polygons[0].set(0.44f, -1.63f);
			polygons[1].set(0.72f, -1.47f);
			polygons[2].set(0.72f, 1.51f);
			polygons[3].set(0.32f, 1.66f);
			polygons[4].set(-0.32f, 1.66f);
			polygons[5].set(-0.72f, 1.51f);
			polygons[6].set(-0.72f, -1.47f);
			polygons[7].set(-0.44f, -1.63f);
			Pshape.set(polygons, 8);
			break;
			
		case 2:
			rec.setSize(0.72f, 1.62f);
			Pshape.setAsBox(0.72f, 1.62f);
			break;
			
		case 3:
			rec.setSize(0.86f, 2.02f);
			polygons[0].set(0.74f, -1.95f);
			polygons[1].set(0.81f, -1.71f);
			polygons[2].set(0.86f, 1.7f);
			polygons[3].set(0.73f, 1.97f);
			polygons[4].set(-0.73f, 1.97f);
			polygons[5].set(-0.86f, 1.7f);
			polygons[6].set(-0.81f, -1.71f);
			polygons[7].set(-0.74f, -1.95f);
			Pshape.set(polygons, 8);
			break;
			
		case 4:
			rec.setSize(0.8f, 2.21f);
			polygons[0].set(0.75f, -2.15f);
			polygons[1].set(0.79f, -0.86f);
			polygons[2].set(0.79f, 1.32f);
			polygons[3].set(0.8f, 2.23f);
			polygons[4].set(-0.8f, 2.23f);
			polygons[5].set(-0.79f, 1.32f);
			polygons[6].set(-0.79f, -0.86f);
			polygons[7].set(-0.75f, -2.15f);
			Pshape.set(polygons, 8);
			break;
			
		case 5:
			rec.setSize(1.0f, 2.35f);
			polygons[0].set(0.502f, -2.321f);
			polygons[1].set(0.955f, -2.095f);
			polygons[2].set(1.006f, 2.243f);
			polygons[3].set(0.001f, 2.292f);
			polygons[4].set(-0.001f, 2.292f);
			polygons[5].set(-1.006f, 2.243f);
			polygons[6].set(-0.955f, -2.095f);
			polygons[7].set(-0.502f, -2.321f);
			Pshape.set(polygons, 8);
			break;
			
		case 6:
			rec.setSize(0.91f, 2.50f);
			polygons[0].set(0.443f, -2.460f);
			polygons[1].set(0.912f, -2.144f);
			polygons[2].set(0.861f, 2.450f);
			polygons[3].set(-0.861f, 2.450f);
			polygons[4].set(-0.912f, -2.144f);
			polygons[5].set(-0.443f, -2.46f);			
			Pshape.set(polygons, 6);
			break;
			
			
		case 0:
		default:
			rec.setSize(0.7f, 1.62f);
			Pshape.setAsBox(0.7f, 1.62f);
			break;
		}

		// The step is read from rec after the switch, so it depends on the size the chosen type
		// has just set.
		float colwidth = 2.55f - rec.halfWidth;
		pos_x = sx + col * colwidth * scale;
		pos_y = sy + row * colwidth * scale;
		ang   = angle + iAngleOffset;
		// Only one wrap is done: 350 plus an offset of 20 gives 370 and then 10, and -30 gives
		// 330; a sum outside -360 to 720 stays out of range.
		if (ang < 0.0f) ang += 360.0f;
		if (ang > 360.0f) ang -= 360.0f;

		rec.setPosition(pos_x, pos_y, ang);
				
		bodyDef.position.set(pos_x, pos_y);
		bodyDef.angle = ang * DEG2RAD;		
		bodyDef.type = BodyType.STATIC;
		body = world.createBody(bodyDef);

		// Category 4 with mask 1 lets these bodies touch only fixtures whose category includes bit
		// 1, the same pairing the level objects use.
		int VOBSTACLE = 4;  // category ID for Physics
		int CAR = 1;		// collision category mask
		
		fd.shape = Pshape;
		fd.density = 0.0f;
		fd.friction = 0.0f;
		fd.restitution = 0.0f;
		fd.filter.categoryBits = VOBSTACLE;
		fd.filter.maskBits = CAR;
		
		body.setBullet(false);
		body.createFixture(fd);	
		body.resetMassData();
	}
	
	/**
	 * After clear there is no body, so this only sets the flag.
	 */
	public void show()
	{
		bVisible = true;
		if (body != null)
		{
			body.setActive(true);
		}
	}
	
}
