// Stand-in for the Minecraft 1.20.1 client and server with Forge 47, not shipped: the start. It loads
// the mods on the class path as Forge does, runs one server and one client in this process, and reads
// commands from standard input.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

public final class Game {
	private final Path dir;
	private final Map<Mod.EventBusSubscriber.Bus, List<Method>> buses = new EnumMap<>(Mod.EventBusSubscriber.Bus.class);
	private final RegistryAccess registries = new RegistryAccess();
	private final List<KeyMapping> keys = new ArrayList<>();
	private final Minecraft minecraft = new Minecraft();
	private MinecraftServer server;

	public Game(Path dir) throws IOException {
		this.dir = dir;
		for (Mod.EventBusSubscriber.Bus bus : Mod.EventBusSubscriber.Bus.values()) {
			this.buses.put(bus, new ArrayList<>());
		}
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
			loadMods(loader, modsToml);
		}
		// Forge posts this event on each mod's own mod bus, whereas here one list serves as the
		// MOD bus for all mods.
		post(Mod.EventBusSubscriber.Bus.MOD, new RegisterKeyMappingsEvent(this.keys));
		startServer();
	}

	private void loadMods(ClassLoader loader, URL modsToml) throws IOException {
		List<String> modIds = new TomlParser().parse(modsToml).<List<Config>>get("mods").stream()
			.map(mod -> mod.<String>get("modId"))
			.toList();
		Path root;
		try {
			root = Path.of(modsToml.toURI()).getParent().getParent();
		} catch (URISyntaxException | IllegalArgumentException exception) {
			throw new IOException("Mods are loaded from class folders only: " + modsToml, exception);
		}
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
				String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
				classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
			}
		} catch (ClassNotFoundException exception) {
			throw new IOException(exception);
		}

		for (Class<?> type : classes) {
			Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
			if (subscriber == null) {
				continue;
			}
			for (Method method : type.getDeclaredMethods()) {
				if (Modifier.isStatic(method.getModifiers()) && method.isAnnotationPresent(SubscribeEvent.class)) {
					// The subscriber's list of dists is not checked, so every handler is
					// registered, whereas Forge registers a subscriber only on the dists it names.
					this.buses.get(subscriber.bus()).add(method);
				}
			}
		}
		for (String modId : modIds) {
			URL lang = loader.getResource("assets/" + modId + "/lang/en_us.json");
			if (lang != null) {
				try (Reader reader = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
					Component.LANGUAGE.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
				}
			}
		}
		for (Class<?> type : classes) {
			Mod mod = type.getAnnotation(Mod.class);
			if (mod != null && modIds.contains(mod.value())) {
				ModLoadingContext.get().setActive(mod.value(), this.dir);
				try {
					type.getConstructor().newInstance();
				} catch (ReflectiveOperationException exception) {
					throw new IllegalStateException("Mod " + mod.value() + " failed to construct", exception);
				}
			}
		}
	}

	private void post(Mod.EventBusSubscriber.Bus bus, Object event) {
		for (Method handler : this.buses.get(bus)) {
			if (handler.getParameterCount() == 1 && handler.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.setAccessible(true);
					handler.invoke(null, event);
				} catch (ReflectiveOperationException exception) {
					throw new IllegalStateException("Handler " + handler + " failed", exception);
				}
			}
		}
	}

	private void startServer() {
		// Forge posts the about-to-start, starting and started server events as a server starts,
		// but none are posted here.
		this.server = new MinecraftServer(this.dir.resolve("world").toFile(), this.registries);
		this.minecraft.connection = new ServerPlayer(this.server.m_129783_()).f_8906_.f_9742_;
	}

	/**
	 * Tries to generate the structure, registered on its first use, in a chunk of the dimension.
	 */
	public boolean gen(String dimension, String structure, int chunkX, int chunkZ) {
		ResourceLocation dimensionId = ResourceLocation.m_135820_(dimension);
		ServerLevel level = dimensionId == null ? null : this.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dimensionId));
		ResourceLocation structureId = ResourceLocation.m_135820_(structure);
		if (level == null || structureId == null) {
			throw new IllegalArgumentException(level == null ? "unknown dimension " + dimension : "invalid structure id " + structure);
		}
		Registry<Structure> structures = this.registries.m_175515_(Registries.f_256944_);
		Structure value = structures.m_7745_(structureId);
		if (value == null) {
			value = new Structure();
			// Minecraft freezes its structure registry once the server has loaded, so it takes no
			// new entries at run time as this one does.
			structures.register(structureId, value);
		}
		ChunkPos pos = new ChunkPos(chunkX, chunkZ);
		// Minecraft takes the random state, template manager, seed and section from the level, but
		// here they are null or 0.
		return level.generator.m_223104_(new StructureSet.StructureSelectionEntry(Holder.m_205709_(value)),
			level.structureManager, this.registries, null, null, 0L, level.chunk(pos), pos, null);
	}

	public void tick() {
		// Nothing in the world ticks between the two phases, unlike a Minecraft server tick.
		post(Mod.EventBusSubscriber.Bus.FORGE, new TickEvent.ServerTickEvent(TickEvent.Phase.START, this.server));
		post(Mod.EventBusSubscriber.Bus.FORGE, new TickEvent.ServerTickEvent(TickEvent.Phase.END, this.server));
	}

	public void restart() {
		// Forge then saves the worlds and posts a stopped event, but here only the stopping event
		// is posted before a new server replaces the old one.
		post(Mod.EventBusSubscriber.Bus.FORGE, new ServerStoppingEvent(this.server));
		startServer();
	}

	/**
	 * Presses the key mapping of that name, then runs one client tick.
	 */
	public void key(String name) {
		this.keys.stream()
			.filter(key -> key.getName().equals(name))
			.findFirst()
			.orElseThrow(() -> new IllegalArgumentException("unknown key mapping " + name))
			.click();
		post(Mod.EventBusSubscriber.Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		post(Mod.EventBusSubscriber.Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	/**
	 * Renders the open screen: a line per text, "x,y text", with button labels in brackets.
	 */
	public List<String> screen() {
		GuiGraphics graphics = new GuiGraphics();
		openScreen().m_88315_(graphics, 0, 0, 0);
		return graphics.drawn;
	}

	/**
	 * Presses the n-th button, counted from 1, whose label is that text.
	 */
	public void click(String label, int n) {
		openScreen().renderables.stream()
			.filter(button -> button.m_6035_().getString().equals(label))
			.skip(n - 1L)
			.findFirst()
			.orElseThrow(() -> new IllegalArgumentException("no button " + label + " #" + n))
			.m_5691_();
	}

	private Screen openScreen() {
		if (this.minecraft.f_91080_ == null) {
			throw new IllegalArgumentException("no screen is open");
		}
		return this.minecraft.f_91080_;
	}

	/**
	 * Runs one command line and gives what it prints.
	 */
	public String run(String line) {
		String[] words = line.trim().split("\\s+");
		String rest = String.join(" ", Arrays.asList(words).subList(1, words.length));
		try {
			switch (words[0]) {
				case "gen":
					if (words.length != 5) {
						throw new IllegalArgumentException("usage: gen <dimension> <structure> <chunkX> <chunkZ>");
					}
					return gen(words[1], words[2], Integer.parseInt(words[3]), Integer.parseInt(words[4])) ? "placed" : "not placed";
				case "tick":
					tick();
					return "ticked";
				case "restart":
					restart();
					return "restarted";
				case "key":
					key(rest);
					return "pressed " + rest;
				case "screen":
					return String.join("\n", screen());
				case "click":
					boolean counted = words.length > 2 && words[words.length - 1].matches("\\d+");
					String label = counted ? rest.substring(0, rest.lastIndexOf(' ')) : rest;
					click(label, counted ? Integer.parseInt(words[words.length - 1]) : 1);
					return "clicked " + label;
				default:
					return "error: unknown command " + words[0];
			}
		} catch (IllegalArgumentException exception) {
			return "error: " + exception.getMessage();
		}
	}

	// End of input ends the process without stopping the server, as when it is killed.
	public static void main(String[] args) throws IOException {
		Game game = new Game(Path.of(args.length > 0 ? args[0] : "run"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!line.isBlank()) {
				System.out.println(game.run(line));
			}
		}
	}
}
