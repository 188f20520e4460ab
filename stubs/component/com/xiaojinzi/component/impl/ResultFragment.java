/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Headless Fragment that starts a route's Activity for a result and hands the result to the
 * route's callback.
 */
package com.xiaojinzi.component.impl;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xiaojinzi.component.bean.ActivityResult;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared headless fragment, added once under TAG, keeps each request and outcome by request
 * code; a code still waiting fails at once, and onActivityResult returns the result and forgets
 * both.
 */
public final class ResultFragment extends Fragment {

    private static final String TAG = "com.xiaojinzi.component.ResultFragment";

    private final Map<Integer, RouterRequest> requests = new HashMap<>();
    private final Map<Integer, Navigator.Outcome> outcomes = new HashMap<>();

    static void start(FragmentManager manager, Intent intent, RouterRequest request, Navigator.Outcome outcome) {
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        if (fragment.outcomes.containsKey(request.requestCode)) {
            outcome.error(new IllegalStateException("request code " + request.requestCode + " is already waiting"));
            return;
        }
        fragment.requests.put(request.requestCode, request);
        fragment.outcomes.put(request.requestCode, outcome);
        fragment.startActivityForResult(intent, request.requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Navigator.Outcome outcome = outcomes.remove(requestCode);
        RouterRequest request = requests.remove(requestCode);
        if (outcome != null) {
            outcome.success(request, new ActivityResult(requestCode, resultCode, data));
        }
    }
}
