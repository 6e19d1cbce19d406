/*
 * Checks SizeManager and SizeTimer through the server they hook into. It covers the attributes a
 * size sets, the clamps and categories, the sizing of entities as they load, the countdown in the
 * action bar with its reshuffle at the end, and the clearing of sizes when the server stops. Each
 * test gets a new server, but the manager and timer are shared through ChaosSizeMod, so one test
 * replaces the timer by reflection. Commands go in through the server's own console source, and
 * time passes by ticking the server.
 */
package com.qualatra.chaossize;

import com.qualatra.chaossize.size.SizeManager;
import com.qualatra.chaossize.size.SizeTimer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.List;

import static com.qualatra.chaossize.Host.join;
import static com.qualatra.chaossize.Host.spawn;
import static com.qualatra.chaossize.Host.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** J6 to J9: sizes and their attributes, entity load, the countdown and the server stop. */
class SizeTest {
    private final MinecraftServer server = new MinecraftServer();
    private final SizeManager sizes = ChaosSizeMod.getSizeManager();

    private static double value(LivingEntity entity, Attribute attribute) {
        // Throws when the entity lacks the attribute, which is why the pig's missing attack damage
        // is checked with assertNull instead.
        return entity.getAttribute(attribute).getValue();
    }

    private void start() {
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "chaossize start");
    }

    private static List<Component> actionBars(ServerPlayer player) {
        // Keeps only the action-bar packets, in the order they were sent, which is the countdown
        // display.
        return player.connection.getSent().stream()
                .filter(p -> p instanceof ClientboundSetActionBarTextPacket)
                .map(p -> ((ClientboundSetActionBarTextPacket) p).text()).toList();
    }

    @Test
    void attributesFollowTheSize() {
        ServerPlayer player = join(server, 0);
        // At size 10 the expected values grow more slowly than the size: max health 20·10^0.75 ≈
        // 112.5, attack 2·√10 ≈ 6.32, step height 0.6·√10 ≈ 1.90, and the reach ranges triple.
        sizes.applySize(player, 10);
        assertEquals(10.0, value(player, Attributes.SCALE), 1e-6);
        assertEquals(20 * Math.pow(10, 0.75), value(player, Attributes.MAX_HEALTH), 1e-4);
        // Health is filled up to the new maximum rather than left at the old value.
        assertEquals(value(player, Attributes.MAX_HEALTH), player.getHealth(), 1e-4);
        assertEquals(2 * Math.sqrt(10), value(player, Attributes.ATTACK_DAMAGE), 1e-6);
        // Speed, knockback resistance and jump grow by fixed factors at this size; for example,
        // speed is 0.7·1.175 ≈ 0.82.
        assertEquals(0.7 * 1.175, value(player, Attributes.MOVEMENT_SPEED), 1e-6);
        assertEquals(0.225, value(player, Attributes.KNOCKBACK_RESISTANCE), 1e-6);
        assertEquals(4.5 * 3, value(player, Attributes.BLOCK_INTERACTION_RANGE), 1e-6);
        assertEquals(3.0 * 3, value(player, Attributes.ENTITY_INTERACTION_RANGE), 1e-6);
        assertEquals(0.42 * 2.5, value(player, Attributes.JUMP_STRENGTH), 1e-6);
        assertEquals(0.6 * Math.sqrt(10), value(player, Attributes.STEP_HEIGHT), 1e-6);
        assertEquals(3 * Math.pow(10, 0.75), value(player, Attributes.SAFE_FALL_DISTANCE), 1e-4);
    }

    @Test
    void smallSizesTakeTheSmallBranches() {
        ServerPlayer player = join(server, 0);
        // At the 0.1 floor the small-size formulas apply: speed 0.7·0.1^0.3 ≈ 0.35, block reach
        // 4.5 down to 0.45, step height 0.06 and knockback resistance 0.
        sizes.applySize(player, 0.1f);
        assertEquals(0.1, value(player, Attributes.SCALE), 1e-6);
        assertEquals(0.7 * Math.pow(0.1, 0.3), value(player, Attributes.MOVEMENT_SPEED), 1e-6);
        assertEquals(0.0, value(player, Attributes.KNOCKBACK_RESISTANCE), 1e-6);
        assertEquals(0.45, value(player, Attributes.BLOCK_INTERACTION_RANGE), 1e-6);
        assertEquals(0.42 * Math.sqrt(0.1), value(player, Attributes.JUMP_STRENGTH), 1e-6);
        assertEquals(0.06, value(player, Attributes.STEP_HEIGHT), 1e-6);
        assertEquals(0.3, value(player, Attributes.SAFE_FALL_DISTANCE), 1e-6);
    }

    @Test
    void visualScaleIsCappedAndReapplyingReplaces() {
        Mob pig = spawn(server, EntityType.PIG);
        sizes.applySize(pig, 20);
        // Applying the same size a second time must replace the first effect, not stack on it. The
        // visual SCALE is capped at 16, while health (20·20^0.75 ≈ 189) and step height use the
        // full 20.
        sizes.applySize(pig, 20);
        assertEquals(16.0, value(pig, Attributes.SCALE), 1e-6);
        assertEquals(20 * Math.pow(20, 0.75), value(pig, Attributes.MAX_HEALTH), 1e-4);
        // A pig has no attack damage or reach; the rest still changes.
        assertNull(pig.getAttribute(Attributes.ATTACK_DAMAGE));
        assertEquals(0.6 * Math.sqrt(20), value(pig, Attributes.STEP_HEIGHT), 1e-6);
    }

    @Test
    void sizesAreClampedAndCategorised() {
        Mob pig = spawn(server, EntityType.PIG);
        // Stored sizes are clamped to the range 0.1 to 10000, and the categories split at 1 and at
        // 100.
        sizes.applySize(pig, 20000);
        assertEquals(10000f, sizes.getScale(pig));
        sizes.applySize(pig, 0.01f);
        assertEquals(0.1f, sizes.getScale(pig));
        assertEquals(SizeManager.SizeCategory.SMALL, SizeManager.getCategory(0.99f));
        assertEquals(SizeManager.SizeCategory.MEDIUM, SizeManager.getCategory(1.0f));
        assertEquals(SizeManager.SizeCategory.MEDIUM, SizeManager.getCategory(99.9f));
        assertEquals(SizeManager.SizeCategory.LARGE, SizeManager.getCategory(100.0f));
    }

    @Test
    void loadedEntitiesAreSizedOnlyWhileTheCountdownRuns() throws Exception {
        // The timer is one per process: a new one stands for a server where start was never typed.
        Field timer = ChaosSizeMod.class.getDeclaredField("sizeTimer");
        timer.setAccessible(true);
        timer.set(null, new SizeTimer(sizes));

        // Spawned before start, so it keeps scale 1.
        Mob before = spawn(server, EntityType.ZOMBIE);
        assertEquals(1.0, value(before, Attributes.SCALE));
        start();
        Mob fresh = spawn(server, EntityType.ZOMBIE);
        float scale = sizes.getScale(fresh);
        assertNotEquals(1.0f, scale);

        // A second entity with the same UUID gets the size already stored for that UUID rather
        // than a new draw, so sizes are kept per UUID and reapplied on load.
        Mob again = new Mob(EntityType.ZOMBIE, server.overworld());
        again.setUUID(fresh.getUUID());
        server.overworld().addFreshEntity(again);
        assertEquals(scale, sizes.getScale(again));
        // The SCALE attribute shows the stored size capped at 16.
        assertEquals(Math.min(scale, 16.0), value(again, Attributes.SCALE), 1e-4);
    }

    @Test
    void countdownShowsOnceASecondAndReshufflesAtTheEnd() {
        ServerPlayer player = join(server, 0);
        Mob zombie = spawn(server, EntityType.ZOMBIE);
        start();
        // A size the draw never gives (it needs over 6 sigma), so the reshuffle must change it.
        sizes.applySize(zombie, 10_000);
        // 21 ticks give exactly two bars, 10:00 and then 09:59, so the bar goes out once every 20
        // ticks.
        tick(server, 21);
        assertEquals(List.of("☄ CHAOS SIZE ☄  [▰▰▰▰▰▰▰▰▰▰]  10:00", "☄ CHAOS SIZE ☄  [▰▰▰▰▰▰▰▰▰▰]  09:59"),
                actionBars(player).stream().map(Component::getString).toList());

        // The rest of the 12 000 ticks (600 s at 20 ticks a second) ends the countdown. The title
        // is sent a second time, the zombie gets a new size, and the timer starts again at 600.
        tick(server, 12_000 - 21);
        String got = Host.received(player);
        assertEquals(2, got.split("BOYUTLAR DEĞİŞTİ").length - 1, "start and the end of the countdown");
        assertNotEquals(10_000f, sizes.getScale(zombie));
        assertEquals(600, ChaosSizeMod.getSizeTimer().getSecondsUntilReshuffle());
    }

    @Test
    void countdownPausesWithNobodyOnlineAndColoursByTimeLeft() {
        start();
        // No player is online, so these 100 ticks leave the countdown where it was.
        tick(server, 100);
        assertEquals(600, ChaosSizeMod.getSizeTimer().getSecondsUntilReshuffle());

        ServerPlayer player = join(server, 0);
        // 12 000 − 20 ticks yield 600 bars, from 10:00 down to 00:01, and stop just short of the
        // reshuffle.
        tick(server, 12_000 - 20);
        List<Component> bars = actionBars(player);
        // Bars go 10:00 down to 00:01; the one for s seconds left is at index 600 - s.
        assertEquals("☄ CHAOS SIZE ☄  [▰▰▰▰▱▱▱▱▱▱]  03:01", bars.get(600 - 181).getString());
        // Each row is the seconds left and the expected colour of the sixth sibling: green with
        // over 180 s left, yellow from 180 s down to 61 s, red from 60 s down.
        for (int[] row : new int[][] {{181, 0}, {180, 1}, {61, 1}, {60, 2}}) {
            List<Component> parts = bars.get(600 - row[0]).getSiblings();
            ChatFormatting colour = List.of(ChatFormatting.GREEN, ChatFormatting.YELLOW, ChatFormatting.RED).get(row[1]);
            assertTrue(parts.get(5).getStyle().contains(colour), row[0] + " s: " + parts.get(5).getStyle());
        }
    }

    @Test
    void stoppingClearsTheStoredSizes() {
        Mob pig = spawn(server, EntityType.PIG);
        sizes.applySize(pig, 5);
        // Stopping the server empties the manager's store, so the pig reads back the default 1.0
        // even though the entity object still exists.
        server.stopServer();
        assertEquals(1.0f, sizes.getScale(pig));
    }
}
