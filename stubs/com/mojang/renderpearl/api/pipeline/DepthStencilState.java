// Stand-in for the game's renderpearl API.
package com.mojang.renderpearl.api.pipeline;

public record DepthStencilState(CompareOp depthTest, boolean writeDepth, float depthBiasScale, float depthBiasConstant) {}
