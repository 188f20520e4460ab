/*
 * Hands out one of three executors held by the injected module, chosen by the id fixed at
 * construction: 0 gives the I/O executor, 1 the lightweight one, and any other id the heavyweight
 * one. Each executor passes through Checks.checkProvided before it is returned.
 */
package app.di.providers;

import checks.Checks;

import components.ItemServiceAndPolicy;

import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class ExecutorSourceProvider implements Provider {
    public final int providerId;

    public final ItemServiceAndPolicy module;

    public ExecutorSourceProvider(ItemServiceAndPolicy module, int providerId) {
        this.providerId = providerId;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.providerId) {
            case 0:
            {
                Executor ioExecutor = (Executor)this.module.ioExecutor;
                Checks.checkProvided(ioExecutor);
                return ioExecutor;
            }

            case 1:
            {
                Executor lightWeightExecutor = (Executor)this.module.lightWeightExecutor;
                Checks.checkProvided(lightWeightExecutor);
                return lightWeightExecutor;
            }
            // Every other id, negative ones included, falls through to the heavyweight executor
            // below.
            default: {

            }
        }
        Executor heavyWeightExecutor = (Executor)this.module.heavyWeightExecutor;
        Checks.checkProvided(heavyWeightExecutor);
        return heavyWeightExecutor;
    }
}
