// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit.inventory;

public class PlayerInventory {
	private ItemStack itemInHand;

	public PlayerInventory(ItemStack itemInHand) {
		this.itemInHand = itemInHand;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack itemInHand) {
		this.itemInHand = itemInHand;
	}
}
