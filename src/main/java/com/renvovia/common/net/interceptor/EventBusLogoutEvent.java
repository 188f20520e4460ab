/*
 * Logout event for EventBus. The only constructor sets gotoHomePage to true, so every instance
 * compares equal and has the same hash code, since equals and hashCode use only that field.
 */
package com.renvovia.common.net.interceptor;

public final class EventBusLogoutEvent {
    public final boolean gotoHomePage;

    public EventBusLogoutEvent() {
        gotoHomePage = true;
    }

    @Override
    public final String toString() {
        return "EventBusLogoutEvent(gotoHomePage=" + gotoHomePage + ')';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventBusLogoutEvent)) {
            return false;
        }
        EventBusLogoutEvent other = (EventBusLogoutEvent) o;
        return gotoHomePage == other.gotoHomePage;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(gotoHomePage);
    }
}
