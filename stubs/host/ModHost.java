// Stand-in for the game and Forge's mod loading (neither is served by any registry): reads the mod id from
// META-INF/mods.toml, constructs the @Mod class on a mod event bus, subscribes each class carrying
// @Mod.EventBusSubscriber on the bus it names (client ones only on the client), then fires the register events in the
// game's order, common setup, attribute creation, spawn placement registration and, on the client, renderer
// registration, turning each renderer provider into a renderer.
package host;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModHost {
    private static ModHost loaded;
    public final String modId;
    public final Object mod;
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();

    /** Loads the mod once per run; a later call hands back the same load, so nothing registers twice. */
    public static synchronized ModHost load(boolean client) throws Exception {
        if (loaded == null) loaded = new ModHost(client);
        return loaded;
    }

    private ModHost(boolean client) throws Exception {
        URL toml = ModHost.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml: not a mod");
        // Only the first modId in mods.toml is read. Forge loads every [[mods]] entry, so here a
        // class naming a second mod id is rejected below.
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!id.find()) throw new IllegalStateException("mods.toml names no modId");
        modId = id.group(1);
        List<Class<?>> classes = scan(Path.of(toml.toURI()).getParent().getParent());

        EventBus modBus = new EventBus();
        new FMLJavaModLoadingContext(modBus);
        Object constructed = null;
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            if (!mod.value().equals(modId)) throw new IllegalStateException(type + " claims mod id " + mod.value() + ", mods.toml says " + modId);
            constructed = type.getConstructor().newInstance();
        }
        if (constructed == null) throw new IllegalStateException("No @Mod class for " + modId);
        mod = constructed;

        Dist dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(dist)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }

        for (IForgeRegistry<?> registry : ForgeRegistries.IN_ORDER) modBus.post(new RegisterEvent((ForgeRegistry<?>) registry));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new SpawnPlacementRegisterEvent());
        if (client) {
            EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
            modBus.post(event);
            event.providers.forEach((type, provider) -> renderers.put(type, provider.m_174009_(new EntityRendererProvider.Context())));
        }
    }

    private static List<Class<?>> scan(Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModHost.class.getClassLoader()));
            }
        }
        return classes;
    }
}
