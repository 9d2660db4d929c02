// Stand-in for the Bukkit server: plug-in loader, plug-in and services manager, scheduler, and the start.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final File dataFolder;
	public boolean running = true;
	private JavaPlugin plugin;
	private Map<String, Object> commands;
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new LinkedHashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	public final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long ticks;
	private int taskIds;

	public Server(File dataFolder) {
		this.dataFolder = dataFolder;
		Bukkit.server = this;
	}

	// Loads and enables the class that plugin.yml names.
	@SuppressWarnings("unchecked")
	public void enable() throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getServicesManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin owner) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public <T> void register(Class<T> service, T provider) {
		services.put(service, new RegisteredServiceProvider<>(provider));
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	/**
	 * The owner is ignored and tasks are keyed by their Runnable, so scheduling the same Runnable
	 * again replaces its entry, unlike Bukkit, which gives each call its own task.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin owner, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {ticks + delay, period, ++taskIds});
		return taskIds;
	}

	public void cancelTask(int id) {
		tasks.values().removeIf(task -> task[2] == id);
	}

	public void tick() {
		for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
			if (task.getValue()[0] <= ticks) {
				task.getValue()[0] = ticks + task.getValue()[1];
				task.getKey().run();
			}
		}
		ticks++;
	}

	/**
	 * Handlers run in the order getMethods returned them, with no priorities as Bukkit has.
	 */
	public Player join(String name) throws Exception {
		PlayerJoinEvent event = new PlayerJoinEvent(new Player(name));
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
		return event.getPlayer();
	}

	// A command that returns false gets its usage, which is /label when plugin.yml gives none.
	public void dispatchCommand(CommandSender sender, String label) {
		if (commands.containsKey(label) && !plugin.onCommand(sender, new Command(label), label, new String[0])) {
			sender.sendMessage("/" + label);
		}
	}

	// Server <data folder> [NAME=BALANCE ...]
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]));
		Map<String, Double> balances = new LinkedHashMap<>();
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=");
			balances.put(pair[0], Double.valueOf(pair[1]));
		}
		if (!balances.isEmpty()) {
			server.register(Economy.class, player -> balances.get(player.getName()));
		}
		server.enable();
		System.out.println(server.running ? "The server is running" : "The server is stopped");
		server.dispatchCommand(new CommandSender(), "checkmybal");
		for (String name : balances.keySet()) {
			Player player = server.join(name);
			server.dispatchCommand(player, "checkmybal");
			server.tick();
			if (player.scoreboard == null) {
				System.out.println(name + " has no scoreboard");
				continue;
			}
			for (Objective sidebar : player.scoreboard.objectives.values()) {
				if (sidebar.displaySlot == DisplaySlot.SIDEBAR) {
					System.out.println("Sidebar of " + name + ": " + sidebar.displayName);
					sidebar.scores.entrySet().stream().sorted((a, b) -> b.getValue().score - a.getValue().score)
							.forEach(entry -> System.out.println(entry.getValue().score + " | " + entry.getKey()));
				}
			}
		}
	}
}
