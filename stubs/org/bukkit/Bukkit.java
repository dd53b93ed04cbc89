// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {
    public static ConsoleCommandSender getConsoleSender() {
        // A new sender on each call, unlike Bukkit's single console sender.
        return new ConsoleCommandSender() {
        };
    }
}
