// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
	String getDisplayName();

	boolean hasPlayedBefore();

	PlayerInventory getInventory();
}
