/*
 * Function that turns an ImageRequest into a running Glide load. The loader builds the request
 * with an adapter around the stored callback, and that callback is then invoked with the built
 * request. Mode 0 uses adapter constant 16. Every other mode uses 14 and checks the loader for
 * null first. Either way the result is Unit.
 */
package app.imageload;

import android.content.Context;

import app.imageload2.GlideImageLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModeCallback implements Function1 {
    public final Function1 callback;
    public final Context context;
    public final GlideImageLoader loader;
    /**
     * Chooses the branch in invoke. Only 0 is special-cased, and any other value takes the default
     * branch.
     */
    public final int mode;

    public ModeCallback(GlideImageLoader glideImageLoader, Context context, Function1 function, int mode) {
        this.mode = mode;
        this.loader = glideImageLoader;
        this.context = context;
        this.callback = function;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                ImageRequest requestParams = (ImageRequest) obj;
                GlideImageLoader loader = this.loader;
                // The stored Function1 must be a ModeAction; any other function throws
                // ClassCastException here.
                ModeAction callback = (ModeAction) this.callback;
                org.apache.commons.compress.compressors.lz4.a_2 adapter = new org.apache.commons.compress.compressors.lz4.a_2(callback, 16);
                // The callback receives the built request after buildRequest returns, so its
                // into() call runs on a fully configured builder.
                callback.invoke(loader.buildRequest(this.context, requestParams, adapter));
                return Unit.INSTANCE;
            }
            default: {
                ImageRequest requestParams = (ImageRequest) obj;
                GlideImageLoader loader = this.loader;
                // getClass() throws NullPointerException if the loader is null, before any adapter
                // is created.
                loader.getClass();
                ModeAction callback = (ModeAction) this.callback;
                // Same flow as mode 0, but the adapter gets the constant 14.
                org.apache.commons.compress.compressors.lz4.a_2 adapter = new org.apache.commons.compress.compressors.lz4.a_2(callback, 14);
                callback.invoke(loader.buildRequest(this.context, requestParams, adapter));
                return Unit.INSTANCE;
            }
        }
    }
}
