/*
 * Uses its delegate provider to expose an event stream. Id 0 fetches an EventStreamHolder from the
 * delegate and returns its stream after Checks.checkProvided. Any other id fetches an
 * AnalyticsHandle and wraps it in a new EventStreamHolder. The module is only null-checked through
 * getClass.
 */
package app.di.providers;

import analytics.AnalyticsHandle;

import app.misc.EventStreamHolder;
import app.support.AnalyticsSupplier;

import checks.Checks;

import javax.inject.Provider;

import io.reactivex.internal.operators.flowable.g0_2;

import javax.inject.Provider;

public final class ScopedProvider implements Provider {
    public final int providerId;

    public final Provider delegateProvider;
    public final AnalyticsSupplier module;

    public ScopedProvider(AnalyticsSupplier module, Provider delegateProvider, int providerId) {
        this.providerId = providerId;
        this.module = module;
        this.delegateProvider = delegateProvider;
    }

    @Override
    public final Object get() {
        switch (providerId) {
            case 0: {
                // The delegate is called before the module check, so any delegate side effects
                // happen even when module is null.
                EventStreamHolder holder = (EventStreamHolder) this.delegateProvider.get();
                this.module.getClass();
                g0_2 flowable = holder.stream;
                Checks.checkProvided(flowable);
                return flowable;
            }

            default: {
                AnalyticsHandle source = (AnalyticsHandle) this.delegateProvider.get();
                this.module.getClass();
                return new EventStreamHolder(source);
            }
        }
    }
}
