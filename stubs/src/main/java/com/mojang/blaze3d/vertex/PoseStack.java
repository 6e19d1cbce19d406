// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** The stack of transforms things are drawn with; the stand-in keeps only a uniform scale. */
public class PoseStack {
    private final Deque<Float> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(1.0f);
    }

    public void pushPose() {
        poses.push(poses.peek());
    }

    public void popPose() {
        poses.pop();
    }

    public void scale(float x, float y, float z) {
        // Only x is used here, whereas the real PoseStack scales each axis by its own factor.
        poses.push(poses.pop() * x);
    }

    public float lastScale() {
        return poses.peek();
    }

    /** True when only the first pose is left. */
    public boolean isEmpty() {
        return poses.size() == 1;
    }
}
