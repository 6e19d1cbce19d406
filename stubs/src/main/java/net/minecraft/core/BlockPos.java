// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
