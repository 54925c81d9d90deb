// Stand-in of the Minecraft server API (not the real server): a potion effect for some ticks.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public int getDuration() {
		return duration;
	}

	@Override
	public String toString() {
		return type + " amplifier " + amplifier + " for " + duration + " ticks";
	}
}
