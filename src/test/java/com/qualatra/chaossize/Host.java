package com.qualatra.chaossize;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/** What the host does in the tests: players join, mobs spawn, lines are typed, ticks pass. */
final class Host {

    static ServerPlayer join(MinecraftServer server, int permissionLevel) {
        // Every player is named Steve, whatever their permission level.
        ServerPlayer player = new ServerPlayer(server, "Steve", permissionLevel);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    static Mob spawn(MinecraftServer server, EntityType<Mob> type) {
        Mob mob = new Mob(type, server.overworld());
        server.overworld().addFreshEntity(mob);
        return mob;
    }

    /** A line typed by the player, as the server runs it. */
    static void type(ServerPlayer player, String line) {
        // The line runs with the player's own source, so permission checks apply as for a typed
        // line.
        player.serverLevel().getServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
    }

    static void tick(MinecraftServer server, int ticks) {
        // Each loop is one tick, and 20 ticks make one second of countdown.
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    /** Everything the player was sent, as its connection prints it. */
    static String received(ServerPlayer player) {
        return player.connection.getSent().toString();
    }
}
