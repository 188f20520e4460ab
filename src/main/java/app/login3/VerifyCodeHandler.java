/*
 * Acts as both a Consumer and a Predicate for a LoginViewModel request. accept posts loading
 * status 6 whatever its argument. test checks an HttpResponse and posts an Integer to
 * loadingState.
 */
package app.login3;

import com.renvovia.common.mvvm.SingleLiveEvent;
import com.renvovia.common.net.model.HttpResponse;
import com.renvovia.user.login.viewmodel.LoginViewModel;

import app.context.ToastUtils;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

public final class VerifyCodeHandler implements Consumer, Predicate {
   public final int type;
   public final LoginViewModel viewModel;

   public VerifyCodeHandler(LoginViewModel viewModel, int type) {
      this.type = type;
      this.viewModel = viewModel;
   }

   @Override
   public void accept(Object disposable) {
      switch (type){
         case 0:
            this.viewModel.postLoadingStatus(6);
            break;
         default:
            this.viewModel.postLoadingStatus(6);
            break;
      }

   }

   @Override
   public boolean test(Object t) {
      HttpResponse response = (HttpResponse)t;
      LoginViewModel viewModel = this.viewModel;
      boolean success = response.isSuccess();
      boolean result = false;
      Integer zero = 0;
      SingleLiveEvent state = viewModel.loadingState;
      if (success) {
         state.postValue(zero);
         result = true;
      } else if (response.getCode() == 100001) {
         state.postValue(com.renvovia.android.infrastructure.i18n.R.string.ubc_reminder_otp_phone_binded);
      } else if (response.getCode() == 100) {
         state.postValue(com.renvovia.android.infrastructure.i18n.R.string.cs_chatbot_otp_hint_inputOTP);
         ToastUtils.show(response.getMessage());
      } else {
         state.postValue(zero);
         ToastUtils.show(response.getMessage());
      }

      return result;
   }
}
