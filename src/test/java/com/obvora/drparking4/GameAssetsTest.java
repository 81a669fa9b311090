/*
 * Checks that the asset loader, run step by step on a bare GLGame activity with a fake GL context,
 * finishes in 99 calls. It also checks that it leaves every public Texture, Mesh, Sound and Music
 * field of GameAssets, and every element of such arrays, non-null.
 */
package com.obvora.drparking4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.obvora.drparking4.device.FakeGL;
import com.obvora.framework.Music;
import com.obvora.framework.Sound;
import com.obvora.framework.impl.BaseScreen;
import com.obvora.framework.impl.GLGame;

import gl.Mesh;
import gl.Texture;

@RunWith(RobolectricTestRunner.class)
public class GameAssetsTest {
	/**
	 * A GLGame with no start screen, so the loader gets only the activity and the GL surface.
	 */
	public static class Host extends GLGame {
		@Override
		public BaseScreen getStartScreen() {
			return null;
		}
	}

	@Test
	public void loadRunsEveryStepAndFillsEveryAsset() throws Exception {
		// Robolectric's media player needs media info for any source. Here every source gets a
		// 1000 ms duration and no preparation delay, so music and sounds can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		CarInfoTable.Init();
		GameActivity.mSaveGame = new SaveData();
		GLGame game = Robolectric.buildActivity(Host.class).setup().get();
		game.onSurfaceCreated(FakeGL.create(), null);
		game.onSurfaceChanged(FakeGL.create(), 1280, 720);

		GameAssets.preload(game);
		int steps = 0;
		// load returns the next step index, and the loop stops when that index reaches 99, so
		// reaching it must take exactly 99 calls.
		for (int index = 0; index != 99; steps++)
			index = GameAssets.load(game, index);
		assertEquals(99, steps);

		for (Field field : GameAssets.class.getFields()) {
			// For an array field, the element type decides whether the field is checked.
			Class<?> type = field.getType().isArray() ? field.getType().getComponentType() : field.getType();
			if (type != Texture.class && type != Mesh.class && type != Sound.class && type != Music.class)
				continue;
			Object value = field.get(null);
			assertNotNull(field.getName(), value);
			if (field.getType().isArray())
				for (int i = 0; i < Array.getLength(value); i++)
					assertNotNull(field.getName() + "[" + i + "]", Array.get(value, i));
		}
		assertEquals(512, GameAssets.world.height);
	}
}
