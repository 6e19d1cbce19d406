// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LivingEntity extends Entity {
    private static final List<Attribute> LIVING_ATTRIBUTES = List.of(Attributes.SCALE, Attributes.MAX_HEALTH,
            Attributes.MOVEMENT_SPEED, Attributes.KNOCKBACK_RESISTANCE, Attributes.JUMP_STRENGTH,
            Attributes.STEP_HEIGHT, Attributes.SAFE_FALL_DISTANCE);

    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        LIVING_ATTRIBUTES.forEach(a -> attributes.put(a, new AttributeInstance(a)));
        type.getAttributes().forEach(a -> attributes.put(a, new AttributeInstance(a)));
        health = getMaxHealth();
    }

    /** Null when this kind of entity lacks the attribute. */
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0.0f, getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0f;
    }

    /** Takes the damage; with no health left the entity dies, drops its loot and leaves the world. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Takes the full amount and returns true; the game applies armor and may refuse damage.
        setHealth(health - amount);
        if (health <= 0.0f) {
            dropAllDeathLoot(level, source);
            // Removed at once; the game waits out the death animation.
            discard();
        }
        return true;
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        if (getType().getLoot() != null) spawnAtLocation(level, new ItemStack(getType().getLoot()));
    }

    /** Drops a stack from this entity's hands, as a player pressing Q does. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly, boolean retainOwnership) {
        return level() instanceof ServerLevel level ? spawnAtLocation(level, stack) : null;
    }
}
