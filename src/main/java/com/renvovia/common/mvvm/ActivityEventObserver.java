/*
 * One Observer class that routes each MvvmBaseActivity UI event to the activity, with eventType
 * choosing the route. The activity registers one instance per event stream: types 0 to 5 cover
 * loading, load-more, refresh, navigation, finish and back.
 */
package com.renvovia.common.mvvm;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import java.util.Map;

public final class ActivityEventObserver implements Observer {
    public final int eventType;
    public final MvvmBaseActivity activity;

    public ActivityEventObserver(MvvmBaseActivity activity, int eventType) {
        this.eventType = eventType;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        MvvmBaseActivity activity = this.activity;
        switch (this.eventType) {
            case 0:
                // Type 0 carries the loading state: for example, 6 shows the cancelable dialog, 7
                // hides it and 8 shows it non-cancelable.
                Integer status = (Integer) it;
                if (status != null) {
                    activity.handleLoadingState(status);
                }
                break;
            case 1:
                activity.onEventCode((Integer) it);
                break;
            case 2:
                Boolean show = (Boolean) it;
                break;
            case 3:
                // The navigation map gives the target activity class under CLASS and optional
                // extras under BUNDLE.
                Map nav = (Map) it;
                Class aClass = (Class) nav.get("CLASS");
                String path = (String) nav.get("path");
                Bundle action = (Bundle) nav.get("BUNDLE");

                Intent intent = new Intent(activity, aClass);
                if (action != null) {
                    intent.putExtras(action);
                }
                activity.startActivity(intent);
                break;
            case 4:
                Void finishSignal = (Void) it;
                activity.finish();
                break;
            default:
                // Any type other than 0 to 4, including 5, triggers a back press.
                Void backSignal = (Void) it;
                activity.onBackPressed();
        }

    }
}
