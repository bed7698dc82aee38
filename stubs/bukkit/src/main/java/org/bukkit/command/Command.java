// Stand-in of the Bukkit API (org.bukkit.command.Command): plain, written from racconmoney's callers.
package org.bukkit.command;

/** A command, handed to its executor; the plugin's commands are PluginCommands. */
public abstract class Command {
}
