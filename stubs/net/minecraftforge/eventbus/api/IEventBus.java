// Stand-in for Forge's IEventBus: handler classes and listeners that events are posted to.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Takes the static @SubscribeEvent methods of a class. */
    void register(Object target);

    /** The listener gets every event posted and picks its own. */
    void addListener(Consumer<Event> listener);

    /** Calls every handler whose parameter accepts the event; true when it was cancelled. */
    boolean post(Event event);
}
