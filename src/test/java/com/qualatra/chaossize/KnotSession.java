package com.qualatra.chaossize;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.Knot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Boots the stand-in launcher on the client side (common and client mixins, both entrypoints)
 * before any test class loads, so that JUnit loads the tests through it.
 */
public class KnotSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // This is set as the context loader so that classes loaded afterwards go through it. A
            // failed boot stops the whole run.
            Thread.currentThread().setContextClassLoader(Knot.boot(EnvType.CLIENT));
        } catch (Exception e) {
            throw new IllegalStateException("Knot açılamadı", e);
        }
    }
}
