// Stand-in for the Fabric Loader API, written from this mod's callers.
package net.fabricmc.api;

/** The "client" entrypoint named in fabric.mod.json, called on the client side only. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
