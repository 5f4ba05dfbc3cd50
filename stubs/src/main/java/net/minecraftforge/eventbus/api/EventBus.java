package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for Forge's event bus: it hands each posted event to the listeners that take its type.
 */
public class EventBus {

    private final List<Consumer<Event>> listeners = new ArrayList<>();

    /** Adds each public method of target marked @SubscribeEvent whose one parameter is an event. */
    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || m.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                continue;
            }
            Class<?> type = m.getParameterTypes()[0];
            listeners.add(event -> {
                if (!type.isInstance(event)) return;
                try {
                    m.invoke(target, event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /** Erasure hides the listener's event type, so it gets every event; the mod bus carries only setup. */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add((Consumer<Event>) listener);
    }

    /** Returns whether a listener cancelled the event. */
    public boolean post(Event event) {
        for (Consumer<Event> listener : listeners) listener.accept(event);
        return event.isCanceled();
    }
}
