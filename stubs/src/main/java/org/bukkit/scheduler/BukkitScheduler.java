// Stand-in of the Minecraft server API (not the real server): runs tasks when their tick comes.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private record Task(long dueTick, Runnable task) {
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int lastId;

	/** Runs the task on the tick when that many ticks have passed, at least one. */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(currentTick + Math.max(1, delay), task));
		return ++lastId;
	}

	public long getCurrentTick() {
		return currentTick;
	}

	/** One tick passes: each task that is due runs; one that throws is reported and the others still run. */
	public void tick() {
		currentTick++;
		for (Task due : new ArrayList<Task>(tasks)) {
			if (due.dueTick() <= currentTick) {
				tasks.remove(due);
				try {
					due.task().run();
				} catch (RuntimeException e) {
					System.out.println("[server] a scheduled task threw " + e);
				}
			}
		}
	}
}
