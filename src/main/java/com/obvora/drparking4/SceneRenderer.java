/*
 * Draws the parking game's 3D views with OpenGL ES 1.x fixed-function calls: the driving view in
 * third or first person, rear and side mirrors, an ending orbit, map selection, garage and
 * car-shop previews, and a two-car online view. The constructor builds one Camera per view from
 * the surface size, and resetCamera repeats that setup for new dimensions. Each world view poses
 * its camera, calls setMatrices, enables depth test and culling, and delegates to renderObject,
 * which draws the lot, buildings, cars, coins and shadows in a fixed order. Meshes and textures
 * come from static GameAssets arrays indexed by the ENVI_ constants and car ids, and each mesh is
 * bound before drawing and unbound after. Lighting is switched on only when bShading is true.
 */
package com.obvora.drparking4;

import com.obvora.framework.impl.GLGraphics;

import graphics.AmbientLight;
import graphics.Camera;
import graphics.DirectionalLight;
import geometry.MathUtil;
import geometry.Vec22;

import com.obvora.drparking4.tool.CarSpec;

import javax.microedition.khronos.opengles.GL10;

public class SceneRenderer {

	/**
	 * Slot numbers into GameAssets.texEnvis and objEnvis; a name may index a texture, a mesh or
	 * both, as each draw call below shows.
	 */
	public static final int ENVI_BUILDINGS = 0;
	public static final int ENVI_GROUND = 1;

	public static final int ENVI_ARROW = 2;
	public static final int ENVI_SHADOW = 3;
	public static final int ENVI_WALL_SHADOW = 4;

	public static final int ENVI_TIRE = 5;

	public static final int ENVI_WALL = 6;
	public static final int ENVI_PARKING = 7;	// parking lot lines

	/**
	 * ENVI_PARKINGYELLOW and ENVI_BRAKE share slot 8, and ENVI_PARKINGGREEN and ENVI_REVERSE share
	 * slot 9. renderObject uses those slots as mission-lot meshes, while renderSCar binds the same
	 * slots as brake and reverse-light textures, so the assets in slots 8 and 9 serve both roles.
	 */
	public static final int ENVI_PARKINGYELLOW = 8;
	public static final int ENVI_BRAKE = 8;

	public static final int ENVI_PARKINGGREEN = 9;
	public static final int ENVI_REVERSE = 9;
	public static final int ENVI_COIN = 10;
	public static final int ENVI_QUESTION = 11;
	public static final int ENVI_GROUNDDUST = 12;
	public static final int ENVI_TIRERUBY = 13;

	public static float DEG2RAD = 0.017453292f;	// pi/180
	public static float RAD2DEG = 57.29578f;	// 180/pi

	/**
	 * Gates lighting in renderCarShop, renderGarage and renderObject; the constructor overwrites
	 * the initial true with glGraphics.shadingEnabled.
	 */
	public boolean bShading = true;

	GLGraphics glGraphics;

	/**
	 * Scratch vector shared by render and renderMirror. Each sets it from the player's pose before
	 * reading it, so nothing carries over between calls, but the two must not run at the same
	 * time.
	 */
	Vec22 vec;

	/**
	 * One camera per view, built once in the constructor and reconfigured in place by resetCamera.
	 * camBack, camLeft and camRight get a negative second argument where the full-screen views get
	 * the aspect ratio, and renderMirror draws them with clockwise front faces.
	 */
	Camera camTP;
	Camera camFP;
	Camera camEnding;
	Camera camBack;
	Camera camLeft;
	Camera camRight;
	Camera camMapSel;
	Camera camGarage;
	Camera camCarShop;
	Camera camOnline;

	AmbientLight ambientLight; // lighting effect
	DirectionalLight directionalLight; // lighting effect

	/**
	 * Derives every viewport from the surface size with integer arithmetic, multiplying before
	 * dividing. For 800x480, camFP starts at y 100 with height 544. The mirror row starts at y 480
	 * - 75 = 405, with camLeft at x 175 (75x50), camBack at x 275 (250x100) and camRight at x 550
	 * (75x50).
	 */
	public SceneRenderer(GLGraphics glGraphic) {
		glGraphics = glGraphic;

		int wRes = glGraphics.getWidth();
		int hRes = glGraphics.getHeight();

		vec = new Vec22();

		bShading = glGraphics.shadingEnabled;

		// The cast makes this a float division, so a zero height yields Infinity rather than an
		// exception.
		float fAspectRatio = ((float) wRes) / hRes;

		camTP = new Camera(20.0f, fAspectRatio, 12.0f, 80.0f, 0, 0, wRes, hRes, 24.0f, 1.2f, 27.0f);
		camFP = new Camera(45.0f, 1.47f, 0.8f, 80.0f, 0, wRes / 8, wRes, wRes * 17 / 25, 0.0f, -6.0f, 0.0f);

		camEnding = new Camera(12.0f, fAspectRatio, 25.0f, 60.0f, 0, 0, wRes, hRes, 20.0f, 0.8f, 30.0f);
		camBack = new Camera(12.0f, -2.5f, 2.0f, 80.0f, wRes * 11 / 32, hRes - wRes * 3 / 32, wRes * 5 / 16, wRes / 8, 0.0f, -6.0f, 0.0f);
		camLeft = new Camera(30.0f, -1.5f, 0.1f, 80.0f, wRes * 7 / 32, hRes - wRes * 3 / 32, wRes * 3 / 32, wRes / 16, 0.0f, -6.0f, 0.0f);
		camRight = new Camera(30.0f, -1.5f, 0.1f, 80.0f, wRes * 22 / 32, hRes - wRes * 3 / 32, wRes * 3 / 32, wRes / 16, 0.0f,
				-6.0f, 0.0f);
		camMapSel = new Camera(25.0f, fAspectRatio, 16.0f, 70.0f, 0, 0, wRes, hRes, 30.0f, 0.0f, 50.0f);
		// The garage viewport is a centred square. Its x plus half its width is wRes/2, and its y
		// plus half its height is hRes/2, up to integer truncation. For 800x480 it is 440x440 at
		// (180, 20), which fits the 1.0 passed second.
		camGarage = new Camera(17.0f, 1.0f, 12.0f, 80.0f, wRes * 3 / 8 - hRes / 4, hRes / 4 - wRes / 8, wRes / 4 + hRes / 2,
				wRes / 4 + hRes / 2, 24.0f, 0.9f, 20.0f);
		// The car-shop viewport is a wRes/2 square that is vertically centred and starts at x
		// wRes/16; for 800x480 it is 400x400 at (50, 40).
		camCarShop = new Camera(18.0f, 1.0f, 12.0f, 80.0f, wRes / 16, hRes / 2 - wRes / 4, wRes / 2, wRes / 2, 24.0f, 0.8f, 20.0f);
		// A full-width strip wRes/2 tall and vertically centred, so its 2:1 shape fits the 2.0
		// passed second.
		camOnline = new Camera(0.6f, 2.0f, 640.0f, 660.0f, 0, hRes / 2 - wRes / 4, wRes, wRes / 2, 8.0f, 0.8f, 0.0f);
		// These overrides come after construction. renderGarage and renderCarShop later rewrite
		// only the camera positions, and renderOnline changes nothing, so these lookAt heights and
		// the online position persist until resetCamera sets them again.
		camGarage.getLookAt().set(0, 0.65f, 0);
		camCarShop.getLookAt().set(0, 0.8f, 0);
		camOnline.getPosition().set(-650, 0.4f, 0);
		camOnline.getLookAt().set(0, 0.3f, 0);

		// The lights exist only when shading is on. Every later use is guarded by bShading, so
		// it must not become true after construction.
		if (bShading) {
			ambientLight = new AmbientLight();
			ambientLight.setColor(0.05f, 0.08f, 0.08f, 0.5f);
			directionalLight = new DirectionalLight();
			directionalLight.setDirection(-0.5f, -0.1f, 0.5f);
			directionalLight.setAmbient(1, 1, 1, 1);
			directionalLight.setDiffuse(0.75f, 0.75f, 0.75f, 1);
			directionalLight.setSpecular(1, 1, 1, 1);
		}
	}

	/**
	 * Draws the main driving view. It picks camFP or camTP, poses it from the player car, then
	 * brackets a full renderObject pass with depth test and culling, leaving both off on return.
	 */
	public void render(ParkingGame game, boolean bFirstPersonView) {
		GL10 gl = glGraphics.getGL();

		Camera cam;
		if (bFirstPersonView) {
			cam = camFP;
		} else {
			cam = camTP;
		}

		if (bFirstPersonView) {
			// The first-person eye lies on the line from (m_x, m_y) through rec[0].center:
			// position = m + fEye*(center - m) and lookAt = m + 8.5*(center - m). With m = (0, 0),
			// center = (1, 0) and fEye = 0.5, the eye is at x 0.5 and looks toward x 8.5, both at
			// eye height, so the view is level.
			float fEye = game.player.m_eye;
			cam.getPosition().y = game.player.m_eyeheight;
			cam.getLookAt().y = game.player.m_eyeheight;
			cam.getPosition().x = fEye * game.player.rec[0].center.x - (fEye - 1) * game.player.m_x;
			cam.getLookAt().x = -7.5f * game.player.m_x - (-8.5f) * game.player.rec[0].center.x;
			cam.getPosition().z = fEye * game.player.rec[0].center.y - (fEye - 1) * game.player.m_y;
			cam.getLookAt().z = -7.5f * game.player.m_y - (-8.5f) * game.player.rec[0].center.y;

			// vec is center - m turned 90 degrees, a sideways direction whose length equals that
			// span. The eye moves 0.12 of it and the target 0.08, to the side chosen by
			// bRightDriver.
			vec.set(game.player.rec[0].center.x - game.player.m_x, game.player.rec[0].center.y - game.player.m_y);
			vec.rotate(90.0f);

			if (!GameActivity.mSaveGame.bRightDriver) {
				cam.getPosition().x = cam.getPosition().x - vec.x * 0.12f;
				cam.getPosition().z = cam.getPosition().z - vec.y * 0.12f;
				cam.getLookAt().x = cam.getLookAt().x - vec.x * 0.08f;
				cam.getLookAt().z = cam.getLookAt().z - vec.y * 0.08f;
			} else {
				cam.getPosition().x = cam.getPosition().x + vec.x * 0.12f;
				cam.getPosition().z = cam.getPosition().z + vec.y * 0.12f;
				cam.getLookAt().x = cam.getLookAt().x + vec.x * 0.08f;
				cam.getLookAt().z = cam.getLookAt().z + vec.y * 0.08f;
			}
		} else {
			// Third-person orbit, with the heading source chosen by g_fTravelTime. Below 3.5 it is
			// the intro blend. From 3.5 up to and including 5.5 it follows rec[0].angle. Above 5.5
			// it follows anglelist.GetLastAngle(0.12f). g_fCameraShift is added in every case.
			float fCameraHeight = game.g_fCameraHeight;
			float fDistance = cam.distance;
			// Default field of view scaled by mScaleFactor; the intro branch widens it.
			float fFieldOfView = 18.0f * game.mScaleFactor;
			cam.getLookAt().x = game.player.rec[0].center.x;
			cam.getLookAt().z = game.player.rec[0].center.y;
			float fHeading;
			if (game.g_fTravelTime > 5.5f) {
				fHeading = game.anglelist.GetLastAngle(0.12f) + game.g_fCameraShift;
			} else if (game.g_fTravelTime < 3.5f) {
				// fClose stays 0 until 2.5, then grows as (t - 2.5)^2 and reaches 1 at 3.5, where
				// every blended value equals the plain branch's. At t = 3.0, fClose = 0.25. The
				// height then moves three quarters of the way toward 80 and the heading is offset
				// by 60. The field of view is 18*scale + 0.75*(36 - 18*scale), and the target is a
				// quarter of the way from the origin to the car.
				float fClose = 0; // proportion of closing
				if (game.g_fTravelTime < 2.5f)
					fClose = 0.0f;
				else
					fClose = (game.g_fTravelTime - 2.5f) * (game.g_fTravelTime - 2.5f);
				fCameraHeight = fCameraHeight + (1 - fClose) * 1.0f * (80 - fCameraHeight);
				fHeading = game.player.rec[0].angle + game.g_fCameraShift + (80) * (1 - fClose);
				fFieldOfView = 18.0f * game.mScaleFactor + (36.0f - 18.0f * game.mScaleFactor) * (1 - fClose);
				cam.getLookAt().x = game.player.rec[0].center.x * fClose;
				cam.getLookAt().z = game.player.rec[0].center.y * fClose;
			} else {
				fHeading = game.player.rec[0].angle + game.g_fCameraShift;
			}
			// Orbits at cam.distance, with fCameraHeight as elevation and fHeading as the heading
			// around the car.
			cam.getPosition().y = cam.distance * MathUtil.sin(fCameraHeight);
			cam.getPosition().x = game.player.rec[0].center.x - fDistance * MathUtil.sin(fHeading) * MathUtil.cos(fCameraHeight);
			cam.getPosition().z = game.player.rec[0].center.y + fDistance * MathUtil.cos(fHeading) * MathUtil.cos(fCameraHeight);
			// Rewritten every third-person frame, so any field of view from construction or
			// resetCamera is replaced here.
			cam.fieldOfView = fFieldOfView;
		}

		if (bFirstPersonView) {
			// Only camFP gets its up vector tilted, against vecInertia by 0.005 per unit: inertia
			// (10, 0) gives up (-0.05, 1, 0). camTP's up is never touched here.
			cam.getUp().set(-game.vecInertia.x * 0.005f, 1.0f, -game.vecInertia.y * 0.005f);
		}
		// Must follow every pose change above; edits to cam made after this do not reach GL until
		// the next call.
		cam.setMatrices(gl);

		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		// Counter-clockwise faces count as front faces for the world; renderMirror switches to
		// clockwise for its views.
		gl.glFrontFace(GL10.GL_CCW);

		renderObject(game);

		// post rendering
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
	}

	/**
	 * Draws one unrotated car at z = carLength for the online view, with the body and a single
	 * tire placed from CarInfoTable. A texture index maps to car mesh index/2 and picks the ruby
	 * tire when odd, so index 5 gives car 2 with ENVI_TIRERUBY. There is no null check here, so
	 * texCars[carTexIndex] must be loaded.
	 */
	public void renderCarRight(int carTexIndex, float carLength) {
		int iWheelTex = (carTexIndex % 2 == 1) ? ENVI_TIRERUBY : ENVI_TIRE;

		GL10 gl = glGraphics.getGL();
		GameAssets.texCars[carTexIndex].bind();
		int iCarId = carTexIndex / 2;
		GameAssets.objCars[iCarId].bind();
		gl.glPushMatrix();
		gl.glTranslatef(0, 0, carLength);
		GameAssets.objCars[iCarId].draw();
		gl.glPopMatrix();
		GameAssets.objCars[iCarId].unbind();

		GameAssets.texEnvis[iWheelTex].bind();
		GameAssets.objEnvis[ENVI_TIRE].bind();

		gl.glPushMatrix();
		// The tire sits at carLength - fWheelFront because this car is not rotated; renderCarLeft
		// turns its car 180 degrees and uses + instead.
		gl.glTranslatef(-CarInfoTable.carinfo[iCarId].fWheelWidthRatio, CarInfoTable.carinfo[iCarId].fWheelHeight, carLength
				- CarInfoTable.carinfo[iCarId].fWheelFront);
		gl.glScalef(CarInfoTable.carinfo[iCarId].fWheelHeight, CarInfoTable.carinfo[iCarId].fWheelHeight,
				CarInfoTable.carinfo[iCarId].fWheelHeight);
		GameAssets.objEnvis[ENVI_TIRE].draw();
		gl.glPopMatrix();

		GameAssets.objEnvis[ENVI_TIRE].unbind();
	}

	/**
	 * Shows the selected car in the shop, orbiting camCarShop around its fixed lookAt. Yaw 0 and
	 * pitch 0 put the camera at (0, 0, distance), and raising the pitch lifts it by
	 * distance*sin(pitch) while shrinking the horizontal radius by cos(pitch). A negative
	 * selection shows the question-mark model; otherwise car selected/2 is drawn at the origin
	 * with its shadow and four tires.
	 */
	public void renderCarShop(int selected, float angleYaw, float anglePitch) {
		camCarShop.getPosition().y = camCarShop.distance * MathUtil.sin(anglePitch);
		camCarShop.getPosition().x = -camCarShop.distance * MathUtil.sin(angleYaw) * MathUtil.cos(anglePitch);
		camCarShop.getPosition().z = camCarShop.distance * MathUtil.cos(angleYaw) * MathUtil.cos(anglePitch);

		GL10 gl = glGraphics.getGL();
		camCarShop.setMatrices(gl);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glFrontFace(GL10.GL_CCW);
		if (bShading) {
			gl.glEnable(GL10.GL_LIGHTING);
			gl.glEnable(GL10.GL_COLOR_MATERIAL);
			ambientLight.enable(gl);
			directionalLight.enable(gl, GL10.GL_LIGHT0);
		}
		if (selected < 0) {
			GameAssets.texEnvis[ENVI_QUESTION].bind();
			GameAssets.objEnvis[ENVI_QUESTION].bind();
			gl.glPushMatrix();
			GameAssets.objEnvis[ENVI_QUESTION].draw();
			gl.glPopMatrix();
			GameAssets.objEnvis[ENVI_QUESTION].unbind();
		} else {
			int iWheelTex = (selected % 2 == 1) ? ENVI_TIRERUBY : ENVI_TIRE;

			GameAssets.texCars[selected].bind();
			int iCarId = selected / 2;
			GameAssets.objCars[iCarId].bind();
			gl.glPushMatrix();
			GameAssets.objCars[iCarId].draw();
			gl.glPopMatrix();
			GameAssets.objCars[iCarId].unbind();

			CarSpec info = CarInfoTable.carinfo[iCarId];
			// The shadow is drawn in half-grey and the colour is reset to white right after, so
			// the tires drawn next are not tinted. Its offset and scale match the player-car
			// shadow in renderObject.
			gl.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);
			GameAssets.texEnvis[ENVI_SHADOW].bind();
			GameAssets.objEnvis[ENVI_SHADOW].bind();
			gl.glPushMatrix();
			gl.glTranslatef(-0.08f, 0.02f, 0.08f);
			gl.glScalef((info.fHalfWidth) * 1.2f + 0.1f, 1.f, (info.fHalfLength) * 1.03f + 0.08f);
			GameAssets.objEnvis[ENVI_SHADOW].draw();
			gl.glPopMatrix();
			GameAssets.objEnvis[ENVI_SHADOW].unbind();
			gl.glColor4f(1, 1, 1, 1);

			GameAssets.texEnvis[iWheelTex].bind();
			GameAssets.objEnvis[ENVI_TIRE].bind();

			// Four tires: ±fWheelWidthRatio sideways, -fWheelFront for the front pair and
			// +fWheelBack for the back pair, each raised by fWheelHeight and scaled by it, with no
			// steering or spin.
			gl.glPushMatrix();
			gl.glTranslatef(-info.fWheelWidthRatio, info.fWheelHeight, -info.fWheelFront);
			gl.glScalef(info.fWheelHeight, info.fWheelHeight, info.fWheelHeight);
			GameAssets.objEnvis[ENVI_TIRE].draw();
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(-info.fWheelWidthRatio, info.fWheelHeight, info.fWheelBack);
			gl.glScalef(info.fWheelHeight, info.fWheelHeight, info.fWheelHeight);
			GameAssets.objEnvis[ENVI_TIRE].draw();
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(info.fWheelWidthRatio, info.fWheelHeight, -info.fWheelFront);
			gl.glScalef(info.fWheelHeight, info.fWheelHeight, info.fWheelHeight);
			GameAssets.objEnvis[ENVI_TIRE].draw();
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(info.fWheelWidthRatio, info.fWheelHeight, info.fWheelBack);
			gl.glScalef(info.fWheelHeight, info.fWheelHeight, info.fWheelHeight);
			GameAssets.objEnvis[ENVI_TIRE].draw();
			gl.glPopMatrix();

			GameAssets.objEnvis[ENVI_TIRE].unbind();
		}

		// Undoes the depth test and lighting enabled above; culling was never enabled in this
		// method.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		if (bShading) {
			directionalLight.disable(gl);
			gl.glDisable(GL10.GL_COLOR_MATERIAL);
			gl.glDisable(GL10.GL_LIGHTING);
		}
	}

	/**
	 * Orbits camEnding around the player car at camEnding.distance by cameraShift, using the
	 * game's 2D y as world z. A shift of 0 puts the camera at center.x - distance, level with the
	 * car's z. Heights are left as the camera holds them, and the world pass is bracketed like the
	 * one in render.
	 */
	public void renderEnding(ParkingGame game, float cameraShift) {
		GL10 gl = glGraphics.getGL();
		camEnding.getPosition().x = game.player.rec[0].center.x - camEnding.distance * MathUtil.cos(cameraShift);
		camEnding.getPosition().z = game.player.rec[0].center.y + camEnding.distance * MathUtil.sin(cameraShift);
		camEnding.getLookAt().x = game.player.rec[0].center.x;
		camEnding.getLookAt().z = game.player.rec[0].center.y;

		camEnding.setMatrices(gl);

		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glFrontFace(GL10.GL_CCW);

		renderObject(game);

		// post rendering
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
	}

	/**
	 * Same orbit and drawing as renderCarShop but with camGarage, except that a negative selection
	 * draws nothing; lighting is still switched on and off around it.
	 */
	public void renderGarage(int selected, float angleYaw, float anglePitch) {
		camGarage.getPosition().y = camGarage.distance * MathUtil.sin(anglePitch);
		camGarage.getPosition().x = -camGarage.distance * MathUtil.sin(angleYaw) * MathUtil.cos(anglePitch);
		camGarage.getPosition().z = camGarage.distance * MathUtil.cos(angleYaw) * MathUtil.cos(anglePitch);

		GL10 gl = glGraphics.getGL();
		camGarage.setMatrices(gl);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glFrontFace(GL10.GL_CCW);

		if (bShading) {
			gl.glEnable(GL10.GL_LIGHTING);
			gl.glEnable(GL10.GL_COLOR_MATERIAL);
			ambientLight.enable(gl);
			directionalLight.enable(gl, GL10.GL_LIGHT0);
		}

		if (selected >= 0) {
			int iWheelTex = (selected % 2 == 1) ? ENVI_TIRERUBY : ENVI_TIRE;

			GameAssets.texCars[selected].bind();
			int iCarId = selected / 2;
			GameAssets.objCars[iCarId].bind();
			gl.glPushMatrix();
			GameAssets.objCars[iCarId].draw();
			gl.glPopMatrix();
			GameAssets.objCars[iCarId].unbind();

			CarSpec info = CarInfoTable.carinfo[iCarId];
			gl.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);
			GameAssets.texEnvis[ENVI_SHADOW].bind();
			GameAssets.objEnvis[ENVI_SHADOW].bind();
			gl.glPushMatrix();
			gl.glTranslatef(-0.08f, 0.02f, 0.08f);
			gl.glScalef((info.fHalfWidth) * 1.2f + 0.1f, 1.f, (info.fHalfLength) * 1.03f + 0.08f);
			GameAssets.objEnvis[ENVI_SHADOW].draw();
			gl.glPopMatrix();
			GameAssets.objEnvis[ENVI_SHADOW].unbind();
			gl.glColor4f(1, 1, 1, 1);

			GameAssets.texEnvis[iWheelTex].bind();

			GameAssets.objEnvis[ENVI_TIRE].bind();

			gl.glPushMatrix();
			gl.glTranslatef(-info.fWheelWidthRatio, info.fWheelHeight, -info.fWheelFront);
			gl.glScalef(info.fWheelHeight, info.fWheelHeight, info.fWheelHeight);
			GameAssets.objEnvis[ENVI_TIRE].draw();
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(-info.fWheelWidthRatio, info.fWheelHeight, info.fWheelBack);
			gl.glScalef(info.fWheelHeight, info.fWheelHeight, info.fWheelHeight);
			GameAssets.objEnvis[ENVI_TIRE].draw();
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(info.fWheelWidthRatio, info.fWheelHeight, -info.fWheelFront);
			gl.glScalef(info.fWheelHeight, info.fWheelHeight, info.fWheelHeight);
			GameAssets.objEnvis[ENVI_TIRE].draw();
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(info.fWheelWidthRatio, info.fWheelHeight, info.fWheelBack);
			gl.glScalef(info.fWheelHeight, info.fWheelHeight, info.fWheelHeight);
			GameAssets.objEnvis[ENVI_TIRE].draw();
			gl.glPopMatrix();

			GameAssets.objEnvis[ENVI_TIRE].unbind();
		}

		gl.glDisable(GL10.GL_DEPTH_TEST);
		if (bShading) {
			directionalLight.disable(gl);
			gl.glDisable(GL10.GL_COLOR_MATERIAL);
			gl.glDisable(GL10.GL_LIGHTING);
		}
	}

	public void renderMapSelect(ParkingGame game, float angle) {
		GL10 gl = glGraphics.getGL();

		// the longer side counts twice
		float fHalfX = game.halfsize.x;
		float fHalfZ = game.halfsize.z;
		// On a tie the z side is doubled. For half-sizes 20 by 10, fHalfX becomes 40 and fDistance
		// is 0.84*(40 + 10) = 42.
		if (fHalfX > fHalfZ) {
			fHalfX *= 2;
		} else {
			fHalfZ *= 2;
		}
		float fDistance = 0.84f * (fHalfZ + fHalfX);

		// The camera sits at height fDistance and horizontal radius fDistance around the origin,
		// so it looks down at 45 degrees from sqrt(2)*fDistance away. With fDistance 42 that is
		// about 59.4, inside the near 42 and far 105 set below.
		camMapSel.getPosition().x = MathUtil.cos(angle) * fDistance;
		camMapSel.getPosition().z = MathUtil.sin(angle) * fDistance;
		camMapSel.getPosition().y = fDistance;
		camMapSel.getLookAt().x = 0.0f;
		camMapSel.getLookAt().y = 0.0f;
		camMapSel.getLookAt().z = 0.0f;

		// near and far are rewritten on every call, replacing the values from construction.
		camMapSel.near = fDistance;
		camMapSel.far = fDistance * 2.5f;
		camMapSel.setMatrices(gl);

		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glFrontFace(GL10.GL_CCW);

		renderObject(game);

		// post rendering
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
	}

	/**
	 * Draws up to three mirror views, side mirrors first and then the back mirror. Each enabled
	 * mirror gets its own camera pose and a renderObject pass with bMirror set, so it is unlit and
	 * has no shadows.
	 */
	public void renderMirror(ParkingGame game, boolean bBackMirror, boolean bLeftMirror, boolean bRightMirror) {
		GL10 gl = glGraphics.getGL();

		vec.set(game.player.rec[0].center.x - game.player.m_x, game.player.rec[0].center.y - game.player.m_y);
		vec.rotate(90.0f);
		// Side cameras sit ahead of the car center and look back past (m_x, m_y): position =
		// center + 0.5*(center - m) and lookAt = m + 0.5*(m - center). With m = (0, 0) and center
		// = (2, 0), the position is (3, 0) and the lookAt is (-1, 0).
		camLeft.getPosition().x = game.player.m_x * (-0.5f) - (-1.5f) * game.player.rec[0].center.x;
		camLeft.getLookAt().x = game.player.rec[0].center.x * (-0.5f) - (-1.5f) * game.player.m_x;
		camLeft.getPosition().z = game.player.m_y * (-0.5f) - (-1.5f) * game.player.rec[0].center.y;
		camLeft.getLookAt().z = game.player.rec[0].center.y * (-0.5f) - (-1.5f) * game.player.m_y;
		camRight.getPosition().x = game.player.m_x * (-0.5f) - (-1.5f) * game.player.rec[0].center.x;
		camRight.getLookAt().x = game.player.rec[0].center.x * (-0.5f) - (-1.5f) * game.player.m_x;
		camRight.getPosition().z = game.player.m_y * (-0.5f) - (-1.5f) * game.player.rec[0].center.y;
		camRight.getLookAt().z = game.player.rec[0].center.y * (-0.5f) - (-1.5f) * game.player.m_y;
		// The left camera moves against vec and the right one along it. Each lookAt moves 1.1
		// times vec while its position moves 1.0 times, so each view angles outward by 0.1 of vec.
		camLeft.getPosition().x = camLeft.getPosition().x - vec.x * 1.0f;
		camLeft.getPosition().z = camLeft.getPosition().z - vec.y * 1.0f;
		camLeft.getLookAt().x = camLeft.getLookAt().x - vec.x * 1.1f;
		camLeft.getLookAt().z = camLeft.getLookAt().z - vec.y * 1.1f;
		camRight.getPosition().x = camRight.getPosition().x + vec.x * 1.0f;
		camRight.getPosition().z = camRight.getPosition().z + vec.y * 1.0f;
		camRight.getLookAt().x = camRight.getLookAt().x + vec.x * 1.1f;
		camRight.getLookAt().z = camRight.getLookAt().z + vec.y * 1.1f;

		// The eye is 0.3 below the driver's eye height and the target 0.6 below, so both side
		// views tilt slightly down.
		camLeft.getPosition().y = game.player.m_eyeheight - 0.3f;
		camLeft.getLookAt().y = game.player.m_eyeheight - 0.6f;
		camRight.getPosition().y = game.player.m_eyeheight - 0.3f;
		camRight.getLookAt().y = game.player.m_eyeheight - 0.6f;
		// Reverse gear lowers both side-mirror views by 0.25. This is the same gear value for which
		// renderSCar lights the reverse lamps.
		if (game.player.iGear == ParkingGame.GEAR_R) {
			camLeft.getLookAt().y -= 0.25f;
			camRight.getLookAt().y -= 0.25f;
		}

		// Clears only depth, so the colour already drawn stays while stale depth values cannot
		// hide mirror geometry.
		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);

		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		// Every mirror view uses clockwise front faces, the opposite of the other views; render
		// and the other world passes set CCW again on their next call.
		gl.glFrontFace(GL10.GL_CW);

		if (bLeftMirror) {
			camLeft.setMatrices(gl);
			// Side mirrors keep the player car visible; the back mirror hides it.
			renderObject(game, true, false);
		}

		if (bRightMirror) {
			camRight.setMatrices(gl);
			renderObject(game, true, false);
		}

		if (bBackMirror) {
			// Back camera, with no sideways shift: position = center + 1.5*(center - m) and lookAt
			// = m + 1.5*(m - center). With m = (0, 0) and center = (2, 0), the position is (5, 0)
			// and the lookAt is (-3, 0).
			camBack.getPosition().x = game.player.m_x * (-1.5f) - (-2.5f) * game.player.rec[0].center.x;
			camBack.getLookAt().x = game.player.rec[0].center.x * (-1.5f) - (-2.5f) * game.player.m_x;
			camBack.getPosition().z = game.player.m_y * (-1.5f) - (-2.5f) * game.player.rec[0].center.y;
			camBack.getLookAt().z = game.player.rec[0].center.y * (-1.5f) - (-2.5f) * game.player.m_y;

			camBack.getPosition().y = game.player.m_eyeheight;

			camBack.getLookAt().y = game.player.m_eyeheight - 0.05f;
			camBack.setMatrices(gl);
			renderObject(game, true, true);
		}

		// post rendering
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
	}

	/**
	 * Full world pass, lit when bShading is on, with shadows and the player car.
	 */
	public void renderObject(ParkingGame game) {
		renderObject(game, false, false);
	}

	/**
	 * Shows both online cars from the fixed camOnline: the opponent at z -6.5 through
	 * renderCarLeft and the player at z 6.5 through renderCarRight. Depth is cleared first so
	 * earlier drawing cannot hide them, and no lighting is enabled here.
	 */
	public void renderOnline(ParkingGame game) {
		GL10 gl = glGraphics.getGL();
		camOnline.setMatrices(gl);

		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glFrontFace(GL10.GL_CCW);

		renderCarLeft(game.opponent.m_iTex, -6.5f);
		renderCarRight(game.player.m_iTex, 6.5f);

		// post rendering
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
	}

	/**
	 * Draws a driven car at its rec[0] pose. Brake and reverse overlays appear only while braking
	 * or in reverse gear. A null texture skips the bind, leaving the previously bound texture in use.
	 */
	public void renderSCar(Car car) {
		// Body, light overlays and wheels all start from the same translation to rec[0].center,
		// with game y as world z, and the same heading rotation about -y, so the overlays line up
		// with the body. iCarId comes from the car, while carTexIndex picks the body texture and,
		// by its parity, the tire texture.
		GL10 gl = glGraphics.getGL();

		int iCarId = car.m_iCarId;
		int carTexIndex = car.m_iTex;
		int iWheelTex = (carTexIndex % 2 == 1) ? ENVI_TIRERUBY : ENVI_TIRE;

		// load car texture
		if (GameAssets.texCars[carTexIndex] != null) {
			GameAssets.texCars[carTexIndex].bind();
		}

		// draw car body
		GameAssets.objCars[iCarId].bind();
		gl.glPushMatrix();
		gl.glTranslatef(car.rec[0].center.x, 0, car.rec[0].center.y);
		gl.glRotatef(car.rec[0].angle, 0, -1, 0);
		GameAssets.objCars[iCarId].draw();

		gl.glPopMatrix();
		GameAssets.objCars[iCarId].unbind();

		// draw car brakes
		if (car.bBrake) {
			// Light overlays use a separate per-car mesh from objBrakes or objReverses with the
			// shared brake or reverse texture slot.
			if (GameAssets.texEnvis[ENVI_BRAKE] != null) {
				GameAssets.texEnvis[ENVI_BRAKE].bind();
			}
			GameAssets.objBrakes[iCarId].bind();
			gl.glPushMatrix();
			gl.glTranslatef(car.rec[0].center.x, 0, car.rec[0].center.y);
			gl.glRotatef(car.rec[0].angle, 0, -1, 0);
			GameAssets.objBrakes[iCarId].draw();

			gl.glPopMatrix();
			GameAssets.objBrakes[iCarId].unbind();
		}

		// draw car reverse lights
		if (car.iGear == ParkingGame.GEAR_R) {
			if (GameAssets.texEnvis[ENVI_REVERSE] != null) {
				GameAssets.texEnvis[ENVI_REVERSE].bind();
			}
			GameAssets.objReverses[iCarId].bind();
			gl.glPushMatrix();
			gl.glTranslatef(car.rec[0].center.x, 0, car.rec[0].center.y);
			gl.glRotatef(car.rec[0].angle, 0, -1, 0);
			GameAssets.objReverses[iCarId].draw();

			gl.glPopMatrix();
			GameAssets.objReverses[iCarId].unbind();
		}

		// draw car wheels
		if (GameAssets.texEnvis[iWheelTex] != null) {
			GameAssets.texEnvis[iWheelTex].bind();
		}
		GameAssets.objEnvis[ENVI_TIRE].bind();

		// GL applies these to the mesh from last to first. The tire is scaled by fWheelHeight,
		// spun by fAngularDistance about -x, steered by m_WheelAngle about -y, moved to its wheel
		// offset, then given the heading and world position. Steering before the offset turns each
		// tire about its own axis rather than the car center.
		gl.glPushMatrix();
		gl.glTranslatef(car.rec[0].center.x, car.fWheelHeight, car.rec[0].center.y);
		gl.glRotatef(car.rec[0].angle, 0, -1, 0);
		// The two front wheels at -fWheelFront get m_WheelAngle steering.
		gl.glTranslatef(car.fWheelWidthRatio, 0, -car.fWheelFront);
		gl.glRotatef(car.m_WheelAngle, 0, -1, 0);
		gl.glRotatef(car.fAngularDistance, -1, 0, 0);
		gl.glScalef(car.fWheelHeight, car.fWheelHeight, car.fWheelHeight);

		GameAssets.objEnvis[ENVI_TIRE].draw();
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(car.rec[0].center.x, car.fWheelHeight, car.rec[0].center.y);
		gl.glRotatef(car.rec[0].angle, 0, -1, 0);
		gl.glTranslatef(-car.fWheelWidthRatio, 0, -car.fWheelFront);
		gl.glRotatef(car.m_WheelAngle, 0, -1, 0);
		gl.glRotatef(car.fAngularDistance, -1, 0, 0);
		gl.glScalef(car.fWheelHeight, car.fWheelHeight, car.fWheelHeight);

		GameAssets.objEnvis[ENVI_TIRE].draw();
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(car.rec[0].center.x, car.fWheelHeight, car.rec[0].center.y);
		gl.glRotatef(car.rec[0].angle, 0, -1, 0);
		// The back wheels at +fWheelBack spin but are not steered.
		gl.glTranslatef(car.fWheelWidthRatio, 0, car.fWheelBack);
		gl.glRotatef(car.fAngularDistance, -1, 0, 0);
		gl.glScalef(car.fWheelHeight, car.fWheelHeight, car.fWheelHeight);

		GameAssets.objEnvis[ENVI_TIRE].draw();
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(car.rec[0].center.x, car.fWheelHeight, car.rec[0].center.y);
		gl.glRotatef(car.rec[0].angle, 0, -1, 0);
		gl.glTranslatef(-car.fWheelWidthRatio, 0, car.fWheelBack);
		gl.glRotatef(car.fAngularDistance, -1, 0, 0);
		gl.glScalef(car.fWheelHeight, car.fWheelHeight, car.fWheelHeight);

		GameAssets.objEnvis[ENVI_TIRE].draw();
		gl.glPopMatrix();

		GameAssets.objEnvis[ENVI_TIRE].unbind();
	}

	/**
	 * Must pass the same values as the constructor, and repeat its lookAt and position overrides.
	 */
	void resetCamera(int wRes, int hRes) {
		// Reconfigures the existing Camera objects in place rather than replacing them. Values
		// that the render methods set on each call, such as camMapSel's near and far or the
		// third-person field of view, are rewritten on their next use anyway.
		camTP.setup(20.0f, ((float) wRes) / hRes, 12.0f, 80.0f, 0, 0, wRes, hRes, 24.0f, 1.2f, 27.0f);
		camFP.setup(45.0f, 1.47f, 0.8f, 80.0f, 0, wRes / 8, wRes, wRes * 17 / 25, 0.0f, -6.0f, 0.0f);

		camEnding.setup(12.0f, ((float) wRes) / hRes, 25.0f, 60.0f, 0, 0, wRes, hRes, 20.0f, 0.8f, 30.0f);

		camBack.setup(12.0f, -2.5f, 2.0f, 80.0f, wRes * 11 / 32, hRes - wRes * 3 / 32, wRes * 5 / 16, wRes / 8, 0.0f,
				-6.0f, 0.0f);
		camLeft.setup(30.0f, -1.5f, 0.1f, 80.0f, wRes * 7 / 32, hRes - wRes * 3 / 32, wRes * 3 / 32, wRes / 16, 0.0f, -6.0f, 0.0f);
		camRight
				.setup(30.0f, -1.5f, 0.1f, 80.0f, wRes * 22 / 32, hRes - wRes * 3 / 32, wRes * 3 / 32, wRes / 16, 0.0f, -6.0f, 0.0f);
		camMapSel.setup(25.0f, ((float) wRes) / hRes, 16.0f, 70.0f, 0, 0, wRes, hRes, 30.0f, 0.0f, 50.0f);
		camGarage.setup(17.0f, 1.0f, 12.0f, 80.0f, wRes * 3 / 8 - hRes / 4, hRes / 4 - wRes / 8, wRes / 4 + hRes / 2,
				wRes / 4 + hRes / 2, 24.0f, 0.9f, 20.0f);

		camCarShop.setup(18.0f, 1.0f, 12.0f, 80.0f, wRes / 16, hRes / 2 - wRes / 4, wRes / 2, wRes / 2, 24.0f, 0.8f, 20.0f);

		camOnline.setup(0.6f, 2.0f, 640.0f, 660.0f, 0, hRes / 2 - wRes / 4, wRes, wRes / 2, 8.0f, 0.8f, 0.0f);
		camGarage.getLookAt().set(0, 0.65f, 0);
		camCarShop.getLookAt().set(0, 0.8f, 0);
		camOnline.getPosition().set(-650, 0.4f, 0);
		camOnline.getLookAt().set(0, 0.3f, 0);
	}

	// bMirror = render side mirror, bBackMirror = render back mirror (player car hidden)
	public void renderObject(ParkingGame game, boolean bMirror, boolean bBackMirror) {
		// With blending off, draws the ground, buildings, walls, mission arrow, building models,
		// lot lines, parked cars and coins. It then turns blending on for the player car, shadows
		// and the online opponent, and blending stays on after return. Each texture bind is
		// skipped when the texture is null, leaving the previous one bound.
		GL10 gl = glGraphics.getGL();
		gl.glDisable(GL10.GL_BLEND);

		// draw ground dust
		if (GameAssets.texEnvis[ENVI_GROUNDDUST] != null) {
			GameAssets.texEnvis[ENVI_GROUNDDUST].bind();
		}

		// The ground mesh is drawn twice while bound: first with the dust texture at y -0.06,
		// scaled to the lot plus 12, then with the ground texture at y -0.03, scaled to the lot.
		// For halfsize.x 20 that is 52 and then 40 along x, and the height gap keeps the two
		// layers from z-fighting.
		GameAssets.objEnvis[ENVI_GROUND].bind();
		gl.glPushMatrix();
		gl.glTranslatef(0, -0.06f, 0);
		gl.glScalef(game.halfsize.x * 2 + 12, 1, game.halfsize.z * 2 + 12);
		GameAssets.objEnvis[ENVI_GROUND].draw();
		gl.glPopMatrix();

		// draw ground
		if (GameAssets.texEnvis[ENVI_GROUND] != null) {
			GameAssets.texEnvis[ENVI_GROUND].bind();
		}
		gl.glPushMatrix();
		gl.glTranslatef(0, -0.03f, 0);
		gl.glScalef(game.halfsize.x * 2, 1, game.halfsize.z * 2);
		GameAssets.objEnvis[ENVI_GROUND].draw();
		gl.glPopMatrix();
		GameAssets.objEnvis[ENVI_GROUND].unbind();

		// draw buildings, wall
		if (GameAssets.texEnvis[ENVI_BUILDINGS] != null) {
			GameAssets.texEnvis[ENVI_BUILDINGS].bind();
		}
		GameAssets.objEnvis[ENVI_BUILDINGS].bind();

		gl.glPushMatrix();
		gl.glTranslatef(0, -0.06f, 0);
		// The building ring is scaled 6 beyond each half-size horizontally and 11 upward, at the
		// dust layer's height.
		gl.glScalef(6.0f + game.halfsize.x * 1.0f, 11.0f, 6.0f + game.halfsize.z * 1.0f);
		GameAssets.objEnvis[ENVI_BUILDINGS].draw();
		gl.glPopMatrix();
		GameAssets.objEnvis[ENVI_BUILDINGS].unbind();

		if (GameAssets.texEnvis[ENVI_WALL] != null) {
			GameAssets.texEnvis[ENVI_WALL].bind();
		}
		GameAssets.objEnvis[ENVI_WALL].bind();
		// Four walls stand halfsize + 0.8 from the center. Even i sits on the ±x sides, stretched
		// along z by halfsize.z*0.07843. Odd i sits on the ±z sides, turned 90 degrees and
		// stretched by halfsize.x*0.07843 + 0.125. For halfsize.z 10 the ±x walls scale by 0.7843.
		for (int i = 0; i < 4; ++i) {
			gl.glPushMatrix();
			switch (i) {
			case 0:
				gl.glTranslatef(game.halfsize.x + 0.8f, -0.03f, 0);
				break;
			case 1:
				gl.glTranslatef(0, -0.03f, game.halfsize.z + 0.8f);
				break;
			case 2:
				gl.glTranslatef(-game.halfsize.x - 0.8f, -0.03f, 0);
				break;
			case 3:
				gl.glTranslatef(0, -0.03f, -game.halfsize.z - 0.8f);
				break;
			}
			if ((i % 2) == 0) {
				gl.glScalef(1, 1, game.halfsize.z * 0.07843f);
			} else {
				gl.glRotatef(90, 0, 1, 0);
				gl.glScalef(1, 1, game.halfsize.x * 0.07843f + 0.125f);
			}
			GameAssets.objEnvis[ENVI_WALL].draw();
			gl.glPopMatrix();
		}
		GameAssets.objEnvis[ENVI_WALL].unbind();

		// Mirror views draw unlit and skip shadows.
		if (bShading && !bMirror) {
			gl.glEnable(GL10.GL_LIGHTING);
			gl.glEnable(GL10.GL_COLOR_MATERIAL);
			ambientLight.enable(gl);
			directionalLight.enable(gl, GL10.GL_LIGHT0);
		}

		// draw mission arrow
		if (!game.g_bInMissionLot && game.iCurMissionLot >= 0) {
			// The arrow appears only while a mission lot is set and the player is not in it. Its
			// height, (int)t + 3 - t, is 3 minus the fraction of t for non-negative t. At t 7.25
			// it is 2.75; it falls toward 2 and jumps back to 3 at each whole unit.
			ParkedCarSlot pMission;
			pMission = game.lots[game.iCurMissionLot];
			if (GameAssets.texEnvis[ENVI_ARROW] != null) {
				GameAssets.texEnvis[ENVI_ARROW].bind();
			}
			GameAssets.objEnvis[ENVI_ARROW].bind();

			gl.glPushMatrix();

			gl.glTranslatef(pMission.rec.center.x, ((int) game.g_fAppTime) + 3 - game.g_fAppTime, pMission.rec.center.y);
			GameAssets.objEnvis[ENVI_ARROW].draw();

			gl.glPopMatrix();
			GameAssets.objEnvis[ENVI_ARROW].unbind();
		}

		// Buildings are grouped by iTex from 0 to 9, so each texture and mesh is bound once per
		// frame. The first scan only checks whether any visible building uses i, and buildings
		// whose iTex lies outside 0..9 are never drawn.
		for (int i = 0; i < 10; ++i) {
			boolean bDraw = false;
			for (LevelBuilding obj : game.objs) {
				if (obj.bVisible && obj.iTex == i) {
					bDraw = true;
					break;
				}
			}

			if (bDraw) {
				if (i == LevelBuilding.BLD_DISPLAY) {
					// texture 9 cycles through three frames over time
					int idx = ((int) (game.g_fAppTime * 0.125f) + game.g_iStage) % 3;
					// With g_fAppTime 20 and g_iStage 1, the index is (2 + 1) % 3 = 0. The frame
					// changes every 8 units of g_fAppTime, and the stage shifts the starting
					// frame. This bind has no null check, so all three entries from BLD_DISPLAY
					// must be loaded.
					GameAssets.texBuildings[LevelBuilding.BLD_DISPLAY + idx].bind();
				} else {
					if (GameAssets.texBuildings[i] != null) {
						GameAssets.texBuildings[i].bind();
					}
				}

				GameAssets.objBuildings[i].bind();
				for (LevelBuilding obj : game.objs) {
					if (obj.bVisible && obj.iTex == i) {
						gl.glPushMatrix();
						gl.glTranslatef(obj.x, 0, obj.y);
						gl.glRotatef(obj.angle, 0, -1, 0);
						GameAssets.objBuildings[i].draw();
						gl.glPopMatrix();
					}
				}
				GameAssets.objBuildings[i].unbind();
			}
		}

		// draw parking lot lines
		if (GameAssets.texEnvis[ENVI_PARKING] != null) {
			GameAssets.texEnvis[ENVI_PARKING].bind();
		}
		GameAssets.objEnvis[ENVI_PARKING].bind();
		// i alternates 0 and 1 across drawn lines, so neighbouring lines sit at y 0.004 and 0.008
		// and overlapping ones do not z-fight. The mission lot is skipped here and drawn at 0.012,
		// above both.
		int i = 0;
		for (ParkedCarSlot pLot : game.lots) {
			if (pLot.bAlive && pLot.bHasLine && pLot.id != game.iCurMissionLot) {
				gl.glPushMatrix();
				gl.glTranslatef(pLot.rec.center.x, 0.004f + i * 0.004f, pLot.rec.center.y);
				gl.glRotatef(pLot.rec.angle, 0, -1, 0);
				gl.glScalef(pLot.rec.halfWidth, 1.f, pLot.rec.halfHeight * 0.4f);
				GameAssets.objEnvis[ENVI_PARKING].draw();
				gl.glPopMatrix();

				if (i == 0)
					i = 1;
				else
					i = 0;
			}
		}
		GameAssets.objEnvis[ENVI_PARKING].unbind();
		// draw parking lot box (mission lot)
		for (ParkedCarSlot pLot : game.lots) {
			if (pLot.bAlive && pLot.bHasLine && pLot.id == game.iCurMissionLot) {
				// Yellow while the player is outside the mission lot and green once inside. Only
				// the mesh is bound, so it draws with the parking texture still bound from above,
				// and the break draws at most one mission box.
				int iMesh = (game.g_bInMissionLot) ? ENVI_PARKINGGREEN : ENVI_PARKINGYELLOW;
				{
					GameAssets.objEnvis[iMesh].bind();
					gl.glPushMatrix();
					gl.glTranslatef(pLot.rec.center.x, 0.012f, pLot.rec.center.y);
					gl.glRotatef(pLot.rec.angle, 0, -1, 0);
					gl.glScalef(pLot.rec.halfWidth, 1.f, pLot.rec.halfHeight * 0.4f);
					GameAssets.objEnvis[iMesh].draw();
					gl.glPopMatrix();
					GameAssets.objEnvis[iMesh].unbind();
				}
				break;
			}
		}

		// draw parked vehicles, npc cars
		for (int j = 0; j < 7; ++j) {
			// Seven car groups, j from 0 to 6. Texture and mesh j are bound once per group and
			// reused for every matching live, visible slot, so values outside 0..6 are never
			// drawn.
			boolean bDraw = false;
			for (ParkedCarSlot pLot : game.lots) {
				if (pLot.bAlive && pLot.car.bVisible && pLot.car.iTex == j) {
					bDraw = true;
					break;
				}
			}
			if (bDraw) {
				if (GameAssets.texECars[j] != null) {
					GameAssets.texECars[j].bind();
				}
				GameAssets.objECars[j].bind();
				for (ParkedCarSlot pLot : game.lots) {
					if (pLot.bAlive && pLot.car.iType == j && pLot.car.bVisible) {
						gl.glPushMatrix();
						gl.glTranslatef(pLot.car.rec.center.x, 0, pLot.car.rec.center.y);
						gl.glRotatef(pLot.car.rec.angle, 0, -1, 0);
						GameAssets.objECars[pLot.car.iType].draw();
						gl.glPopMatrix();
					}
				}
				GameAssets.objECars[j].unbind();
			}
		}

		// Coin 0 is drawn whenever the group is visible, and coins 1 and 2 only when their own
		// flags are set. All three share fY and spin by fAliveTime*1000 degrees, so fAliveTime
		// 0.09 gives 90 degrees.
		if (game.coins.bVisible) {
			// draw coins
			if (GameAssets.texEnvis[ENVI_COIN] != null) {
				GameAssets.texEnvis[ENVI_COIN].bind();
			}
			GameAssets.objEnvis[ENVI_COIN].bind();
			gl.glPushMatrix();
			gl.glTranslatef(game.coins.coins[0].fX, game.coins.fY, game.coins.coins[0].fZ);
			gl.glRotatef(game.coins.fAliveTime * 1000, 0, -1, 0);
			GameAssets.objEnvis[ENVI_COIN].draw();
			gl.glPopMatrix();

			if (game.coins.coins[1].bVisible) {
				gl.glPushMatrix();
				gl.glTranslatef(game.coins.coins[1].fX, game.coins.fY, game.coins.coins[1].fZ);
				gl.glRotatef(game.coins.fAliveTime * 1000, 0, -1, 0);
				GameAssets.objEnvis[ENVI_COIN].draw();
				gl.glPopMatrix();
			}

			if (game.coins.coins[2].bVisible) {
				gl.glPushMatrix();
				gl.glTranslatef(game.coins.coins[2].fX, game.coins.fY, game.coins.coins[2].fZ);
				gl.glRotatef(game.coins.fAliveTime * 1000, 0, -1, 0);
				GameAssets.objEnvis[ENVI_COIN].draw();
				gl.glPopMatrix();
			}

			GameAssets.objEnvis[ENVI_COIN].unbind();
		}

		// Everything from here draws with blending on.
		gl.glEnable(GL10.GL_BLEND);

		// draw player car
		if (!bBackMirror) {
			// The player car is drawn after the parked cars and before any shadow.
			renderSCar(game.player);
		}

		if (!bMirror) {
			// draw wall shadows
			if (GameAssets.texEnvis[ENVI_WALL_SHADOW] != null) {
				GameAssets.texEnvis[ENVI_WALL_SHADOW].bind();
			}
			GameAssets.objEnvis[ENVI_WALL_SHADOW].bind();
			gl.glPushMatrix();
			// All shadows shift toward -x and +z: by 0.09 for the walls, 0.07 for buildings and
			// parked cars and 0.08 for the player. The ±z wall strips span halfsize.x + 1.6, where
			// 1.6 is twice the 0.8 wall setback, and sit at 0.010, above the ±x strips at 0.005.
			gl.glTranslatef(-game.halfsize.x - 0.8f - 0.09f, 0.005f, 0.09f);
			gl.glScalef(1, 1, game.halfsize.z * 0.0784f);
			GameAssets.objEnvis[ENVI_WALL_SHADOW].draw();
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(game.halfsize.x + 0.8f - 0.09f, 0.005f, 0.09f);
			gl.glScalef(1, 1, game.halfsize.z * 0.0784f);
			GameAssets.objEnvis[ENVI_WALL_SHADOW].draw();
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(-0.09f, 0.010f, -game.halfsize.z - 0.8f + 0.09f);
			gl.glRotatef(90, 0, -1, 0);
			gl.glScalef(1, 1, (game.halfsize.x + 1.6f) * 0.0784f);
			GameAssets.objEnvis[ENVI_WALL_SHADOW].draw();
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(-0.09f, 0.010f, game.halfsize.z + 0.8f + 0.09f);
			gl.glRotatef(90, 0, -1, 0);
			gl.glScalef(1, 1, (game.halfsize.x + 1.6f) * 0.0784f);
			GameAssets.objEnvis[ENVI_WALL_SHADOW].draw();
			gl.glPopMatrix();
			GameAssets.objEnvis[ENVI_WALL_SHADOW].unbind();

			// draw shadow building
			for (LevelBuilding obj : game.objs) {
				// Building shadows use objShadows indexed by iType, not iTex, and bind no texture,
				// so they draw with whichever texture was bound last above.
				if (obj.bVisible) {
					GameAssets.objShadows[obj.iType].bind();
					gl.glPushMatrix();
					gl.glTranslatef(obj.x - 0.07f, 0.01f, obj.y + 0.07f);
					gl.glRotatef(obj.angle, 0, -1, 0);
					GameAssets.objShadows[obj.iType].draw();
					gl.glPopMatrix();
					GameAssets.objShadows[obj.iType].unbind();
				}
			}

			// draw shadow cars
			if (GameAssets.texEnvis[ENVI_SHADOW] != null) {
				GameAssets.texEnvis[ENVI_SHADOW].bind();
			}
			GameAssets.objEnvis[ENVI_SHADOW].bind();
			// k alternates parked-car shadow heights between 0.016 and 0.018 so overlapping
			// shadows do not z-fight; the player's shadow at 0.02 lies above them all.
			int k = 0;
			for (ParkedCarSlot pLot : game.lots) {
				if (pLot.bAlive && pLot.car.bVisible) {
					gl.glPushMatrix();
					gl.glTranslatef(pLot.car.rec.center.x - 0.07f, 0.016f + k * 0.002f, pLot.car.rec.center.y + 0.07f);
					gl.glRotatef(pLot.car.rec.angle, 0, -1, 0);
					gl.glScalef(pLot.car.rec.halfWidth * 1.14f + 0.08f, 1.f, pLot.car.rec.halfHeight * 1.02f + 0.08f);
					GameAssets.objEnvis[ENVI_SHADOW].draw();
					gl.glPopMatrix();

					if (k == 0)
						k = 1;
					else
						k = 0;
				}
			}
			gl.glPushMatrix();
			gl.glTranslatef(game.player.rec[0].center.x - 0.08f, 0.02f, game.player.rec[0].center.y + 0.08f);
			gl.glRotatef(game.player.rec[0].angle, 0, -1, 0);

			gl.glScalef(game.player.rec[0].halfWidth * 1.2f + 0.1f, 1.f, game.player.rec[0].halfHeight * 1.03f + 0.08f);
			GameAssets.objEnvis[ENVI_SHADOW].draw();
			gl.glPopMatrix();
			GameAssets.objEnvis[ENVI_SHADOW].unbind();
		}

		// draw online opponent car
		if (game.g_bOnlineMode) {
			// The opponent is drawn with colour 0.2 while blending is on, then white is restored
			// so later draws are not tinted. It is drawn in every view, mirrors included.
			gl.glColor4f(0.2f, 0.2f, 0.2f, 0.2f);
			renderSCar(game.opponent);
			gl.glColor4f(1, 1, 1, 1);
		}

		// post rendering
		if (bShading && !bMirror) {
			directionalLight.disable(gl);
			gl.glDisable(GL10.GL_COLOR_MATERIAL);
			gl.glDisable(GL10.GL_LIGHTING);
		}
	}

	/**
	 * Counterpart of renderCarRight for the opponent. The body is turned 180 degrees about y, and
	 * the single tire sits at x -fWheelWidthRatio and z carLength + fWheelFront. With the -6.5
	 * that renderOnline passes, the tire lands at z -6.5 + fWheelFront.
	 */
	private void renderCarLeft(int carTexIndex, float carLength) {
		int iWheelTex = (carTexIndex % 2 == 1) ? ENVI_TIRERUBY : ENVI_TIRE;

		GL10 gl = glGraphics.getGL();
		GameAssets.texCars[carTexIndex].bind();

		int iCarId = carTexIndex / 2;

		GameAssets.objCars[iCarId].bind();
		gl.glPushMatrix();
		gl.glTranslatef(0, 0, carLength);
		gl.glRotatef(180, 0, -1, 0);
		GameAssets.objCars[iCarId].draw();
		gl.glPopMatrix();
		GameAssets.objCars[iCarId].unbind();

		GameAssets.texEnvis[iWheelTex].bind();
		GameAssets.objEnvis[ENVI_TIRE].bind();

		gl.glPushMatrix();
		gl.glTranslatef(-CarInfoTable.carinfo[iCarId].fWheelWidthRatio, CarInfoTable.carinfo[iCarId].fWheelHeight, carLength
				+ CarInfoTable.carinfo[iCarId].fWheelFront);
		gl.glScalef(CarInfoTable.carinfo[iCarId].fWheelHeight, CarInfoTable.carinfo[iCarId].fWheelHeight,
				CarInfoTable.carinfo[iCarId].fWheelHeight);
		GameAssets.objEnvis[ENVI_TIRE].draw();
		gl.glPopMatrix();

		GameAssets.objEnvis[ENVI_TIRE].unbind();
	}

}
