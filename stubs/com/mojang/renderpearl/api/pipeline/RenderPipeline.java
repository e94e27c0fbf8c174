// Stand-in for the game's renderpearl pipeline: it keeps what its builder was given.
package com.mojang.renderpearl.api.pipeline;

import com.mojang.renderpearl.api.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location, Identifier vertexShader, Identifier fragmentShader,
        ShaderDefines getShaderDefines, List<BindGroupLayout> getBindGroupLayouts,
        List<ColorTargetState> getColorTargetStates, String getPolygonMode, boolean isCull,
        List<VertexFormat> getVertexFormatBindings, String getPrimitiveTopology, int pushConstantSize,
        DepthStencilState depthStencilState) {
    public record ShaderDefines(List<String> flags, Map<String, Float> values) {}

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private Identifier location, vertexShader, fragmentShader;
        private final ShaderDefines defines = new ShaderDefines(new ArrayList<>(), new HashMap<>());
        private final List<BindGroupLayout> layouts = new ArrayList<>();
        private final List<ColorTargetState> colorTargets = new ArrayList<>();
        private final List<VertexFormat> vertexBindings = new ArrayList<>();
        private String polygonMode, topology;
        private boolean cull;
        private int pushConstantSize;
        private DepthStencilState depthState;

        public void withLocation(Identifier id) { location = id; }
        public void withVertexShader(Identifier id) { vertexShader = id; }
        public void withFragmentShader(Identifier id) { fragmentShader = id; }
        public void withShaderDefine(String flag) { defines.flags.add(flag); }
        public void withShaderDefine(String name, float value) { defines.values.put(name, value); }
        public void withBindGroupLayout(BindGroupLayout layout) { layouts.add(layout); }
        public void withColorTargetState(int i, ColorTargetState state) { put(colorTargets, i, state); }
        public void withUnusedColorTargetState(int i) { put(colorTargets, i, null); }
        public void withPolygonMode(String mode) { polygonMode = mode; }
        public void withCull(boolean on) { cull = on; }
        public void withVertexBinding(int i, VertexFormat format) { put(vertexBindings, i, format); }
        public void withPrimitiveTopology(String value) { topology = value; }
        public void withPushConstantSize(int size) { pushConstantSize = size; }
        public void withDepthStencilState(DepthStencilState state) { depthState = state; }

        public RenderPipeline build() {
            return new RenderPipeline(location, vertexShader, fragmentShader, defines, layouts, colorTargets, polygonMode,
                    cull, vertexBindings, topology, pushConstantSize, depthState);
        }

        private static <T> void put(List<T> list, int i, T value) {
            while (list.size() <= i) {
                list.add(null);
            }
            list.set(i, value);
        }
    }
}
