// Stands in for the online match service: automatch per league, the friend channel, cancel,
// messages and leave. It pairs the player with an opponent it makes up from the request (league,
// the player's car class and ratings) and sends the round info. The opponent does not drive, so
// the player's own result ends a round; it accepts every rematch request with a new round.
package com.obvora.drparking4.services;

import android.os.Handler;
import android.os.Looper;

import java.util.Random;

import com.obvora.drparking4.Car;
import com.obvora.drparking4.CarInfoTable;
import com.obvora.drparking4.ParkingGame;
import com.obvora.drparking4.StageInfo;

public class MatchService {
	public interface RoundListener {
		// The opponent and the round info are filled in: the round can start.
		void onRound();
	}

	private static final String[] NAMES = {"Alex", "Mina", "Jun", "Sara", "Omar", "Lena", "Ivan", "Yuki"};

	private final Random random;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private StageInfo info;
	private RoundListener listener;

	public MatchService(Random random) {
		this.random = random;
	}

	// Searches league 0..2, or opens the friend channel for league -1, where the friend drives the
	// player's car class. iRating holds the player's three league ratings. The opponent is found
	// on the main thread after 3 to 10 seconds.
	public void automatch(int iLeague, int iCarClass, int[] iRating, Car opponent, StageInfo info, RoundListener listener) {
		this.info = info;
		this.listener = listener;
		handler.postDelayed(() -> {
			makeOpponent(iLeague < 0 ? iCarClass : iLeague, iRating, opponent);
			newRound();
		}, 3000 + random.nextInt(7000));
	}

	// Messages from the player: 1 own success and 2 own accident end the round; 3 asks for a
	// rematch, which the opponent answers a second later with a new round.
	public void send(int iInfo) {
		if(iInfo == 3)
			handler.postDelayed(this::newRound, 1000);
	}

	// Cancels a search or leaves the room: nothing pending is answered.
	public void leave() {
		handler.removeCallbacksAndMessages(null);
	}

	// Ratings within 300 of the player's, a country from the 237 flags of CountryTable, and a car
	// of the class in gold (tex 0) or ruby (tex 1, 3 more in each ability) paint, tuned 0..3 per
	// ability; the stars count every 9 ability points, as in the garage.
	private void makeOpponent(int iClass, int[] iRating, Car opponent) {
		opponent.strName = NAMES[random.nextInt(NAMES.length)] + random.nextInt(100);
		opponent.iCountry = random.nextInt(237);
		for(int i = 0; i < 3; i++)
			opponent.iRating[i] = iRating[i] + random.nextInt(601) - 300;
		int iCar;
		do iCar = random.nextInt(CarInfoTable.carinfo.length); while(CarInfoTable.carinfo[iCar].iType != iClass);
		final int iTex = random.nextInt(2);
		final int[] ab = new int[3];
		for(int i = 0; i < 3; i++)
			ab[i] = CarInfoTable.carinfo[iCar].iAbility[i] + iTex * 3 + random.nextInt(4);
		opponent.changeType(iCar, iTex, ab[0], ab[1], ab[2], (ab[0] + ab[1] + ab[2]) / 9);
	}

	// A random stage; StageInfo picks its missions.
	private void newRound() {
		info.generate(random.nextInt(ParkingGame.DEF_MAX_STAGE));
		listener.onRound();
	}
}
