// Stand-in for the Bukkit server, the host's part: no Minecraft server, only what loads one plug-in
// through its plugin.yml, enables it and drives it from console lines; see README.md.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> online = new LinkedHashMap<String, Player>();
	private final Set<String> joined = new HashSet<String>();
	private final Set<String> ops = new HashSet<String>();
	private final PrintStream out;
	private Map<String, Object> commands;
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	private ConsoleServer(PrintStream out) {
		this.out = out;
	}

	/** Usage: java -jar server.jar PLUGIN_JAR, in the server folder. */
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar server.jar <plugin jar>");
			System.exit(2);
		}
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		System.setOut(out);
		run(new File("."), new File(args[0]), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), out);
	}

	/** Loads and enables the plug-in (a jar or a classes folder), then runs console lines until stop. */
	public static void run(File folder, File pluginFile, BufferedReader in, PrintStream out) throws Exception {
		ConsoleServer server = new ConsoleServer(out);
		Bukkit.setServer(server);
		server.load(folder, pluginFile);
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (line.isBlank()) {
				continue;
			}
			try {
				server.handle(line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				out.println("Error: " + e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void load(File folder, File pluginFile) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		out.println("Enabling " + description.get("name") + " v" + description.get("version"));
		plugin.onEnable();
	}

	private void handle(String[] words) {
		if (words[0].equals("ping")) {
			ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server");
			pluginManager.callEvent(event);
			out.println("MOTD: " + event.getMotd());
			return;
		}
		if (words.length < 2 || !Arrays.asList("join", "quit", "op", "as", "hand").contains(words[0])) {
			dispatch(console, words);
			return;
		}
		String name = words[1];
		if (words[0].equals("op")) {
			ops.add(name);
			out.println("Made " + name + " a server operator");
			return;
		}
		if (words[0].equals("join")) {
			// hasPlayedBefore comes only from names joined since this ConsoleServer started, so it
			// resets every run. Bukkit takes it from saved player data that outlasts a restart.
			Player player = new OnlinePlayer(name, !joined.add(name));
			online.put(name, player);
			PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
			pluginManager.callEvent(event);
			print(event.getJoinMessage());
			return;
		}
		Player player = online.get(name);
		if (player == null) {
			out.println(name + " is not online");
		} else if (words[0].equals("quit")) {
			online.remove(name);
			PlayerQuitEvent event = new PlayerQuitEvent(player, name + " left the game");
			pluginManager.callEvent(event);
			print(event.getQuitMessage());
		} else if (words[0].equals("hand")) {
			if (words.length > 2) {
				player.getInventory().setItemInHand(new ItemStack(words[2].toUpperCase()));
			}
			ItemStack item = player.getInventory().getItemInHand();
			ItemMeta meta = item.getItemMeta();
			out.println(meta == null || meta.getDisplayName() == null ? item.getType() : meta.getDisplayName());
		} else {
			dispatch(player, Arrays.copyOfRange(words, 2, words.length));
		}
	}

	/** Runs a command that the plugin.yml declares. */
	private void dispatch(CommandSender sender, String[] words) {
		if (words.length == 0 || !commands.containsKey(words[0].toLowerCase())) {
			out.println("Unknown command");
			return;
		}
		plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private void print(String message) {
		if (message != null) {
			out.println(message);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void broadcastMessage(String message) {
		out.println(message);
		for (Player player : online.values()) {
			player.sendMessage(message);
		}
	}

	private class OnlinePlayer implements Player {
		private final String name;
		private final boolean playedBefore;
		private final PlayerInventory inventory = new PlayerInventory(new ItemStack("STONE"));

		OnlinePlayer(String name, boolean playedBefore) {
			this.name = name;
			this.playedBefore = playedBefore;
		}

		public String getDisplayName() {
			return name;
		}

		public boolean hasPlayedBefore() {
			return playedBefore;
		}

		public PlayerInventory getInventory() {
			return inventory;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		/**
		 * The permission name is ignored and every permission goes to operators only. Bukkit
		 * checks the named permission, whose default can also grant it to players who are not
		 * operators.
		 */
		public boolean hasPermission(String permission) {
			return ops.contains(name);
		}
	}
}
