// Stand-in of the Bukkit API (org.bukkit.command.PluginCommand): plain, written from racconmoney's callers.
package org.bukkit.command;

/** A command declared in plugin.yml; the server runs it through its executor. */
public final class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.tabCompleter = completer;
    }
}
