// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Where a command's replies go: a player's chat or the server console. */
public interface CommandSource {
    void sendSystemMessage(Component message);
}
