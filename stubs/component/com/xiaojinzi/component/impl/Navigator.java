/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Builds a route from host, path and extras, and starts it: the request goes through the
 * global, then the named interceptors, and then opens the Activity registered for its
 * scheme://host/path (RouterCenter), with the extras in its Intent.
 */
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.bean.ActivityResult;
import com.xiaojinzi.component.support.Action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Navigator {

    private static final String TAG = "Router";
    private static final Random RANDOM = new Random();

    final Context context;
    final Fragment fragment;
    private String scheme;
    private String host;
    private String path;
    final Bundle bundle = new Bundle();
    int requestCode;
    int[] intentFlags = new int[0];
    String[] interceptorNames = new String[0];
    Action beforeAction;
    Action afterStartAction;
    Action afterAction;

    Navigator(Context context) {
        this.context = context;
        this.fragment = null;
    }

    Navigator(Fragment fragment) {
        this.context = null;
        this.fragment = fragment;
    }

    public Navigator scheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public Navigator host(String host) {
        this.host = host;
        return this;
    }

    public Navigator path(String path) {
        this.path = path;
        return this;
    }

    public Navigator putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public Navigator putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public Navigator putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public Navigator putLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public Navigator putDouble(String key, double value) {
        bundle.putDouble(key, value);
        return this;
    }

    public Navigator putFloat(String key, float value) {
        bundle.putFloat(key, value);
        return this;
    }

    public Navigator putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public Navigator putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public Navigator putAll(Bundle bundle) {
        this.bundle.putAll(bundle);
        return this;
    }

    public Navigator addIntentFlags(int... flags) {
        int[] all = new int[intentFlags.length + flags.length];
        System.arraycopy(intentFlags, 0, all, 0, intentFlags.length);
        System.arraycopy(flags, 0, all, intentFlags.length, flags.length);
        intentFlags = all;
        return this;
    }

    public Navigator interceptorNames(String... names) {
        interceptorNames = names.clone();
        return this;
    }

    /**
     * A random request code, as a route started for a result needs one.
     */
    public Navigator requestCodeRandom() {
        requestCode = 1 + RANDOM.nextInt(0xfffe);
        return this;
    }

    /**
     * Runs just before the target Activity is started.
     */
    public Navigator beforeAction(Action action) {
        beforeAction = action;
        return this;
    }

    /**
     * Runs just after the target Activity is started.
     */
    public Navigator afterStartAction(Action action) {
        afterStartAction = action;
        return this;
    }

    /**
     * Runs once the route has succeeded.
     */
    public Navigator afterAction(Action action) {
        afterAction = action;
        return this;
    }

    public RouterRequest build() {
        Uri uri = new Uri.Builder()
                .scheme(scheme == null || scheme.isEmpty() ? Component.getConfig().getDefaultScheme() : scheme)
                .authority(host)
                .path(path)
                .build();
        return new RouterRequest(this, uri);
    }

    public void forward() {
        forward(null);
    }

    public void navigate() {
        forward(null);
    }

    public void forward(final Callback callback) {
        final RouterRequest request = build();
        start(request, false, new Outcome() {
            @Override
            public void success(RouterRequest finalRequest, ActivityResult result) {
                if (callback != null) {
                    callback.onSuccess(new RouterResult(request, finalRequest));
                }
            }

            @Override
            public void error(Throwable error) {
                if (callback != null) {
                    callback.onError(new RouterErrorResult(request, error));
                } else {
                    Log.e(TAG, "route " + request.uri + " failed", error);
                }
            }

            @Override
            public void cancel() {
                if (callback != null) {
                    callback.onCancel(request);
                }
            }
        });
    }

    public void forwardForResult(final BiCallback<ActivityResult> callback) {
        final RouterRequest request = forResult();
        start(request, true, new ResultOutcome<ActivityResult>(request, callback) {
            @Override
            ActivityResult convert(ActivityResult result) {
                return result;
            }
        });
    }

    public void forwardForResultCode(final BiCallback<Integer> callback) {
        final RouterRequest request = forResult();
        start(request, true, new ResultOutcome<Integer>(request, callback) {
            @Override
            Integer convert(ActivityResult result) {
                return result.resultCode;
            }
        });
    }

    public void forwardForIntentAndResultCodeMatch(BiCallback<Intent> callback) {
        forwardForIntentAndResultCodeMatch(callback, Activity.RESULT_OK);
    }

    /**
     * Succeeds with the result Intent only when the result code is expectedResultCode and an
     * Intent came back; otherwise the callback gets an error.
     */
    public void forwardForIntentAndResultCodeMatch(final BiCallback<Intent> callback, final int expectedResultCode) {
        final RouterRequest request = forResult();
        start(request, true, new ResultOutcome<Intent>(request, callback) {
            @Override
            Intent convert(ActivityResult result) {
                if (result.resultCode != expectedResultCode || result.data == null) {
                    throw new IllegalStateException("result code " + result.resultCode
                            + " does not match " + expectedResultCode + " or no Intent came back");
                }
                return result.data;
            }
        });
    }

    private RouterRequest forResult() {
        if (requestCode == 0) {
            requestCodeRandom();
        }
        return build();
    }

    private void start(RouterRequest request, boolean forResult, Outcome outcome) {
        List<RouterInterceptor> interceptors = new ArrayList<>(RouterCenter.globalInterceptors());
        for (String name : request.interceptorNames) {
            RouterInterceptor interceptor = RouterCenter.interceptor(name);
            if (interceptor == null) {
                outcome.error(new IllegalStateException("no interceptor named " + name));
                return;
            }
            interceptors.add(interceptor);
        }
        new RealChain(interceptors, 0, request, forResult, outcome).proceed(request);
    }

    /**
     * The end of a route. The result is only there for routes started for a result.
     */
    interface Outcome {

        void success(RouterRequest finalRequest, ActivityResult result);

        void error(Throwable error);

        void cancel();
    }

    private abstract static class ResultOutcome<T> implements Outcome {

        private final RouterRequest request;
        private final BiCallback<T> callback;

        ResultOutcome(RouterRequest request, BiCallback<T> callback) {
            this.request = request;
            this.callback = callback;
        }

        abstract T convert(ActivityResult result);

        @Override
        public void success(RouterRequest finalRequest, ActivityResult result) {
            T value;
            try {
                value = convert(result);
            } catch (RuntimeException e) {
                error(e);
                return;
            }
            callback.onSuccess(new RouterResult(request, finalRequest), value);
        }

        @Override
        public void error(Throwable error) {
            callback.onError(new RouterErrorResult(request, error));
        }

        @Override
        public void cancel() {
            callback.onCancel(request);
        }
    }

    private static final class RealChain implements RouterInterceptor.Chain {

        private final List<RouterInterceptor> interceptors;
        private final int index;
        private final RouterRequest request;
        private final boolean forResult;
        private final Outcome outcome;

        RealChain(List<RouterInterceptor> interceptors, int index, RouterRequest request, boolean forResult, Outcome outcome) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.forResult = forResult;
            this.outcome = outcome;
        }

        @Override
        public RouterRequest request() {
            return request;
        }

        @Override
        public void proceed(final RouterRequest next) {
            if (index < interceptors.size()) {
                try {
                    interceptors.get(index).intercept(new RealChain(interceptors, index + 1, next, forResult, outcome));
                } catch (Exception e) {
                    outcome.error(e);
                }
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                open(next, forResult, outcome);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> open(next, forResult, outcome));
            }
        }
    }

    private static void open(RouterRequest request, boolean forResult, Outcome outcome) {
        Context context = request.getRawContext();
        if (context == null || context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            outcome.cancel();
            return;
        }
        Class<?> target = RouterCenter.target(request.uri);
        if (target == null) {
            outcome.error(new IllegalStateException("no route for " + request.uri));
            return;
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(request.bundle);
        for (int flag : request.intentFlags) {
            intent.addFlags(flag);
        }
        if (!(context instanceof Activity) && request.fragment == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (request.beforeAction != null) {
                request.beforeAction.run();
            }
            if (forResult) {
                FragmentManager manager = request.fragment != null
                        ? request.fragment.getChildFragmentManager()
                        : context instanceof FragmentActivity ? ((FragmentActivity) context).getSupportFragmentManager() : null;
                if (manager == null) {
                    outcome.error(new IllegalStateException("a result needs a FragmentActivity or a Fragment"));
                    return;
                }
                ResultFragment.start(manager, intent, request, outcome);
            } else if (request.fragment != null) {
                request.fragment.startActivity(intent);
            } else {
                context.startActivity(intent);
            }
            if (request.afterStartAction != null) {
                request.afterStartAction.run();
            }
        } catch (RuntimeException e) {
            outcome.error(e);
            return;
        }
        if (!forResult) {
            outcome.success(request, null);
        }
        if (request.afterAction != null) {
            request.afterAction.run();
        }
    }
}
