// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit.plugin;

public interface Plugin {
}
