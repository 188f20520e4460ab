/*
 * On foreground, posts the upgrade-check task after one second; on background, removes any pending
 * post, including its self-reposted retries.
 */
package app.task;

import app.device.EnvManager;
import app.lifecycle.LifecycleCallbacks;

public final class AppLifecycleListener implements LifecycleCallbacks {
    public AppLifecycleListener() {
    }

    @Override
    public final void onForeground() {
        EnvManager.mainHandler.postDelayed(TaskConstants.noopTask, 1000L);
    }

    @Override
    public final void onBackground() {
        EnvManager.mainHandler.removeCallbacks(TaskConstants.noopTask);
    }

}
