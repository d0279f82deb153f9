// Stand-in for FML's mod loading, run once a JVM: reads each META-INF/mods.toml on the class path,
// constructs the @Mod class of each modId from the same class-path root with a fresh mod bus,
// registers its @Mod.EventBusSubscriber classes for the client dist, then posts the registry
// events, the entity attribute event and the key mapping event on each mod bus.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    public static final List<String> MOD_IDS = new ArrayList<>();
    private static boolean loaded;

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        try {
            List<IEventBus> buses = new ArrayList<>();
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Path toml = Path.of(url.toURI());
                List<Class<?>> classes = classesUnder(toml.getParent().getParent());
                Config config;
                try (Reader reader = Files.newBufferedReader(toml)) {
                    config = new TomlParser().parse(reader);
                }
                for (Config mod : config.<List<Config>>get("mods")) {
                    String modId = mod.get("modId");
                    IEventBus bus = IEventBus.create();
                    for (Class<?> c : classes) {
                        Mod annotation = c.getAnnotation(Mod.class);
                        if (annotation != null && annotation.value().equals(modId)) {
                            new FMLJavaModLoadingContext(bus);
                            c.getConstructor().newInstance();
                        }
                    }
                    for (Class<?> c : classes) {
                        Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                        // The dist is fixed as client here; FML checks the side that is actually
                        // running.
                        if (s != null && s.modid().equals(modId) && Arrays.asList(s.value()).contains(Dist.CLIENT)) {
                            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(c);
                        }
                    }
                    MOD_IDS.add(modId);
                    buses.add(bus);
                }
            }
            // RegisterEvent goes out only for attributes, items and Registries.f_279569_, in that
            // order, where FML posts one for every registry.
            for (IEventBus bus : buses) {
                bus.post(new RegisterEvent(ForgeRegistries.ATTRIBUTES));
                bus.post(new RegisterEvent(ForgeRegistries.ITEMS));
                bus.post(new RegisterEvent(Registries.f_279569_));
            }
            // No lifecycle events such as FMLCommonSetupEvent or FMLClientSetupEvent are posted
            // here, unlike FML.
            buses.forEach(bus -> bus.post(new EntityAttributeModificationEvent()));
            buses.forEach(bus -> bus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().keyMappings)));
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("mod loading failed", e);
        }
    }

    private static List<Class<?>> classesUnder(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(p).toString().replace(p.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }

    /** Every file on the class path under the folder dir whose path below it matches glob. */
    public static List<Path> resources(String dir, String glob) {
        List<Path> found = new ArrayList<>();
        PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:" + glob);
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources(dir))) {
                if (!url.getProtocol().equals("file")) continue;
                Path root = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(p -> matcher.matches(root.relativize(p))).sorted().forEach(found::add);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
