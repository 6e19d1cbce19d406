/*
 * Runs /chaossize through the server's command dispatcher, as a player or a console would type it,
 * and checks what comes back: the packets and chat each player was sent, the lines the console
 * collected, and the sizes and timer the mod holds afterwards. Players join at a chosen permission
 * level, so the tests can see which subcommands are gated. Console lines go through a source whose
 * server may be null. Each test builds its own server, but the size manager and the timer are read
 * through static ChaosSizeMod getters.
 */
package com.qualatra.chaossize;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.qualatra.chaossize.Host.join;
import static com.qualatra.chaossize.Host.received;
import static com.qualatra.chaossize.Host.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** J3, J4, J5: /chaossize as typed, through the server's dispatcher. */
class ChaosCommandTest {
    /**
     * JUnit makes a new instance for each test method by default, so no players or entities carry
     * over from one test to the next.
     */
    private final MinecraftServer server = new MinecraftServer();
    /**
     * Holds every message sent to the console source, in order; consoleText prints them as a list,
     * for example one message as "[Sunucu bulunamadı!]".
     */
    private final List<Component> console = new ArrayList<>();

    /** A line typed at a console whose command source names sourceServer (null: none). */
    private void typeAtConsole(MinecraftServer sourceServer, String line) {
        // Level 4 passes any level check, and the source has no entity, so only a missing server
        // or a missing player can make a console command fail.
        CommandSourceStack source = new CommandSourceStack(console::add, new PermissionSet(4), "Server", sourceServer, null);
        server.getCommands().performPrefixedCommand(source, line);
    }

    private String consoleText() {
        return console.toString();
    }

    @Test
    void startAnnouncesAndResizesEveryLivingEntity() {
        ServerPlayer op = join(server, 4);
        // Level 2 is enough to be sent the admin echo of op's command, which is prefixed with the
        // sender's name, while op itself gets the plain feedback.
        ServerPlayer otherOp = join(server, 2);
        Mob zombie = Host.spawn(server, EntityType.ZOMBIE);

        type(op, "/chaossize start");

        // Both players get the title, subtitle, toast sound and chat line, so start announces to
        // everyone online, not just to the one who typed it.
        for (ServerPlayer player : List.of(op, otherOp)) {
            String got = received(player);
            assertTrue(got.contains("ClientboundSetTitleTextPacket[text=⚡ BOYUTLAR DEĞİŞTİ! ⚡]"), got);
            assertTrue(got.contains("ClientboundSetSubtitleTextPacket[text=Küçük, Orta ve Büyük kaos başladı!]"), got);
            assertTrue(got.contains("minecraft:ui.toast.challenge_complete"), got);
            assertTrue(got.contains("[ChaosSize] Boyutlar yeniden dağıtıldı!"), got);
        }
        assertTrue(received(op).contains("content=[ChaosSize] Boyut sistemi başlatıldı! Tüm canlılara boyut atandı."));
        assertTrue(received(otherOp).contains("content=[Steve: [ChaosSize] Boyut sistemi başlatıldı!"));
        assertNotEquals(1.0f, ChaosSizeMod.getSizeManager().getScale(zombie));
        assertNotEquals(1.0f, ChaosSizeMod.getSizeManager().getScale(op));
        assertTrue(ChaosSizeMod.getSizeTimer().isRunning());
        // 600 seconds is the whole countdown just after start; it is the 12 000 ticks SizeTest
        // runs through, at 20 ticks a second.
        assertEquals(600, ChaosSizeMod.getSizeTimer().getSecondsUntilReshuffle());
    }

    @Test
    void startWithoutAServerFails() {
        // With no server on the source, start sends a single message and does nothing else.
        typeAtConsole(null, "chaossize start");
        assertEquals("[Sunucu bulunamadı!]", consoleText());
    }

    @Test
    void belowGamemasterStartAndSetAreRefusedButInfoIsOpen() {
        // Level 1 is below what start and set require. The dispatcher treats a node the source may
        // not use as absent, so both fail as unknown commands rather than as a permission error,
        // while info has no requirement.
        ServerPlayer player = join(server, 1);
        float before = ChaosSizeMod.getSizeManager().getScale(player);
        type(player, "/chaossize start");
        type(player, "/chaossize set 2");
        type(player, "/chaossize info");
        String got = received(player);
        assertFalse(got.contains("BOYUTLAR"), got);
        // Splitting on the phrase and subtracting one counts its occurrences: two refusals, one
        // for start and one for set.
        assertEquals(2, got.split("Unknown or incomplete command").length - 1, got);
        assertEquals(before, ChaosSizeMod.getSizeManager().getScale(player));
        assertTrue(got.contains("[ChaosSize] Sonraki boyut değişimine"), got);
    }

    @Test
    void setGivesThePlayerThatSize() {
        ServerPlayer player = join(server, 2);
        type(player, "/chaossize set 2.5");
        assertEquals(2.5f, ChaosSizeMod.getSizeManager().getScale(player));
        assertEquals(2.5, player.getAttribute(Attributes.SCALE).getValue(), 1e-6);
        // 2.5 falls in the medium category, from 1 up to below 100, and the reply shows the size
        // with two decimals.
        assertTrue(received(player).contains("content=[ChaosSize] Boyutun 2.50 olarak ayarlandı (Orta)."));
    }

    @Test
    void setFromTheConsoleIsForPlayersOnly() {
        // This console source has a server but no player entity, so set, which changes the
        // caller's own size, is refused.
        typeAtConsole(server, "chaossize set 2");
        assertEquals("[Bu komutu sadece oyuncular kullanabilir!]", consoleText());
    }

    @Test
    void setOutOfRangeOrNotANumberIsAParseError() {
        ServerPlayer player = join(server, 2);
        float before = ChaosSizeMod.getSizeManager().getScale(player);
        // 0.05 and 20000 fall outside the argument's range of 0.1 to 10000, and abc is no number.
        // Each is rejected while the line is parsed, before the command body runs, so the size
        // stays as it was.
        type(player, "/chaossize set 0.05");
        type(player, "/chaossize set 20000");
        type(player, "/chaossize set abc");
        String got = received(player);
        assertTrue(got.contains("Float must not be less than 0.1, found 0.05"), got);
        assertTrue(got.contains("Float must not be more than 10000.0, found 20000.0"), got);
        assertTrue(got.contains("Invalid float 'abc'"), got);
        assertFalse(got.contains("Boyutun"), got);
        assertEquals(before, ChaosSizeMod.getSizeManager().getScale(player));
    }

    @Test
    void infoTellsTheTimeLeft() {
        ServerPlayer player = join(server, 0);
        typeAtConsole(server, "chaossize start");
        // 30 ticks is one and a half seconds, so exactly one whole second has been counted and
        // 10:00 now reads 09:59.
        Host.tick(server, 30);
        type(player, "/chaossize info");
        assertTrue(received(player).contains("content=[ChaosSize] Sonraki boyut değişimine 09:59 kaldı."), received(player));
    }
}
