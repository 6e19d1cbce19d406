// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;

public record ClientboundSoundPacket(SoundEvent sound, float volume, float pitch) implements Packet {
}
