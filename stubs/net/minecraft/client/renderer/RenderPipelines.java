// Stand-in for two of the game's pipelines, with data that shows each copy rule.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.pipeline.*;
import com.mojang.renderpearl.api.vertex.VertexFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class RenderPipelines {
    private static final DepthStencilState DEPTH = new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, true, 0, 0);

    /**
     * Location and shaders are null here, while the game's pipelines each carry a location and
     * shader identifiers.
     */
    public static final RenderPipeline ENTITY_CUTOUT = new RenderPipeline(null, null, null,
            new RenderPipeline.ShaderDefines(List.of("FOG"), Map.of("ALPHA_CUTOUT", 0.5F)), List.of(new BindGroupLayout("a")),
            Arrays.asList(new ColorTargetState("blend"), null), "FILL", true,
            Arrays.asList(new VertexFormat("entity"), null, new VertexFormat("instance")), "QUADS", 64, DEPTH);

    public static final RenderPipeline DEBUG_FILLED_BOX = new RenderPipeline(null, null, null,
            new RenderPipeline.ShaderDefines(List.of("DEBUG"), Map.of()), List.of(new BindGroupLayout("b")),
            List.of(new ColorTargetState("opaque")), "LINE", true, List.of(new VertexFormat("position_color")), "STRIP", 0, DEPTH);
}
