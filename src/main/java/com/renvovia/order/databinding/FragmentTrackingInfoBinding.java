/*
 * Holds typed references to the views of the tracking info layout, ten children in all. Each is
 * found by id once, in the private constructor, after inflate or bind has produced the root.
 * Callers then fill the history list, the profile and the tracking number rows through these
 * fields.
 */
package com.renvovia.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.order.R;

/**
 * Typed references to the views of fragment_tracking_info.
 */
public final class FragmentTrackingInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View statusBar;
    @NonNull
    public final RenvoviaToolbar toolBar;
    @NonNull
    public final RecyclerView rvHistory;
    @NonNull
    public final ConstraintLayout clTrackingProfile;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final TextView tvTrackingNo;
    /**
     * The id is btn_tracking, but the field is typed as a TextView, so the layout element is a
     * TextView or a subclass of it.
     */
    @NonNull
    public final TextView btnTracking;
    @NonNull
    public final LinearLayout llTracking;
    @NonNull
    public final LinearLayout llTrackingNo;

    /**
     * The ten lookups all search the same tree below rootView, and each result stays in a final
     * field. Both ll_tracking and ll_tracking_no are looked up, so they are separate ids in the
     * layout.
     */
    private FragmentTrackingInfoBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.statusBar = rootView.findViewById(R.id.status_bar);
        this.toolBar = rootView.findViewById(R.id.tool_bar);
        this.rvHistory = rootView.findViewById(R.id.rv_history);
        this.clTrackingProfile = rootView.findViewById(R.id.cl_tracking_profile);
        this.tvName = rootView.findViewById(R.id.tv_name);
        this.ivLogo = rootView.findViewById(R.id.iv_logo);
        this.tvTrackingNo = rootView.findViewById(R.id.tv_tracking_no);
        this.btnTracking = rootView.findViewById(R.id.btn_tracking);
        this.llTracking = rootView.findViewById(R.id.ll_tracking);
        this.llTrackingNo = rootView.findViewById(R.id.ll_tracking_no);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrackingInfoBinding bind(@NonNull View rootView) {
        // Throws a ClassCastException if the given root is not a LinearLayout.
        return new FragmentTrackingInfoBinding((LinearLayout) rootView);
    }

    @NonNull
    public static FragmentTrackingInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root comes back detached and without parent-built layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTrackingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with the parent for layout parameters, but not attached. It is
        // added below only on request, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_tracking_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
