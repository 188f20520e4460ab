/*
 * Observer that hands each subscription's Disposable to the LoginViewModel and posts results to
 * its LiveData fields. Type 0 expects a GetVerifyCodeResponseBody; any other type expects an
 * HttpResponse.
 */
package app.login3;

import android.util.Pair;

import com.renvovia.business.body.login.GetVerifyCodeResponseBody;
import com.renvovia.common.net.model.HttpResponse;
import com.renvovia.user.login.viewmodel.LoginViewModel;

import net.gardanex.ErrorHandlerHolder;
import net.gardanex.ErrorHandlingObserver;

import io.reactivex.rxjava3.disposables.Disposable;

public final class VerifyCodeObserver extends ErrorHandlingObserver {
   public final int type;
   public final LoginViewModel viewModel;

   public VerifyCodeObserver(LoginViewModel viewModel, ErrorHandlerHolder handlerHolder, int type) {
      super(handlerHolder);
      this.type = type;
      this.viewModel = viewModel;
   }

   @Override
   public final void onSubscribe(Disposable d) {
      switch (type){
         case 0:
            super.onSubscribe(d);
            this.viewModel.addDisposable(d);
            break;
         default:
            super.onSubscribe(d);
            this.viewModel.addDisposable(d);
            break;
      }

   }

   @Override
   public final void onNext(Object value) {
      switch (type){
         case 0:
            GetVerifyCodeResponseBody bean = (GetVerifyCodeResponseBody)value;
            // Posts a pair of true and the body's isRegister value to toastState.
            this.viewModel.toastState.postValue(new Pair<>(true,bean.isRegister()));
            break;
         default:
            // A value that is not an HttpResponse throws ClassCastException here. The response is
            // not read further, and resultState always receives true.
            HttpResponse response = (HttpResponse)value;
            this.viewModel.resultState.postValue(true);
            break;
      }

   }
}
