// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.network.syncher;

/** The kind of value a synced data key holds. */
public interface EntityDataSerializer<T> {
}
