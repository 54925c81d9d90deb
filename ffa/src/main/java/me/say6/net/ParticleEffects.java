package me.say6.net;

import org.bukkit.Effect;
import org.bukkit.Location;

/**
 * Particles shown through the world's Spigot particle call.
 */
public enum ParticleEffects {
	/** Minecraft's green "happy villager" sparkle. */
	GREEN_SPARKLE(Effect.HAPPY_VILLAGER);

	/** How far, in blocks, the players who see the particles may stand from them. */
	private static final int VIEW_RADIUS = 64;

	private final Effect effect;

	ParticleEffects(Effect effect) {
		this.effect = effect;
	}

	/**
	 * Shows count particles, spread by the offsets, at the location to the players there.
	 */
	public static void sendToPlayer(ParticleEffects effect, Location location, float offsetX, float offsetY, float offsetZ, float speed, int count) {
		location.getWorld().spigot().playEffect(location, effect.effect, 0, 0, offsetX, offsetY, offsetZ, speed, count, VIEW_RADIUS);
	}
}
