// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.world.level.storage;

/** Where an entity writes its saved values. */
public interface ValueOutput {
    void putFloat(String key, float value);
}
