/*
 * Function that builds and starts one Glide load from an ImageRequest. The loader builds the
 * request with an adapter that wraps the size-override action. The same action is then called with
 * the built request, and the function returns Unit.
 */
package app.imageload;

import android.content.Context;

import app.imageload2.GlideImageLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoadAction2 implements Function1 {
    public final SizeOverrideAction callback;
    public final Context context;
    public final GlideImageLoader loader;

    public LoadAction2(GlideImageLoader loader, Context context, SizeOverrideAction sizeOverrideAction) {
        this.loader = loader;
        this.context = context;
        this.callback = sizeOverrideAction;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ImageRequest requestParams = (ImageRequest) obj;
        GlideImageLoader loader = this.loader;
        // getClass() throws NullPointerException here if the loader is null, so the call fails
        // before any request is built.
        loader.getClass();
        SizeOverrideAction callback = this.callback;
        // The action goes to buildRequest inside this adapter with the constant 15, and is also
        // invoked directly on the built request.
        org.apache.commons.compress.compressors.lz4.a_2 adapter = new org.apache.commons.compress.compressors.lz4.a_2(callback, 15);
        callback.invoke(loader.buildRequest(this.context, requestParams, adapter));
        return Unit.INSTANCE;
    }
}
