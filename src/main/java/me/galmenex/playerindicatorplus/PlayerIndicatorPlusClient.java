/*
 * Fabric client entrypoint whose only work at client start is to register the mod's render
 * pipelines through PlayerIndicatorPipelines.register.
 */
package me.galmenex.playerindicatorplus;

import me.galmenex.playerindicatorplus.render.PlayerIndicatorPipelines;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class PlayerIndicatorPlusClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        PlayerIndicatorPipelines.register();
    }
}
