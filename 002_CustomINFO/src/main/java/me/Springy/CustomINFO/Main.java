/*
 * A Bukkit plugin that keeps message texts in its config and shows them when players join or quit
 * and when the server list is pinged, with chat commands to edit those texts, send broadcasts and
 * rename a held item. onEnable must run first: it writes the default config and registers this
 * same object as the listener, so the three event handlers fire only after it. The class has no
 * fields; handlers and commands share state only through the plugin config, and each read calls
 * getConfig() again, so a value a command saves applies from the next event on. Commands store
 * texts with raw '&' codes, which become colors only when shown.
 */
package me.Springy.CustomINFO;

import java.io.IOException;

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
 * Serves as both the plugin entry point and its own event listener, since onEnable passes this
 * instance to registerEvents.
 */
public class Main extends JavaPlugin implements Listener{
	  @EventHandler
	  public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        	// The alert goes only to the joining player, whatever JLmsg says. The RESET between
        	// the two keys stops AlertPre's colors from running on into Alert.
        	p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("AlertPre")+ChatColor.RESET+getConfig().getString("Alert")));
		String JL = this.getConfig().getString("JLmsg");
		// JLmsg is free text written by /cijlmsg with a trailing space, for example "true ", so a
		// substring test is used instead of equality. The test ignores case, as /cijlmsg's does.
		if(JL.toLowerCase().contains("true")) {
			String player = e.getPlayer().getDisplayName();
			// The name is put in before colors are translated, so '&' codes inside a display name
			// are translated too. Example: joinmsg "&e%player% joined" with display name Steve
			// becomes "§eSteve joined".
			String joinmsg = getConfig().getString("joinmsg").replace("%player%", player);
			e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', joinmsg));

        }
		// The first-join broadcast does not depend on JLmsg, so it runs even when join messages
		// are off. It goes to every player, on top of any join message.
		if(e.getPlayer().hasPlayedBefore()) return;
		String player = e.getPlayer().getDisplayName();
		String joinmessage = getConfig().getString("firstjoinmsg").replace("%player%", player);
		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', joinmessage));
	}

      @EventHandler
      public void onPLayerQuit (PlayerQuitEvent e) {
      String JL = getConfig().getString("JLmsg");
      // A missing JLmsg leaves the server's default quit message unchanged.
      if(JL != null && JL.toLowerCase().contains("true")) {
    	  String player = e.getPlayer().getDisplayName();
    	  String quitmsg = getConfig().getString("quitmsg").replace("%player%", player);
          e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', quitmsg));
      }
      }
      public void onEnable() {
    	  try
    	  {
    	  // Any IOException from creating or starting Metrics is caught, so the config and
    	  // listener setup below still run.
    	  Metrics metrics = new Metrics(this);
       metrics.start();
    	  }
    	  catch(IOException e){
         // Metrics failed to start; carry on without them

    	  }
    	// Writes the bundled config.yml to the data folder only when no file exists there, so
    	// values saved by the commands survive restarts.
    	saveDefaultConfig();
      // Without this registration none of the @EventHandler methods would be called.
      getServer().getPluginManager().registerEvents(this, this);
      }
      @EventHandler
      public void onServerPing(ServerListPingEvent e){
    	  String motd = this.getConfig().getString("motd");
    	  // replaceAll takes a regex, but '&' has no special meaning in one, so every ampersand
    	  // becomes a section sign, even one not followed by a color code. For example, "Fish &
    	  // Chips" shows a section sign where the ampersand was.
    	  motd = motd.replaceAll("&", "\u00a7");
    	  // The config is read on every ping, so a MOTD saved by /cisetmotd shows on the next list
    	  // refresh without a reload.
    	  e.setMotd(motd);

      }
	  /**
	   * Picks a branch by the registered command name, ignoring case, not by the alias typed.
	   * Every path returns true, so Bukkit never prints a command's usage text, even for a name no
	   * branch matches. The commands that take text join all arguments with a space after each, so
	   * args ["&aHi", "all"] become "&aHi all " with a trailing space, and that is what gets
	   * stored or sent.
	   */
	  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		  if (cmd.getName().equalsIgnoreCase("civalert"))
		  {
			  // This branch has no permission check, so any sender can view the alert.
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + getConfig().getString("AlertPre") + ChatColor.RESET + getConfig().getString("Alert")));
			   return true;
		  }
		  else if (cmd.getName().equalsIgnoreCase("cisetmotd"))
		  {
			  if (sender.hasPermission("ci.motd")) {
				  if (args.length == 0) {
					  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + ChatColor.RED + "Please specify a message!"));
					  return true;
				  }

				  StringBuilder str = new StringBuilder();
				  for (int i = 0; i < args.length; i++) {
					  str.append(args[i] + " ");
				  }
				  String motd = str.toString();
				  // The text is stored with its '&' codes intact, and colors are applied each time
				  // it is shown.
				  getConfig().set("motd", motd);
				  // saveConfig writes the in-memory config to disk so the value outlasts a
				  // restart.
				  this.saveConfig();
				  String system = this.getConfig().getString("motd");
				  // Converts the MOTD the same way onServerPing does, so the sender sees it as
				  // players will.
				  system = system.replaceAll("&", "\u00a7");
				  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + "&bMOTD set to:&r " + system));

				  return true;

			  }
			  else{
				  {
					  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + ChatColor.RED + "You are not permitted to do this!"));
				      return true;
				  }

		  }
		  }
		  else if(cmd.getName().equalsIgnoreCase("cisetalert"))
		  {
			  if (!sender.hasPermission("ci.setalert")) {
				  sender.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
				  return true;
			  }

			  if ( args.length == 0) {
					  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + ChatColor.RED + "No Alert Message specified!"));
					  return true;
				  }


			  StringBuilder str = new StringBuilder();
			  for (int i = 0; i < args.length; i++) {
				  str.append(args[i] + " ");
			  }
			  String Alert = str.toString();
			  getConfig().set("Alert", Alert);
			  this.saveConfig();
			  // Only the echo is colored. The stored Alert keeps its '&' codes for onPlayerJoin
			  // and /civalert to translate.
			  Alert = ChatColor.translateAlternateColorCodes('&', Alert);
			  sender.sendMessage("Alert set to: " + Alert);
			  return true;
		  }
		  else if (cmd.getName().equalsIgnoreCase("cialertpre"))
		  {
			  if (!sender.hasPermission("ci.alertpre")) {
				  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + ChatColor.RED + "You don't have permission to execute this command!"));
				  return true;
			  }
			  if ( args.length == 0 ) {
					  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + ChatColor.RED + "No Alert Prefix has been specified!"));
					  return true;
				  }


			  StringBuilder str = new StringBuilder();
			  for (int i = 0; i < args.length; i++) {
				  str.append(args[i] + " ");
			  }
			  String AlertPre = str.toString();
			  // AlertPre is stored apart from Alert. Wherever the alert is shown, the prefix comes
			  // first, then a RESET, then the alert.
			  getConfig().set("AlertPre", AlertPre);
			  this.saveConfig();
			  AlertPre = ChatColor.translateAlternateColorCodes('&', AlertPre);
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre") + "Alert Prefix set to: &r" + AlertPre));
			  return true;
		  }
		  else if (cmd.getName().equalsIgnoreCase("ciinfo"))
		  {
			  // /ciinfo, like /civalert, has no permission check.
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+"&b================&6[&5CustomINFO&6]&b================"));
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+"&6Made by: "+ChatColor.GOLD+"&5MapleDev"));
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.GOLD+"&6Version: "+"&51.3"));
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.GOLD+"to view commands do "+ChatColor.DARK_PURPLE+"/ci"));
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+"&b================&6[&5CustomINFO&6]&b================"));
			  return true;
		  }
		  else if (cmd.getName().equalsIgnoreCase("ci"))
		  {
			  if (!sender.hasPermission("ci.view")) {
				  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + ChatColor.RED + "You don't have permission to execute this command!"));
				  return true;
			  }
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.DARK_PURPLE+"&6==================&6[&5cI Commands&6]================"));
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.DARK_PURPLE+"|/ci -"+ChatColor.GOLD+"View all the plugin commands commands." ));
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.DARK_PURPLE+"|/civalert -"+ChatColor.GOLD+"View the alert message.         "));
	          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.DARK_PURPLE+"|/cisetalert -"+ChatColor.GOLD+"Set the alert message.        "));
	          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.DARK_PURPLE+"|/ciinfo -"+ChatColor.GOLD+"View all info about the plugin.   "));
	          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.DARK_PURPLE+"|/cibc -"+ChatColor.GOLD+"send a broadcast message.           "));
	          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.DARK_PURPLE+"|/cibcpre -"+ChatColor.GOLD+"set the Broadcast Prefix.        "));
	          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.DARK_PURPLE+"|/cialertpre -"+ChatColor.GOLD+"set the alert prefix.           "));
	          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.DARK_PURPLE+"|/cisetmotd -"+ChatColor.GOLD+"set the server motd.           "));
	          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.DARK_PURPLE+"|/cijlmsg -"+ChatColor.GOLD+"Set join/leave messages to true or false "));
	          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.DARK_PURPLE+"|/ciitemname -"+ChatColor.GOLD+"Set the name of the item in your hand  "));
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.DARK_PURPLE+"&6==================&6[&5cI Commands&6]================"));

			  return true;
		  }
		  else if (cmd.getName().equalsIgnoreCase("cibc"))
		  {
			  if (!sender.hasPermission("ci.bc")) {
				  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + ChatColor.RED + "You don't have permission to execute this command!"));
				  return true;
			  }
			  if (args.length == 0) {
				  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + ChatColor.RED + "No Broadcast message specifies!"));
				  return true;
			  }

			  StringBuilder str = new StringBuilder();
			  for (int i = 0; i < args.length; i++) {
				  str.append(args[i] + " ");
			  }
			  String bc = str.toString();
			  // The broadcast text is not stored. Because the saved prebc already ends in a space,
			  // the extra " " leaves two spaces: prebc "&c[BC] " and args ["hi"] give "§c[BC] §r
			  // hi ".
			  Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("prebc") + ChatColor.RESET + " " + bc));
			  return true;
		  }
		  else if(cmd.getName().equalsIgnoreCase("cibcpre"))
		  {
			  if(!sender.hasPermission("ci.prebc")){
				  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + ChatColor.RED + "You don't have permission to execute this command!"));
				  return true;
			  }
			  if (args.length == 0) {
				  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + ChatColor.RED + "No prefix specified!"));
				    return true;
				    }
			  StringBuilder str = new StringBuilder();
			  for (int i = 0; i < args.length; i++) {
				  str.append(args[i] + " ");
			  }
			  String prebc = str.toString();
			  // /cibc reads this key when it is next used.
			  getConfig().set("prebc", prebc);
			  this.saveConfig();
			  prebc = ChatColor.translateAlternateColorCodes('&', prebc);
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre")+ChatColor.GOLD+"prefix has been set to "+ChatColor.RESET+prebc));
			  return true;
		  }
		  else if(cmd.getName().equalsIgnoreCase("cijlmsg"))
		  {
			  if (!sender.hasPermission("ci.jlmsg")) {
				  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + ChatColor.RED + "You don't have permission to execute this command!"));
				    return true;
				    }
			  if (args.length == 0) {
				  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre") + ChatColor.RED + "Please use true/false to determine the state of Join/Quit messages!"));
				    return true;
			  }
			  StringBuilder str = new StringBuilder();
			  for (int i = 0; i < args.length; i++) {
				  str.append(args[i] + " ");
			  }
			  String arg = str.toString();
			  // Lowercasing is only for this check. The original text is stored, and the join and
			  // quit handlers ignore case too, so "TRUE" turns their messages on.
			  String argl = arg.toLowerCase();
			  // Any text that contains either word is accepted and stored whole, such as "false
			  // please". Only a text that contains "true" turns the messages on in the join and
			  // quit handlers.
			  if(argl.contains("true")||argl.contains("false")){
			  getConfig().set("JLmsg", arg);
			  this.saveConfig();
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre")+ChatColor.GOLD+"Set to "+ChatColor.RESET+arg));
			  }
			  else{
				  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+"&cPlease use true/false to determine the state of Join/Quit Messages!"));
				  return true;
			  }
		  return true;
		  }
		  else if(cmd.getName().equalsIgnoreCase("ciitemname")){
			  if(!sender.hasPermission("ci.itemname")){
				  sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre")+ChatColor.RED+"You don't have permission to execute this command!"));
				  return true;
			  }
			  if(args.length == 0){
				  sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre")+ChatColor.RED+"No name was specified!"));
				  return true;
			  }
			  StringBuilder str = new StringBuilder();
			  for(int i = 0; i < args.length;i++){
				  str.append(args[i]+" ");
			  }
			  String name = str.toString();
			  // The name is colored here because an item's display name is shown as it is stored,
			  // with no later translation.
			  name = ChatColor.translateAlternateColorCodes('&', name);
			  // The check runs only after the name has been built, so a console sender gets this
			  // refusal only when it passed arguments.
			  if(!(sender instanceof Player)){
				  sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre")+ChatColor.RED+"Only a player can rename the item in their hand!"));
				  return true;
			  }
			  Player player = (Player)sender;
			  ItemStack item = player.getInventory().getItemInHand();
			  ItemMeta im = item.getItemMeta();
			  // A null meta is reported as an empty hand.
			  if(im == null){
				  sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("PluginPre")+ChatColor.RED+"You have no item in your hand!"));
				  return true;
			  }
			  im.setDisplayName(name);
			  // getItemMeta hands out a copy, so the changed meta must be set back on the stack or
			  // the rename is lost.
			  item.setItemMeta(im);
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPre")+ChatColor.GOLD+"Item Name set to "+ChatColor.RESET+name));
			  return true;
		  }

		return true;
	  }
}
