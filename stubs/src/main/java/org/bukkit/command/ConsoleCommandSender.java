// Stand-in of the Minecraft server API (not the real server): the console, whose messages are printed.
package org.bukkit.command;

public class ConsoleCommandSender {
	public void sendMessage(String message) {
		System.out.println("[console] " + message);
	}
}
