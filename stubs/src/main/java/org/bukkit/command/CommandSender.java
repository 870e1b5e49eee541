// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);
}
