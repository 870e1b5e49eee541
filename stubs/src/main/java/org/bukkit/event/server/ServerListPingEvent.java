// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit.event.server;

public class ServerListPingEvent {
	private String motd;

	public ServerListPingEvent(String motd) {
		this.motd = motd;
	}

	public String getMotd() {
		return motd;
	}

	public void setMotd(String motd) {
		this.motd = motd;
	}
}
