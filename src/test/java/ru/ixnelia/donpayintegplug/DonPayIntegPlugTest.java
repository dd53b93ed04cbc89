package ru.ixnelia.donpayintegplug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.error.YAMLException;

import ru.ixnelia.donpayintegplug.config.Config;
import ru.ixnelia.donpayintegplug.config.ConfigHandler;
import standin.StandInServer;

public class DonPayIntegPlugTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<String> dispatched = new ArrayList<>();
    private final StandInServer server = new StandInServer() {
        @Override
        public boolean dispatchCommand(CommandSender sender, String commandLine) {
            assertSame(Bukkit.getConsoleSender(), sender);
            return dispatched.add(commandLine);
        }
    };

    @Before
    public void emptyQueue() {
        DonPayIntegPlug.commands.clear();
    }

    @Test
    public void enableWritesDefaultsOnceAndKeepsAnEditedConfig() throws Exception {
        server.load(folder.getRoot());
        assertTrue(new File(folder.getRoot(), "plugins/DonPayIntegPlug/config.yaml").isFile());
        Config config = ConfigHandler.load();
        assertEquals("", config.getDonpayToken());
        assertEquals(0, config.getLastDonate());
        assertTrue(config.getActions().isEmpty());
        config.setLastDonate(7);
        ConfigHandler.save(config);
        new StandInServer().load(folder.getRoot());
        assertEquals(7, ConfigHandler.load().getLastDonate());
    }

    @Test
    public void queuedCommandsRunOnePerFortyTicksInOrder() throws Exception {
        server.load(folder.getRoot());
        DonPayIntegPlug.commands.addAll(List.of("first", "second"));
        ticks(40);
        assertEquals(List.of("first"), dispatched);
        ticks(1);
        assertEquals(List.of("first", "second"), dispatched);
        assertTrue(DonPayIntegPlug.commands.isEmpty());
        ticks(40);
        assertEquals(2, dispatched.size());
    }

    @Test(expected = YAMLException.class)
    public void loadRefusesAnotherClassTag() throws Exception {
        ConfigHandler.register(Logger.getLogger("test"), folder.getRoot().getPath());
        Files.writeString(folder.getRoot().toPath().resolve("config.yaml"), "!!java.io.File {}");
        ConfigHandler.load();
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }
}
