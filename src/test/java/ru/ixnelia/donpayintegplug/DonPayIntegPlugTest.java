/*
 * Drives the plug-in end to end on a StandInServer rooted in a temporary folder, by enabling it,
 * ticking its timers and running DonateThread polls against a local DonatePayStandIn HTTP server.
 * Each test edits plugins/DonPayIntegPlug/config.yaml through config(), which works only after
 * server.load, since enabling creates that folder and writes the defaults. The server subclass
 * records console-dispatched command lines in dispatched instead of printing them.
 * DonPayIntegPlug.commands is a static queue that the tests fill directly or through polls.
 */
package ru.ixnelia.donpayintegplug;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.json.JSONException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.error.YAMLException;

import ru.ixnelia.donpayintegplug.config.ConfigHandler;
import standin.DonatePayStandIn;
import standin.StandInServer;

public class DonPayIntegPlugTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<String> dispatched = new ArrayList<>();
    /**
     * The && makes add run, and return true, only for a ConsoleCommandSender, so lines sent by any
     * other sender are neither recorded nor reported as run.
     */
    private final StandInServer server = new StandInServer() {
        @Override
        public boolean dispatchCommand(CommandSender sender, String commandLine) {
            return sender instanceof ConsoleCommandSender && dispatched.add(commandLine);
        }
    };

    @Test
    public void enableWritesDefaultsOnceKeepsAnEditedConfigAndRefusesAnotherClassTag() throws Exception {
        // The first enable writes the default config, whose action list is empty.
        server.load(folder.getRoot());
        assertTrue(ConfigHandler.load().getActions().isEmpty());
        config("donpayToken: edited");
        // A second enable must leave the edited file alone, so the token read back stays "edited".
        server.load(folder.getRoot());
        assertEquals("edited", ConfigHandler.load().getDonpayToken());
        // A YAML tag naming a Java class must make loading fail rather than build that object.
        config("!!java.io.File {}");
        assertThrows(YAMLException.class, ConfigHandler::load);
    }

    @Test
    public void queuedCommandsRunOnePerFortyTicksInOrder() throws Exception {
        server.load(folder.getRoot());
        // A late poll asks after 99, so it queues no other test's donations.
        config("donpayUrl: http://127.0.0.1:1\nlastDonate: 99");
        DonPayIntegPlug.commands.addAll(List.of("first", "second"));
        // The drain timer sends "first" at tick 1 and "second" 40 ticks later, so the list changes
        // exactly at tick 41. Tick 81 would be a third run, and the queue is empty by then.
        for (int tick = 1; tick <= 81; tick++) {
            server.tick();
            assertEquals(tick < 41 ? List.of("first") : List.of("first", "second"), dispatched);
        }
    }

    @Test
    public void pollQueuesMatchedDonationsInIdOrderAndSavesTheLastMatchedId() throws Exception {
        Path file = folder.newFile().toPath();
        Files.writeString(file, """
            [{"id":1,"type":"donation","vars":{"name":"Ann\\"\\\\","sum":100}},
            {"id":2,"type":"donation","vars":{"name":"Bob","sum":50}},
            {"id":3,"type":"donation","vars":{"name":"Eve","sum":75}}]""");
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        DonatePayStandIn.main(new String[] {"" + port, "token", file.toString()});
        String actions = "\nactions: [{sum: 100, command: 'a {username}', message: 'A {username}'},"
            + " {sum: 50, command: 'b {username}', message: 'B {username}'}]\ndonpayUrl: http://127.0.0.1:" + port;
        server.load(folder.getRoot());
        config("donpayToken: wrong" + actions);
        assertThrows(JSONException.class, new DonateThread(Logger.getGlobal())::run);
        config("donpayToken: token" + actions);
        // Ids 1 and 2 match the sums 100 and 50 and are queued in id order, each as a title
        // followed by its command. Id 3, with sum 75, matches no action.
        new DonateThread(Logger.getGlobal()).run();
        // The donor name Ann"\ is escaped inside the quoted title text but reduced to Ann in the
        // command.
        assertEquals(List.of("title @a title \"A Ann\\\"\\\\\"", "a Ann", "title @a title \"B Bob\"", "b Bob"), DonPayIntegPlug.commands);
        // The saved id is 2, the last matched one, not 3.
        assertEquals(2, ConfigHandler.load().getLastDonate());
        // This poll asks after 2, and id 3 still matches nothing. No tick drains the queue, so it
        // stays at four.
        new DonateThread(Logger.getGlobal()).run();
        assertEquals(4, DonPayIntegPlug.commands.size());
    }

    /**
     * Replaces the whole file, so each call drops the keys set by earlier calls.
     */
    private void config(String yaml) throws Exception {
        Files.writeString(folder.getRoot().toPath().resolve("plugins/DonPayIntegPlug/config.yaml"), yaml);
    }
}
