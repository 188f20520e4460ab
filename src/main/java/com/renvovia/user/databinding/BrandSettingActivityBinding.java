/*
 * Binds the settings layout: the root plus nineteen views, each found by id and stored in a final
 * field. The inflate methods lead to bind, which looks the views up one by one in declaration
 * order and stops at the first one missing by throwing. Some fields are declared as plain View, so
 * only the id and the View type are checked for those.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.user.R;

/**
 * Holds brand_setting_activity: the settings screen.
 */
public final class BrandSettingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final RenvoviaToolbar rlToolbar;

  /**
   * ivFlag and tvCountryName are looked up from the root, not from this row. So bind succeeds as
   * long as they lie anywhere below the root, whether or not they sit inside this row.
   */
  @NonNull
  public final LinearLayout llCountryOrRegion;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvLanguageName;

  @NonNull
  public final LinearLayout llAddress;

  /**
   * As a plain View, this field accepts any view class placed under the id; only the id must be
   * present.
   */
  @NonNull
  public final View viewLineAddress;

  @NonNull
  public final LinearLayout llBankCards;

  @NonNull
  public final View viewLineNotification;

  @NonNull
  public final LinearLayout llCookiesSetting;

  @NonNull
  public final View cookiesSettingLine;

  @NonNull
  public final LinearLayout llNetworkDiagnosis;

  @NonNull
  public final View viewLineNetworkDiagnosis;

  @NonNull
  public final LinearLayout llAppVersion;

  @NonNull
  public final TextView tvAppVersionRight;

  /**
   * Declared as View, so only View methods such as setVisibility are available on it without a
   * cast.
   */
  @NonNull
  public final View appVersionRedPoint;

  /**
   * This view is required like every other field: a layout without debug_info makes bind throw.
   */
  @NonNull
  public final TextView debugInfo;

  @NonNull
  public final TextView btnLogOut;

  /**
   * The constructor is private, so instances come only from bind, which checks every argument for
   * null first.
   */
  private BrandSettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull View statusBar,
      @NonNull RenvoviaToolbar rlToolbar,
      @NonNull LinearLayout llCountryOrRegion,
      @NonNull ImageView ivFlag,
      @NonNull TextView tvCountryName,
      @NonNull TextView tvLanguageName,
      @NonNull LinearLayout llAddress,
      @NonNull View viewLineAddress,
      @NonNull LinearLayout llBankCards,
      @NonNull View viewLineNotification,
      @NonNull LinearLayout llCookiesSetting,
      @NonNull View cookiesSettingLine,
      @NonNull LinearLayout llNetworkDiagnosis,
      @NonNull View viewLineNetworkDiagnosis,
      @NonNull LinearLayout llAppVersion,
      @NonNull TextView tvAppVersionRight,
      @NonNull View appVersionRedPoint,
      @NonNull TextView debugInfo,
      @NonNull TextView btnLogOut) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.rlToolbar = rlToolbar;
    this.llCountryOrRegion = llCountryOrRegion;
    this.ivFlag = ivFlag;
    this.tvCountryName = tvCountryName;
    this.tvLanguageName = tvLanguageName;
    this.llAddress = llAddress;
    this.viewLineAddress = viewLineAddress;
    this.llBankCards = llBankCards;
    this.viewLineNotification = viewLineNotification;
    this.llCookiesSetting = llCookiesSetting;
    this.cookiesSettingLine = cookiesSettingLine;
    this.llNetworkDiagnosis = llNetworkDiagnosis;
    this.viewLineNetworkDiagnosis = viewLineNetworkDiagnosis;
    this.llAppVersion = llAppVersion;
    this.tvAppVersionRight = tvAppVersionRight;
    this.appVersionRedPoint = appVersionRedPoint;
    this.debugInfo = debugInfo;
    this.btnLogOut = btnLogOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as the three-argument inflate with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only for layout params. Attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.brand_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandSettingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Nineteen lookups run inside one labelled block. Each sets id before searching, so the
    // exception below names the first missing view.
    missingId: {
      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RenvoviaToolbar rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        // A view with this id that is not a RenvoviaToolbar throws ClassCastException from the
        // generic lookup, not the missing-view exception.
        break missingId;
      }

      id = R.id.ll_country_or_region;
      LinearLayout llCountryOrRegion = ViewBindings.findChildViewById(rootView, id);
      if (llCountryOrRegion == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tv_language_name;
      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageName == null) {
        break missingId;
      }

      id = R.id.ll_address;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.view_line_address;
      // Each lookup searches the whole tree below the root. A duplicated id therefore resolves to
      // the first match found in child order.
      View viewLineAddress = ViewBindings.findChildViewById(rootView, id);
      if (viewLineAddress == null) {
        break missingId;
      }

      id = R.id.ll_bank_cards;
      LinearLayout llBankCards = ViewBindings.findChildViewById(rootView, id);
      if (llBankCards == null) {
        break missingId;
      }

      id = R.id.view_line_notification;
      View viewLineNotification = ViewBindings.findChildViewById(rootView, id);
      if (viewLineNotification == null) {
        break missingId;
      }

      id = R.id.ll_cookies_setting;
      LinearLayout llCookiesSetting = ViewBindings.findChildViewById(rootView, id);
      if (llCookiesSetting == null) {
        break missingId;
      }

      id = R.id.cookies_setting_line;
      View cookiesSettingLine = ViewBindings.findChildViewById(rootView, id);
      if (cookiesSettingLine == null) {
        break missingId;
      }

      id = R.id.ll_network_diagnosis;
      LinearLayout llNetworkDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (llNetworkDiagnosis == null) {
        break missingId;
      }

      id = R.id.view_line_network_diagnosis;
      View viewLineNetworkDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (viewLineNetworkDiagnosis == null) {
        break missingId;
      }

      id = R.id.ll_app_version;
      LinearLayout llAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (llAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_app_version_right;
      TextView tvAppVersionRight = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersionRight == null) {
        break missingId;
      }

      id = R.id.app_version_red_point;
      View appVersionRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (appVersionRedPoint == null) {
        break missingId;
      }

      id = R.id.debug_info;
      TextView debugInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugInfo == null) {
        break missingId;
      }

      id = R.id.btn_log_out;
      TextView btnLogOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLogOut == null) {
        break missingId;
      }

      // This line is reached only when all nineteen lookups are non-null. The cast then requires
      // the root itself to be a LinearLayout.
      return new BrandSettingActivityBinding((LinearLayout) rootView, statusBar, rlToolbar, llCountryOrRegion, ivFlag, tvCountryName, tvLanguageName, llAddress, viewLineAddress, llBankCards, viewLineNotification, llCookiesSetting, cookiesSettingLine, llNetworkDiagnosis, viewLineNetworkDiagnosis, llAppVersion, tvAppVersionRight, appVersionRedPoint, debugInfo, btnLogOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only btn_log_out is missing, the eighteen earlier lookups succeed, id still
    // holds R.id.btn_log_out at the break, and the message ends with id/btn_log_out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
