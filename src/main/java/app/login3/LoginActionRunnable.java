/*
 * RxJava Action that posts loading status 7 to a LoginViewModel when run.
 */
package app.login3;

import com.renvovia.user.login.viewmodel.LoginViewModel;

import io.reactivex.rxjava3.functions.Action;

public final class LoginActionRunnable implements Action {
   public final int type;
   public final LoginViewModel viewModel;

   public LoginActionRunnable(LoginViewModel viewModel, int type) {
      this.type = type;
      this.viewModel = viewModel;
   }

   @Override
   public final void run() {
      // Both branches post the same status, so type does not change the outcome.
      switch(type) {
         case 0:
            this.viewModel.postLoadingStatus(7);
            break;
         default:
            this.viewModel.postLoadingStatus(7);
            break;
      }

   }
}
