// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

/** What the renderer copied from a dropped item to draw it this frame. */
public class ItemEntityRenderState {
    public ItemStack item;
}
