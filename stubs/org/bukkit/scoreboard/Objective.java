// Stand-in for Bukkit's Objective: one Score for each entry's text.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
	public DisplaySlot displaySlot;
	public String displayName;
	public final Map<String, Score> scores = new LinkedHashMap<>();

	public void setDisplaySlot(DisplaySlot slot) {
		displaySlot = slot;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	/**
	 * A null entry gets a Score here; Bukkit throws instead.
	 */
	public Score getScore(String entry) {
		return scores.computeIfAbsent(entry, text -> new Score());
	}
}
