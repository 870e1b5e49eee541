// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A player's event with the message the server shows for it; null shows none. */
public abstract class PlayerEvent {
	private final Player player;
	protected String message;

	protected PlayerEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}
}
