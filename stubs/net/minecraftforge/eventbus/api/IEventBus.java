// Stand-in for Forge 47's IEventBus.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    /** The listener's event type is read from the method it refers to. */
    <T extends Event> void addListener(Listener<T> listener);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    /** A class subscribes its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    void post(Event event);

    /** A listener whose event type can be read back, standing in for Forge's type resolver. */
    interface Listener<T> extends Consumer<T>, Serializable {
    }
}
