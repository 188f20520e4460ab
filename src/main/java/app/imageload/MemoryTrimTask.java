/*
 * RxJava Action that passes a stored memory trim level to Glide's onTrimMemory, so Glide frees as
 * much memory as that level calls for.
 */
package app.imageload;

import com.bumptech.glide.Glide;
import com.renvovia.common.mvvm.MvvmBaseApplication;

import io.reactivex.rxjava3.functions.Action;

public final class MemoryTrimTask implements Action {
    public final MvvmBaseApplication application;
    /**
     * The level is passed on unchanged to Glide as a ComponentCallbacks2 trim level.
     */
    public final int level;

    public MemoryTrimTask(MvvmBaseApplication application, int level) {
        this.application = application;
        this.level = level;
    }

    @Override
    public final void run() {
        Glide.get(this.application).onTrimMemory(this.level);
    }
}
