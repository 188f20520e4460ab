/*
 * Glide load listener that resumes a suspended coroutine with the loaded Drawable on success, or
 * with null on failure. The AtomicBoolean is supplied by the creator, and only the first callback
 * that flips it from false to true resumes the continuation. Resuming the same continuation a
 * second time would throw.
 */
package com.renvovia.home.view;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Result;

import com.bumptech.glide.request.target.Target;

public final class GlideCoroutineListener implements com.renvovia.common.imageloader.glide.progress.GlideLoadListener {
  public final AtomicBoolean called;
  public final kotlinx.coroutines.CancellableContinuation<Drawable> continuation;
  public final int index;

  public GlideCoroutineListener(AtomicBoolean called, kotlinx.coroutines.CancellableContinuation<Drawable> continuation, int index) {
    this.index = index;
    this.called = called;
    this.continuation = continuation;
  }

  @Override
  public final void onFail(GlideException e, Object obj, Target imageTarget, boolean isFirstResource) {
    // Both index branches do the same thing. A failure resumes the coroutine with null rather than
    // an exception, so the caller must treat null as "no image".
    switch (index) {
      case 0:
        if (called.compareAndSet(false, true)) {
          continuation.resumeWith(null);
        }
        break;
      default:
        if (called.compareAndSet(false, true)) {
          continuation.resumeWith(null);
        }
        break;
    }
  }

  @Override
  public final void onSuccess(Drawable drawable, Object obj, Target imageTarget, DataSource dataSource, boolean isFirstResource) {
    switch (index) {
      case 0:
        // If onFail already flipped the flag, compareAndSet returns false and this success is
        // dropped.
        if (called.compareAndSet(false, true)) {
          continuation.resumeWith(drawable);
        }
        break;
      default:
        if (called.compareAndSet(false, true)) {
          continuation.resumeWith(drawable);
        }
        break;
    }
  }
}
