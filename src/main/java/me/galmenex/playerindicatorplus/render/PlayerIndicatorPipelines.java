/*
 * Builds two see-through render pipelines and hands out render types that draw with them. Each
 * pipeline copies most of its state from a built-in pipeline (entity cutout or filled debug box),
 * then replaces the depth state with NO_DEPTH so the geometry shows through blocks. The pipelines
 * are built once into static fields, either by an explicit register call or lazily by the first
 * factory call. Each factory call then wraps the cached pipeline in a new RenderType.
 */
package me.galmenex.playerindicatorplus.render;

import com.mojang.renderpearl.api.pipeline.BindGroupLayout;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.CompareOp;
import com.mojang.renderpearl.api.pipeline.DepthStencilState;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.vertex.VertexFormat;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

@Environment(EnvType.CLIENT)
public final class PlayerIndicatorPipelines {
    private static final Identifier PIPELINE_NS = Identifier.fromNamespaceAndPath("playerindicatorplus", "pipelines");
    // Depth test always passes and depth is not written, so geometry is drawn through walls.
    private static final DepthStencilState NO_DEPTH = new DepthStencilState(CompareOp.ALWAYS_PASS, false, 0.0F, 0.0F);

    /**
     * Null until register runs; built together with flatOverlay, and the null checks test both
     * fields.
     */
    private static RenderPipeline cutoutSeeThrough;
    private static RenderPipeline flatOverlay;

    private PlayerIndicatorPipelines() {}

    /**
     * Builds both pipelines unless both already exist, so repeated calls keep the first instances.
     */
    public static void register() {
        if (cutoutSeeThrough != null && flatOverlay != null) {
            return;
        }

        cutoutSeeThrough = buildCutoutSeeThrough();
        flatOverlay = buildFlatOverlay();
    }

    /**
     * Same shaders as the entity cutout pipeline, with its flags, bind group layouts, targets,
     * polygon mode, culling, vertex bindings, topology and push constant size copied one by one,
     * then depth switched off.
     */
    private static RenderPipeline buildCutoutSeeThrough() {
        RenderPipeline.Builder builder = RenderPipeline.builder();
        builder.withLocation(Identifier.fromNamespaceAndPath("playerindicatorplus", "pipeline/cutout_see_through"));
        builder.withVertexShader(Identifier.withDefaultNamespace("core/entity"));
        builder.withFragmentShader(Identifier.withDefaultNamespace("core/entity"));

        // Only the source's flag defines are copied, so the valued alpha cutout define is set
        // separately below at 0.1.
        for (String flag : RenderPipelines.ENTITY_CUTOUT.getShaderDefines().flags()) {
            builder.withShaderDefine(flag);
        }
        builder.withShaderDefine("ALPHA_CUTOUT", 0.1F);

        for (BindGroupLayout layout : RenderPipelines.ENTITY_CUTOUT.getBindGroupLayouts()) {
            builder.withBindGroupLayout(layout);
        }

        List<ColorTargetState> colorTargets = RenderPipelines.ENTITY_CUTOUT.getColorTargetStates();
        // Indexes are kept: an empty slot in the source is marked unused rather than skipped, so
        // target 2 here is still target 2 in the copy.
        for (int i = 0; i < colorTargets.size(); i++) {
            ColorTargetState state = colorTargets.get(i);
            if (state != null) {
                builder.withColorTargetState(i, state);
            } else {
                builder.withUnusedColorTargetState(i);
            }
        }

        builder.withPolygonMode(RenderPipelines.ENTITY_CUTOUT.getPolygonMode());
        builder.withCull(RenderPipelines.ENTITY_CUTOUT.isCull());

        List<VertexFormat> vertexFormats = RenderPipelines.ENTITY_CUTOUT.getVertexFormatBindings();
        for (int i = 0; i < vertexFormats.size(); i++) {
            VertexFormat format = vertexFormats.get(i);
            // A null binding is skipped, leaving that slot with no vertex binding at all.
            if (format != null) {
                builder.withVertexBinding(i, format);
            }
        }

        builder.withPrimitiveTopology(RenderPipelines.ENTITY_CUTOUT.getPrimitiveTopology());
        builder.withPushConstantSize(RenderPipelines.ENTITY_CUTOUT.pushConstantSize());
        builder.withDepthStencilState(NO_DEPTH);

        return builder.build();
    }

    /**
     * Position-and-colour pipeline copied from the filled debug box, with depth off and no texture
     * or lighting inputs.
     */
    private static RenderPipeline buildFlatOverlay() {
        RenderPipeline.Builder builder = RenderPipeline.builder();
        builder.withLocation(Identifier.fromNamespaceAndPath("playerindicatorplus", "pipeline/flat_overlay"));
        builder.withVertexShader(Identifier.withDefaultNamespace("core/position_color"));
        builder.withFragmentShader(Identifier.withDefaultNamespace("core/position_color"));

        for (String flag : RenderPipelines.DEBUG_FILLED_BOX.getShaderDefines().flags()) {
            builder.withShaderDefine(flag);
        }

        for (BindGroupLayout layout : RenderPipelines.DEBUG_FILLED_BOX.getBindGroupLayouts()) {
            builder.withBindGroupLayout(layout);
        }

        List<ColorTargetState> colorTargets = RenderPipelines.DEBUG_FILLED_BOX.getColorTargetStates();
        for (int i = 0; i < colorTargets.size(); i++) {
            ColorTargetState state = colorTargets.get(i);
            if (state != null) {
                builder.withColorTargetState(i, state);
            } else {
                builder.withUnusedColorTargetState(i);
            }
        }

        builder.withPolygonMode(RenderPipelines.DEBUG_FILLED_BOX.getPolygonMode());
        // Culling is forced off rather than copied, so the overlay's faces are drawn from both
        // sides.
        builder.withCull(false);

        List<VertexFormat> vertexFormats = RenderPipelines.DEBUG_FILLED_BOX.getVertexFormatBindings();
        for (int i = 0; i < vertexFormats.size(); i++) {
            VertexFormat format = vertexFormats.get(i);
            if (format != null) {
                builder.withVertexBinding(i, format);
            }
        }

        builder.withPrimitiveTopology(RenderPipelines.DEBUG_FILLED_BOX.getPrimitiveTopology());
        builder.withPushConstantSize(RenderPipelines.DEBUG_FILLED_BOX.pushConstantSize());
        builder.withDepthStencilState(NO_DEPTH);

        return builder.build();
    }

    /**
     * Binds the given texture to Sampler0 and turns on lightmap and overlay. Every call builds a
     * new RenderType under the same name, whatever the texture.
     */
    public static RenderType cutoutSeeThrough(Identifier texture) {
        ensureRegistered();
        RenderSetup setup = RenderSetup.builder(cutoutSeeThrough)
                .withTexture("Sampler0", texture)
                .useLightmap()
                .useOverlay()
                .createRenderSetup();
        return RenderType.create("playerindicatorplus_cutout_see_through", setup);
    }

    /**
     * Uses the pipeline with no textures or extra inputs. Like cutoutSeeThrough, it makes a new
     * RenderType on every call.
     */
    public static RenderType flatOverlay() {
        ensureRegistered();
        RenderSetup setup = RenderSetup.builder(flatOverlay).createRenderSetup();
        return RenderType.create("playerindicatorplus_flat_overlay", setup);
    }

    /**
     * Lets the factories work before register has been called, since builder(null) would have no
     * pipeline to draw with.
     */
    private static void ensureRegistered() {
        if (cutoutSeeThrough == null || flatOverlay == null) {
            register();
        }
    }
}
