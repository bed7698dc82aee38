// Stand-in of the Bukkit API (org.bukkit.command.CommandExecutor): plain, written from racconmoney's callers.
package org.bukkit.command;

public interface CommandExecutor {
    /** label is the name or alias actually typed; false makes the server show the command's usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
