/*
 * Resets static state between tests by reflecting over each given class's declared fields and
 * nulling the reference-typed ones, private fields included.
 */
package com.os12.lock.screen;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric gives each test a new Application but keeps the app's static singletons: clearing
 * them starts each test as a new process would.
 */
public final class Statics {

    public static void clear(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                // Final fields would make set throw and primitives cannot take null, so both are
                // left as they are.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }
}
