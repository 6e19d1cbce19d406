// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;

/** A player's connection: it prints what the player is sent and keeps it. */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final List<Packet> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Keeps and prints each packet instead of sending it anywhere.
     */
    public void send(Packet packet) {
        sent.add(packet);
        System.out.println("[" + player.getDisplayName().getString() + "] " + packet);
    }

    /** Everything this player was sent, oldest first. */
    public List<Packet> getSent() {
        return sent;
    }
}
