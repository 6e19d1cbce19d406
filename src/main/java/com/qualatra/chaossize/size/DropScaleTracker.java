/*
 * Keeps one scale per thread, and get returns 1.0 while none is set.
 */
package com.qualatra.chaossize.size;

/**
 * Item/blok boyutu bilgisini thread başına taşır.
 * Değer ayarlanmamışsa 1.0 döner.
 */
public class DropScaleTracker {

    private static final ThreadLocal<Float> ACTIVE_SCALE = new ThreadLocal<>();

    public static void set(float scale) {
        ACTIVE_SCALE.set(scale);
    }

    public static float get() {
        Float val = ACTIVE_SCALE.get();
        return val != null ? val : 1.0f;
    }

    public static void clear() {
        // Removing the entry makes later get calls on this thread return 1.0 again.
        ACTIVE_SCALE.remove();
    }
}
