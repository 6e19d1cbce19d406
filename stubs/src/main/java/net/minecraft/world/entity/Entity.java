// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import java.util.UUID;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final SynchedEntityData entityData;
    private UUID uuid = UUID.randomUUID();
    private EntityDimensions dimensions;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        // Only the subclass defines values here; the game's Entity first defines its own synced
        // values, such as flags and air supply.
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /** Called whenever one of this entity's synced values changes. */
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    /** Asks for the dimensions again and resizes the hitbox to them. */
    public void refreshDimensions() {
        // The stub always asks for the standing pose and only stores the size; the game uses the
        // current pose and also rebuilds the bounding box.
        dimensions = getDimensions(Pose.STANDING);
    }

    public float getBbWidth() {
        return dimensions.width();
    }

    public float getBbHeight() {
        return dimensions.height();
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Component getDisplayName() {
        return Component.literal(type.toString());
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    /** Drops a stack where this entity stands. */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        ItemEntity item = new ItemEntity(level, stack);
        level.addFreshEntity(item);
        return item;
    }

    public void saveWithoutId(ValueOutput output) {
        // Only the subclass's values are written; the game also saves position, motion, rotation
        // and the UUID before them.
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }
}
