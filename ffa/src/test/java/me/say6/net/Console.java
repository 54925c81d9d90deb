package me.say6.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.entity.Player;

import standin.StandInServer;

/**
 * Starts the plugin as the stand-in console loads it, from the working directory target/, and
 * runs console commands, returning what they print.
 */
final class Console {
	final StandInServer server;
	final String started;

	Console() {
		FFAPlugin.ingame.clear(); // a restarted server loads the plugin's classes anew
		StandInServer[] made = new StandInServer[1];
		started = printed(() -> {
			try {
				made[0] = new StandInServer(Console.class.getClassLoader());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		server = made[0];
	}

	/** A start with no plugins/ folder left by an earlier one. */
	static Console fresh() {
		deleteTree(new File("plugins").toPath());
		return new Console();
	}

	String run(String... lines) {
		return printed(() -> {
			for (String line : lines) {
				server.run(line);
			}
		});
	}

	Player player(String name) {
		return server.player(name);
	}

	private static String printed(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}

	static void deleteTree(Path root) {
		if (Files.exists(root)) {
			try (Stream<Path> paths = Files.walk(root)) {
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
