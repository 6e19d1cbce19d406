/*
 * Get and set a float item scale on an implementing object.
 */
package com.qualatra.chaossize.access;

public interface ItemEntityRenderStateAccess {
    void chaossize$setItemScale(float scale);
    float chaossize$getItemScale();
}
