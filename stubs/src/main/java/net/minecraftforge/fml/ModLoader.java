// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.fml.ModLoader, written from this mod's calls.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** Host-only: the stand-in of FML's loading. */
public final class ModLoader {
    /** The side the loader runs as, null before loading. */
    static Dist dist;
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    private static final String[] VANILLA = {"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.core.particles.ParticleTypes", "net.minecraft.sounds.SoundEvents", "net.minecraft.world.entity.EntityType"};
    private static final String[] LIBRARIES = {"top.theillusivec4.curios.Curios", "it.hurts.sskirillss.relics.Relics"};
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]*)\"");

    /**
     * Loads the library stand-ins, then modClass (its id from META-INF/mods.toml), registering each one's
     * EventBusSubscriber classes for dist, and fires the loading events in order. Once per JVM; later calls do nothing.
     */
    public static synchronized void loadMod(Class<?> modClass, Dist dist) {
        if (ModLoader.dist != null) return;
        ModLoader.dist = dist;
        try {
            String modId = modId(modClass);
            for (String holder : VANILLA) Class.forName(holder);
            // Forge fills tags from data packs when data loads; this stub instead adds these three
            // vanilla raw items to this one tag here.
            var rawMaterials = ForgeRegistries.ITEMS.tags().getTag(ItemTags.create(new ResourceLocation("forge", "raw_materials")));
            for (String raw : List.of("raw_iron", "raw_gold", "raw_copper"))
                rawMaterials.add(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", raw)));
            for (String library : LIBRARIES) {
                Class<?> c = Class.forName(library);
                construct(c, c.getAnnotation(Mod.class).value());
            }
            construct(modClass, modId);

            for (Registry<?> registry : List.copyOf(Registry.REGISTRIES.values())) post(new RegisterEvent(registry));
            post(new RegisterCapabilitiesEvent());
            postAndRun(new FMLCommonSetupEvent());
            if (dist == Dist.CLIENT) postAndRun(new FMLClientSetupEvent());
            post(new EntityAttributeCreationEvent());
            if (dist == Dist.CLIENT) {
                post(new EntityRenderersEvent.RegisterRenderers());
                post(new EntityRenderersEvent.RegisterLayerDefinitions());
                // Forge fires this on each resource reload; here it fires once, finding assets
                // only through the mod's class loader.
                post(new RegisterShadersEvent(id -> Optional.ofNullable(modClass.getClassLoader().getResource("assets/" + id.m_135827_() + "/" + id.m_135815_()))
                        .map(url -> new Resource(url::openStream))));
            }
            // Forge fires this whenever a tab's contents are built, which can happen again later;
            // here each tab gets it once, at load.
            for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) post(new BuildCreativeModeTabContentsEvent(tab));
            ForgeHooks.loadLootModifiers(modClass.getClassLoader());
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing a mod failed", e.getCause());
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Loading " + modClass.getName() + " failed", e);
        }
    }

    private static void construct(Class<?> modClass, String modId) throws ReflectiveOperationException, IOException, URISyntaxException {
        IEventBus bus = new EventBus();
        MOD_BUSES.add(bus);
        FMLJavaModLoadingContext.setActive(bus);
        modClass.getConstructor().newInstance();
        // FML scans every class of the mod file for subscribers; this sees only the mod class's
        // package and below.
        for (Class<?> c : classesUnder(modClass)) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s != null && (s.modid().isEmpty() || s.modid().equals(modId)) && List.of(s.value()).contains(dist))
                (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(c);
        }
        FMLJavaModLoadingContext.setActive(null);
    }

    private static void post(Event event) { MOD_BUSES.forEach(bus -> bus.post(event)); }

    private static void postAndRun(ParallelDispatchEvent event) {
        // FML dispatches this to mods in parallel and runs the queued work on the main thread
        // afterwards; here both happen in turn on the calling thread.
        post(event);
        event.runWork();
    }

    /** The mod id of modClass's @Mod, which must be among the [[mods]] of a META-INF/mods.toml. */
    private static String modId(Class<?> modClass) throws IOException {
        String id = modClass.getAnnotation(Mod.class).value();
        List<String> ids = new ArrayList<>();
        for (URL url : Collections.list(modClass.getClassLoader().getResources("META-INF/mods.toml"))) {
            boolean inMods = false;
            try (InputStream in = url.openStream()) {
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                    line = line.trim();
                    // FML parses mods.toml as TOML; this matches only a double-quoted modId at the
                    // start of a line under a [[mods]] header.
                    Matcher m = MOD_ID.matcher(line);
                    if (line.startsWith("[")) inMods = line.equals("[[mods]]");
                    else if (inMods && m.lookingAt()) ids.add(m.group(1));
                }
            }
        }
        if (ids.isEmpty()) throw new IllegalStateException("META-INF/mods.toml is missing: it names the mod id of " + modClass.getName());
        if (!ids.contains(id)) throw new IllegalStateException("@Mod(\"" + id + "\") of " + modClass.getName() + " is not among the mods of META-INF/mods.toml: " + ids);
        return id;
    }

    /** Every class in the package of modClass and below, from directories and jars alike, not initialized. */
    private static List<Class<?>> classesUnder(Class<?> modClass) throws IOException, URISyntaxException, ClassNotFoundException {
        String pkg = modClass.getPackageName().replace('.', '/') + "/";
        ClassLoader loader = modClass.getClassLoader();
        TreeSet<String> names = new TreeSet<>();
        for (URL url : Collections.list(loader.getResources(pkg))) {
            URLConnection connection = url.openConnection();
            if (connection instanceof JarURLConnection jar) {
                jar.setUseCaches(false);
                try (JarFile file = jar.getJarFile()) {
                    file.stream().map(ZipEntry::getName).filter(n -> n.startsWith(pkg)).forEach(names::add);
                }
            } else {
                Path root = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    files.forEach(p -> names.add(pkg + root.relativize(p).toString().replace('\\', '/')));
                }
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names)
            if (name.endsWith(".class") && !name.contains("-"))
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
        return classes;
    }
}
