// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.world.entity.item.ItemEntity;

import java.util.ArrayList;
import java.util.List;

/** Draws dropped items. The stand-in draws nothing: it records the scale each item is drawn at. */
public class ItemEntityRenderer {
    private final List<Float> drawnScales = new ArrayList<>();

    public void extractRenderState(ItemEntity entity, ItemEntityRenderState state, float partialTick) {
        state.item = entity.getItem();
    }

    public void submit(ItemEntityRenderState state, PoseStack poseStack) {
        poseStack.pushPose();
        drawnScales.add(poseStack.lastScale());
        poseStack.popPose();
    }

    public List<Float> getDrawnScales() {
        return drawnScales;
    }
}
