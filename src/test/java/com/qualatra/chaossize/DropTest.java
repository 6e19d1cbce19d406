/*
 * Checks the item scale that the mod attaches to ItemEntity. Items dropped by a player, broken out
 * of a block or looted from a kill take the scale of whoever caused them, while items created any
 * other way stay at 1.0. The scale is also followed through the synced entity data into a client
 * copy, through save and load, and into the bounding box. A last test checks that a scaled
 * attacker's hits are not changed. The scale is read through the ItemEntityAccess interface that a
 * mixin adds to the entity.
 */
package com.qualatra.chaossize;

import com.qualatra.chaossize.access.ItemEntityAccess;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static com.qualatra.chaossize.Host.join;
import static com.qualatra.chaossize.Host.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** J10, J11, J13: dropped items take the dropper's scale, keep it, sync it and size their hitbox by it. */
class DropTest {
    private final MinecraftServer server = new MinecraftServer();
    /**
     * Level 0 is enough here, since none of these tests types a command.
     */
    private final ServerPlayer player = join(server, 0);

    static float scale(ItemEntity item) {
        // The cast only works because a mixin makes ItemEntity implement ItemEntityAccess.
        return ((ItemEntityAccess) item).chaossize$getItemScale();
    }

    /** The item that came into the level last. */
    private ItemEntity lastItem() {
        ItemEntity last = null;
        // Keeps the last match, so the result depends on getAllEntities listing entities in the
        // order they were added.
        for (Entity entity : server.overworld().getAllEntities()) {
            if (entity instanceof ItemEntity item) last = item;
        }
        return last;
    }

    /** The client's copy of the item: a new entity given the synced values the server sends. */
    static ItemEntity clientCopy(ItemEntity item) {
        ItemEntity copy = new ItemEntity(EntityType.ITEM, new Level());
        // packAll gives every synced value, so the copy only gets the item scale if that scale is
        // registered as synced entity data.
        copy.getEntityData().assignValues(item.getEntityData().packAll());
        return copy;
    }

    @Test
    void dropsTakeTheDroppersScaleAndLaterSpawnsDoNot() {
        ChaosSizeMod.getSizeManager().applySize(player, 3);
        assertEquals(3.0f, scale(player.drop(new ItemStack(Items.DIRT), false, false)));
        // A plain ItemEntity created right after the drop stays at 1.0, which shows the dropper's
        // scale is applied at the drop and not left behind for the next spawn.
        assertEquals(1.0f, scale(new ItemEntity(server.overworld(), new ItemStack(Items.DIRT))));

        ChaosSizeMod.getSizeManager().applySize(player, 0.5f);
        // Breaking a block drops items by a different path than player.drop, so a second, smaller
        // scale checks that path as well.
        player.gameMode.destroyBlock(new BlockPos(0, 64, 0));
        assertEquals(0.5f, scale(lastItem()));
        assertEquals(1.0f, scale(new ItemEntity(server.overworld(), new ItemStack(Items.DIRT))));
    }

    @Test
    void lootOfAScaledKillerIsCappedAtFour() {
        ChaosSizeMod.getSizeManager().applySize(player, 10);
        spawn(server, EntityType.ZOMBIE).hurtServer(server.overworld(), new DamageSource(player), 1e9f);
        // A killer at size 10 gives loot at 4.0: the loot scale is capped at four, while the
        // player's own size is not.
        assertEquals(4.0f, scale(lastItem()));
        assertEquals(1.0f, scale(new ItemEntity(server.overworld(), new ItemStack(Items.DIRT))));

        // The damage source has no entity, so there is no killer scale to pass on and the porkchop
        // stays at 1.0.
        spawn(server, EntityType.PIG).hurtServer(server.overworld(), new DamageSource(null), 1e9f);
        assertEquals(Items.PORKCHOP, lastItem().getItem().getItem());
        assertEquals(1.0f, scale(lastItem()));
    }

    @Test
    void clientCopySavedCopyAndHitboxKeepTheScale() {
        ChaosSizeMod.getSizeManager().applySize(player, 2);
        ItemEntity item = player.drop(new ItemStack(Items.DIRT), false, false);
        assertEquals(2.0f, scale(clientCopy(item)));

        Map<String, Float> saved = new HashMap<>();
        // Saving writes through a put callback, and loading reads back with getOrDefault, so a
        // missing key falls back to the default the loader supplies.
        item.saveWithoutId(saved::put);
        ItemEntity loaded = new ItemEntity(EntityType.ITEM, server.overworld());
        loaded.load(saved::getOrDefault);
        assertEquals(2.0f, scale(loaded));
        assertEquals(2.0f, scale(clientCopy(loaded)));

        ItemEntity normal = new ItemEntity(server.overworld(), new ItemStack(Items.DIRT));
        // The hitbox grows in line with the scale: at scale 2, both width and height double.
        assertEquals(2 * normal.getBbWidth(), item.getBbWidth(), 1e-6);
        assertEquals(2 * normal.getBbHeight(), loaded.getBbHeight(), 1e-6);
    }

    @Test
    void itemSavedWithoutTheKeyLoadsAtNormalSize() {
        ItemEntity loaded = new ItemEntity(EntityType.ITEM, server.overworld());
        // With an empty map the loader gets its own default for the scale key, which comes out as
        // 1.0.
        loaded.load(new HashMap<String, Float>()::getOrDefault);
        assertEquals(1.0f, scale(loaded));
    }

    @Test
    void hitsFromAScaledAttackerPassUnchanged() {
        ChaosSizeMod.getSizeManager().applySize(player, 3);
        Mob zombie = spawn(server, EntityType.ZOMBIE);
        ChaosSizeMod.getSizeManager().applySize(zombie, 1);
        float health = zombie.getHealth();
        zombie.hurtServer(server.overworld(), new DamageSource(player), 5);
        // A size-3 attacker's hit of 5 still removes exactly 5 health, so the attacker's size does
        // not scale the damage it passes.
        assertEquals(health - 5, zombie.getHealth(), 1e-6);
    }
}
