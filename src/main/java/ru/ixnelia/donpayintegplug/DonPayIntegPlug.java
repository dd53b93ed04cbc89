/*
 * Polls donations on a background thread and replays the resulting console commands on the
 * server's main thread. onEnable first registers the config path, then starts two timers: one
 * starts a new DonateThread every 300 ticks unless the previous one is still running, and the
 * other drains the shared commands queue one entry every 40 ticks.
 */
package ru.ixnelia.donpayintegplug;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import ru.ixnelia.donpayintegplug.config.ConfigHandler;

public final class DonPayIntegPlug extends JavaPlugin {
    /**
     * Shared queue that DonateThread fills and the second timer drains; Vector synchronizes each
     * single call.
     */
    public static List<String> commands = new Vector<>();

    @Override
    public void onEnable() {
        ConfigHandler.register(this.getLogger(), this.getDataFolder().toString());
        BukkitScheduler scheduler = this.getServer().getScheduler();
        AtomicReference<DonateThread> thread = new AtomicReference<>();
        scheduler.runTaskTimer(this, () -> {
            // A poll still running has not saved its id yet.
            if (thread.get() != null && thread.get().isAlive()) {
                return;
            }
            thread.set(new DonateThread(this.getLogger()));
            thread.get().start();

        }, 1L, 300L);

        // Runs one queued console command per tick of this timer
        scheduler.runTaskTimer(this, () -> {
            if (!commands.isEmpty()) {
                this.getServer().dispatchCommand(Bukkit.getConsoleSender(), commands.getFirst());
                commands.removeFirst();
            }

        }, 1L, 40L);
    }

    @Override
    public void onDisable() {
    }
}
