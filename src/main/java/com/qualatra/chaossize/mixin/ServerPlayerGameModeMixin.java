/*
 * Makes items from blocks a player breaks take that player's size: the player's scale is stored in
 * DropScaleTracker when destroyBlock starts and cleared when it returns.
 */
package com.qualatra.chaossize.mixin;

import com.qualatra.chaossize.ChaosSizeMod;
import com.qualatra.chaossize.size.DropScaleTracker;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayerGameMode.class)
public class ServerPlayerGameModeMixin {

    @Shadow @Final protected ServerPlayer player;

    @Inject(method = "destroyBlock", at = @At("HEAD"))
    private void injectDestroyBlockHead(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // The player field is shadowed from ServerPlayerGameMode and is the player doing the
        // breaking.
        float scale = ChaosSizeMod.getSizeManager().getScale(player);
        DropScaleTracker.set(scale);
    }

    @Inject(method = "destroyBlock", at = @At("RETURN"))
    private void injectDestroyBlockReturn(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // Clearing at return keeps later, unrelated item spawns at their default scale.
        DropScaleTracker.clear();
    }
}
