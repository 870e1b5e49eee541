/*
 * Drives the CustomINFO plug-in end to end through ConsoleServer. Each test types console lines
 * (join, quit, op, as, hand, ping or a plug-in command), collects everything printed, and checks
 * that text and the saved config.yml. Every call to run starts a new ConsoleServer in the same
 * temporary folder. The config file therefore carries over between calls within one test, while
 * online players and first-join records start empty each time. Lines that begin with '[name] ' are
 * what a player received; other lines went to the console. The plug-in must already be compiled
 * into target/classes.
 */
package me.Springy.CustomINFO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ConsoleServer;

public class MainTest {
	/**
	 * JUnit makes a new empty folder for each test and deletes it afterwards, so no test sees
	 * another test's config.yml.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Starts the stand-in server on the temporary folder with this part's classes and types the lines. */
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each argument becomes one console line, and ConsoleServer handles the lines in order
		// until input ends. The output is decoded as UTF-8 so that the § colour signs survive.
		// target/classes is resolved against the working directory.
		ConsoleServer.run(folder.getRoot(), new File("target/classes"), new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8);
	}

	private String config() throws Exception {
		// ConsoleServer puts the data folder at plugins/ plus the plugin.yml name. Reading the
		// file before any run throws, because it does not exist yet.
		return Files.readString(new File(folder.getRoot(), "plugins/CustomINFO/config.yml").toPath());
	}

	@Test
	public void enableWritesConfigOnlyWhenNoneIsThere() throws Exception {
		run();
		// A run with no lines only loads and enables the plug-in, which must write the default
		// config.
		assertTrue(config().contains("JLmsg: true"));
		run("cisetalert Hi");
		// This second enable must not overwrite the edited file; if it did, the alert would revert
		// and the next check would fail. SnakeYAML quotes 'Hi ' because of its trailing space.
		run();
		assertTrue(config().contains("Alert: 'Hi '"));
	}

	@Test
	public void joinShowsAlertAndJoinMessageAndFirstJoinBroadcastOnce() throws Exception {
		String out = run("join Alex", "quit Alex", "join Alex");
		assertTrue(out.contains("[Alex] §c[Alert] §r§eWelcome to the server!\n"));
		// With limit -1, split keeps trailing empty pieces, so the piece count minus one counts
		// matches even at the very end. Two matches means one per join, since the join message is
		// printed to the console only.
		assertEquals(2, out.split("\n§eAlex joined the server\n", -1).length - 1);
		// Both copies come from the first join: the broadcast reaches the console and Alex. On the
		// second join Alex is already in the joined set, so hasPlayedBefore is true and nothing is
		// broadcast.
		assertEquals(2, out.split("§dWelcome Alex to the server for the first time!\n", -1).length - 1);
		assertFalse(out.contains("joined the game"));
	}

	@Test
	public void quitShowsQuitMessage() throws Exception {
		String out = run("join Alex", "quit Alex");
		assertTrue(out.endsWith("\n§eAlex left the server\n"));
	}

	@Test
	public void cisetmotdSavesMotdThatPingShows() throws Exception {
		String out = run("cisetmotd &cMy & server", "ping");
		// Every '&' is expected as '§', even the one before a space. The text ends with a space
		// after the last word.
		assertTrue(out.contains("§6[§5CustomINFO§6] §bMOTD set to:§r §cMy § server \n"));
		assertTrue(out.endsWith("\nMOTD: §cMy § server \n"));
		assertTrue(config().contains("motd: '&cMy & server '"));
	}

	@Test
	public void ciListsCommands() throws Exception {
		// A bare 'ci' has fewer than two words, so ConsoleServer runs it as the console.
		assertTrue(run("ci").contains("§6[§5CustomINFO§6] §5|/cisetmotd -§6set the server motd."));
	}

	@Test
	public void civalertShowsPrefixAndAlert() throws Exception {
		assertTrue(run("civalert").endsWith("\n§6[§5CustomINFO§6] §c[Alert] §r§eWelcome to the server!\n"));
	}

	@Test
	public void cisetalertSavesAlertShownOnJoin() throws Exception {
		String out = run("cisetalert &aHello all", "join Alex");
		assertTrue(out.contains("\nAlert set to: §aHello all \n"));
		// The confirmation above went to the console; the alert reaches Alex when he joins.
		assertTrue(out.contains("\n[Alex] §c[Alert] §r§aHello all \n"));
	}

	@Test
	public void cialertpreSavesAlertPrefix() throws Exception {
		String out = run("cialertpre &4[!]", "civalert");
		assertTrue(out.contains("\n§6[§5CustomINFO§6] Alert Prefix set to: §4[!] \n"));
		assertTrue(out.endsWith("\n§6[§5CustomINFO§6] §4[!] §r§eWelcome to the server!\n"));
	}

	@Test
	public void ciinfoShowsVersion() throws Exception {
		assertTrue(run("ciinfo").contains("\n§6[§5CustomINFO§6] §6Version: §b1.3.1\n"));
	}

	@Test
	public void cibcpreSetsPrefixOfCibcBroadcast() throws Exception {
		String out = run("join Alex", "cibcpre &9[News]", "cibc Restart soon");
		assertTrue(out.contains("\n§6[§5CustomINFO§6] §6prefix has been set to §r§9[News] \n"));
		// Alex is online, so the broadcast prints first for the console and then once with his
		// prefix.
		assertTrue(out.endsWith("\n§9[News] §rRestart soon \n[Alex] §9[News] §rRestart soon \n"));
	}

	@Test
	public void ciitemnameRenamesItemInHand() throws Exception {
		// The first rename comes from the console and is refused. Alex is made an operator so his
		// rename passes the permission check. The first hand shows the new name on his STONE item.
		// 'hand Alex air' swaps in AIR, which has no meta, so its type prints and the last rename
		// finds no item.
		String out = run("ciitemname Sword", "join Alex", "op Alex", "as Alex ciitemname &bSword", "hand Alex", "hand Alex air", "as Alex ciitemname Sword");
		assertTrue(out.contains("\n§6[§5CustomINFO§6] §cOnly a player can rename the item in their hand!\n"));
		assertTrue(out.contains("\n[Alex] §6[§5CustomINFO§6] §6Item Name set to §r§bSword \n§bSword \nAIR\n"));
		assertTrue(out.endsWith("\n[Alex] §6[§5CustomINFO§6] §cYou have no item in your hand!\n"));
		// After all of this, the file still holds this broadcast prefix.
		assertTrue(config().contains("prebc: '&c[Broadcast] '"));
	}

	@Test
	public void cijlmsgFalseLeavesServerJoinAndQuitMessages() throws Exception {
		String out = run("cijlmsg false", "join Alex", "quit Alex");
		// With JLmsg false, the server's own join and quit texts are left in place.
		assertTrue(out.contains("\nAlex joined the game\n"));
		assertTrue(out.endsWith("\nAlex left the game\n"));
	}

	@Test
	public void cijlmsgTrueInCapitalsTurnsCustomJoinMessageOn() throws Exception {
		// The value is read without regard to case, so TRUE turns the custom join message back on.
		assertTrue(run("cijlmsg false", "cijlmsg TRUE", "join Alex").endsWith("\n§eAlex joined the server\n"));
	}

	@Test
	public void senderWithoutPermissionIsRefusedAndNothingSaved() throws Exception {
		// Bob was never made an operator, so his permission check fails.
		String out = run("join Bob", "as Bob cisetmotd Hacked");
		assertTrue(out.endsWith("\n[Bob] §6[§5CustomINFO§6] §cYou are not permitted to do this!\n"));
		assertFalse(config().contains("Hacked"));
	}

	@Test
	public void commandWithoutWordsGetsItsMessage() throws Exception {
		// With no words after it, cibc gets its own complaint instead of broadcasting an empty
		// line.
		assertTrue(run("cibc").endsWith("\n§6[§5CustomINFO§6] §cNo Broadcast message specifies!\n"));
	}
}
