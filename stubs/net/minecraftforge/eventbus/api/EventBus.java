// Stand-in for Forge 47's event bus: calls each listener whose event type matches.
package net.minecraftforge.eventbus.api;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private final List<Registration<?>> listeners = new ArrayList<>();

    @Override
    public <T extends Event> void addListener(Listener<T> listener) {
        try {
            Method writeReplace = listener.getClass().getDeclaredMethod("writeReplace");
            writeReplace.setAccessible(true);
            String signature = ((SerializedLambda) writeReplace.invoke(listener)).getInstantiatedMethodType();
            String name = signature.substring(2, signature.indexOf(';')).replace('/', '.');
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(name, false, listener.getClass().getClassLoader());
            addListener(type, listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read the event type of " + listener, e);
        }
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(new Registration<>(eventType, listener));
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                @SuppressWarnings("unchecked")
                Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
                addListener(eventType, event -> {
                    try {
                        method.invoke(isClass ? null : target, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Listener " + method + " failed", e);
                    }
                });
            }
        }
    }

    /**
     * Forge's post returns whether the event was cancelled and orders listeners by priority; this
     * one returns nothing, ignores cancellation and calls matching listeners in the order they
     * were added.
     */
    @Override
    public void post(Event event) {
        for (Registration<?> registration : new ArrayList<>(listeners)) {
            registration.accept(event);
        }
    }

    private record Registration<T extends Event>(Class<T> type, Consumer<T> listener) {
        void accept(Event event) {
            if (type.isInstance(event)) listener.accept(type.cast(event));
        }
    }
}
