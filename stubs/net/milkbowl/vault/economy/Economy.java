// Stand-in for Vault's economy: answers a player's balance.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
	double getBalance(Player player);
}
