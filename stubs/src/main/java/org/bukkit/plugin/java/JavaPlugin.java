// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File configFile;
	private FileConfiguration config;

	/** Called by the server before onEnable, with the plug-in's data folder. */
	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	/** Read from the data folder's config.yml on first use, then kept. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			try {
				if (configFile.exists()) {
					config.load(configFile);
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			configFile.getParentFile().mkdirs();
			getConfig().save(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Copies the jar's config.yml to the data folder when none is there yet. */
	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		configFile.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
