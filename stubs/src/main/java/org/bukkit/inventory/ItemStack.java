// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final String type;
	private String displayName;

	public ItemStack(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	/** Hands out a copy: changes to it reach the item only through setItemMeta. An empty hand (AIR) has none. */
	public ItemMeta getItemMeta() {
		if (type.equals("AIR")) {
			return null;
		}
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName(displayName);
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		displayName = meta.getDisplayName();
	}
}
