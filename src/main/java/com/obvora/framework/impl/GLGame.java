package com.obvora.framework.impl;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.obvora.framework.Audio;
import com.obvora.framework.Game;

/**
 * An Activity that shows a GLSurfaceView and renders into it. The start screen is created on the
 * GL thread once the surface size is known; every frame calls the screen's update and present
 * with the seconds since the last frame. The screen is paused with the Activity, resumed when
 * the surface is created again and disposed when the Activity finishes.
 */
public abstract class GLGame extends Activity implements Game, GLSurfaceView.Renderer {
	protected GLSurfaceView glView;
	protected GLGraphics glGraphics;
	protected Audio audio;
	protected BaseScreen screen;
	long startTime = System.nanoTime();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		setContentView(glView);
		glGraphics = new GLGraphics();
		audio = new AndroidAudio(this);
	}

	public abstract BaseScreen getStartScreen();

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.gl = gl;
		synchronized (this) {
			if (screen != null)
				screen.resume();
		}
		startTime = System.nanoTime();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		glGraphics.gl = gl;
		glGraphics.width = width;
		glGraphics.height = height;
		synchronized (this) {
			if (screen == null)
				screen = getStartScreen();
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = System.nanoTime();
		float deltaTime = (now - startTime) / 1000000000.0f;
		startTime = now;
		synchronized (this) {
			screen.update(deltaTime);
			screen.present(deltaTime);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	protected void onPause() {
		synchronized (this) {
			if (screen != null) {
				screen.pause();
				if (isFinishing())
					screen.dispose();
			}
		}
		glView.onPause();
		super.onPause();
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	public Audio getAudio() {
		return audio;
	}
}
