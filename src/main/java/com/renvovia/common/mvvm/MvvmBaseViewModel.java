/*
 * Base view model that is also a lifecycle observer and owns the UI event holder its activity
 * subscribes to. Subscriptions and an API client live on the optional holder: addDisposable
 * collects into it, onDestroy clears the subscriptions, and onCleared disposes them, empties the
 * client cache and drops the UI events. The static helpers sort responses into usable data, empty
 * data and failure.
 */
package com.renvovia.common.mvvm;

import android.app.Application;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.callback2.VoidAction;
import app.device.EnvManager;

import viewmodel.CategoryListViewModel;

import uievent.UiEvents;

import com.renvovia.common.net.model.HttpResponse;
import com.renvovia.common.net.model.LokiResponse;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import apiclient.ApiClientFactory;
import apiclient.ApiClientHolder;

import java.util.Collection;
import java.util.Map;

public class MvvmBaseViewModel<M extends CategoryListViewModel> extends AndroidViewModel implements DefaultLifecycleObserver {

    /**
     * Null with the one-argument constructor, in which case addDisposable keeps nothing and both
     * cleanup methods skip it.
     */
    public final CategoryListViewModel holder;

    private UiEvents uiState;

    public MvvmBaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public MvvmBaseViewModel(@NonNull Application application, CategoryListViewModel holder) {
        super(application);
        this.holder = holder;
    }

    /**
     * The container is created on first use and created again after onCleared has set it to null.
     */
    public final void addDisposable(Disposable disposable) {
        if (holder != null) {
            if ((CompositeDisposable) holder.disposables == null) {
                holder.disposables = new CompositeDisposable();
            }
            ((CompositeDisposable) holder.disposables).add(disposable);
        }
    }

    /**
     * True only for a success whose data is non-null and not an empty Collection or Map; for
     * example, a success carrying an empty list returns false. A token failure and any other
     * failure both return false.
     */
    public static boolean checkResponse(HttpResponse response) {
        if (response.isSuccess()) {
            Object data = response.getData();
            if (data == null) {
                if (EnvManager.isDebug()) {
                }
                return false;
            } else {
                if (data instanceof Collection && ((Collection) data).isEmpty()) {
                    if (EnvManager.isDebug()) {
                    }

                    return false;
                } else if (data instanceof Map && ((Map) data).isEmpty()) {
                    if (EnvManager.isDebug()) {
                    }

                    return false;
                } else {
                    return true;
                }
            }
        } else if (response.isTokenFail()) {
            return false;
        } else {
            response.getCode();
            response.getMessage();
            if (EnvManager.isDebug()) {
            }
            return false;
        }
    }

    /**
     * Uses the same data test as checkResponse, but runs onEmpty for a success without usable data
     * and onFailure for any non-success, token failures included. Each callback is needed only on
     * its own branch.
     */
    public static boolean handleResponse(HttpResponse response, VoidAction onEmpty,
                                         VoidAction onFailure) {
        if (response.isSuccess()) {
            Object data = response.getData();

            if (data == null) {
                onEmpty.apply();
                return false;
            }

            if (data instanceof Collection && ((Collection<?>) data).isEmpty()) {
                onEmpty.apply();
                return false;
            }

            if (data instanceof Map && ((Map<?, ?>) data).isEmpty()) {
                onEmpty.apply();
                return false;
            }

            return true;

        } else {
            response.getCode();
            response.getMessage();
            if (EnvManager.isDebug()) {
            }

            onFailure.apply();
            return false;
        }
    }

    /**
     * The data test of checkResponse for a Loki page response: true only for a success whose data
     * is neither null nor empty.
     */
    public static boolean isValidResponse(LokiResponse response) {
        if (!response.isSuccess()) {
            return false;
        }
        Object data = response.getData();
        // Unlike checkResponse, an empty CharSequence also counts as missing data.
        return data != null && !(data instanceof CharSequence && ((CharSequence) data).length() == 0)
                && !(data instanceof Collection && ((Collection<?>) data).isEmpty())
                && !(data instanceof Map && ((Map<?, ?>) data).isEmpty());
    }

    /**
     * Checks only the success flag, so the data may be null or empty.
     */
    public static boolean isSuccessResponse(HttpResponse response) {
        if (!response.isSuccess()) {
            response.getCode();
            response.getMessage();
            if (EnvManager.isDebug()) {
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Created on the first call and kept until onCleared sets it to null; a later call then builds
     * a new one.
     */
    public final UiEvents getUiState() {
        if (this.uiState == null) {
            this.uiState = new UiEvents();
        }

        return this.uiState;
    }


    /**
     * Reaches the activity's type 1 observer, which passes the state to onEventCode.
     */
    public final void postLoadMoreStatus(int state) {
        UiEvents events = this.getUiState();
        SingleLiveEvent loadMoreStatus = UiEvents.ensureEvent((SingleLiveEvent) events.loadMoreStatus);
        events.loadMoreStatus = loadMoreStatus;
        loadMoreStatus.postValue(state);
    }

    /**
     * Reaches the activity's type 0 observer; for example, 6 shows the cancelable loading dialog,
     * 7 hides it and 8 shows it non-cancelable.
     */
    public final void postLoadingStatus(int state) {
        UiEvents events = this.getUiState();
        SingleLiveEvent loadingStatus = UiEvents.ensureEvent((SingleLiveEvent) events.loadingStatus);
        events.loadingStatus = loadingStatus;
        loadingStatus.postValue(state);
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Teardown order: empty the API client's LRU cache and drop the client, then dispose the
        // subscriptions and drop the container, and finally drop the UI events.
        if (holder != null) {
            ApiClientHolder apiClientHolder = holder.apiClient;
            if (apiClientHolder != null) {
                LruCache cache = ((ApiClientFactory) apiClientHolder).cache;
                if (cache != null) {
                    cache.evictAll();
                }
                holder.apiClient = null;
            }

            CompositeDisposable disposables = (CompositeDisposable) holder.disposables;
            if (disposables != null) {
                // Unlike clear, dispose leaves the container refusing later additions, so the
                // field is set to null to let addDisposable start a new one.
                disposables.dispose();
                holder.disposables = null;
            }
        }
        uiState = null;
    }

    /**
     * Clears the container so it stays usable and keeps the reference; only onCleared nulls it.
     */
    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        if (holder != null) {
            CompositeDisposable disposables = (CompositeDisposable) holder.disposables;
            if (disposables != null) {
                disposables.clear();
            }

        }
    }


}
