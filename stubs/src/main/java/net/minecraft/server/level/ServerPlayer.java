// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class ServerPlayer extends LivingEntity implements CommandSource {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final MinecraftServer server;
    private final String name;
    private final PermissionSet permissions;

    /** permissionLevel: 0 for a plain player, 2 and up for an operator. */
    public ServerPlayer(MinecraftServer server, String name, int permissionLevel) {
        super(EntityType.PLAYER, server.overworld());
        this.server = server;
        this.name = name;
        // Here the operator level is fixed when the player is made; the game reads it from the
        // server's operator list, so it can change while the player is online.
        this.permissions = new PermissionSet(permissionLevel);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, permissions, name, server, this);
    }

    @Override
    public Component getDisplayName() {
        // The game's name also carries team formatting and a hover event; this stub gives plain
        // text.
        return Component.literal(name);
    }

    @Override
    public void sendSystemMessage(Component message) {
        connection.send(new ClientboundSystemChatPacket(message, false));
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        connection.send(new ClientboundSoundPacket(sound, volume, pitch));
    }
}
