/*
 * Adds a float item scale to every ItemEntityRenderState, which is set or read by casting the
 * state to ItemEntityRenderStateAccess.
 */
package com.qualatra.chaossize.mixin.client;

import com.qualatra.chaossize.access.ItemEntityRenderStateAccess;

import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * ItemEntityRenderState sınıfına ChaosSize item scale field'ını ekler.
 * Böylece ItemEntityRenderState instance'ı artık boyut bilgisi taşıyıcısı olabilir.
 */
@Mixin(ItemEntityRenderState.class)
public class ItemEntityRenderStateMixin implements ItemEntityRenderStateAccess {

    /**
     * Starts at 1.0, so a state whose scale was never set reads as unscaled.
     */
    @Unique
    private float chaossize$itemScale = 1.0f;

    @Override
    public void chaossize$setItemScale(float scale) {
        this.chaossize$itemScale = scale;
    }

    @Override
    public float chaossize$getItemScale() {
        return this.chaossize$itemScale;
    }
}
