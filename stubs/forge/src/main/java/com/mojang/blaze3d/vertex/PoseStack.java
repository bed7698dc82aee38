// Stand-in of Mojang's PoseStack (host library API), plain, written from this project's callers.
package com.mojang.blaze3d.vertex;

/** Rendering is not rebuilt: the calls do nothing. */
public class PoseStack {
    public void pushPose() {
    }

    public void scale(float x, float y, float z) {
    }

    public void popPose() {
    }
}
