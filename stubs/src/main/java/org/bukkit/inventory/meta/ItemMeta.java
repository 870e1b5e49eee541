// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit.inventory.meta;

public class ItemMeta {
	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}
}
