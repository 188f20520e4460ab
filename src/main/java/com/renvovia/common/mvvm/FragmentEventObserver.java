/*
 * Observer class that routes a MvvmBaseFragment's UI events to that fragment, as the fragment
 * counterpart of ActivityEventObserver, with eventType choosing the route. Loading, load-more and
 * refresh values go to the fragment's handlers, and a navigation map goes to its startActivity
 * with class and bundle. Finish and back act on the host activity.
 */
package com.renvovia.common.mvvm;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import java.util.Map;

public final class FragmentEventObserver implements Observer {
    public final int eventType;
    public final MvvmBaseFragment fragment;

    public FragmentEventObserver(MvvmBaseFragment fragment, int eventType) {
        this.eventType = eventType;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object it) {
        switch (this.eventType) {
            case 0:
                Integer status = (Integer) it;
                MvvmBaseFragment loadingOwner = this.fragment;
                if (status != null) {
                    loadingOwner.showLoadingStatus(status);
                }
                return;

            case 1:
                // The value is unboxed to int, so this route expects a non-null status, unlike
                // types 0 and 2, which skip null.
                int loadMoreStatus = (Integer) it;
                this.fragment.handleLoadMoreStatus(loadMoreStatus);
                return;
            case 2:
                Boolean show = (Boolean) it;
                MvvmBaseFragment refreshOwner = this.fragment;
                if (show != null) {
                    refreshOwner.showRefresh(show);
                }
                return;
            case 3:
                Map nav = (Map) it;
                MvvmBaseFragment navOwner = this.fragment;
                navOwner.startActivity((Class) nav.get("CLASS"), (Bundle) nav.get("BUNDLE"));
                return;
            case 4:
                Void finishSignal = (Void) it;
                Fragment finishOwner = this.fragment;
                // Finishing needs the fragment attached to a host, so a detached fragment ignores
                // the event.
                if (finishOwner.isAdded() && finishOwner.getActivity() != null) {
                    FragmentActivity activity = finishOwner.getActivity();
                    activity.finish();
                    return;
                }
                return;

            default:
                // Every type other than 0 to 4 is a back press, sent to the host only while the
                // fragment is attached.
                Void backSignal = (Void) it;
                Fragment backOwner = this.fragment;
                if (backOwner.isAdded()) {
                    FragmentActivity activity = backOwner.getActivity();
                    if (activity != null) {
                        backOwner.getActivity().onBackPressed();
                        return;
                    }
                }
        }

    }
}
