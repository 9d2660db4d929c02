/*
 * A Bukkit plugin that uses the Vault economy service to answer a balance command and to give each
 * joining player their own sidebar built from config text. onEnable must first get an economy
 * provider through setupEconomy, because both the command and the join handler use the static eco
 * it sets. On join, the handler fills seventeen configured lines with the player's name, a padding
 * placeholder and their balance at that moment. A repeating task then keeps applying that fixed
 * board while the player stays online and the sb-Bool switch is true.
 */
package bukkit.kingo.scoreboard;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The class is both the plugin entry point and its own event listener, so onEnable registers this
 * one object as listener and as owner.
 */
public class main extends JavaPlugin implements Listener{
	
	
	// Chat prefix read from the config.
	public String prefix = getConfig().getString("prefix");
	
	// Sets eco as null.
	public static Economy eco = null;
	
	public void onEnable() {
		// If no economy plugin has registered with Vault, this stops the entire server rather than
		// only disabling this plugin.
		if(!setupEconomy()) {
			Bukkit.shutdown();
		}
		// Register the events for the plugin.
		getServer().getPluginManager().registerEvents(this, this);
		
			// Defaults from the bundled config.yml fill in keys missing from the loaded config,
			// and saveDefaultConfig writes the bundled file to disk only when no config file
			// exists yet.
			this.getConfig().options().copyDefaults(true);
			saveDefaultConfig();
	}
	
	/**
	 * Command to display the money of the player.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p;
		
		// If user runs checkmybal, show them their current balance.
		if(cmd.getName().equalsIgnoreCase("checkmybal")) {
			// The console and command blocks have no balance, so only a Player sender is looked up
			// in the economy.
			if(sender instanceof Player) {
				p = (Player) sender;
				// The balance is a double joined straight into the text, so an amount of 100 shows
				// as 100.0.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.prefix) + ChatColor.GREEN + "Your current balance is: " + ChatColor.BLUE + eco.getBalance(p));
			} else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.prefix) + ChatColor.RED + " You need to be a player, to do that command.");
			}
			// It returns true on both branches, so Bukkit never adds the usage text for this
			// command.
			return true;
		}
		// Returning false makes Bukkit send the usage text of a command this does not handle.
		return false;
	}
	
	// Set Economy and check if valid.
	private boolean setupEconomy() {
		  // getRegistration gives null when no plugin has registered an Economy service, so that
		  // case leaves eco untouched.
		  RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class); if (economyProvider != null) {
		    eco = economyProvider.getProvider();
		  }
		  // This is true only when the provider returned an actual Economy object.
		  return eco != null;
	}
	// Create a new scoreboard for the player, and display it.
	// There is a control switch for the scoreboard.
	@EventHandler
	public void playerJoin(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		final FileConfiguration config = this.getConfig();
		// getBoolean gives false for a missing key, and then the repeating task runs but never
		// shows the board.
		final Boolean sbBoolean = config.getBoolean("sb-Bool");
		final String sbTitle = config.getString("sb-Title");
		// Every sb-line key must be present, because a missing key gives null and the replace call
		// then throws. %blank% becomes as many spaces as the line's number (16 for line16, 0 for
		// line0), so blank lines get different text.
		final String sbLine16 = config.getString("sb-line16").replace("%blank%", "                ").replace("%player%", p.getName());
		final String sbLine15 = config.getString("sb-line15").replace("%blank%", "               ").replace("%player%", p.getName());
		final String sbLine14 = config.getString("sb-line14").replace("%blank%", "              ").replace("%player%", p.getName());
		final String sbLine13 = config.getString("sb-line13").replace("%blank%", "             ").replace("%player%", p.getName());
		final String sbLine12 = config.getString("sb-line12").replace("%blank%", "            ").replace("%player%", p.getName());
		final String sbLine11 = config.getString("sb-line11").replace("%blank%", "           ").replace("%player%", p.getName());
		final String sbLine10 = config.getString("sb-line10").replace("%blank%", "          ").replace("%player%", p.getName());
		final String sbLine9 = config.getString("sb-line9").replace("%blank%", "         ").replace("%player%", p.getName());
		final String sbLine8 = config.getString("sb-line8").replace("%blank%", "        ").replace("%player%", p.getName());
		final String sbLine7 = config.getString("sb-line7").replace("%blank%", "       ").replace("%player%", p.getName());
		final String sbLine6 = config.getString("sb-line6").replace("%blank%", "      ").replace("%player%", p.getName());
		final String sbLine5 = config.getString("sb-line5").replace("%blank%", "     ").replace("%player%", p.getName());
		final String sbLine4 = config.getString("sb-line4").replace("%blank%", "    ").replace("%player%", p.getName());
		final String sbLine3 = config.getString("sb-line3").replace("%blank%", "   ").replace("%player%", p.getName());
		final String sbLine2 = config.getString("sb-line2").replace("%blank%", "  ").replace("%player%", p.getName());
		final String sbLine1 = config.getString("sb-line1").replace("%blank%", " ").replace("%player%", p.getName());
		final String sbLine0 = config.getString("sb-line0").replace("%blank%", "").replace("%player%", p.getName());
		final ScoreboardManager manager = Bukkit.getScoreboardManager();
		// Each join gets a fresh board, so players never share rows, and the server's main
		// scoreboard is left alone.
		final Scoreboard sBoard = manager.getNewScoreboard();
		
		// The "dummy" criterion means that the game never changes these scores; only the setScore
		// calls below set them.
		Objective obj = sBoard.registerNewObjective("test", "dummy");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		obj.setDisplayName(ChatColor.translateAlternateColorCodes('&', sbTitle));
		// The line text itself is the score entry. After %bal% is filled in with the balance at
		// join time, the & codes are translated. Two lines with identical final text would be one
		// entry, so the later setScore would move that row instead of adding a second one.
		Score score = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine16.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		// The sidebar sorts rows by score from high to low, so sb-line16 is at the top and
		// sb-line0 at the bottom.
		score.setScore(16);
		Score score1 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine15.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score1.setScore(15);
		Score score2 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine14.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score2.setScore(14);
		Score score3 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine13.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score3.setScore(13);
		Score score4 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine12.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score4.setScore(12);
		Score score5 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine11.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score5.setScore(11);
		Score score6 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine10.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score6.setScore(10);
		Score score7 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine9.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score7.setScore(9);
		Score score8 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine8.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score8.setScore(8);
		Score score9 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine7.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score9.setScore(7);
		Score score10 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine6.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score10.setScore(6);
		Score score11 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine5.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score11.setScore(5);
		Score score12 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine4.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score12.setScore(4);
		Score score13 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine3.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score13.setScore(3);
		Score score14 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine2.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score14.setScore(2);
		Score score15 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine1.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score15.setScore(1);
		Score score16 = obj.getScore(ChatColor.translateAlternateColorCodes('&', sbLine0.replace("%bal%", String.valueOf(eco.getBalance(p)))));
		score16.setScore(0);

		// Starts at once and repeats every 200 ticks, which is 10 seconds at 20 ticks per second.
		// Each run reapplies the board built above and does not rebuild it. The first run after the
		// player has left cancels the task.
		final int[] task = new int[1];
		// The id goes into a one-element array because the anonymous Runnable can only capture
		// effectively final locals. The task runs on the main thread after this handler returns,
		// so task[0] is already set when run first reads it.
		task[0] = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

            @Override
            public void run() {
            	// Without this check, the task would keep firing every 10 seconds for every player
            	// who ever joined.
            	if(!p.isOnline()) {
            		Bukkit.getServer().getScheduler().cancelTask(task[0]);
            		return;
            	}
            	// This reapplies the board every 10 seconds, which restores it if anything else
            	// has set a different scoreboard for the player in between. The rows still show
            	// the balance captured at join.
            	if(sbBoolean) {
            			p.setScoreboard(sBoard);
            		}

            	}
		              
			},0L, 200L);
				
	}
	
}
