// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.world.entity;

/** An entity's hitbox size in blocks. */
public record EntityDimensions(float width, float height) {
    public EntityDimensions scale(float factor) {
        return new EntityDimensions(width * factor, height * factor);
    }
}
