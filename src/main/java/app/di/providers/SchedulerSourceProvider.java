/*
 * Returns one of three schedulers read from static fields, selected by providerId. Id 0 gives the
 * primary and 1 the secondary work scheduler from SchedulerRegistry; any other id gives the
 * main-thread looper scheduler. The module is never read; its getClass calls only make a null
 * module throw before a scheduler is returned.
 */
package app.di.providers;

import checks.Checks;

import javax.inject.Provider;

import mainthread.LooperScheduler;
import mainthread.MainSchedulers;

import rx.WorkScheduler;

import app.common.support.CacheDelegate;

import rx.schedulers.SchedulerRegistry;

public final class SchedulerSourceProvider implements Provider {
    public final int providerId;

    public final CacheDelegate module;

    public SchedulerSourceProvider(CacheDelegate module, int providerId) {
        this.providerId = providerId;
        this.module = module;
    }

    @Override
    public final Object get() {
        CacheDelegate module = this.module;
        switch (this.providerId) {
            case 0: {
                module.getClass();
                WorkScheduler primaryScheduler = SchedulerRegistry.primaryScheduler;
                Checks.checkProvided(primaryScheduler);
                return primaryScheduler;
            }

            case 1: {
                module.getClass();
                WorkScheduler secondaryScheduler = SchedulerRegistry.secondaryScheduler;
                Checks.checkProvided(secondaryScheduler);
                return secondaryScheduler;
            }
            default: {
            }
        }

        module.getClass();
        LooperScheduler mainThreadScheduler = MainSchedulers.mainThread;
        // Unlike the other cases, a null main-thread scheduler raises NullPointerException with
        // its own message instead of going through Checks.checkProvided.
        if (mainThreadScheduler != null) {
            return mainThreadScheduler;
        }
        throw new NullPointerException("scheduler == null");
    }
}
