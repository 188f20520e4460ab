/*
 * Handler on the creating thread's looper that, for message what 1, sets the referenced scroll
 * view's scrollState to STATE_IDLE unless it already is idle.
 */
package com.renvovia.me.widget

import android.os.Handler
import android.os.Looper
import android.os.Message

import java.lang.ref.WeakReference

/**
 * The non-null assertion on Looper.myLooper() means this must be constructed on a thread that has
 * a looper.
 */
class ScrollHandler(nestedScrollView: ScrollViewWithScrollListener) :
  Handler(Looper.myLooper()!!) {
  /**
   * A weak reference lets the view be collected even while messages are pending.
   */
  private val viewRef: WeakReference<ScrollViewWithScrollListener> = WeakReference(nestedScrollView)
  override fun handleMessage(msg: Message) {
    super.handleMessage(msg)
    if (msg.what == 1) {
      if (viewRef.get()?.scrollState !== ScrollViewWithScrollListener.ScrollState.STATE_IDLE) {
        viewRef.get()?.scrollState = ScrollViewWithScrollListener.ScrollState.STATE_IDLE
        if (viewRef.get() != null) {

        }
      }
    }
  }
}
