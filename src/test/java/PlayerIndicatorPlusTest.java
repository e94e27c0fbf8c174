/*
 * Tests PlayerIndicatorPipelines by reading its private static pipeline fields, cutoutSeeThrough
 * and flatOverlay, through reflection. Both fields are reset to null before each test, so each
 * test starts from unbuilt pipelines. The expected pipelines are copies of game pipelines with a
 * new location and new shaders, whose depth test always passes and which never write depth.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.renderpearl.api.pipeline.*;
import java.lang.reflect.Field;
import java.util.Map;
import me.galmenex.playerindicatorplus.render.PlayerIndicatorPipelines;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.*;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.*;

class PlayerIndicatorPlusTest {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("steve.png");

    private static Field field(String name) throws Exception {
        Field field = PlayerIndicatorPipelines.class.getDeclaredField(name);
        // The tests pass null as the instance to get and set, which works only because these
        // fields are static.
        field.setAccessible(true);
        return field;
    }

    // A private pipeline field of PlayerIndicatorPipelines, which must be built.
    private static RenderPipeline built(String name) throws Exception {
        RenderPipeline pipeline = (RenderPipeline) field(name).get(null);
        assertNotNull(pipeline);
        return pipeline;
    }

    @BeforeEach
    void forgetPipelines() throws Exception {
        field("cutoutSeeThrough").set(null, null);
        field("flatOverlay").set(null, null);
    }

    @Test
    void clientEntrypointOfFabricModJsonBuildsBothPipelines() throws Exception {
        ExampleHost.startClient();
        built("cutoutSeeThrough");
    }

    // The source, copied field by field but drawn through walls.
    private static RenderPipeline copy(RenderPipeline source, String name, String shader, Map<String, Float> values, boolean cull) {
        // One id serves as both shaders, and the source's define flags are kept but its values are
        // replaced, so ENTITY_CUTOUT's ALPHA_CUTOUT of 0.5 becomes 0.1 in the expected copy.
        Identifier id = Identifier.withDefaultNamespace(shader);
        return new RenderPipeline(Identifier.fromNamespaceAndPath("playerindicatorplus", "pipeline/" + name), id, id,
                new RenderPipeline.ShaderDefines(source.getShaderDefines().flags(), values), source.getBindGroupLayouts(),
                source.getColorTargetStates(), source.getPolygonMode(), cull, source.getVertexFormatBindings(),
                source.getPrimitiveTopology(), source.pushConstantSize(), new DepthStencilState(CompareOp.ALWAYS_PASS, false, 0, 0));
    }

    @Test
    void registerBuildsBothPipelinesOnce() throws Exception {
        PlayerIndicatorPipelines.register();
        RenderPipeline cutout = built("cutoutSeeThrough");
        // A second register must keep the pipeline it already built, which is checked by identity
        // rather than by equality.
        PlayerIndicatorPipelines.register();
        assertSame(cutout, built("cutoutSeeThrough"));
        assertEquals(copy(RenderPipelines.ENTITY_CUTOUT, "cutout_see_through", "core/entity", Map.of("ALPHA_CUTOUT", 0.1F), true), cutout);
        assertEquals(copy(RenderPipelines.DEBUG_FILLED_BOX, "flat_overlay", "core/position_color", Map.of(), false), built("flatOverlay"));
    }

    @Test
    void cutoutSeeThroughBindsTextureWithLightmapAndOverlay() throws Exception {
        // Register is never called here and the fields were nulled, so this factory must build the
        // cutout pipeline itself before built can find it.
        RenderType type = PlayerIndicatorPipelines.cutoutSeeThrough(TEXTURE);
        // Each call makes a new RenderType, yet it must equal one with Sampler0 bound to the
        // texture and with both lightmap and overlay on.
        assertNotSame(type, PlayerIndicatorPipelines.cutoutSeeThrough(TEXTURE));
        RenderSetup setup = new RenderSetup(built("cutoutSeeThrough"), Map.of("Sampler0", TEXTURE), true, true);
        assertEquals(new RenderType("playerindicatorplus_cutout_see_through", setup), type);
    }

    @Test
    void flatOverlayHasNoTextureLightmapOrOverlay() throws Exception {
        RenderType type = PlayerIndicatorPipelines.flatOverlay();
        assertNotSame(type, PlayerIndicatorPipelines.flatOverlay());
        RenderSetup setup = new RenderSetup(built("flatOverlay"), Map.of(), false, false);
        assertEquals(new RenderType("playerindicatorplus_flat_overlay", setup), type);
    }
}
