package graphics;

/**
 * Counts frames; fps is the number of frames in the last whole second.
 */
public class FpsCounter {
	long startTime = System.nanoTime();
	int frames;
	public int fps;

	public void logFrame() {
		frames++;
		if (System.nanoTime() - startTime >= 1000000000) {
			fps = frames;
			frames = 0;
			startTime = System.nanoTime();
		}
	}
}
