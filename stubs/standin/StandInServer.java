// Stands in for a Bukkit/Paper server: loads the plug-in and runs its timers.
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, BukkitScheduler {
    private final List<Runnable> timers = new ArrayList<>();
    private long tick;

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        Runtime.getRuntime().addShutdownHook(new Thread(server.load(new File("."))::onDisable));
        while (true) {
            server.tick();
            Thread.sleep(50);
        }
    }

    public JavaPlugin load(File folder) throws ReflectiveOperationException {
        Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        new File(folder, "plugins").mkdir();
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public void tick() {
        tick++;
        timers.forEach(Runnable::run);
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Prints any line and reports success, unlike Bukkit, which returns false when no command
        // matches.
        System.out.println(commandLine);
        return true;
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        long first = tick + delay;
        timers.add(() -> {
            if (tick >= first && (tick - first) % period == 0) {
                task.run();
            }
        });
        return new BukkitTask() {
        };
    }
}
