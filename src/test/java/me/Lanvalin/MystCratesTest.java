/*
 * Runs the plugin through the stub server's main with scripted standard input, then checks the
 * printed lines and the config.yml written into a temporary folder. Each run call starts a fresh
 * server and plugin over the same folder, so several runs in one test share only what was saved to
 * that file.
 */
package me.Lanvalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MystCratesTest{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each input line is either a console command or a chat command such as "Name: /myst open";
	 * everything printed is captured as UTF-8 and returned, and System.out is restored even when
	 * main throws.
	 */
	private String run(String input) throws Exception{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try{
			Server.main(new String[]{folder.getRoot().getPath()});
		}finally{
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}
	/**
	 * Creating the folder first lets a test write its own config.yml before the first run.
	 */
	private Path config() throws Exception{
		return Files.createDirectories(folder.getRoot().toPath().resolve("MysteryCrates")).resolve("config.yml");
	}
	/**
	 * Counts non-overlapping occurrences as removed characters over the part's length, e.g. "abab"
	 * with "ab" gives (4 - 0) / 2 = 2.
	 */
	private int count(String text, String part){
		return (text.length() - text.replace(part, "").length()) / part.length();
	}
	@Test
	public void enableWritesDefaultsOnceAndKeepsOwnRewards() throws Exception{
		run("");
		String yml = Files.readString(config());
		assertTrue(yml.contains("items:\n  - '1'\n  - '2'") && yml.contains("fireaspect:4€1 64€7 23"));
		Files.writeString(config(), "rewards:\n  items:\n  - '7'\n");
		run("");
		assertEquals("rewards:\n  items:\n  - '7'\n", Files.readString(config()));
	}
	@Test
	public void giveAddsToNamesOnlyWithPermission() throws Exception{
		// Alice's chat line registers her as online, so lowercase "alice" reaches her, while Carol
		// is only offline; the non-numeric, unpermitted and short give lines must leave the counts
		// at 3 and 2.
		String out = run("Alice: /myst open\nmyst give alice 3\nmyst give Carol 2\nmyst give Alice x\nBob: /myst give Alice 5\nmyst give Alice\n");
		assertTrue(out.contains("[to Alice] §6[MysteryCrates] §2You were just given 3 "));
		assertTrue(out.contains("[to Bob] §c[MysteryCrates] Insufficient permissions"));
		assertTrue(out.contains("[to CONSOLE] §c[MysteryCrates] Proper usage: /myst give [player] [quantity]"));
		assertTrue(Files.readString(config()).contains("Plinfo:\n  Alice: 3\n  Carol: 2\n"));
	}
	@Test
	public void openGivesKitOrItemAndUsesUpCrates() throws Exception{
		Files.writeString(config(), "rewards:\n  items:\n  - 7\n  kits:\n  - 2 5€1 1 name:&aLucky\n");
		// Twenty crates and 21 opens: every successful open must match the item or the kit
		// pattern, and the last one finds no crates.
		String out = run("myst give Alice 20\n" + "Alice: /myst open\n".repeat(21));
		String got = "\n[broadcast] §6[MysteryCrates] §2Alice opened a crate and got: ";
		int items = count(out, "give Alice 7" + got + "Bedrock\n");
		// The kit entry is expected to run one give per part split at the euro sign, reported as
		// Grass and Lucky.
		int kits = count(out, "give Alice 2 5\n[CONSOLE runs] give Alice 1 1 name:&aLucky" + got + "Grass§2, §aLucky§2\n");
		assertTrue(items > 0 && kits > 0);
		assertEquals(20, items + kits);
		assertTrue(out.endsWith("[to Alice] §c[MysteryCrates] You don't have any crates!\n"));
	}
	@Test
	public void unknownOrMissingWordGivesUsage() throws Exception{
		assertEquals(2, count(run("myst\nmyst foo\n"), "[to CONSOLE] §c[MysteryCrates] Proper usage: /myst give/open\n"));
	}
	@Test
	public void countsSurviveRestart() throws Exception{
		// The second run builds a new plugin, so Dave's crate can only come back from config.yml.
		run("myst give Dave 1\n");
		assertTrue(run("Dave: /myst open\n").contains("Dave opened a crate"));
	}
	@Test
	public void userFriendlyNamesCapitalisesWords(){
		assertEquals("Diamond Sword", MystCrates.userFriendlyNames("DIAMOND_SWORD"));
	}
}
