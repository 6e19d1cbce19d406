package com.qualatra.chaossize.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.qualatra.chaossize.access.ItemEntityAccess;
import com.qualatra.chaossize.access.ItemEntityRenderStateAccess;

import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ItemEntityRenderer'a item scale desteği ekler: boyut render state'e kopyalanır ve çizim o
 * boyutta yapılır.
 */
@Mixin(ItemEntityRenderer.class)
public class ItemEntityRendererMixin {

    /**
     * Injected at the tail, so the scale is written after the renderer has filled the state
     * itself.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void injectExtractRenderState(ItemEntity entity, ItemEntityRenderState state, float partialTick, CallbackInfo ci) {
        // The synced scale of the client's copy travels to the drawing through the render state.
        ((ItemEntityRenderStateAccess) state).chaossize$setItemScale(((ItemEntityAccess) entity).chaossize$getItemScale());
    }

    @Inject(method = "submit", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;pushPose()V", shift = At.Shift.AFTER))
    private void injectSubmit(ItemEntityRenderState state, PoseStack poseStack, CallbackInfo ci) {
        // Scaled right after the renderer's own push, so its pop undoes it and nothing drawn later
        // is scaled.
        float scale = ((ItemEntityRenderStateAccess) state).chaossize$getItemScale();
        // The same factor on all three axes, so a scale of 1 draws the item as before.
        poseStack.scale(scale, scale, scale);
    }
}
