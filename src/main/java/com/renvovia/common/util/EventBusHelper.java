package com.renvovia.common.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Access to the app's EventBus, which exists only where the EventBus library is present.
 */
public final class EventBusHelper {

    private EventBusHelper() {
    }

    /**
     * The default EventBus, or null when LibraryChecker found no EventBus library.
     */
    public static EventBus getInstance() {
        return LibraryChecker.eventBusAvailable ? EventBus.getDefault() : null;
    }
}
