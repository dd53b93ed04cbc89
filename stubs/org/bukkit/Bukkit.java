// Stands in for the Bukkit API.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {
    private static final ConsoleCommandSender CONSOLE = new ConsoleCommandSender() {
    };

    public static ConsoleCommandSender getConsoleSender() {
        return CONSOLE;
    }
}
