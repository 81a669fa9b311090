package com.obvora.drparking4;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import com.obvora.drparking4.tool.CarSpec;
import geometry.BoxRect;
import geometry.MathUtil;
import geometry.Vec22;

/**
 * The player's car or the online opponent. Only SetCar creates a body, and only the player calls
 * it, so the opponent never touches anything in the world.
 */
public class Car {
	public final World world;
	public Body body;

	/**
	 * rec[0] is the car itself; rec[1..3] share its centre and angle and are each a little larger,
	 * for the warning levels 1..3.
	 */
	public final BoxRect rec[];
	/**
	 * Force accumulator during ParkingGame.update.
	 */
	public final Vec22 force;
	public final Vec22 velocity;

	public boolean bCollide, bBrake;
	public int iGear, iMissionCompleted;
	public float m_WheelAngle, fAngularDistance, fAngularVelocity;
	/**
	 * Body origin, m_pitch behind the centre of rec[0].
	 */
	public float m_x, m_y, m_pitch;
	public float m_eye, m_eyeheight;
	public int m_iCarId, m_iTex;
	public float fWheelHeight, fWheelWidthRatio, fWheelFront, fWheelBack;

	public int iStars;
	public final int m_iAbility[] = new int[3];
	public final int iRating[] = new int[3];
	public int iCountry;
	public String strName;
	public float fTravelTime;

	public Car(World world) {
		this.world = world;
		rec = new BoxRect[4];
		for (int i = 0; i < 4; i++) rec[i] = new BoxRect();
		force = new Vec22();
		velocity = new Vec22();
	}

	/**
	 * Loads the model and puts the car with its centre at (x, y), replacing its body. iGear is
	 * kept, since prepareRace sets it before initMap calls this.
	 */
	public void SetCar(int iCarId, int iCarTex, float x, float y, float angle) {
		changeType(iCarId, iCarTex, m_iAbility[0], m_iAbility[1], m_iAbility[2], iStars);
		setPos(x, y, angle);
		m_x = x - m_pitch * MathUtil.sin(angle);
		m_y = y + m_pitch * MathUtil.cos(angle);

		if (body != null) world.destroyBody(body);
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DYNAMIC;
		bodyDef.position.set(m_x, m_y);
		bodyDef.angle = angle * ParkingGame.DEG2RAD;
		body = world.createBody(bodyDef);

		// The box sits m_pitch ahead of the origin. Density 0 leaves the mass centre at the
		// origin, so the car turns about its rear axle.
		final PolygonShape shape = new PolygonShape();
		shape.setAsBox(rec[0].halfWidth, rec[0].halfHeight, new Vec2(0.0f, -m_pitch), 0.0f);
		final FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.filter.categoryBits = 1;
		fd.filter.maskBits = 4;
		body.createFixture(fd);
	}

	/**
	 * Swaps the model in place, keeping the pose. An id outside the table falls back to 0.
	 */
	public void changeType(int iCarId, int iCarTex, int ab0, int ab1, int ab2, int iStars) {
		if (iCarId < 0 || iCarId >= ParkingGame.DEF_MAX_PLAYER_CAR) iCarId = 0;
		final CarSpec spec = CarInfoTable.carinfo[iCarId];
		m_iCarId = iCarId;
		m_iTex = iCarId * 2 + iCarTex;
		m_iAbility[0] = ab0;
		m_iAbility[1] = ab1;
		m_iAbility[2] = ab2;
		this.iStars = iStars;

		m_pitch = spec.fPitch;
		m_eye = spec.fEye;
		m_eyeheight = spec.fEyeHeight;
		fWheelHeight = spec.fWheelHeight;
		fWheelWidthRatio = spec.fWheelWidthRatio;
		fWheelFront = spec.fWheelFront;
		fWheelBack = spec.fWheelBack;
		// Wheel roll in degrees per unit travelled.
		fAngularVelocity = ParkingGame.RAD2DEG / spec.fWheelHeight;

		for (int i = 0; i < 4; i++) rec[i].setSize(spec.fHalfWidth + 0.05f * i, spec.fHalfLength + 0.2f * i);
	}

	public void setPos(float x, float y, float angle) {
		for (int i = 0; i < 4; i++) rec[i].setPosition(x, y, angle);
	}
}
