// Stand-in of the Bukkit API (org.bukkit.command.CommandSender): plain, written from racconmoney's callers.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();
}
