/*
 * RxJava Action that, when run, calls the application's Glide instance's onLowMemory, which clears
 * Glide's memory caches.
 */
package app.imageload;

import com.bumptech.glide.Glide;
import com.renvovia.common.mvvm.MvvmBaseApplication;

import io.reactivex.rxjava3.functions.Action;

public final class LowMemoryTask implements Action {
    public final MvvmBaseApplication application;

    public LowMemoryTask(MvvmBaseApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        Glide.get(this.application).onLowMemory();
    }
}
