/*
 * Tests the plug-in class main against the stub server. Each test builds a fresh Server on a new
 * temporary data folder, optionally writes a config.yml into it and registers an economy lambda
 * that returns one balance for every player, then enables the plug-in. It then drives commands,
 * joins and ticks, and checks the messages, scoreboards and scheduled tasks that result.
 */
package bukkit.kingo.scoreboard;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Objective;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class mainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// A server whose data folder holds the given config.yml (none when null), enabled with the economy.
	private Server enable(String config, Economy economy) throws Exception {
		// main.eco is static, so it is cleared before each enable so that a provider left by an
		// earlier test cannot carry over.
		main.eco = null;
		File data = folder.newFolder();
		if (config != null) {
			Files.write(new File(data, "config.yml").toPath(), config.getBytes("UTF-8"));
		}
		Server server = new Server(data);
		if (economy != null) {
			server.register(Economy.class, economy);
		}
		server.enable();
		return server;
	}

	@Test
	public void enableWritesConfigAndStopsTheServerWithoutEconomy() throws Exception {
		Server server = enable(null, player -> 1);
		assertTrue(server.running);
		assertTrue(new File(server.dataFolder, "config.yml").isFile());
		// With no Economy registered, the plug-in is expected to stop the server.
		assertFalse(enable(null, null).running);
	}

	@Test
	public void checkmybalAnswersAPlayerOnceAndRefusesTheConsole() throws Exception {
		Server server = enable("prefix: '&6[Bank] '\n", player -> 120.5);
		Player alice = new Player("Alice");
		CommandSender console = new CommandSender();
		server.dispatchCommand(alice, "checkmybal");
		server.dispatchCommand(console, "checkmybal");
		// The config's &6 prefix is expected to arrive translated to §6.
		assertEquals(Arrays.asList("§6[Bank] §aYour current balance is: §9120.5"), alice.messages);
		assertEquals(Arrays.asList("§6[Bank] §c You need to be a player, to do that command."), console.messages);
	}

	@Test
	public void joinSetsTheSidebarAtTheFirstTickAndEvery200TicksUntilThePlayerLeaves() throws Exception {
		Server server = enable(null, player -> 120.5);
		Player alice = server.join("Alice");
		// The first tick is tick 0, so a task scheduled at join with no delay runs here.
		server.tick();
		Objective sidebar = alice.scoreboard.objectives.get("test");
		assertEquals("§b§lScoreboard", sidebar.displayName);
		assertEquals(15, sidebar.scores.get("§eName: §fAlice").score);
		assertEquals(13, sidebar.scores.get("§eBalance: §a120.5").score);
		assertEquals(17, sidebar.scores.size());
		alice.scoreboard = null;
		// After tick 0 the task is next due at 0 + 200 = 200, and this loop runs ticks 1 to 200,
		// so it sets the cleared scoreboard again.
		for (int i = 0; i < 200; i++) {
			server.tick();
		}
		assertNotNull(alice.scoreboard);
		alice.online = false;
		// These ticks run 201 to 400, so the task runs once more at 400, sees the player offline
		// and is expected to cancel itself.
		for (int i = 0; i < 200; i++) {
			server.tick();
		}
		assertTrue(server.tasks.isEmpty());
	}

	@Test
	public void joinSetsNoScoreboardWhileSbBoolIsFalse() throws Exception {
		Server server = enable("sb-Bool: false\n", player -> 1);
		Player bob = server.join("Bob");
		// The loop runs 201 ticks, 0 to 200, so both the first and the second due run are covered.
		for (int i = 0; i <= 200; i++) {
			server.tick();
		}
		assertNull(bob.scoreboard);
	}
}
