// Stand-in for the game's PoseStack: a stack of 2D translations with a uniform scale.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class PoseStack {
    /** Each pose is x offset, y offset and scale. */
    private final Deque<float[]> poses = new ArrayDeque<>(List.of(new float[] { 0, 0, 1 }));

    public void m_85836_() {
        poses.push(poses.peek().clone());
    }

    public void m_252880_(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[0] += x * pose[2];
        pose[1] += y * pose[2];
    }

    public void m_85841_(float x, float y, float z) {
        poses.peek()[2] *= x;
    }

    public void m_85849_() {
        poses.pop();
    }

    public float[] last() {
        return poses.peek();
    }
}
