// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public record AttributeModifier(Identifier id, double amount, Operation operation) {
    /**
     * The game also has ADD_MULTIPLIED_TOTAL.
     */
    public enum Operation {
        /** Adds the amount to the base. */
        ADD_VALUE,
        /** Adds the amount times the base (after ADD_VALUE). */
        ADD_MULTIPLIED_BASE
    }
}
