/*
 * Builds one static level object, such as a barrier, cone, fence, sign or patch of grass, as a
 * Box2D body plus matching BoxRect or circle colliders for overlap tests. The caller calls set to
 * place an object of a given type, which replaces any earlier body, and calls clear to hide it and
 * remove its body from the world. bCollisionCheck tests a rectangle against whichever colliders
 * the last set call turned on. One instance is meant to be reused, so its shape, fixture and
 * vertex objects are built once and refilled on each call.
 */
package com.obvora.drparking4;

import com.obvora.drparking4.tool.CollisionRect;
import com.obvora.drparking4.tool.VehicleCollider;
import geometry.BoxRect;
import geometry.MathUtil;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class LevelBuilding 
{
	/**
	 * The body is created in and destroyed from this world; it stays null until the first set call
	 * and again after clear.
	 */
	public final World world;
	public Body body;
	public final BodyDef bodyDef;
	/**
	 * Pshape, Cshape and fd are refilled on every set call, so only the last call's shape is held
	 * here.
	 */
	public final PolygonShape Pshape;
	public final CircleShape Cshape;
	public final FixtureDef fd;
	
	public boolean bVisible;
	public int id;
	public int iType;
	public int iTex; // Texture definition id
	public float x, y, angle;

	public static float DEG2RAD = 0.017453292f; 
	public static float RAD2DEG = 57.29578f;
	
	/**
	 * Only slot 0 of each array is turned on by the shown types; the constructor creates all of
	 * them, so the loops in bCollisionCheck and set never meet a null entry.
	 */
	public final CollisionRect rects[];
	public final VehicleCollider circles[];
	/**
	 * Scratch vertices for the polygon types; eight entries, of which the shown types fill three
	 * or six.
	 */
	private final Vec2[] polygons;
	
	/**
	 * Type codes passed to set as iType_; set also copies them to iTex.
	 */
	public static final int BLD_BARRIER = 0;
	public static final int BLD_GRASS = 1;
	public static final int BLD_CONE = 2;
	public static final int BLD_SIGN = 3;
	public static final int BLD_BOX = 4;
	public static final int BLD_GRASSCIRCLE = 5;
	public static final int BLD_FENCE = 6;
	public static final int BLD_GRASSTRIANGLE = 7;
	public static final int BLD_GRASSSECTOR = 8;
	public static final int BLD_DISPLAY = 9;
	
	public LevelBuilding(World world)
	{
		this.world = world;
		
		body = null;		 
		bodyDef = new BodyDef();
		Pshape = new PolygonShape();
		Cshape = new CircleShape();
		fd = new FixtureDef();

		int MAX_COLLISION_RECTS  = 2;
		int MAX_COLLISION_CIRS   = 2;
		
		polygons = new Vec2[8];
		rects = new CollisionRect[MAX_COLLISION_RECTS];
		circles = new VehicleCollider[MAX_COLLISION_CIRS];
		
		for (int i = 0; i < MAX_COLLISION_RECTS; i++) rects[i] =  new CollisionRect();
		for (int i = 0; i < MAX_COLLISION_CIRS; i++) circles[i] = new VehicleCollider();
		for (int i = 0; i < 8; i++) polygons[i] = new Vec2();
	}
	
	/**
	 * Returns true on the first visible rectangle or circle that overlaps rec, rectangles first;
	 * with nothing visible, such as after clear or a type with no case, it returns false.
	 */
	public boolean bCollisionCheck(BoxRect rec)
	{
		for (CollisionRect r: rects)
		{
			if (r==null) continue;
			if (!r.bVisible) continue;
			
			if (MathUtil.boxesOverlap(r.rec, rec))
			{
				return true;
			}
		}
		
		for (VehicleCollider c: circles)
		{
			if (c==null) continue;
			if (!c.bVisible) continue;

			if (c.overlapRectangle(rec))
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Leaves the collider flags as they are; bCollisionCheck does not read bVisible, so a cleared
	 * object still reports overlaps until set turns its colliders off.
	 */
	public void clear()
	{
		bVisible = false;
		if (body != null)
		{
			world.destroyBody(body);
			body = null;
		}
	}
	
	/**
	 * angle_ is in degrees: the colliders get it as given, and the body gets it converted to
	 * radians.
	 */
	public void set(int id_, int iType_, float x_, float y_, float angle_)
	{
		bVisible = true;	
		x = x_;
		y = y_;
		angle = angle_;
		id = id_;
		iType = iType_;
		
		iTex = iType; // texture same as type
		
		// Turns every collider off before the switch turns on just the one this type uses, so a
		// reused instance keeps no collider from its last type.
		for (CollisionRect r: rects) r.bVisible = false;
		for (VehicleCollider c: circles) c.bVisible = false;
		
		// Box2D cannot hold two bodies for one object, so any body from the last call is removed
		// before the new one is made.
		if (body != null)
		{
			world.destroyBody(body); // destroy the previous body when the building instance need to be reused
			body = null;
		}
		
		bodyDef.position.set(x_, y_);
		bodyDef.angle = angle_ * DEG2RAD;
		bodyDef.type = BodyType.STATIC;
		body = world.createBody(bodyDef);
		
		// setAsBox takes half sizes, and rects[0] gets the same half sizes, so for a barrier 1.0
		// by 0.1 gives a 2 m by 0.2 m box for both the physics and the overlap test.
		switch(iType)
		{
			case BLD_BARRIER:
				iTex = BLD_BARRIER; // texture id
				// 2 x 0.2m
				rects[0].bVisible = true;
				rects[0].rec.set(x_, y_, angle_, 1.0f, 0.1f);
				Pshape.setAsBox(1.0f, 0.1f);
				fd.shape = Pshape;
				break;
			case BLD_CONE:
				iTex = BLD_CONE;
				// 0.3m x 0.3m
				circles[0].bVisible = true;
				circles[0].cir.set(x_, y_, 0.15f);				
				Cshape.m_radius = 0.15f;
				fd.shape = Cshape;
				break;
			case BLD_DISPLAY:
				iTex = BLD_DISPLAY;
				// 6 x 0.3m
				rects[0].bVisible = true;
				rects[0].rec.set(x_, y_, angle_, 3.0f, 0.15f);
				Pshape.setAsBox(3.0f, 0.15f);
				fd.shape = Pshape;
				break;
			case BLD_FENCE:
				iTex = BLD_FENCE;
			// 2m x 0.12m
				rects[0].bVisible = true;
				rects[0].rec.set(x_, y_, angle_, 1.00f, 0.06f);
				Pshape.setAsBox(1.00f, 0.06f);
				fd.shape = Pshape;
				break;
			case BLD_BOX:
				iTex = BLD_BOX;
				// 2m x 0.5m
				rects[0].bVisible = true;
				rects[0].rec.set(x_, y_, angle_, 1.0f, 0.25f);
				Pshape.setAsBox(1.0f, 0.25f);
				fd.shape = Pshape;
				break;
			case BLD_GRASS:
				iTex = iType;
				// 1.6m x 6m
				rects[0].bVisible = true;
				rects[0].rec.set(x_, y_, angle_, 0.8f, 3.0f);
				Pshape.setAsBox(0.8f, 3.0f);
				fd.shape = Pshape;
				break;
			case BLD_SIGN:
				iTex = iType;
				// 0.84m x 0.4m
				rects[0].bVisible = true;
				rects[0].rec.set(x_, y_, angle_, 0.42f, 0.2f);
				Pshape.setAsBox(0.42f, 0.2f);
				fd.shape = Pshape;
				break;
			case BLD_GRASSCIRCLE:
				iTex = iType;
				// D = 5m
				circles[0].bVisible = true;
				circles[0].cir.set(x_, y_, 2.50f);				
				Cshape.m_radius = 2.50f;
				fd.shape = Cshape;
				break;
				
			// The overlap test uses a circle of radius 1.5 around the position, while the body
			// uses this six-point outline; its three curved points lie about 1.38 m from the
			// centre.
			case BLD_GRASSSECTOR:
				iTex = iType;
				// D = 3m
				circles[0].bVisible = true;
				circles[0].cir.set(x_, y_, 1.50f);				
				polygons[0].set(1.0f, -1.5f);
				polygons[1].set(1.0f,  1.0f);
				polygons[2].set(-1.5f, 1.0f);
				polygons[3].set(-1.3748f, 0.0163f);
				polygons[4].set(-0.8176f, -0.8176f);
				polygons[5].set(-0.0163f, -1.3748f);
				Pshape.set(polygons, 6);
				fd.shape = Pshape;
				break;
				

			// As with the sector, overlaps use a 1.5 radius circle, but the body is a right
			// triangle with 2.5 m legs whose corner is at (0.8, 0.8).
			case BLD_GRASSTRIANGLE:
				iTex = iType;
				// D = 3m
				circles[0].bVisible = true;
				circles[0].cir.set(x_, y_, 1.5f);	

				polygons[0].set(0.8f, 0.8f);
				polygons[1].set(-1.7f, 0.8f);
				polygons[2].set(0.8f, -1.7f);
				
				Pshape.set(polygons, 3);
				fd.shape = Pshape;
				break;
			default:
				break;
		}		
		
		fd.density = 0.0f;
		fd.friction = 0.0f;
		fd.restitution = 0.0f;
		// Category 4 with mask 1 means this fixture touches only fixtures whose category includes
		// bit 1; Box2D also needs the other fixture's mask to include bit 4.
		fd.filter.categoryBits = 4;
		fd.filter.maskBits = 1;
		
		// With density 0 on a static body the mass stays zero, and resetMassData only refreshes it
		// after the fixture is added.
		body.setBullet(false);
		body.createFixture(fd);	
		body.resetMassData();

	}	
	

}
