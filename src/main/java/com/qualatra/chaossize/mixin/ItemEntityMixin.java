/*
 * Gives dropped item entities a scale that changes their hitbox, is saved with the entity and is
 * synced to clients through entity data. The constructor picks up whatever scale DropScaleTracker
 * holds while the item is created, so items inherit the size of whoever dropped or caused them.
 * Every change goes through chaossize$setItemScale, which caps the value, clears the cached
 * dimensions and refreshes the hitbox. On clients, onSyncedDataUpdated copies the synced value
 * into the local field.
 */
package com.qualatra.chaossize.mixin;

import com.qualatra.chaossize.access.ItemEntityAccess;
import com.qualatra.chaossize.size.DropScaleTracker;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin extends Entity implements ItemEntityAccess {

    public ItemEntityMixin(EntityType<?> type, Level level) { super(type, level); }

    /**
     * Defined against ItemEntity.class so the id is numbered after ItemEntity's own synced fields;
     * defineSynchedData must register it or set and get would fail.
     */
    @Unique private static final EntityDataAccessor<Float> CHAOS_ITEM_SCALE =
            SynchedEntityData.defineId(ItemEntity.class, EntityDataSerializers.FLOAT);

    @Unique private float chaossize$itemScale = 1.0f;
    /**
     * Cache for getDimensions, rebuilt lazily; null means it must be recomputed from the current
     * scale.
     */
    @Unique private EntityDimensions chaossize$scaledDimensions = null;

    /**
     * The entity data is already built when the constructor tail runs, so the setter can write to
     * it here.
     */
    @Inject(method = "<init>(Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/level/Level;)V", at = @At("TAIL"))
    private void injectInit(EntityType<? extends ItemEntity> type, Level level, CallbackInfo ci) {
        // Düşürme sırasında ayarlanan ölçeği oku (en fazla 4.0)
        float scale = DropScaleTracker.get();
        if (scale != 1.0f) {
            // Capped at 4.0 by the setter; a dropper at scale 10 still makes a 4.0 item.
            chaossize$setItemScale(scale);
        }
    }

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void injectDefineSynchedData(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // 1.0 is the neutral default, so items created outside any tracked drop look and collide
        // normally.
        builder.define(CHAOS_ITEM_SCALE, 1.0f);
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
        if (CHAOS_ITEM_SCALE.equals(key)) {
            float val = this.getEntityData().get(CHAOS_ITEM_SCALE);
            // On the server, the setter has already stored this value before set() raised the
            // update, so the equality check skips a second refresh; clients take the new value
            // here.
            if (this.chaossize$itemScale != val) {
                this.chaossize$itemScale = val;
                this.chaossize$scaledDimensions = null;
                this.refreshDimensions();
            }
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void injectAddAdditionalSaveData(ValueOutput output, CallbackInfo ci) {
        // Saved as a plain float under "chaossize_scale", so the size survives chunk unloads and
        // restarts.
        output.putFloat("chaossize_scale", this.chaossize$itemScale);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void injectReadAdditionalSaveData(ValueInput input, CallbackInfo ci) {
        // Items saved without the key load at 1.0.
        float scale = input.getFloatOr("chaossize_scale", 1.0f);
        // The loaded value also goes into synced data, so clients see it too.
        chaossize$setItemScale(scale);
    }

    @Override
    public void chaossize$setItemScale(float scale) {
        // Ölçek 4.0 ile sınırlanır ve istemciye senkronize edilir
        float cappedScale = Math.min(scale, 4.0f);
        this.chaossize$itemScale = cappedScale;
        this.chaossize$scaledDimensions = null;
        this.getEntityData().set(CHAOS_ITEM_SCALE, cappedScale);
        this.refreshDimensions();
    }

    /**
     * The hitbox follows the item scale.
     */
    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return chaossize$getScaledDimensions(super.getDimensions(pose));
    }

    @Override
    public float chaossize$getItemScale() {
        return this.chaossize$itemScale;
    }

    @Override
    public EntityDimensions chaossize$getScaledDimensions(EntityDimensions original) {
        // Scale 1.0 returns the vanilla size without caching; otherwise the scaled box is built
        // once, so a 0.25 by 0.25 box at scale 2.0 becomes 0.5 by 0.5.
        if (this.chaossize$itemScale == 1.0f) return original;
        if (this.chaossize$scaledDimensions == null) {
            this.chaossize$scaledDimensions = original.scale(this.chaossize$itemScale);
        }
        return this.chaossize$scaledDimensions;
    }
}
