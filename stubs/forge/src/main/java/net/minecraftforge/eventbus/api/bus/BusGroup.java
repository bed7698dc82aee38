// Stand-in of Forge's BusGroup (host API), plain, written from this project's callers.
package net.minecraftforge.eventbus.api.bus;

import net.minecraftforge.eventbus.api.event.characteristic.Cancellable;
import net.minecraftforge.eventbus.api.listener.Priority;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Listeners are the @SubscribeEvent methods of registered objects (instance methods) or classes
 * (static methods), called with the event their one parameter accepts, highest priority first and,
 * within one priority, in registration order. A listener of a cancellable event that returns true
 * cancels it: later listeners do not run, but for MONITOR ones.
 */
public class BusGroup {
    private record Listener(Object target, Method method, byte priority) {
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
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || method.getParameterCount() != 1) continue;
            if (Modifier.isStatic(method.getModifiers()) != isClass) continue;
            method.setAccessible(true);
            listeners.add(new Listener(isClass ? null : listener, method, subscribe.priority()));
        }
        listeners.sort(Comparator.comparingInt(l -> -l.priority));
    }

    /** Removes every listener (a new game in the same process starts clean). */
    public void clear() {
        listeners.clear();
    }

    /** Calls the listeners; true if the event was cancelled. */
    public boolean post(Object event) {
        boolean cancelled = false;
        for (Listener listener : List.copyOf(listeners)) {
            if (!listener.method.getParameterTypes()[0].isInstance(event)) continue;
            if (cancelled && listener.priority != Priority.MONITOR) continue;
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
            if (event instanceof Cancellable && Boolean.TRUE.equals(result)) cancelled = true;
        }
        return cancelled;
    }

    @Override
    public String toString() {
        return name;
    }
}
