// Stand-in for the plugin-metrics reporting client: its statistics server can't be reached here,
// so this sends nothing and only says that it started.
package me.Springy.CustomINFO;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
	public Metrics(Plugin plugin) {
	}

	public void start() throws IOException {
		System.out.println("Metrics stand-in started: no statistics are sent");
	}
}
