// Stand-in for the game's render setup, which is also its own builder.
package net.minecraft.client.renderer.rendertype;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public record RenderSetup(RenderPipeline pipeline, Map<String, Identifier> textures, boolean lightmap, boolean overlay) {
    public static RenderSetup builder(RenderPipeline pipeline) { return new RenderSetup(pipeline, new HashMap<>(), false, false); }
    public RenderSetup useLightmap() { return new RenderSetup(pipeline, textures, true, overlay); }
    public RenderSetup useOverlay() { return new RenderSetup(pipeline, textures, lightmap, true); }
    public RenderSetup createRenderSetup() { return this; }
    public RenderSetup withTexture(String sampler, Identifier texture) { textures.put(sampler, texture); return this; }
}
