// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.server.permissions;

/** A permission that needs at least the given operator level. */
public record Permission(int level) {
}
