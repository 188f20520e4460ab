/*
 * Single View.OnClickListener shared by many unrelated views. The constructor fixes a case number
 * and the object to act on, and each click casts that object to the class the case expects. Cases
 * cover an update screen, navigation menu and bar items, bottom and drawer popups, a track
 * selection list, a list popup, a share button, a data-binding callback and, for any other number,
 * a dialog that may cancel on an outside touch. The navigation, track selection and dialog cases
 * skip TrackInstrument.trackViewOnClick; every other case calls it first.
 */
package ui.click;

import app.crashshield.CrashShieldHandler;
import app.device.EnvManager;

import android.content.res.TypedArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.media3.common.q0_2;
import androidx.media3.common.r0_2;
import androidx.media3.common.v0_2;
import androidx.media3.ui.TrackSelectionView;

import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.facebook.appevents.cloudbridge.d_2;
import com.facebook.share.widget.ShareButtonBase;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.internal.m;
import com.google.android.material.internal.u_2;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.google.common.collect.ImmutableList;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.renvovia.components.databinding.LokiPaymentTicket1BindingImpl;
import com.renvovia.user.update.BaseUpdateActivity;

import tracks.TrackTag;

import popup.GoodsCardProp;

import java.util.ArrayList;
import java.util.HashMap;

import share.ConfirmClickListener;

import dialogs.CronetInitHolder;

// One click listener for several views; type selects the behaviour for target.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Any value outside 0 to 8 takes the default branch, so target must then be a
     * CronetInitHolder.
     */
    public final int type;
    /**
     * Cast on every click to the class that type expects; a mismatched pairing fails with
     * ClassCastException only when the view is clicked.
     */
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                TrackInstrument.trackViewOnClick(view);
                BaseUpdateActivity activity = (BaseUpdateActivity) this.target;
                // The activity and the package name from EnvManager are both handed to d_2.B.
                String packageName = EnvManager.getPackageName();
                d_2.B(activity, packageName);
                return;
            case 1:
                NavigationMenuItemView itemView = (NavigationMenuItemView) view;
                u_2 presenter = (u_2) this.target;
                // Flag c on the adapter is raised here and lowered after the checked update, so it
                // is set only while performItemAction and f.e run.
                m adapter = presenter.f;
                if (adapter != null) {
                    adapter.c = true;
                }
                MenuItemImpl itemData = itemView.getItemData();
                // The result of performItemAction, called on presenter.d with flags 0, decides
                // whether the checked update below happens.
                boolean performed = presenter.d.performItemAction(itemData, presenter, 0);
                boolean checkedChanged = false;
                // Only a checkable item whose action was performed goes to f.e, and only then is
                // the menu view refreshed.
                if (itemData != null && itemData.isCheckable() && performed) {
                    presenter.f.e(itemData);
                    checkedChanged = true;
                }
                m adapterAfter = presenter.f;
                if (adapterAfter != null) {
                    adapterAfter.c = false;
                }
                if (checkedChanged) {
                    // Runs after c is cleared, so the refresh happens with the flag off.
                    presenter.updateMenuView(false);
                }
                return;
            case 2:
                NavigationBarItemView barItemView = (NavigationBarItemView) view;
                NavigationBarMenuView menuView = (NavigationBarMenuView) this.target;
                MenuItem barItemData = barItemView.getItemData();
                // When performItemAction returns false, the item is checked directly here; when it
                // returns true, nothing more is done.
                if (!menuView.H.performItemAction(barItemData, menuView.F, 0)) {
                    barItemData.setChecked(true);
                    return;
                }
                return;
            case 3:
                TrackInstrument.trackViewOnClick(view);
                BottomPopupView bottomPopupView = (BottomPopupView) this.target;
                com.lxj.xpopup.core.m popupInfo = bottomPopupView.popupInfo;
                // With a null popupInfo the click does nothing beyond tracking. Otherwise callback
                // j runs first, and the popup dismisses only when popupInfo.b is non-null.
                if (popupInfo != null) {
                    GoodsCardProp callback = popupInfo.j;
                    if (callback != null) {
                        callback.onPopupClick();
                    }
                    if (bottomPopupView.popupInfo.b != null) {
                        bottomPopupView.dismiss();
                    }
                }
                return;
            case 4:
                TrackInstrument.trackViewOnClick(view);
                DrawerPopupView drawerPopupView = (DrawerPopupView) this.target;
                com.lxj.xpopup.core.m popupInfo2 = drawerPopupView.popupInfo;
                // Same steps as the bottom popup case, applied to a drawer popup.
                if (popupInfo2 != null) {
                    GoodsCardProp callback2 = popupInfo2.j;
                    if (callback2 != null) {
                        callback2.onPopupClick();
                    }
                    if (drawerPopupView.popupInfo.b != null) {
                        drawerPopupView.dismiss();
                    }
                }
                return;
            case 5:
                // Rebuilds the per-group override map from the clicked row, then calls a() to
                // refresh.
                TrackSelectionView trackSelectionView = (TrackSelectionView) this.target;
                CheckedTextView defaultView = trackSelectionView.c;
                HashMap overrides = trackSelectionView.g;
                // Clicking view c sets l and clears every override, and clicking view d clears
                // both l and the overrides; any other view is a track row whose tag must be a
                // TrackTag.
                if (view == defaultView) {
                    trackSelectionView.l = true;
                    overrides.clear();
                } else if (view == trackSelectionView.d) {
                    trackSelectionView.l = false;
                    overrides.clear();
                } else {
                    trackSelectionView.l = false;
                    Object tag = view.getTag();
                    TrackTag trackTag = (TrackTag) tag;
                    v0_2 group = trackTag.group;
                    q0_2 trackGroup = group.b;
                    int trackIndex = trackTag.trackIndex;
                    // Keyed by the track group taken from the tag's group; each value is an r0_2
                    // built from that group and a list of track indices.
                    r0_2 override = (r0_2) overrides.get(trackGroup);
                    if (override == null) {
                        // With no entry for this group, the map is emptied first unless flag i is
                        // set, so without i at most one group holds an override; the group then
                        // gets a one-index list.
                        boolean allowMultiple = trackSelectionView.i;
                        if (!allowMultiple && overrides.size() > 0) {
                            overrides.clear();
                        }
                        overrides.put(trackGroup, new r0_2(trackGroup, ImmutableList.of(Integer.valueOf(trackIndex))));
                    } else {
                        boolean adaptiveSupported = group.c;
                        // Edits a copy of the stored indices, so the stored r0_2's list is not
                        // changed here; a new r0_2 replaces it.
                        ArrayList trackIndices = new ArrayList(override.b);
                        boolean isChecked = ((CheckedTextView) view).isChecked();
                        boolean allowAdaptive = trackSelectionView.h;
                        boolean adaptive;
                        // Adaptive only when the view flag h and the group's own flag c are both
                        // true.
                        if (allowAdaptive && adaptiveSupported) {
                            adaptive = true;
                        } else {
                            adaptive = false;
                        }
                        boolean canRemove;
                        // When not adaptive, a checked row can be removed only when i is set and f
                        // holds more than one entry; a checked row that cannot be removed stays as
                        // it is.
                        if (!adaptive) {
                            canRemove = trackSelectionView.i && trackSelectionView.f.size() > 1;
                        } else {
                            canRemove = true;
                        }
                        if (isChecked && canRemove) {
                            trackIndices.remove(Integer.valueOf(trackIndex));
                            // Removing the last index drops the group's entry instead of storing
                            // an empty list.
                            if (trackIndices.isEmpty()) {
                                overrides.remove(trackGroup);
                            } else {
                                overrides.put(trackGroup, new r0_2(trackGroup, trackIndices));
                            }
                        } else if (!isChecked) {
                            // An unchecked row joins the existing indices when adaptive and
                            // replaces them otherwise, e.g. stored [0] plus a click on row 2 gives
                            // [0, 2] adaptive and [2] otherwise.
                            if (adaptive) {
                                trackIndices.add(Integer.valueOf(trackIndex));
                                overrides.put(trackGroup, new r0_2(trackGroup, trackIndices));
                            } else {
                                overrides.put(trackGroup, new r0_2(trackGroup, ImmutableList.of(Integer.valueOf(trackIndex))));
                            }
                        }
                    }
                }
                // Runs after every branch of this case, including clicks on views c and d.
                trackSelectionView.a();
                return;
            case 6:
                TrackInstrument.trackViewOnClick(view);
                ((BottomListPopupView) this.target).dismiss();
                return;
            case 7:
                ShareButtonBase shareButton = (ShareButtonBase) this.target;
                TrackInstrument.trackViewOnClick(view);
                // When CrashShieldHandler.isProtected(this) is true, nothing after tracking runs.
                if (!CrashShieldHandler.isProtected(this)) {
                    try {
                        // The button's own listener c runs first under its own guard; if it
                        // throws, the error goes to protect for the button and the code below
                        // still runs. If the button is protected, its listener is skipped.
                        if (!CrashShieldHandler.isProtected(shareButton)) {
                            try {
                                View.OnClickListener externalListener = shareButton.c;
                                if (externalListener != null) {
                                    externalListener.onClick(view);
                                }
                            } catch (Throwable listenerError) {
                                CrashShieldHandler.protect(shareButton, listenerError);
                            }
                        }
                        // Reached whether the listener ran, threw or was skipped; getDialog().e
                        // receives the share content and ConfirmClickListener.defaultMode.
                        shareButton.getDialog().e(shareButton.getShareContent(), ConfirmClickListener.defaultMode);
                        return;
                    } catch (Throwable error) {
                        CrashShieldHandler.protect(this, error);
                        return;
                    }
                } else {
                    return;
                }
            case 8:
                // After tracking, the click goes to the binding's _internalCallbackOnClick with 1
                // and the view.
                TrackInstrument.trackViewOnClick(view);
                ((LokiPaymentTicket1BindingImpl) this.target)._internalCallbackOnClick(1, view);
                return;
            default:
                CronetInitHolder dialog = (CronetInitHolder) this.target;
                // Only a cancelable dialog that is showing reacts; any other state ignores the
                // click.
                if (dialog.cancelable && dialog.isShowing()) {
                    // Reads the theme's close-on-touch-outside flag once and caches it.
                    if (!dialog.canceledOnTouchOutsideSet) {
                        TypedArray attributes = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        // getBoolean falls back to true when the theme does not set
                        // windowCloseOnTouchOutside, and recycle releases the TypedArray after
                        // this single read.
                        dialog.canceledOnTouchOutside = attributes.getBoolean(0, true);
                        attributes.recycle();
                        dialog.canceledOnTouchOutsideSet = true;
                    }
                    // cancel() runs only when the cached flag is true.
                    if (dialog.canceledOnTouchOutside) {
                        dialog.cancel();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
