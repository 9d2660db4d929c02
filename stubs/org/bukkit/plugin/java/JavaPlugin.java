// Stand-in for Bukkit's JavaPlugin: server and config file are set before the subclass's fields.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private final Server server = Bukkit.getServer();
	private final File configFile = new File(server.dataFolder, "config.yml");
	private FileConfiguration config;

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"), configFile);
		}
		return config;
	}

	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		// If the jar has no config.yml, Files.copy throws NullPointerException here, where
		// Bukkit's saveResource throws IllegalArgumentException.
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			configFile.getParentFile().mkdirs();
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}
}
