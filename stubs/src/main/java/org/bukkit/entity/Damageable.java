// Stand-in of the Minecraft server API (not the real server): what has health.
package org.bukkit.entity;

public interface Damageable {
	double getHealth();
}
