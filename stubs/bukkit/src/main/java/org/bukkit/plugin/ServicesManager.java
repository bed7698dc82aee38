// Stand-in of the Bukkit API (org.bukkit.plugin.ServicesManager): plain, written from racconmoney's callers.
package org.bukkit.plugin;

/** Services (such as Vault's Economy) that one plugin provides and others look up. */
public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

    /** The registration of the highest priority, or null. */
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
