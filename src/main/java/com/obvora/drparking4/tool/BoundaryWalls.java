package com.obvora.drparking4.tool;

import m4.e_2;
import o4.a_2;
import o4.b_2;
import o4.f_2;
import o4.l_2;
import org.jbox2d.dynamics.BodyType;

// Make collision walls in screen
public class BoundaryWalls {
	public final l_2 world;	//physics World
	
	public a_2 body[];	//Static body
	public final b_2 bodyDef;
	public final e_2 Pshape;
	public final f_2 fd;
	
	public BoundaryWalls (l_2 w) {
		world = w;
		body = new a_2[4];
		bodyDef = new b_2();
		Pshape = new e_2();
		fd = new f_2();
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
				world.d(body[i]);
				body[i] = null;
			}
	}
	
	/**
	 * Each wall centre sits 0.8 beyond the edge: middleY 10 puts the bottom wall centre at -10.8.
	 * Clearing first makes repeat calls replace the four walls rather than add more.
	 */
	public void set(float middleX, float middleY)
	{
		//remove existing all bodies
		clear();
		
		for (int i=0; i<4; i++) {
			switch(i) {
			case 0: bodyDef.c.l(0, -middleY-0.8f); break;	//bottom
			case 1: bodyDef.c.l(middleX+0.8f, 0); break;	//right
			case 2: bodyDef.c.l(0, middleY+0.8f); break;	//top
			case 3: bodyDef.c.l(-middleX-0.8f, 0); break;	//left
			}
			// bodyDef and fd are shared and rewritten for all four walls.
			bodyDef.d = 0;
			bodyDef.a = BodyType.STATIC;
			body[i] = world.c(bodyDef);
			
			switch(i) {
			case 0: Pshape.k(middleX, 0.8f); break;	//bottom
			case 1: Pshape.k(0.8f, middleY); break;	//right
			case 2: Pshape.k(middleX, 0.8f); break;	//top
			case 3: Pshape.k(0.8f, middleY); break;	//left
			}
			fd.a = Pshape;
			fd.e = 0;
			fd.d = 0.0f;
			fd.c = 0;
			fd.g.a = 4;
			fd.g.b = 1;
			body[i].p(false);
			body[i].b(fd);
			body[i].l();
		}
	}
}
