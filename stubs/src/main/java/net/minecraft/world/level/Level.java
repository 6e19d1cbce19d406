// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.world.level;

/** A world. A plain Level is a client's copy; the server's is a ServerLevel. */
public class Level {
}
