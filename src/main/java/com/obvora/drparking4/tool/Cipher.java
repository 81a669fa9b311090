package com.obvora.drparking4.tool;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

// Turns the save text into Base64 text that SharedPreferences can hold, each byte mixed with the
// seed. decrypt undoes encrypt for the same seed; text that is not such Base64 throws.
public class Cipher {
	public static String encrypt(String seed, String text){
		return Base64.encodeToString(mix(seed, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	public static String decrypt(String seed, String text){
		return new String(mix(seed, Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
	}

	private static byte[] mix(String seed, byte[] data){
		byte[] key = seed.getBytes(StandardCharsets.UTF_8);
		for(int i = 0; i < data.length; i++)
			data[i] ^= key[i % key.length] + i * 31;
		return data;
	}
}
