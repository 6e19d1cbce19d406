// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.world.entity.ai.attributes;

/**
 * Each attribute here has only a default; the game's attributes also clamp values between a
 * minimum and maximum.
 */
public final class Attributes {
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage", 2.0);
    public static final Attribute BLOCK_INTERACTION_RANGE = new Attribute("block_interaction_range", 4.5);
    public static final Attribute ENTITY_INTERACTION_RANGE = new Attribute("entity_interaction_range", 3.0);
    public static final Attribute JUMP_STRENGTH = new Attribute("jump_strength", 0.42);
    public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("knockback_resistance", 0.0);
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20.0);
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.7);
    public static final Attribute SAFE_FALL_DISTANCE = new Attribute("safe_fall_distance", 3.0);
    public static final Attribute SCALE = new Attribute("scale", 1.0);
    public static final Attribute STEP_HEIGHT = new Attribute("step_height", 0.6);
}
