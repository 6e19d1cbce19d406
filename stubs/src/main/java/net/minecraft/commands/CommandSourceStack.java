// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.commands;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.permissions.Permissions;

import java.util.function.Supplier;

/** Who runs a command: where replies go, what it may do, its server and its player (null for the console). */
public class CommandSourceStack {
    private final CommandSource source;
    private final PermissionSet permissions;
    private final String textName;
    private final MinecraftServer server;
    private final ServerPlayer player;

    public CommandSourceStack(CommandSource source, PermissionSet permissions, String textName,
                              MinecraftServer server, ServerPlayer player) {
        this.source = source;
        this.permissions = permissions;
        this.textName = textName;
        this.server = server;
        this.player = player;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /** Replies to the source; with broadcastToAdmins the other operators online see it too. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Component text = message.get();
        source.sendSystemMessage(text);
        if (!broadcastToAdmins || server == null) return;
        for (ServerPlayer op : server.getPlayerList().getPlayers()) {
            if (op != player && op.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
                op.sendSystemMessage(Component.literal("[" + textName + ": ").append(text)
                        .append(Component.literal("]")).withStyle(ChatFormatting.GRAY));
            }
        }
    }

    public void sendFailure(Component message) {
        source.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }
}
