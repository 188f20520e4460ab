package uievent;

import com.renvovia.common.mvvm.SingleLiveEvent;

/**
 * The one-shot UI events a view model posts and its screen observes: loading state, load-more
 * state, refresh, navigation, finish and back. Each is created on first use.
 */
public final class UiEvents {
    public SingleLiveEvent<Object> loadingStatus;
    public SingleLiveEvent<Object> loadMoreStatus;
    public SingleLiveEvent<Object> refreshStatus;
    public SingleLiveEvent<Object> navigateEvent;
    public SingleLiveEvent<Object> finishEvent;
    public SingleLiveEvent<Object> backEvent;

    /**
     * The given event, or a new one when it does not exist yet.
     */
    public static SingleLiveEvent<Object> ensureEvent(SingleLiveEvent<Object> event) {
        return event != null ? event : new SingleLiveEvent<>();
    }
}
