// Stands in for the games service client: sign-in, sign-out, leaderboard and achievements screens.
// The player is a local name; submitted scores are kept in memory and the screens are plain dialogs.
package com.obvora.drparking4.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GamesService {
	public interface SignInListener {
		void onSignIn(String name);
	}

	public static final String PLAYER_NAME = "Player";

	private final SharedPreferences pref;
	private final List<Long> scores = new ArrayList<>();

	public GamesService(Context context) {
		pref = context.getSharedPreferences("games", Context.MODE_PRIVATE);
	}

	// Answers later on the main thread, as the real sign-in does; null when it fails.
	// A silent sign-in succeeds only for a player who signed in before and did not sign out.
	public void signIn(boolean bSilent, SignInListener listener) {
		String name = bSilent && !pref.getBoolean("signedIn", false) ? null : PLAYER_NAME;
		if(name != null)
			pref.edit().putBoolean("signedIn", true).apply();
		new Handler(Looper.getMainLooper()).post(() -> listener.onSignIn(name));
	}

	public void signOut() {
		pref.edit().putBoolean("signedIn", false).apply();
	}

	public void submitScore(long score) {
		scores.add(score);
	}

	public void showLeaderboards(Activity activity) {
		List<Long> sorted = new ArrayList<>(scores);
		Collections.sort(sorted, Collections.reverseOrder());
		StringBuilder text = new StringBuilder();
		for(int i = 0; i < sorted.size(); i++)
			text.append(i + 1).append(". ").append(PLAYER_NAME).append("  ").append(sorted.get(i)).append('\n');
		show(activity, "Leaderboard", text.length() == 0 ? "No scores yet" : text.toString());
	}

	public void showAchievements(Activity activity, boolean[] bUnlocked) {
		int n = 0;
		for(boolean b : bUnlocked)
			if(b) n++;
		show(activity, "Achievements", n + " of " + bUnlocked.length + " unlocked");
	}

	private void show(Activity activity, String title, String text) {
		activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
				.setPositiveButton(android.R.string.ok, null).show());
	}
}
