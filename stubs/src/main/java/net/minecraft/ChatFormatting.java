// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN, AQUA, RED, LIGHT_PURPLE, GOLD, GRAY, DARK_GRAY, GREEN, YELLOW, BOLD
}
