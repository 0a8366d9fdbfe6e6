/*
 * Runs the fromRaw benchmark once through the JMH runner as a quick smoke test. It checks that
 * exactly one result comes back and that its score is positive.
 */
package com.spotify.missinglink.benchmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.openjdk.jmh.results.RunResult;
import org.openjdk.jmh.runner.Runner;
import org.openjdk.jmh.runner.options.Options;
import org.openjdk.jmh.runner.options.OptionsBuilder;
import org.openjdk.jmh.runner.options.TimeValue;

public class PrimitiveTypeDescriptorBenchmarkTest {

  @Test
  public void benchmarkRunsAndGivesScore() throws Exception {
    final Options options = new OptionsBuilder()
        .include(PrimitiveTypeDescriptorBenchmark.class.getName())
        .forks(0)
        .warmupIterations(0)
        .measurementIterations(1)
        .measurementTime(TimeValue.milliseconds(200))
        .timeUnit(TimeUnit.MICROSECONDS)
        .build();

    final Collection<RunResult> results = new Runner(options).run();

    assertEquals(1, results.size());
    // Under JMH's default throughput mode the score counts operations per microsecond, so any
    // value above zero means calls completed.
    assertTrue(results.iterator().next().getPrimaryResult().getScore() > 0);
  }
}
