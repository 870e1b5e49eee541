// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
