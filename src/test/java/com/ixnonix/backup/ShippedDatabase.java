package com.ixnonix.backup;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Starts each test on a fresh install: DatabaseManager forgets the last test's database. */
public final class ShippedDatabase {

	private ShippedDatabase() {
	}

	public static Context freshInstall() throws Exception {
		for (Field f : DatabaseManager.class.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
				f.setAccessible(true);
				f.set(null, null);
			}
		}
		DatabaseManager.initialized = false;
		Context context = RuntimeEnvironment.getApplication();
		DatabaseManager.initialize(context);
		return context;
	}
}
