// Stand-in of Forge's BusGroup (host API), plain, written from this project's callers.
package net.minecraftforge.eventbus.api.bus;

import net.minecraftforge.eventbus.api.event.characteristic.Cancellable;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Listeners are the @SubscribeEvent methods of registered objects (instance methods) or classes
 * (static methods), called with the event their one parameter accepts. A listener of a cancellable
 * event that returns true cancels it: later listeners do not run. Listeners that can cancel (they
 * return boolean) run before those that cannot, each group in registration order.
 */
public class BusGroup {
    private record Listener(Object target, Method method) {
    }

    private final String name;
    private final List<Listener> listeners = new ArrayList<>();

    public BusGroup(String name) {
        this.name = name;
    }

    public void register(MethodHandles.Lookup lookup, Object listener) {
        boolean isClass = listener instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) listener : listener.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || method.getParameterCount() != 1) continue;
            if (Modifier.isStatic(method.getModifiers()) != isClass) continue;
            method.setAccessible(true);
            Listener added = new Listener(isClass ? null : listener, method);
            if (method.getReturnType() != boolean.class) {
                listeners.add(added);
                continue;
            }
            int at = 0;
            while (at < listeners.size() && listeners.get(at).method.getReturnType() == boolean.class) at++;
            listeners.add(at, added);
        }
    }

    /** Removes every listener (a new game in the same process starts clean). */
    public void clear() {
        listeners.clear();
    }

    /** Calls the listeners; true if the event was cancelled. */
    public boolean post(Object event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (!listener.method.getParameterTypes()[0].isInstance(event)) continue;
            Object result;
            try {
                result = listener.method.invoke(listener.target, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                if (e.getCause() instanceof Error err) throw err;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (event instanceof Cancellable && Boolean.TRUE.equals(result)) return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
