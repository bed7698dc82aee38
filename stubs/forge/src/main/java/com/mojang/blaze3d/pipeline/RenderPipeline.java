// Stand-in of Mojang's RenderPipeline (host library API), plain, written from this project's callers.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
}
