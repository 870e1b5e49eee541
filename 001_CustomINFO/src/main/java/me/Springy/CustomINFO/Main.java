/*
 * Serves a Bukkit server's chat and server-list text from the plugin config: a login alert,
 * optional custom join and quit lines, a first-join broadcast, the MOTD, broadcasts and item
 * renaming. The event handlers only read config keys, and onCommand writes the same keys (Alert,
 * AlertPre, motd, prebc, JLmsg) and saves the file, so a change made by command shows at the next
 * join, quit or ping. Nearly every reply starts with the PluginPre key and goes through ampersand
 * colour translation. Handlers run only after onEnable has registered this object as a listener.
 */
package me.Springy.CustomINFO;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin entry point and its own listener, so handlers and commands share one
 * config through getConfig.
 */
public class Main extends JavaPlugin implements Listener{
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		//Shows the alert on join
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("AlertPre") + ChatColor.RESET + getConfig().getString("Alert")));

		String JL = getConfig().getString("JLmsg");
		// Substring test, ignoring case as /cijlmsg's check does: any value containing "true"
		// enables custom join and quit messages, including the stored "true " with its trailing space.
		if (JL.toLowerCase().contains("true")){
			// The display name is substituted before colour translation, so ampersand codes in
			// joinmsg and any in the name are both converted; joinmsg "&e%player% joined" for
			// Steve becomes "§eSteve joined".
			String player = e.getPlayer().getDisplayName();        
			String joinmsg = getConfig().getString("joinmsg").replace("%player%", player);
			e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', joinmsg));
		}
		// The first-join broadcast does not depend on the JLmsg switch: it reaches every online
		// player whenever the joining player has never played before, even with custom join
		// messages off, and it is sent in addition to the join message rather than in place of it.
		if(e.getPlayer().hasPlayedBefore()){
			return;
		} else{
			String player = e.getPlayer().getDisplayName();
			String joinmessage = getConfig().getString("firstjoinmsg").replace("%player%", player);
			Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', joinmessage));
		}
	}
	
	@EventHandler
	public void onPLayerQuit(PlayerQuitEvent e) {
		// Uses the same case-insensitive substring test as the join handler, so custom join and
		// quit messages are switched on and off together.
		if (getConfig().getString("JLmsg").toLowerCase().contains("true")){
		String player = e.getPlayer().getDisplayName();
		String quitmsg = getConfig().getString("quitmsg").replace("%player%", player);
		e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', quitmsg));
	}
}

	@Override
	public void onEnable(){
		// Writes the bundled default config only when none exists yet, so values saved by the
		// commands survive restarts.
		this.saveDefaultConfig();
		// Without this registration none of the @EventHandler methods are called.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	@EventHandler
	public void onServerPing (ServerListPingEvent e){
		// Read on every ping, so a MOTD saved by /cisetmotd is served without a restart.
		String motd = getConfig().getString("motd");
        
         // Replaces every ampersand, not only those before a valid code letter as
         // translateAlternateColorCodes does; "&aHi & bye" becomes "§aHi § bye". The pattern is a
         // single plain character, so replaceAll matches it literally.
         motd = motd.replaceAll("&", "§");
      

        e.setMotd(motd);
        
	}
	/**
	 * Picks a branch by the command's registered name, ignoring case. Each branch except civalert
	 * and ciinfo checks a permission, and the setters reject an empty argument list before doing
	 * anything.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("civalert")){
			// Shows the same text players get on join, with PluginPre in front; RESET keeps the
			// prefix's colour from running into the alert body.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + getConfig().getString("AlertPre") + ChatColor.RESET + getConfig().getString("Alert")));
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("cisetmotd")){
			
			if(!sender.hasPermission("motd.set")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.RED + "You are not permitted to do this!"));
				return true;
			}
			if(args.length == 0){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.RED + "Please specify a message!"));
				return true;
			}

			       
	        // Each argument is followed by a space, so the joined text always ends with one:
	        // arguments "Hello" and "&aworld" give "Hello &aworld ". The other setters and /cibc
	        // join their arguments the same way.
	        StringBuilder text = new StringBuilder();
	        for(int i = 0; i<args.length; i++){
	        	text.append(args[i] + " ");
	        }
	        String motd = text.toString();
	        	
	        	
	        	//Sets Motd
	        	getConfig().set("motd", motd);
	        	// Saving straight after the set writes the MOTD to disk so it survives a restart;
	        	// the ping handler reads the in-memory config, so it picks up the new value at
	        	// once.
	        	this.saveConfig();
	        	
	        	// Reads the value back and converts ampersands the same way the ping handler does,
	        	// so the echo matches what clients will be shown.
	        	String system = getConfig().getString("motd");
	        	system = system.replaceAll("&", "§");
	        	
	        	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + "&bMOTD set to:&r " + system));
			return true;

		}
		if(cmd.getName().equalsIgnoreCase("cisetalert")){
			
			if(!sender.hasPermission("alert.set")){
				sender.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
				return true;
			}
			if(args.length == 0){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")  + ChatColor.RED +  "No Alert Message specified!"));
				
				return true;
			}
			
			StringBuilder text = new StringBuilder();
	        for(int i = 0; i<args.length; i++){
	        	text.append(args[i] + " ");
	        }
	        
	        String Alert = text.toString();
		
			// The raw text with its ampersand codes is what gets saved; the join handler and
			// /civalert translate it each time it is shown.
			getConfig().set("Alert", Alert);
			
			this.saveConfig();
			
			// Translation here only changes the local copy used for the echo below, not the saved
			// value.
			Alert = ChatColor.translateAlternateColorCodes('&', Alert);
			
			sender.sendMessage("Alert set to: " + Alert);
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("cialertpre")){
			if(!sender.hasPermission("alertpre.set")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre")  +ChatColor.RED +  "You don't have permission to execute this command!"));
				return true;
			}
			
			if(args.length == 0){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + ChatColor.RED + "No Alert Prefix has been specified!"));
				return true;
				}
			
			StringBuilder text = new StringBuilder();
	        for(int i = 0; i<args.length; i++){
	        	text.append(args[i] + " ");
	        }
	        
			String AlertPre = text.toString();
		
			// Saved with its trailing space, which then separates the prefix from the alert body
			// wherever AlertPre is shown.
			getConfig().set("AlertPre", AlertPre);
			
			this.saveConfig();
			
			AlertPre = ChatColor.translateAlternateColorCodes('&', AlertPre);
			
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + "Alert Prefix set to: " + AlertPre));
				return true;
		}
		if(cmd.getName().equalsIgnoreCase("ciinfo")){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + "&b================&5CustomINFO:&b================"));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.DARK_PURPLE+"Made by: " + ChatColor.GOLD + "ExampleAuthor"));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.GOLD + "Version: " + "&b1.3.1"));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.GOLD+"to view commands do " + ChatColor.DARK_PURPLE+"/ci"));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + "&b================&5CustomINFO:&b================"));
			
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("ci")){
			// The command list is gated by ci.view, while /ciinfo and /civalert have no permission
			// check.
			if(!sender.hasPermission("ci.view")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.RED + "You don't have permission to execute this command!"));
				return true;
				
			}
			
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre")+ ChatColor.DARK_PURPLE + "==================cI Commands:================"));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.DARK_PURPLE + "|/ci -" + ChatColor.GOLD+ "View all the plugin commands commands."));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.DARK_PURPLE + "|/civalert -"+ ChatColor.GOLD+"View the alert message.         "));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.DARK_PURPLE + "|/cisetalert -"+ ChatColor.GOLD+"Set the alert message.        " ));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.DARK_PURPLE + "|/ciinfo -"+ ChatColor.GOLD+"View all info about the plugin.   "));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.DARK_PURPLE + "|/cibc -"+ ChatColor.GOLD+"send a broadcast message.           "));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.DARK_PURPLE + "|/cibcpre -"+ ChatColor.GOLD+"set the Broadcast Prefix.        "));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.DARK_PURPLE + "|/cialertpre -" + ChatColor.GOLD+"set the alert prefix.           "));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.DARK_PURPLE + "|/cisetmotd -" + ChatColor.GOLD+"set the server motd.           "));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.DARK_PURPLE+"==================cI Commands:================"));
			
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("cibc")){
			if(!sender.hasPermission("ci.bc")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.RED + "You don't have permission to execute this command!"));
				return true;
		}
			
			if(args.length == 0){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.RED + "No Broadcast message specifies!"));
				return true;
			}
			
			StringBuilder text = new StringBuilder();
	        for(int i = 0; i<args.length; i++){
	        	text.append(args[i] + " ");
	        }
	        
	        String bc = text.toString();
			// The whole line is colour-translated, so both the saved prefix and the sender's own
			// ampersand codes apply; nothing is saved for a broadcast.
			Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("prebc") + ChatColor.RESET + bc));
			return true;
			
		}
		if(cmd.getName().equalsIgnoreCase("cibcpre")){
			if(!sender.hasPermission("prebc.set")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") +ChatColor.RED + "You don't have permission to execute this command!"));
				return true;
			}
			if(args.length == 0){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre")+ ChatColor.RED + "No prefix specified!"));
				return true;
			}
			StringBuilder text = new StringBuilder();
	        for(int i = 0; i<args.length; i++){
	        	text.append(args[i] + " ");
	        }
	        
	        String prebc = text.toString();
	        
	        // /cibc reads this key on every broadcast, so the new prefix applies to the next one.
	        getConfig().set("prebc", prebc);
	        this.saveConfig();
	        
	        prebc = ChatColor.translateAlternateColorCodes('&', prebc);
	        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.GOLD+ "prefix has been set to "+ ChatColor.RESET + prebc));
			return true;
			
		}
		if(cmd.getName().equalsIgnoreCase("cijlmsg")){
			if(!sender.hasPermission("jlmsg.set")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.RED  + "You don't have permission to execute this command!"));
				return true;
			}
			
			if(args.length == 0){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.RED  + "No prefix specified!"));
				return true;
			}
			StringBuilder text = new StringBuilder();
	        for(int i = 0; i<args.length; i++){
	        	text.append(args[i] + " ");
	        }
	        // Keeps the trailing space, so "true" is stored as "true "; the substring tests in the
	        // handlers still match it.
	        String arg = text.toString();
	        String argl = arg.toLowerCase();
	        // Validation lowercases the input and the stored value keeps its original case; the
	        // join and quit checks ignore case too, so "TRUE" turns those messages on.
	        if(argl.contains("true") || argl.contains("false")){
				// Accepted when either word appears anywhere, so "true false" or "untrue" pass as
				// well; since the handlers look only for "true", both of those switch the messages
				// on.
				getConfig().set("JLmsg", arg);
				this.saveConfig();
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.GOLD + "Set to " + ChatColor.RESET +arg));
				return true;
				
				
			}else{
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlease use true/false to determine the state of Join/Quit Messages!"));
				return true;
			}
			
	        	
		}
		if(cmd.getName().equalsIgnoreCase("ciitemname")){
			if(!sender.hasPermission("name.set")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.RED  + "You don't have permission to execute this command!"));
				return true;
			}
			if(args.length == 0){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.RED  + "No prefix specified!"));
				return true;
			}
			StringBuilder text = new StringBuilder();
	        for(int i = 0; i<args.length; i++){
	        	text.append(args[i] + " ");
	        }
	        String name = text.toString();
	        
	        // Converted before the sender check, so a console sender is rejected only after the
	        // name has been built.
	        name = ChatColor.translateAlternateColorCodes('&', name);
	        
	        
	        if(!(sender instanceof Player)){
	        	sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.RED  + "Only a player can rename the item in their hand!"));
	        	return true;
	        }
	        Player player = (Player) sender;  
	        // Takes the item from the player's hand slot; the rename is applied to this stack.
	        ItemStack item = player.getInventory().getItemInHand();
	        
	        ItemMeta im = item.getItemMeta();
	        // A null meta is read as an empty hand, and the command stops without renaming
	        // anything.
	        if(im == null){
	        	sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.RED  + "You have no item in your hand!"));
	        	return true;
	        }
	        im.setDisplayName(name);
	        // The edited meta has to be written back, because getItemMeta returns a copy; without
	        // this line the new name never reaches the item.
	        item.setItemMeta(im);
	        
	        // The echoed name is the translated one, so the sender sees the colours the item now
	        // carries.
	        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + ChatColor.GOLD + "Item Name set to "+ ChatColor.RESET + name));
			return true;
	       
		}
		
		// Unmatched command names also return true, so Bukkit never prints the usage text for any
		// command that reaches this method.
		return true;
}
}
