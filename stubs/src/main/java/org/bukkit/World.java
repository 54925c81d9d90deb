// Stand-in of the Minecraft server API (not the real server): a world, whose effects are printed.
package org.bukkit;

public class World {
	private final String name;
	private final Spigot spigot = new Spigot();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void playEffect(Location location, Effect effect, int data) {
		System.out.println("[" + name + "] effect " + effect + " data " + data + " at " + location);
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {
		/** Shows particleCount particles, spread by the offsets, to the players within radius blocks. */
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
				float offsetZ, float speed, int particleCount, int radius) {
			System.out.println("[" + name + "] particles " + effect + " x" + particleCount + " spread " + offsetX + ","
					+ offsetY + "," + offsetZ + " speed " + speed + " within " + radius + " at " + location);
		}
	}
}
