// Stand-in of the Bukkit API (org.bukkit.command.TabCompleter): plain, written from racconmoney's callers.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
