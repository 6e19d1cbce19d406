// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import java.util.List;

/** A kind of entity: its name, hitbox, loot and the attributes it has beyond every living one's. */
public final class EntityType<T extends Entity> {
    /**
     * The game takes drops from loot tables, not the type, and gives each kind more attributes
     * than these.
     */
    public static final EntityType<ServerPlayer> PLAYER = new EntityType<>("player", new EntityDimensions(0.6f, 1.8f), null,
            Attributes.ATTACK_DAMAGE, Attributes.BLOCK_INTERACTION_RANGE, Attributes.ENTITY_INTERACTION_RANGE);
    public static final EntityType<Mob> ZOMBIE = new EntityType<>("zombie", new EntityDimensions(0.6f, 1.95f),
            Items.ROTTEN_FLESH, Attributes.ATTACK_DAMAGE);
    public static final EntityType<Mob> PIG = new EntityType<>("pig", new EntityDimensions(0.9f, 0.9f), Items.PORKCHOP);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", new EntityDimensions(0.25f, 0.25f), null);

    private final String name;
    private final EntityDimensions dimensions;
    private final Item loot;
    private final List<Attribute> attributes;

    private EntityType(String name, EntityDimensions dimensions, Item loot, Attribute... attributes) {
        this.name = name;
        this.dimensions = dimensions;
        this.loot = loot;
        this.attributes = List.of(attributes);
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    /** What it drops on death, or null. */
    public Item getLoot() {
        return loot;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return name;
    }
}
