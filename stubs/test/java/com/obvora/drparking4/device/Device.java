// Stands in for a phone running the app: mvn -B -q test -Dtest=Device -Dscript=<file> plays the
// touch script (wait S, tap PAD, tap X Y, hold PAD S, drag PAD DX DY, back, pause, resume,
// restart) and prints after each line the mode, gold, ruby, stage, car, sign-in and active pads.
package com.obvora.drparking4.device;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Device {
	@Test
	public void run() throws Exception {
		String script = System.getProperty("script");
		Assume.assumeTrue(script != null);
		Host host = new Host().start();
		System.out.println("start -> " + host.status());
		for (String line : Files.readAllLines(Paths.get(script))) {
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
			case "wait": host.frames(Float.parseFloat(w[1])); break;
			case "tap":
				if (w.length == 3) host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				else host.tap(w[1]);
				break;
			case "hold": host.hold(w[1], Float.parseFloat(w[2])); break;
			case "drag": host.drag(w[1], Float.parseFloat(w[2]), Float.parseFloat(w[3])); break;
			case "back": host.back(); host.frames(0.3f); break;
			case "pause": host.pause(); break;
			case "resume": host.resume(); break;
			case "restart": host.restart(); break;
			default: continue;	// blank lines and # comments
			}
			System.out.println(line.trim() + " -> " + host.status());
		}
	}
}
