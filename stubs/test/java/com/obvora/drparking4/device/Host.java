// Stands in for the device around the app (test scope): starts GameActivity under Robolectric,
// plays its GL thread with FakeGL on a 1280x720 surface, a frame every 16 ms of real time, and
// touches the game screen's pads by their field names (g_spTabStoreIdx is "TabStore").
package com.obvora.drparking4.device;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.obvora.drparking4.GameActivity;
import com.obvora.drparking4.tool.ScreenPad;
import com.obvora.drparking4.tool.ScreenPadManager;

/**
 * Drives GameActivity under Robolectric with FakeGL on a 1280x720 surface. Each frame calls
 * onDrawFrame on the test thread and then idles the main looper for 16 ms, so drawing and UI
 * callbacks take turns on one thread, unlike a device, where GLSurfaceView draws on its own GL
 * thread. Pads are found by reading the game screen's fields through reflection. Touches are
 * scaled from 800 virtual units by WIDTH on both axes.
 */
public class Host {
	public static final int WIDTH = 1280, HEIGHT = 720;
	final GL10 gl = FakeGL.create();
	public ActivityController<GameActivity> controller;
	public GameActivity activity;
	boolean bPaused;

	public Host start() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		bPaused = false;
		surface();
		return this;
	}

	void surface() {
		activity.onSurfaceCreated(gl, null);
		activity.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	// At least one frame; none while paused (the GL thread sleeps then)
	public void frames(float seconds) throws InterruptedException {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			long next = System.nanoTime() + 16_000_000;
			if (!bPaused && !activity.isFinishing())
				activity.onDrawFrame(gl);
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			long left = next - System.nanoTime();
			if (left > 0)
				Thread.sleep(left / 1_000_000, (int) (left % 1_000_000));
		} while (System.nanoTime() < end);
	}

	public boolean until(int mode, float seconds) throws InterruptedException {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (mode() != mode && System.nanoTime() < end)
			frames(0);
		return mode() == mode;
	}

	public void pause() {
		controller.pause();
		bPaused = true;
	}

	public void resume() {
		controller.resume();
		bPaused = false;
		surface();
	}

	// Finishes the app and starts it again, as after the user closed it
	public void restart() {
		activity.finish();
		controller.pause().stop().destroy();
		start();
	}

	public void back() {
		activity.onBackPressed();
	}

	public Object screen() {
		return get(activity, "gameScreen");
	}

	public int mode() {
		return (Integer) get(screen(), "g_iGameMode");
	}

	public ScreenPad pad(String name) {
		return ((ScreenPadManager) get(screen(), "g_pad")).m_ScreenPad[(Integer) get(screen(), "g_sp" + name + "Idx")];
	}

	public void tap(String name) throws InterruptedException {
		tap(pad(name).x, pad(name).y);
	}

	public void tap(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(0);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(0.3f);
	}

	public void hold(String name, float seconds) throws InterruptedException {
		ScreenPad p = pad(name);
		touch(MotionEvent.ACTION_DOWN, p.x, p.y);
		frames(seconds);
		touch(MotionEvent.ACTION_UP, p.x, p.y);
		frames(0);
	}

	public void drag(String name, float dx, float dy) throws InterruptedException {
		float x = pad(name).x, y = pad(name).y;
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++) {
			frames(0);
			touch(MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
		frames(0);
	}

	// x and y in virtual units, 800 across the screen
	void touch(int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		MotionEvent e = MotionEvent.obtain(0, 0, action, x * WIDTH / 800, y * WIDTH / 800, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	public List<String> activePads() {
		List<String> names = new ArrayList<>();
		ScreenPadManager pads = (ScreenPadManager) get(screen(), "g_pad");
		for (Field f : screen().getClass().getDeclaredFields()) {
			String n = f.getName();
			if (pads != null && n.startsWith("g_sp") && n.endsWith("Idx") && pads.m_ScreenPad[(Integer) get(screen(), n)].isActive)
				names.add(n.substring(4, n.length() - 3));
		}
		return names;
	}

	public String status() {
		Object map = get(screen(), "map");
		return "mode " + mode() + ", gold " + GameActivity.mSaveGame.gold() + ", ruby " + GameActivity.mSaveGame.ruby()
				+ ", stage " + get(map, "g_iStage") + ", car " + get(map, "g_iCarMode")
				+ ", signed in " + (GameActivity.bSignedIn ? GameActivity.myName : "no") + ", pads " + activePads()
				+ (activity.isFinishing() ? ", finished" : "");
	}

	public static Object get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
