package util;

public class EloRating {
	// Standard Elo expected score of the player rated myRating against oppRating, in 0..1.
	public static float expectedScore(float myRating, float oppRating) {
		return (float) (1.0 / (1.0 + Math.pow(10.0, (oppRating - myRating) / 400.0)));
	}
}
