// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.commands;

/** The registries commands are built against; the stand-in has none. */
public interface CommandBuildContext {
}
