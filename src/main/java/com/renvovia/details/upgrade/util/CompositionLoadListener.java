/*
 * Lottie load callback that keeps the loaded composition in the static
 * DetailsUtil.lottieComposition so that other code can reuse it.
 */
package com.renvovia.details.upgrade.util;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public final class CompositionLoadListener implements LottieListener {
    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Object result) {
        // Throws ClassCastException if the listener is ever given a result that is not a
        // LottieComposition.
        LottieComposition lottieComposition = (LottieComposition) result;
        DetailsUtil.lottieComposition = lottieComposition;
    }
}
