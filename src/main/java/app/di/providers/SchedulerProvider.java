/*
 * Provides either a flowable built from the module or the module's event scheduler, depending on
 * providerId. Id 0 wraps the module in s with the argument 13 and builds a flowable with BUFFER
 * backpressure. It then applies b() and calls e() on the result before returning it. Any other id
 * returns eventScheduler after Checks.checkProvided.
 */
package app.di.providers;

import androidx.media3.exoplayer.s;

import app.misc.EventScheduler;

import checks.Checks;

import components.FlowableModule;

import javax.inject.Provider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.internal.operators.flowable.g0_2;

import rx.StreamDefaults;

public final class SchedulerProvider implements Provider {
    public final int providerId;
    public final FlowableModule module;

    public SchedulerProvider(FlowableModule module, int providerId) {
        this.providerId = providerId;
        this.module = module;
    }

    @Override
    public final Object get() {
        FlowableModule module = this.module;
        switch (this.providerId) {
            case 0: {
                s i4s = new s(module, 13);
                BackpressureStrategy strategy = BackpressureStrategy.BUFFER;
                int bufferSize = StreamDefaults.bufferSize;
                io.reactivex.internal.functions.ObjectHelper.requireNonNull(strategy, "mode is null");

                // A new flowable is built on every call with id 0.
                g0_2 result = new io.reactivex.internal.operators.flowable.j_2(i4s, strategy).b();
                result.e();
                return result;
            }

            default: {
                EventScheduler scheduler = (EventScheduler)module.eventScheduler;
                Checks.checkProvided(scheduler);
                return scheduler;
            }
        }

    }
}
