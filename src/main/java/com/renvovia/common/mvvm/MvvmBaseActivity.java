/*
 * Base activity that wires a view binding and a view model together and subscribes the activity to
 * the model's UI events. onCreate runs a fixed sequence: intent handling, then the binding (from
 * createBinding or by reflection on the second type argument), then the content view. Next comes
 * the view model (from createViewModel or from a ViewModelProvider keyed by the first type
 * argument), then six event subscriptions and the init hooks. onDestroy undoes the parts that
 * outlive the activity, and handleLoadingState maps loading codes to one shared dialog.
 */
package com.renvovia.common.mvvm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.credentials.f_2;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ViewModelProvider;

import uievent.UiEvents;

import com.renvovia.android.infrastructure.i18n.R;
import com.renvovia.common.base.AbstractBaseActivity;
import com.renvovia.common.util.EventBusUtil;
import com.renvovia.home.view.NewBrandHomeActivity;

import dialog.DialogHelper;
import dialog.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class MvvmBaseActivity<VM extends MvvmBaseViewModel, V extends androidx.viewbinding.ViewBinding> extends AbstractBaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Null before onCreate builds it and after onDestroy. If neither createBinding nor reflection
     * yields one, it stays null and no content view is set.
     */
    public V binding;
    public VM viewModel;
    public LoadingDialog loadingDialog;

    public MvvmBaseActivity() {
    }

    public void preInit(Bundle savedInstance) {
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        Bundle bundle;
        // The saved Bundle gets the activity's class loader before super.onCreate reads it, so
        // saved parcelables of app classes can be unmarshalled.
        if (savedInstance != null && this.getClassLoader() != null) {
            bundle = savedInstance;
            bundle.setClassLoader(this.getClassLoader());
        }

        super.onCreate(savedInstance);
        this.preInit(savedInstance);
        if (getIntent() != null) {
            this.handleIntent(getIntent());
        }
        this.binding = this.createBinding();
        if (this.binding == null) {
            // Only the immediate superclass's type arguments are read. If inflate fails, the
            // exception is rethrown and activity creation stops.
            Type superType = getClass().getGenericSuperclass();
            Class bindClass = null;
            if (superType instanceof ParameterizedType) {
                // Index 1 is V. For a subclass declared as extends MvvmBaseActivity<FooViewModel,
                // FooBinding>, this yields FooBinding.class, whose static inflate(LayoutInflater)
                // is then called with a null receiver.
                bindClass = (Class) ((ParameterizedType) superType).getActualTypeArguments()[1];
            }

            if (bindClass != null) {
                try {
                    this.binding = (V) bindClass.getMethod("inflate", LayoutInflater.class).invoke(null, this.getLayoutInflater());
                } catch (Exception e) {
                    throw new RuntimeException("Failed to inflate " + bindClass.getName(), e);
                }
            }
        }

        if (this.binding != null) {
            setContentView(this.binding.getRoot());
        }

        this.viewModel = this.createViewModel();
        if (this.viewModel == null) {
            Type superType = getClass().getGenericSuperclass();
            // Falls back to the base view-model class when the superclass is not parameterized.
            Class modelClass = MvvmBaseViewModel.class;
            if (superType instanceof ParameterizedType) {
                Type realType = ((ParameterizedType) superType).getActualTypeArguments()[0];
                // Index 0 is VM. A generic model type such as ListViewModel<Item> is reduced to
                // its raw class, because the provider needs a Class.
                if (realType instanceof Class) {
                    modelClass = (Class) realType;
                } else if (realType instanceof ParameterizedType) {
                    modelClass = (Class) ((ParameterizedType) realType).getRawType();
                }
            }

            // The provider is scoped to this activity, so a recreated activity gets the same model
            // instance back.
            ViewModelProvider viewModelProvider = new ViewModelProvider(this);
            VM model = (VM) viewModelProvider.get(modelClass);
            this.viewModel = model;
        }

        // The model receives this activity's lifecycle callbacks, including onDestroy, which
        // clears its disposables.
        this.getLifecycle().addObserver((DefaultLifecycleObserver) this.viewModel);
        UiEvents uiState = this.viewModel.getUiState();
        // Each of the six events goes through ensureEvent and is stored back into the UI state,
        // the same path that postLoadingStatus and postLoadMoreStatus use, so the model posts to
        // the instance observed here. The number passed to ActivityEventObserver selects the
        // route.
        SingleLiveEvent loadingStatus = UiEvents.ensureEvent((SingleLiveEvent) uiState.loadingStatus);
        uiState.loadingStatus = loadingStatus;
        loadingStatus.observe(this, new ActivityEventObserver(this, 0));
        uiState = this.viewModel.getUiState();
        SingleLiveEvent loadMoreStatus = UiEvents.ensureEvent((SingleLiveEvent) uiState.loadMoreStatus);
        uiState.loadMoreStatus = loadMoreStatus;
        loadMoreStatus.observe(this, new ActivityEventObserver(this, 1));
        uiState = this.viewModel.getUiState();
        SingleLiveEvent refreshStatus = UiEvents.ensureEvent((SingleLiveEvent) uiState.refreshStatus);
        uiState.refreshStatus = refreshStatus;
        refreshStatus.observe(this, new ActivityEventObserver(this, 2));
        uiState = this.viewModel.getUiState();
        SingleLiveEvent navigateEvent = UiEvents.ensureEvent((SingleLiveEvent) uiState.navigateEvent);
        uiState.navigateEvent = navigateEvent;
        navigateEvent.observe(this, new ActivityEventObserver(this, 3));
        uiState = this.viewModel.getUiState();
        SingleLiveEvent finishEvent = UiEvents.ensureEvent((SingleLiveEvent) uiState.finishEvent);
        uiState.finishEvent = finishEvent;
        finishEvent.observe(this, new ActivityEventObserver(this, 4));
        uiState = this.viewModel.getUiState();
        SingleLiveEvent backEvent = UiEvents.ensureEvent((SingleLiveEvent) uiState.backEvent);
        uiState.backEvent = backEvent;
        backEvent.observe(this, new ActivityEventObserver(this, 5));
        // Only the home activity joins the event bus, and onDestroy unregisters under the same
        // test.
        if (isHomeActivity()) {
            EventBusUtil.getInstance().register(this);
        }

        // Hook order: observers first, then data, views, the immersion bar and listeners, so the
        // observers are in place before initData starts any loading.
        this.initViewObservable();
        this.initData(savedInstance);
        this.initView();
        this.setupImmersionBar();
        this.initListener();
    }

    /**
     * Subclasses start collecting their view model's data here, before initData.
     */
    public void initViewObservable() {
    }

    public VM createViewModel() {
        return null;
    }

    public V createBinding() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binding = null;
        // A dialog that is still showing is dismissed so it is not left attached to a destroyed
        // window.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

        if (this.viewModel != null) {
            this.getLifecycle().removeObserver((DefaultLifecycleObserver) this.viewModel);
            this.viewModel = null;
        }

        if (isHomeActivity()) {
            EventBusUtil.getInstance().unregister(this);
        }

        if (f_2.n(this)) {
            f_2.j(this);
        }

    }

    public void initData(Bundle savedInstance) {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void handleIntent(Intent intent) {
    }

    /**
     * Ignored while finishing. State 6 shows the dialog cancelable by back press, 8 shows it
     * non-cancelable, and 7 dismisses it. Both show states create the dialog only once, with the
     * loading text and no cancel on outside touch, and call show only when it is hidden. Other
     * states do nothing.
     */
    public void handleLoadingState(int state) {
        if (!this.isFinishing()) {
            switch (state) {
                case 6:
                    if (this.loadingDialog == null) {
                        this.loadingDialog = DialogHelper.instance.create(this);
                        this.loadingDialog.setMessage(R.string.ubc_text_loading);
                        this.loadingDialog.setCanceledOnTouchOutside(false);
                    }

                    // Cancelable is set on every request, so a 6 after an 8 makes the same dialog
                    // cancelable again.
                    this.loadingDialog.setCancelable(true);
                    if (!this.loadingDialog.isShowing()) {
                        this.loadingDialog.show();
                    }
                    break;
                case 7:
                    if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                        this.loadingDialog.dismiss();
                    }
                    break;
                case 8:
                    if (this.loadingDialog == null) {
                        this.loadingDialog = DialogHelper.instance.create(this);
                        this.loadingDialog.setMessage(R.string.ubc_text_loading);
                        this.loadingDialog.setCanceledOnTouchOutside(false);
                    }

                    this.loadingDialog.setCancelable(false);
                    if (!this.loadingDialog.isShowing()) {
                        this.loadingDialog.show();
                    }
            }

        }
    }

    public void onEventCode(int code) {
    }

    /**
     * Inflates the stub and sets the click listener on it, or on its child clickViewId when that is
     * not -1; a stub inflated before is shown again and found by inflatedId.
     */
    public void showStubView(android.view.ViewStub stub, int inflatedId, int clickViewId, android.view.View.OnClickListener listener) {
        android.view.View view;
        // A ViewStub leaves the hierarchy when inflated, so a non-null parent means it has not
        // been inflated yet.
        if (stub.getParent() != null) {
            view = stub.inflate();
        } else {
            stub.setVisibility(android.view.View.VISIBLE);
            view = binding.getRoot().findViewById(inflatedId);
        }
        (clickViewId == -1 ? view : view.findViewById(clickViewId)).setOnClickListener(listener);
    }

    public boolean isHomeActivity() {
        return this instanceof NewBrandHomeActivity;
    }
}
