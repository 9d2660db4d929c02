// Stand-in for Bukkit's Player: a command sender with a name, a scoreboard and whether it is online.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender {
	private final String name;
	public Scoreboard scoreboard;
	public boolean online = true;

	public Player(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public boolean isOnline() {
		return online;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
