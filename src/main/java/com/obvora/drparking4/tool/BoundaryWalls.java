package com.obvora.drparking4.tool;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.BodyType;

// Make collision walls in screen
public class BoundaryWalls {
	public final World world;	//physics World
	
	public Body body[];	//Static body
	public final BodyDef bodyDef;
	public final PolygonShape Pshape;
	public final FixtureDef fd;
	
	public BoundaryWalls (World w) {
		world = w;
		body = new Body[4];
		bodyDef = new BodyDef();
		Pshape = new PolygonShape();
		fd = new FixtureDef();
	}
	
	/**
	 * Each slot is set to null after removal, so clear can run again, or before any set, without
	 * touching a body twice.
	 */
	public void clear()
	{
		for (int i=0; i<4; i++)
			if (body[i] != null)
			{
				world.destroyBody(body[i]);
				body[i] = null;
			}
	}
	
	/**
	 * Each wall centre sits 0.8 beyond the edge: halfY 10 puts the bottom wall centre at -10.8.
	 * Clearing first makes repeat calls replace the four walls rather than add more.
	 */
	public void set(float halfX, float halfY)
	{
		//remove existing all bodies
		clear();
		
		for (int i=0; i<4; i++) {
			switch(i) {
			case 0: bodyDef.position.set(0, -halfY-0.8f); break;	//bottom
			case 1: bodyDef.position.set(halfX+0.8f, 0); break;	//right
			case 2: bodyDef.position.set(0, halfY+0.8f); break;	//top
			case 3: bodyDef.position.set(-halfX-0.8f, 0); break;	//left
			}
			// bodyDef and fd are shared and rewritten for all four walls.
			bodyDef.angle = 0;
			bodyDef.type = BodyType.STATIC;
			body[i] = world.createBody(bodyDef);
			
			switch(i) {
			case 0: Pshape.setAsBox(halfX, 0.8f); break;	//bottom
			case 1: Pshape.setAsBox(0.8f, halfY); break;	//right
			case 2: Pshape.setAsBox(halfX, 0.8f); break;	//top
			case 3: Pshape.setAsBox(0.8f, halfY); break;	//left
			}
			fd.shape = Pshape;
			fd.density = 0;
			fd.restitution = 0.0f;
			fd.friction = 0;
			fd.filter.categoryBits = 4;
			fd.filter.maskBits = 1;
			body[i].setBullet(false);
			body[i].createFixture(fd);
			body[i].resetMassData();
		}
	}
}
