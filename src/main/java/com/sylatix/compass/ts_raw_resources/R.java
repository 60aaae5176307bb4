package com.sylatix.compass.ts_raw_resources;

import java.util.Objects;
import java.util.concurrent.Executor;

import o.InputRequest;
import o.OutputTarget;
import o.OutputTask;
import o.PendingResult;
import o.PendingResults;
import o.ProcessorConfig;
import o.SurfaceProcessing;
import o.ValueListener;

/**
 * Wraps a configured processor and dispatches its input and output calls on the configured executor.
 */
public final class R implements SurfaceProcessing.Api.Processor {
    public final SurfaceProcessing.Api.Processor processor;
    private final Executor executor;
    public final ValueListener<Throwable> errorListener;

    public R(ProcessorConfig config) {
        processor = Objects.requireNonNull(config.processor);
        executor = config.executor;
        errorListener = config.errorListener;
    }

    @Override
    public final void onInput(InputRequest request) {
        executor.execute(new com.sylatix.dxp.usagekit.R(this, request));
    }

    @Override
    public final void onOutput(OutputTarget target) {
        executor.execute(new OutputTask(this, target));
    }

    // Snapshots are not available through this wrapper; the result always fails.
    @Override
    public final PendingResult<Void> snapshot(int quality, int rotation) {
        return PendingResults.failed(new Exception("Snapshot not supported by external SurfaceProcessor"));
    }

    @Override
    public final void release() {
    }

    public static final class raw {
        /**
         * Android resource.
         */
        public static final int model_kld_d2_traced = 2131820557;

        /**
         * Android resource.
         */
        public static final int mpadv3_1 = 2131820558;

        private raw() {
        }
    }
}
