package com.obvora.framework.impl;

import com.obvora.framework.Game;

/**
 * A screen of a GLGame. GLGame calls update and then present every frame on the GL thread.
 */
public abstract class BaseScreen {
	protected final GLGame glGame;
	protected final GLGraphics glGraphics;

	public BaseScreen(Game game) {
		glGame = (GLGame) game;
		glGraphics = glGame.getGLGraphics();
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
