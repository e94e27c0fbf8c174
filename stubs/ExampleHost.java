// Example host in the Fabric loader's place: starts the mod's client entrypoint, prints its render types.
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import me.galmenex.playerindicatorplus.render.PlayerIndicatorPipelines;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.resources.Identifier;

public final class ExampleHost {
    static void startClient() throws Exception {
        String json = new String(ExampleHost.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        // Only the first client class is started, whereas the Fabric loader runs every listed
        // client entrypoint.
        Matcher client = Pattern.compile("\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(json);
        client.find();
        ((ClientModInitializer) Class.forName(client.group(1)).getDeclaredConstructor().newInstance()).onInitializeClient();
    }

    public static void main(String[] args) throws Exception {
        startClient();
        System.out.println(PlayerIndicatorPipelines.cutoutSeeThrough(Identifier.fromNamespaceAndPath(args[0], args[1])));
        System.out.println(PlayerIndicatorPipelines.flatOverlay());
    }
}
