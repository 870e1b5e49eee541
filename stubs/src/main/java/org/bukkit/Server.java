// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();

	/** Sends the message to the console and to every online player. */
	void broadcastMessage(String message);
}
