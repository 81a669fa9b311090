package com.obvora.framework;

/**
 * The running game a screen is created with (a GLGame).
 */
public interface Game {
}
