/*
 * Checks collision rules on a Box2D world without gravity: the building overlap test against
 * rotated boxes, a parked car that loses its contacts while hidden, boundary walls rebuilt by
 * set(), and the rotated-box tests in MathUtil. JUnit makes a new instance for each test, so each
 * test starts with an empty world.
 */
package com.obvora.drparking4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvora.drparking4.tool.BoundaryWalls;
import geometry.BoxRect;
import geometry.MathUtil;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.ContactEdge;
import org.junit.Test;

public class CollisionTest
{
	private final World world = new World(new Vec2(0, 0));

	private static BoxRect box(float x, float y, float angle, float hw, float hh)
	{
		BoxRect r = new BoxRect();
		r.set(x, y, angle, hw, hh);
		return r;
	}

	// A car-sized dynamic body in the player's category (1), hitting obstacles (4).
	private Body car(float x, float y)
	{
		BodyDef bd = new BodyDef();
		bd.type = BodyType.DYNAMIC;
		bd.position.set(x, y);
		Body b = world.createBody(bd);
		PolygonShape s = new PolygonShape();
		s.setAsBox(0.9f, 2.3f);
		FixtureDef fd = new FixtureDef();
		fd.shape = s;
		fd.density = 1.0f;
		// The car gets contacts only with fixtures whose category has bit 4 and whose mask accepts
		// category 1.
		fd.filter.categoryBits = 1;
		fd.filter.maskBits = 4;
		b.createFixture(fd);
		return b;
	}

	private boolean touching(Body b)
	{
		// Two short steps let the world find contacts for new or re-enabled fixtures and update
		// whether they touch, before the contact list is read.
		world.step(1 / 60f, 1, 1);
		world.step(1 / 60f, 1, 1);
		for (ContactEdge e = b.getContactList(); e != null; e = e.next)
			if (e.contact.isTouching()) return true;
		return false;
	}

	@Test
	public void boxAndCircleBuildingsHitAndMissACar()
	{
		LevelBuilding bld = new LevelBuilding(world);
		// A 1 x 0.25 half-extent box turned 30 degrees reaches y = 0.72 (0.25 unturned).
		bld.set(0, LevelBuilding.BLD_BOX, 0, 0, 30);
		// The car's near edge is at 2.8 - 2.3 = 0.5, under the box's reach of 0.72. At 3.1 it is
		// at 0.8, past it.
		assertTrue(bld.bCollisionCheck(box(0, 2.8f, 0, 0.9f, 2.3f)));
		assertFalse(bld.bCollisionCheck(box(0, 3.1f, 0, 0.9f, 2.3f)));

		// A cone (radius 0.15) at (5, 5); the car lies along x, so only its rotation reaches it.
		bld.set(1, LevelBuilding.BLD_CONE, 5, 5, 0);
		// Turned 90 degrees, the car's half length of 2.3 reaches x = 4.7, inside the cone's edge
		// at 5.15. Unturned it reaches only 6.1, and from 7.5 turned it reaches 5.2; both miss.
		assertTrue(bld.bCollisionCheck(box(7.0f, 5, 90, 0.9f, 2.3f)));
		assertFalse(bld.bCollisionCheck(box(7.0f, 5, 0, 0.9f, 2.3f)));
		assertFalse(bld.bCollisionCheck(box(7.5f, 5, 90, 0.9f, 2.3f)));
		// Building the LevelBuilding and setting both slots leaves a single body in the world.
		assertEquals(1, world.getBodyCount());
	}

	@Test
	public void hiddenParkedCarStopsCollidingUntilShown()
	{
		VehicleObstacle parked = new VehicleObstacle(world);
		parked.set(0, 2, 0, 0, 0, 0, 0, 0);
		Body player = car(0.5f, 0);
		// The player at x = 0.5 overlaps the parked car at (0, 2).
		assertTrue(touching(player));

		parked.hide();
		assertFalse(parked.bVisible);
		assertFalse(touching(player));

		parked.show();
		assertTrue(parked.bVisible);
		assertTrue(touching(player));
	}

	@Test
	public void wallsSetTwiceStayFourAndStopACarAtTheEdge()
	{
		BoundaryWalls walls = new BoundaryWalls(world);
		walls.set(8, 12);
		walls.set(5, 5);
		// The second set() must replace the walls rather than add to them, so the count is 4, not
		// 8.
		assertEquals(4, world.getBodyCount());

		assertFalse(touching(car(0, 0)));
		// At x = 4.2, plus the 0.9 half width, the car reaches x = 5.1 and meets a wall. Centred,
		// it meets none.
		assertTrue(touching(car(4.2f, 0)));
	}

	@Test
	public void rotatedBoxesOverlapOnlyWhereTheyReallyMeet()
	{
		// A thin bar along the diagonal y = x: both points lie inside its axis-aligned bounds.
		BoxRect bar = box(0, 0, 45, 2.0f, 0.1f);
		assertTrue(MathUtil.boxesOverlap(bar, box(1.2f, 1.2f, 0, 0.2f, 0.2f)));
		// (1.2, -1.2) lies about 1.7 from the bar's axis, far beyond its 0.1 half thickness. A
		// test that only compared bounds would accept it.
		assertFalse(MathUtil.boxesOverlap(bar, box(1.2f, -1.2f, 0, 0.2f, 0.2f)));
		assertTrue(MathUtil.insideBox(1.3f, 1.3f, bar));
		assertFalse(MathUtil.insideBox(1.3f, -1.3f, bar));
	}
}
