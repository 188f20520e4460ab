/*
 * Keeps one shared ApiClientFactory that is created on the first read of repositoryManager's
 * value, using Kotlin's default synchronized lazy.
 */
package com.renvovia.android.infrastructure.component.biz.rate;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class RateConfig {
    public static final Lazy repositoryManager = LazyKt.lazy(() -> new apiclient.ApiClientFactory());
}
