// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** How a player acts on blocks. Every block of the stand-in world is dirt. */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** Breaks the block at pos; it drops itself as an item. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        level.addFreshEntity(new ItemEntity(level, new ItemStack(Items.DIRT)));
        return true;
    }
}
