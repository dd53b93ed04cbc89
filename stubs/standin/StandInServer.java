// Stands in for a Bukkit/Paper server: loads the plug-in that plugin.yml names and runs its
// timers at 20 ticks a second on one main thread.
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, BukkitScheduler {
    private final List<Timer> timers = new ArrayList<>();
    private long tick;

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        JavaPlugin plugin = server.load(new File("."));
        Runtime.getRuntime().addShutdownHook(new Thread(plugin::onDisable));
        while (true) {
            server.tick();
            Thread.sleep(50);
        }
    }

    public JavaPlugin load(File folder) throws ReflectiveOperationException {
        Map<String, String> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        String name = description.get("name");
        // A server makes plugins/ itself; the plug-in makes only its own folder in it.
        File plugins = new File(folder, "plugins");
        plugins.mkdir();
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(plugins, name), Logger.getLogger(name));
        plugin.onEnable();
        return plugin;
    }

    public void tick() {
        tick++;
        for (Timer timer : timers) {
            if (tick >= timer.first() && (tick - timer.first()) % timer.period() == 0) {
                timer.task().run();
            }
        }
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // There is no game to run it in.
        System.out.println(commandLine);
        return true;
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Timer timer = new Timer(task, tick + delay, period);
        timers.add(timer);
        return timer;
    }

    private record Timer(Runnable task, long first, long period) implements BukkitTask {
    }
}
