/*
 * Client entry point, loaded only in the client environment; it logs one startup line and
 * registers nothing.
 */
package com.qualatra.chaossize.client;

import com.qualatra.chaossize.ChaosSizeMod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ChaosSizeClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ChaosSizeMod.LOGGER.info("Chaos Size Client başlatıldı.");
    }
}
