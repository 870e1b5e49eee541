// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
	public PlayerJoinEvent(Player player, String joinMessage) {
		super(player, joinMessage);
	}

	public String getJoinMessage() {
		return message;
	}

	public void setJoinMessage(String joinMessage) {
		message = joinMessage;
	}
}
