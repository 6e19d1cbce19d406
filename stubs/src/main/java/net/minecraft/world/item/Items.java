// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.world.item;

public final class Items {
    public static final Item DIRT = new Item("dirt");
    public static final Item ROTTEN_FLESH = new Item("rotten_flesh");
    public static final Item PORKCHOP = new Item("porkchop");
}
