/*
 * Runs the plug-in end to end on the stub server. Each test can write settings, feeds a script to
 * Bukkit.main through standard input, captures everything printed and checks that transcript.
 * Script lines take the forms "join Name perms...", "move Name", "quit Name", "Name text" (chat or
 * a player command) and "/command" (console). The shared frozen prefix joins Sam with ss.use and
 * Bob with no permissions, then has Sam freeze Bob by the partial name "bo".
 */
package me.brarazo.screenshare;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.Test;

public class MainTest {
	static Path config = Paths.get("plugins/ScreenShare/config.yml");
	static String frozen = "join Sam ss.use\njoin Bob\nSam /ss bo\n";

	// Settings go to config.yml once the plug-in is enabled; colours are left out.
	static String run(String settings, String lines) throws Exception {
		// With no file, JavaPlugin's reloadConfig falls back to an empty map, so every run starts
		// from the jar defaults.
		Files.deleteIfExists(config);
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The first read only happens after onEnable, so the settings overwrite whatever enabling
		// left in the file. They take effect only through /ssreload, because JavaPlugin loaded the
		// file when the plug-in was constructed.
		System.setIn(new FilterInputStream(new ByteArrayInputStream(lines.getBytes())) {
			public int read(byte[] b, int off, int len) throws IOException {
				if (!settings.isEmpty())
					Files.write(config, settings.getBytes());
				return super.read(b, off, len);
			}
		});
		System.setOut(new PrintStream(out));
		Bukkit.main(null);
		System.setOut(stdout);
		return out.toString().replaceAll("§.", "");
	}

	@Test
	public void enableWritesDefaultsThenDisable() throws Exception {
		String s = "[CONSOLE] ScreenShare by ExampleDev Version: 1.0 ";
		assertEquals(s + "enabled!\n" + s + "disabled!\n", run("", ""));
		assertTrue(new String(Files.readAllBytes(config)).contains("reloadmessage: '&aReloaded.'"));
	}

	@Test
	public void ssFreezesByPartialNameSoNoMoveThenReleases() throws Exception {
		// The stub would move Bob from 0 to 0+1, but while frozen he stays at 0; after release the
		// next move reaches 1.
		assertTrue(run("", frozen + "move Bob\nSam /ss Bob\nmove Bob\n").contains(
				"[Sam] [SS] Froze bo.\n[Bob] [SS] You are frozen, bo.\n[Bob] You are frozen.\n[CONSOLE] Bob stands at 0\n"
				+ "[Sam] [SS] Released Bob.\n[Bob] [SS] You are free, Bob.\n[CONSOLE] Bob stands at 1\n"));
	}

	@Test
	public void ssRefusals() throws Exception {
		assertTrue(run("", "/ss Bob\njoin Sam ss.use\njoin Bob\nSam /ss\nSam /ss Zed\nBob /ss Sam\n").contains(
				"[CONSOLE] You need to be a player to execute this command\n[Sam] [SS] Usage: /ss <player>\n"
				+ "[Sam] [SS] No player Zed!\n[Bob] [SS] No permission.\n"));
	}

	@Test
	public void frozenPlayerCannotChatOrRunNamespacedCommands() throws Exception {
		assertTrue(run("", frozen + "Bob hi\nBob /x:y\nBob /spawn\n").contains(
				"[Bob] [SS] Not while frozen.\n[Bob] [SS] Not while frozen.\n[CONSOLE] Bob runs /spawn\n"));
	}

	@Test
	public void frozenPlayerWhoQuitsIsAnnouncedBannedAndStruck() throws Exception {
		// /ssreload comes first so that the settings run writes are in force before Bob quits.
		String lines = "/ssreload\n" + frozen + "quit Bob\njoin Bob\nmove Bob\n", still = "[Bob] You are frozen.\n";
		String quit = "[CONSOLE] [SS] Bob quit while frozen.\n[CONSOLE] CONSOLE runs /ban Bob Quit while frozen\n";
		assertTrue(run("", lines).contains(quit + "[CONSOLE] Lightning strikes at 0\n" + still));
		assertTrue(run("lightningonban: false", lines).contains(quit + still));
		assertTrue(run("{quitbroadcast: false, autoban: false}", lines).contains("frozen, bo.\n" + still));
	}

	@Test
	public void ssreloadReadsTheFileAgain() throws Exception {
		assertTrue(run("reloadmessage: Edited", "join Bob\n/ssreload\nBob /ssreload\n").contains(
				"[CONSOLE] [SS] Edited\n[Bob] [SS] No permission.\n"));
	}
}
