package app.task;

import android.app.Activity;
import android.text.format.DateUtils;

import com.renvovia.MyLauncherActivity;
import com.renvovia.android.infrastructure.component.biz.appupgrade.AppUpgradeManager;
import com.renvovia.common.util.ActivityStack;

import kotlinx.coroutines.GlobalScope;

import app.device.EnvManager;

/**
 * Runnable whose work is chosen by its code: 0 starts the upgrade check once the
 * launcher screen is gone, 1 and 3 do nothing.
 */
public final class CodedRunnable implements Runnable {

    public final int code;

    public CodedRunnable(int code) {
        this.code = code;
    }

    private void clearState()   { /* nothing to do */ }

    private void releaseState() { /* nothing to do */ }

    @Override
    public final void run() {

        switch (code) {
            case 0: {
                Activity topActivity = ActivityStack.getTopActivity();
                // With no top activity the check is dropped and not retried.
                if (topActivity != null) {
                    // Reposting this same instance lets removeCallbacks on it cancel the retry
                    // loop.
                    if (topActivity instanceof MyLauncherActivity) {
                        // still on the launcher screen: try again later
                        EnvManager.mainHandler.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
                    } else {
                        AppUpgradeManager.startCheck(GlobalScope.INSTANCE);
                    }
                }
                return;
            }
            case 1:
                break;
            // Code 3 and any unknown code do nothing.
            default:
                return;
        }

    }

    @Override
    public String toString() {
        switch (code) {
            case 1:
                return "EmptyRunnable";
            case 3:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
