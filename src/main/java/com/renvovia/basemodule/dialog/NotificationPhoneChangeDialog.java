/*
 * Shows a centred popup that asks for a new phone number and hands it to phoneChangeListener once
 * it passes a digit-count check. onCreate looks up the views, shows the dialling prefix mapped to
 * the current country, and caps input length using the login config's per-country phone list.
 * Cancel dismisses the popup. Confirm validates the number and either shows the error tip, or
 * hides it and reports the trimmed number while leaving the popup open.
 */
package com.renvovia.basemodule.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.renvovia.android.site.SiteConfigHolder;
import com.renvovia.basemodule.R;
import com.renvovia.business.body.login.PhoneCountry;
import com.renvovia.business.locale.CountryConfig;
import com.renvovia.business.update.RegexUtils;
import com.renvovia.business.widget.EditTextSuperV1;


import login.LoginCache;

import java.util.List;

import phone.PhoneChangeListener;

import focus.FocusChangeListener;

public class NotificationPhoneChangeDialog extends CenterPopupView implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    public TextView titleView;
    public TextView cancelButton;
    public TextView confirmButton;
    public EditTextSuperV1 phoneEditText;
    public TextView errorTipView;
    public TextView areaCodeView;

    /**
     * Receives the accepted number; when it is null, a valid confirm only hides the error tip.
     */
    public PhoneChangeListener phoneChangeListener;
    public NotificationPhoneChangeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.base_module_dialog_change_phone;
    }


    @Override
    public final void onCreate() {
        titleView = findViewById(R.id.tv_title);
        phoneEditText = findViewById(R.id.edit_text);
        errorTipView = findViewById(R.id.tv_error_tip);
        areaCodeView = findViewById(R.id.tv_phone_area_code);

        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        String title = null;
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        // The views are looked up above because every later step in this method and in onClick
        // uses them.
        phoneEditText.setCustomFocusChangeListener(new FocusChangeListener(this,25));
        areaCodeView.setText((CharSequence) SiteConfigHolder.config.countryPhonePrefixMap.get(CountryConfig.getCountryOrDefault()));
        // Without a login init config this method sets no length filter on the field.
        if(LoginCache.INSTANCE.getLoginInitConfig() != null){
            List<PhoneCountry> phoneCountryList = LoginCache.INSTANCE.getLoginInitConfig().getPhoneCountryList();
            // falls back to 10 digits when the current country is not listed
            int maxLength = 10;
            if (phoneCountryList != null && phoneCountryList.size() != 0) {
                for (int i = 0; i < phoneCountryList.size(); i++) {
                    // The first entry whose country code equals the current country wins; for
                    // example, an entry with a max length of 11 sets the filter to 11 characters.
                    if (TextUtils.equals(phoneCountryList.get(i).getCountryCode(), CountryConfig.getCountryOrDefault())) {
                        maxLength = phoneCountryList.get(i).getPhoneMaxLength();
                        break;
                    }
                }
            }
            phoneEditText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength)}
            );
        }
    }


    /**
     * The views are assigned only in onCreate, so calling this earlier does nothing instead of
     * failing.
     */
    public void setTvErrorTip(String errorTip){
        if (errorTipView !=null){
            errorTipView.setVisibility(VISIBLE);
            errorTipView.setText(errorTip);
        }
    }

    @Override
    public final void onClick(View v) {
        if(v == cancelButton){
            dismiss();
        }else if(v == confirmButton){
            // Both patterns demand digits only: eleven for Brazil, ten elsewhere. So "0123456789"
            // passes outside Brazil and fails in it.
            boolean phoneFlag = false;
            if (CountryConfig.isBrazil()){//手机号长度是11位
                phoneFlag=RegexUtils.matches(phoneEditText.getText(),"^[0-9]\\d{10}$");
            }else {
                phoneFlag=RegexUtils.matches(phoneEditText.getText(),"^[0-9]\\d{9}$");
            }
            if(!phoneFlag){
                errorTipView.setVisibility(VISIBLE);
                return;
            }
            // Hiding the tip here clears an error left from an earlier failed attempt before the
            // number is reported.
            errorTipView.setVisibility(GONE);
            if(phoneChangeListener != null){
                phoneChangeListener.onPhoneChanged(phoneEditText.getText().toString().trim());
            }
        }
    }

}
