// Stand-in of the Bukkit API (org.bukkit.plugin.RegisteredServiceProvider): plain, written from racconmoney's callers.
package org.bukkit.plugin;

/** A service provider as registered with the services manager. */
public class RegisteredServiceProvider<T> {
    private final T provider;
    private final ServicePriority priority;

    public RegisteredServiceProvider(T provider, ServicePriority priority) {
        this.provider = provider;
        this.priority = priority;
    }

    public T getProvider() {
        return provider;
    }

    public ServicePriority getPriority() {
        return priority;
    }
}
