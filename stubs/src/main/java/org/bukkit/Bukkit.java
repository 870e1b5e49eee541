// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
