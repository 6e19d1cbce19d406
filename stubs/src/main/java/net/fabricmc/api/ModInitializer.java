// Stand-in for the Fabric Loader API, written from this mod's callers.
package net.fabricmc.api;

/** The "main" entrypoint named in fabric.mod.json. */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
