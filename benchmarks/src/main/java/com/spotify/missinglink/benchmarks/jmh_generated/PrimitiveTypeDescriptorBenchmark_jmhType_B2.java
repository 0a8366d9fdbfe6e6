/*
 * Declares the same trial, iteration and invocation setup and teardown mutex fields, each with a
 * static AtomicIntegerFieldUpdater handle, plus three volatile ready flags, one per level. The
 * updaters let threads update a shared instance's int fields atomically without a separate atomic
 * object per field.
 */
package com.spotify.missinglink.benchmarks.jmh_generated;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class PrimitiveTypeDescriptorBenchmark_jmhType_B2 extends PrimitiveTypeDescriptorBenchmark_jmhType_B1 {
    public volatile int setupTrialMutex;
    public volatile int tearTrialMutex;
    /**
     * The updater is bound to this class and field name when the class initializes; a mismatch in
     * name, type or volatility there throws.
     */
    public final static AtomicIntegerFieldUpdater<PrimitiveTypeDescriptorBenchmark_jmhType_B2> setupTrialMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(PrimitiveTypeDescriptorBenchmark_jmhType_B2.class, "setupTrialMutex");
    public final static AtomicIntegerFieldUpdater<PrimitiveTypeDescriptorBenchmark_jmhType_B2> tearTrialMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(PrimitiveTypeDescriptorBenchmark_jmhType_B2.class, "tearTrialMutex");

    public volatile int setupIterationMutex;
    public volatile int tearIterationMutex;
    public final static AtomicIntegerFieldUpdater<PrimitiveTypeDescriptorBenchmark_jmhType_B2> setupIterationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(PrimitiveTypeDescriptorBenchmark_jmhType_B2.class, "setupIterationMutex");
    public final static AtomicIntegerFieldUpdater<PrimitiveTypeDescriptorBenchmark_jmhType_B2> tearIterationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(PrimitiveTypeDescriptorBenchmark_jmhType_B2.class, "tearIterationMutex");

    public volatile int setupInvocationMutex;
    public volatile int tearInvocationMutex;
    public final static AtomicIntegerFieldUpdater<PrimitiveTypeDescriptorBenchmark_jmhType_B2> setupInvocationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(PrimitiveTypeDescriptorBenchmark_jmhType_B2.class, "setupInvocationMutex");
    public final static AtomicIntegerFieldUpdater<PrimitiveTypeDescriptorBenchmark_jmhType_B2> tearInvocationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(PrimitiveTypeDescriptorBenchmark_jmhType_B2.class, "tearInvocationMutex");

    /**
     * Because these flags are volatile, a write to one is visible to any thread that reads it
     * afterward. They have no updater, so they support only plain reads and writes, not
     * compare-and-set.
     */
    public volatile boolean readyTrial;
    public volatile boolean readyIteration;
    public volatile boolean readyInvocation;

}
