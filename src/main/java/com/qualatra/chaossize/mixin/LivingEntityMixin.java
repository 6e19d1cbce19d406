/*
 * Sets the size of items that living entities drop through DropScaleTracker, and hooks incoming
 * damage. Around death loot the killer's scale is stored, and around a single drop the dropper's
 * own scale is stored; each is cleared at the method's return so later items start unscaled. Item
 * entities built in between read the stored value in their constructor. The damage hook looks at
 * the attacker's scale and logs it.
 */
package com.qualatra.chaossize.mixin;

import com.qualatra.chaossize.ChaosSizeMod;
import com.qualatra.chaossize.size.DropScaleTracker;
import com.qualatra.chaossize.size.SizeManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class LivingEntityMixin {

    /**
     * Loot takes the attacker's size, not the dead entity's, so a giant killing a mob gets large
     * drops.
     */
    @Inject(method = "dropAllDeathLoot", at = @At("HEAD"))
    private void injectDropAllDeathLootHead(ServerLevel level, DamageSource source, CallbackInfo ci) {
        Entity attacker = source.getEntity();
        // Damage with no living attacker, such as falling or fire, stores nothing here.
        if (attacker instanceof LivingEntity attackerLiving) {
            float scale = ChaosSizeMod.getSizeManager().getScale(attackerLiving);
            DropScaleTracker.set(scale);
        }
    }

    @Inject(method = "dropAllDeathLoot", at = @At("RETURN"))
    private void injectDropAllDeathLootReturn(ServerLevel level, DamageSource source, CallbackInfo ci) {
        DropScaleTracker.clear();
    }

    @Inject(method = "drop(Lnet/minecraft/world/item/ItemStack;ZZ)Lnet/minecraft/world/entity/item/ItemEntity;", at = @At("HEAD"))
    private void injectDropHead(ItemStack stack, boolean throwRandomly, boolean retainOwnership, CallbackInfoReturnable<ItemEntity> cir) {
        // Here the entity's own scale is used, for items this entity drops itself, such as a
        // player throwing an item.
        float scale = ChaosSizeMod.getSizeManager().getScale((LivingEntity)(Object)this);
        DropScaleTracker.set(scale);
    }

    @Inject(method = "drop(Lnet/minecraft/world/item/ItemStack;ZZ)Lnet/minecraft/world/entity/item/ItemEntity;", at = @At("RETURN"))
    private void injectDropReturn(ItemStack stack, boolean throwRandomly, boolean retainOwnership, CallbackInfoReturnable<ItemEntity> cir) {
        DropScaleTracker.clear();
    }

    @ModifyVariable(
            method = "hurtServer(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/damagesource/DamageSource;F)Z",
            at = @At("HEAD"),
            argsOnly = true
    )
    private float modifyIncomingDamage(float amount, ServerLevel level, DamageSource source) {
        try {
            Entity attacker = source.getEntity();
            if (!(attacker instanceof LivingEntity attackerLiving)) return amount;

            SizeManager sizeManager = ChaosSizeMod.getSizeManager();
            // The size manager may still be null if damage arrives before onInitialize has set it.
            if (sizeManager == null) return amount;

            float attackerScale = sizeManager.getScale(attackerLiving);
            // Attackers at the normal scale return early and skip the debug log.
            if (attackerScale == 1.0f) return amount;

            ChaosSizeMod.LOGGER.debug("Chaos Size hasar: {} (scale={}) → {} → hasar={}",
                    attackerLiving.getDisplayName().getString(), attackerScale,
                    ((LivingEntity)(Object)this).getDisplayName().getString(), amount);

        } catch (Exception e) {
            // A failure is logged and the original amount is kept, so the damage still goes
            // through.
            ChaosSizeMod.LOGGER.error("Chaos Size Mixin hasar hatası: ", e);
        }
        return amount;
    }
}
