/*
 * Click listener whose action is picked by an integer fixed at construction. Only type 2 records
 * anything, sending a click to EventTracker. No branch reads or changes the clicked view, and
 * every branch returns right after its case.
 */
package com.renvovia.android.infrastructure.component.biz.widget;

import android.view.View;

import com.renvovia.business.widget.PhotoPickerView;
import com.renvovia.components.cart.CheckoutBar;
import com.renvovia.components.common.CommonFloatComponent;
import com.renvovia.components.common.CommonSwitchCountryPopupView;
import com.renvovia.components.order.preview.OrderPreviewOtp;
import com.renvovia.details.upgrade.activity.SemiDialogActivity;
import com.renvovia.dynamic.image.search.activity.ImageCaptureActivity;
import com.renvovia.log.LogDebugCenter;
import com.renvovia.order.loki.LokiOrderPreviewActivity;
import com.renvovia.order.loki.LokiOrderRearActivity;

import kotlin.reflect.KProperty;

import albedor.EventTracker;

/**
 * 按 type 分发点击事件。
 */
public final class ClickRouter implements View.OnClickListener {
    /**
     * Set once in the constructor; 8 has no case of its own and, like any value not listed, falls
     * to the default.
     */
    public final int type;

    public ClickRouter(int type) {
        this.type = type;
    }

    private final void onClickInternal(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                return;
            }
            case 1: {
                int photoPickerFlag = PhotoPickerView.INIT_FLAG;
                return;
            }
            case 2: {
                // Records the click under the fixed key BAG with the label button:ALL; this is the
                // only branch whose effect reaches outside the listener.
                EventTracker.INSTANCE.trackClick("BAG", "button:ALL");
                return;
            }
            case 3: {
                return;
            }
            case 4: {
                return;
            }
            case 5: {
                return;
            }
            case 6: {
                return;
            }
            case 7: {
                return;
            }
            case 9: {
                return;
            }
            case 10: {
                return;
            }
            // Every other type ignores the click.
            default:
                return;
        }
    }
}
