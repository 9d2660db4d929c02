// Stand-in for Bukkit's CommandSender: keeps and prints what it is sent; a plain one is the console.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	public final List<String> messages = new ArrayList<>();

	public String getName() {
		return "CONSOLE";
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + getName() + "] " + message);
	}
}
