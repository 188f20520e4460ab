// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served): a full-window layer added to the
// activity's decor view. It dims the screen, holds the content built by the subclass, and closes on
// back press or an outside touch as its PopupInfo says.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout implements LifecycleObserver, LifecycleOwner {
    public PopupInfo popupInfo;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private boolean created;
    private boolean showing;
    private Runnable afterDismiss;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Created when the content is built, resumed while shown, destroyed with the content. */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** The layout inflated into the container; 0 when the subclass adds its content itself. */
    public int getImplLayoutId() {
        return 0;
    }

    public int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.g;
    }

    /**
     * Always 0 here, so no height limit applies; the library returns the max height set on its
     * PopupInfo.
     */
    public int getMaxHeight() {
        return 0;
    }

    /** The container of this popup type, a direct child of this view. */
    protected abstract ViewGroup createContainer();

    public View getPopupContentView() {
        return getChildAt(0);
    }

    public View getPopupImplView() {
        return ((ViewGroup) getPopupContentView()).getChildAt(0);
    }

    public void addInnerContent() {
        // A subclass may add its content from its constructor, before the pop-up is first shown.
        if (getChildCount() == 0) addView(createContainer());
        if (getImplLayoutId() != 0) {
            // A popup that adds its content in its constructor gets its container then.
            if (getChildCount() == 0) addView(createContainer());
            ViewGroup container = (ViewGroup) getPopupContentView();
            container.addView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false));
        }
    }

    public void onCreate() {}

    public void initPopupContent() {}

    public void onShow() {}

    public void onDismiss() {}

    public void onDestroy() {}

    public void initAnimator() {}

    /**
     * Every popup type fades its content in over 200 ms here unless NoAnimation is set, whereas
     * the library picks a scale, slide or other animator for each type and PopupAnimation.
     */
    public void doShowAnimation() {
        View content = getPopupContentView();
        if (content != null && popupInfo.e != PopupAnimation.NoAnimation) {
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(200).start();
        }
    }

    public void doAfterShow() {
        onShow();
        if (popupInfo.j != null) popupInfo.j.onShow(this);
        if (Boolean.TRUE.equals(popupInfo.i)) {
            EditText input = firstEditText(this);
            if (input != null) {
                input.requestFocus();
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
            }
        }
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) { // shown from another thread: on the main one
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        if (showing) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (popupInfo instanceof m_2) {
            m_2 info = (m_2) popupInfo;
            if (info.f != null) info.d = info.f;
            info.b = info.l;
            info.c = info.t;
        }
        Activity activity = activityOf(getContext());
        if (activity == null || activity.isFinishing()) return this;
        if (!created) {
            if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
                lifecycleRegistry = new LifecycleRegistry(this);
            }
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            if (getChildCount() == 0 || ((ViewGroup) getPopupContentView()).getChildCount() == 0) {
                removeAllViews();
                addView(createContainer());
                addInnerContent();
            }
            onCreate();
            if (popupInfo.j != null) popupInfo.j.onCreated(this);
            initPopupContent();
            created = true;
        }
        if (popupInfo.j != null) popupInfo.j.beforeShow(this);
        setBackgroundColor(Boolean.FALSE.equals(popupInfo.c) ? 0 : 0x7F000000);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackPressed();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        initAnimator();
        doShowAnimation();
        doAfterShow();
        return this;
    }

    /** Back press: the callback may take it; otherwise it dismisses when PopupInfo.a allows. */
    public void onBackPressed() {
        if (popupInfo.j != null && popupInfo.j.onBackPressed(this)) return;
        if (!Boolean.FALSE.equals(popupInfo.a)) dismiss();
    }

    /**
     * Removes the popup at once, with no dismiss animation, and calls onDismiss and the callbacks
     * right away; the library first plays the dismiss animation and finishes after it.
     */
    public void dismiss() {
        if (!showing) return;
        if (popupInfo.j != null) popupInfo.j.beforeDismiss(this);
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        View focus = findFocus();
        if (focus != null) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        onDismiss();
        if (popupInfo.j != null) popupInfo.j.onDismiss(this);
        if (Boolean.TRUE.equals(popupInfo.q)) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
            onDestroy();
            created = false;
        }
        Runnable after = afterDismiss;
        afterDismiss = null;
        if (after != null) after.run();
    }

    public void dismissWith(Runnable after) {
        afterDismiss = after;
        dismiss();
    }

    public void delayDismiss(long delayMillis) {
        postDelayed(this::dismiss, delayMillis);
    }

    public void toggle() {
        if (showing) dismiss(); else show();
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Boolean.TRUE.equals(popupInfo.p)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) outsideTouched();
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !insideContent(event)) outsideTouched();
        return true;
    }

    protected void outsideTouched() {
        if (popupInfo.j != null) popupInfo.j.onClickOutside(this);
        if (!Boolean.FALSE.equals(popupInfo.b)) dismiss();
    }

    private boolean insideContent(MotionEvent event) {
        View content = getPopupContentView();
        if (content == null) return false;
        View impl = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0 ? getPopupImplView() : content;
        Rect rect = new Rect();
        impl.getGlobalVisibleRect(rect);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    protected View getActivityContentView() {
        Activity activity = activityOf(getContext());
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    protected int getActivityContentLeft() {
        int[] xy = new int[2];
        getActivityContentView().getLocationOnScreen(xy);
        return xy[0];
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A FrameLayout that keeps within the popup's width and height limits. */
    protected class LimitedFrame extends FrameLayout {
        public LimitedFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int maxW = getMaxWidth();
            int maxH = getMaxHeight();
            if (popupInfo.f > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(popupInfo.f, MeasureSpec.EXACTLY);
            } else if (maxW > 0 && getChildCount() > 0 && getChildAt(0).getLayoutParams().width == LayoutParams.MATCH_PARENT) {
                // As the library sizes it: content that fills its parent takes the max width, within the screen.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(widthMeasureSpec), maxW), MeasureSpec.EXACTLY);
            } else if (maxW > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxW) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxW, MeasureSpec.getMode(widthMeasureSpec));
            }
            if (maxH > 0 && MeasureSpec.getSize(heightMeasureSpec) > maxH) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxH, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
