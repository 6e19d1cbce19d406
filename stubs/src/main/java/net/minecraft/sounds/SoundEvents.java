// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE =
            new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "ui.toast.challenge_complete"));
}
