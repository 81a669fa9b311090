// Stands in for the device's OpenGL ES 1.x (GL10 and GL11), which the host has none of: it hands
// out new ids from glGen* calls, answers glGetString, and does nothing for every other call.
package com.obvora.drparking4.device;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class FakeGL {
	public static GL10 create() {
		int[] nextId = { 1 };
		return (GL10) Proxy.newProxyInstance(FakeGL.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.startsWith("glGen") && args.length == 3) {
						for (int i = 0; i < (Integer) args[0]; i++)
							((int[]) args[1])[(Integer) args[2] + i] = nextId[0]++;
					} else if (name.startsWith("glGen") && args.length == 2) {
						for (int i = 0; i < (Integer) args[0]; i++)
							((IntBuffer) args[1]).put(nextId[0]++);
					} else if (name.equals("glGetString")) {
						return "OpenGL ES-CM 1.1 host";
					} else if (name.equals("toString")) {
						return "FakeGL";
					} else if (name.equals("hashCode")) {
						return System.identityHashCode(proxy);
					} else if (name.equals("equals")) {
						return proxy == args[0];
					}
					Class<?> type = method.getReturnType();
					if (type == int.class)
						return 0;
					if (type == boolean.class)
						return false;
					if (type == float.class)
						return 0f;
					return null;
				});
	}
}
