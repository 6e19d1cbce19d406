// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.world.level.storage;

/** Where an entity reads its saved values back from. */
public interface ValueInput {
    float getFloatOr(String key, float defaultValue);
}
