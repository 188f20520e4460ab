/*
 * Binds the comp_bottom_button_bar layout and also drives it: setData takes up to two actions from
 * a BottomButtonBarDataBean and shows them on the cancel and confirm buttons, and a tap hands the
 * action title's events, with the Loki context held here, to performEvent. The bean and the Loki
 * context are mutable state kept on the binding. The context is read when a button is tapped, not
 * when it is bound, so the two setters may be called in either order.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;
import com.renvovia.components.adapter.EventBindingAdaptersKt;
import com.renvovia.loki.lopt.component.DomBlock;
import java.util.Collections;
import java.util.List;
import com.renvovia.components.bean.details.BottomButtonBarDataBean;
import com.renvovia.loki.LokiContext;

/**
 * Typed references to the views of comp_bottom_button_bar and the bean it shows.
 */
public final class CompBottomButtonBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout clBox;
    @NonNull
    public final LinearLayout llOrderDetailsRemainingTime;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    /**
     * The last bean given to setData, returned as is by getData; null until set.
     */
    @Nullable
    private BottomButtonBarDataBean mData;
    @Nullable
    private LokiContext mLokiContext;

    private CompBottomButtonBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.clBox = rootView.findViewById(R.id.cl_box);
        this.llOrderDetailsRemainingTime = rootView.findViewById(R.id.ll_order_details_remaining_time);
        this.tvCancel = rootView.findViewById(R.id.tv_cancel);
        this.tvConfirm = rootView.findViewById(R.id.tv_confirm);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public BottomButtonBarDataBean getData() {
        return mData;
    }

    /**
     * Shows the bar's buttons: with two actions the first is the secondary (cancel) button and the
     * second the primary (confirm) one; a single action takes the primary button. A tap runs the
     * action's title events in the bound Loki context.
     */
    public void setData(@Nullable BottomButtonBarDataBean data) {
        this.mData = data;
        // A null bean or a null action list counts as no actions, so both buttons are hidden.
        // Example: [A, B] puts A on cancel and B on confirm; [A] hides cancel and puts A on
        // confirm; entries past the second are not shown.
        List<BottomButtonBarDataBean.Action> actions = data == null || data.getActions() == null
                ? Collections.emptyList() : data.getActions();
        bindButton(tvCancel, actions.size() > 1 ? actions.get(0) : null);
        bindButton(tvConfirm, actions.isEmpty() ? null : actions.get(actions.size() > 1 ? 1 : 0));
    }

    private void bindButton(TextView button, @Nullable BottomButtonBarDataBean.Action action) {
        // With no action the button is only hidden; its earlier text and click listener are not
        // cleared.
        button.setVisibility(action == null ? View.GONE : View.VISIBLE);
        if (action == null) return;
        DomBlock title = action.getTitle();
        button.setText(title == null ? null : title.getData());
        // The listener reads mLokiContext at tap time, so a context set after setData still
        // applies; a missing title passes a null event list.
        button.setOnClickListener(v -> EventBindingAdaptersKt.performEvent(title == null ? null : title.getEventList(),
                mLokiContext, v.getContext(), null, false));
    }

    @Nullable
    public LokiContext getLokiContext() {
        return mLokiContext;
    }

    public void setLokiContext(@Nullable LokiContext lokiContext) {
        this.mLokiContext = lokiContext;
    }

    @NonNull
    public static CompBottomButtonBarBinding bind(@NonNull View rootView) {
        return new CompBottomButtonBarBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompBottomButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompBottomButtonBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comp_bottom_button_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
