/*
 * Wires the mod into the server on startup: it creates one SizeManager and one SizeTimer and
 * registers the /chaossize commands. Once the timer is running, newly loaded living entities get
 * sizes scheduled. The timer advances at the end of every server tick, and size data is cleared
 * when the server stops.
 */
package com.qualatra.chaossize;

import com.qualatra.chaossize.command.ChaosCommand;
import com.qualatra.chaossize.size.SizeManager;
import com.qualatra.chaossize.size.SizeTimer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.world.entity.LivingEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChaosSizeMod implements ModInitializer {
	public static final String MOD_ID = "chaossize";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Static and set only in onInitialize, so the static getters return null until it runs; the
	 * commands and mixins reach the shared instances through these getters.
	 */
	private static SizeTimer sizeTimer;
	private static SizeManager sizeManager;

	@Override
	public void onInitialize() {
		LOGGER.info("=== Chaos Size Modu Başlatılıyor ===");

		// Yöneticileri başlat
		sizeManager = SizeManager.getInstance();
		// The timer is handed the same SizeManager, so tick-driven reshuffles and commands change
		// one shared set of size data.
		sizeTimer = new SizeTimer(sizeManager);

		// Komutları kaydet
		CommandRegistrationCallback.EVENT.register(
				(dispatcher, registryAccess, environment) ->
						ChaosCommand.register(dispatcher)
		);

		// Entity yüklendiğinde boyut uygula
		ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
			if (entity instanceof LivingEntity living) {
				// While the timer is not running, loaded entities keep their size, so nothing
				// changes in size before /chaossize start.
				if (sizeTimer != null && sizeTimer.isRunning()) {
					sizeManager.scheduleSize(living, world.getServer());
				}
			}
		});

		// Her server tick sonunda döngüyü işlet
		ServerTickEvents.END_SERVER_TICK.register(server ->
				sizeTimer.tick(server)
		);

		// Sunucu kapanınca temizlik
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
			LOGGER.info("Chaos Size: Sunucu duruyor, boyut verileri temizleniyor...");
			sizeManager.clear();
		});

		LOGGER.info("=== Chaos Size Modu Hazır! (/chaossize start ile başlatın) ===");
	}

	public static SizeManager getSizeManager() { return sizeManager; }
	public static SizeTimer getSizeTimer() { return sizeTimer; }
}
