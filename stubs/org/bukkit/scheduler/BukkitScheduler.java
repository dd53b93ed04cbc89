// Bukkit API stand-in.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Declares only runTaskTimer, unlike Bukkit's scheduler, which has many other scheduling methods.
 */
public interface BukkitScheduler {
    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
