/*
 * Accessors that ItemEntityMixin adds to item entities for their scale and scaled hitbox.
 */
package com.qualatra.chaossize.access;

import net.minecraft.world.entity.EntityDimensions;

public interface ItemEntityAccess {
    void chaossize$setItemScale(float scale);
    float chaossize$getItemScale();
    EntityDimensions chaossize$getScaledDimensions(EntityDimensions original);
}
