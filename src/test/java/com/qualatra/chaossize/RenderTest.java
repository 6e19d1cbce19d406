/*
 * Checks that a dropped item's scale reaches the drawing on the client. An item dropped at size 3
 * and a plain item are copied as the client would receive them, then each is extracted into a
 * render state and submitted, the two calls ItemEntityRendererMixin hooks into. The renderer
 * records the scale each draw used. Afterwards the pose stack must be back at its first pose with
 * scale 1.0.
 */
package com.qualatra.chaossize;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** J12: the client draws a dropped item at its scale. */
class RenderTest {

    @Test
    void clientDrawsTheItemAtItsScale() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = Host.join(server, 0);
        ChaosSizeMod.getSizeManager().applySize(player, 3);
        ItemEntity scaled = DropTest.clientCopy(player.drop(new ItemStack(Items.DIRT), false, false));
        ItemEntity normal = DropTest.clientCopy(new ItemEntity(server.overworld(), new ItemStack(Items.DIRT)));

        ItemEntityRenderer renderer = new ItemEntityRenderer();
        PoseStack poseStack = new PoseStack();
        for (ItemEntity item : List.of(scaled, normal)) {
            // What the host's render dispatcher does each frame: extract the state, then draw it.
            ItemEntityRenderState state = new ItemEntityRenderState();
            renderer.extractRenderState(item, state, 1.0f);
            renderer.submit(state, poseStack);
        }
        assertEquals(List.of(3.0f, 1.0f), renderer.getDrawnScales());
        // Together with the next check, this shows the renderer's pop undid the scaling after each
        // draw, so the size-3 item did not leak into the normal one.
        assertTrue(poseStack.isEmpty());
        assertEquals(1.0f, poseStack.lastScale());
    }
}
