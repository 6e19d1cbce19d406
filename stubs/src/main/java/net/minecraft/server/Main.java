// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The dedicated server: one level with a few mobs and one operator, 20 ticks a second. Each line on
 * standard input is a command, run as the player when it starts with "/", else as the console. At the
 * end of input the server stops.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        for (EntityType<Mob> type : List.of(EntityType.ZOMBIE, EntityType.ZOMBIE, EntityType.PIG)) {
            level.addFreshEntity(new Mob(type, level));
        }
        ServerPlayer player = new ServerPlayer(server, "Steve", 4);
        server.getPlayerList().placeNewPlayer(player);
        System.out.println("[Server] Ready: \"/command\" runs as Steve, \"command\" as the console.");

        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isBlank()) lines.add(line.strip());
                }
            } catch (Exception ignored) {
                // end of input
            }
            lines.add(""); // blank lines are skipped above, so an empty one marks the end
        });
        reader.setDaemon(true);
        reader.start();

        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.isEmpty()) {
                    server.stopServer();
                    return;
                }
                server.getCommands().performPrefixedCommand(
                        line.startsWith("/") ? player.createCommandSourceStack() : server.createCommandSourceStack(), line);
            }
            server.tickServer();
            Thread.sleep(50);
        }
    }
}
