/*
 * Measures with JMH how fast PrimitiveTypeDescriptor.fromRaw resolves the eight primitive letters,
 * cycling through them so successive calls look up different letters.
 */
package com.spotify.missinglink.benchmarks;

import com.spotify.missinglink.datamodel.PrimitiveTypeDescriptor;

import org.openjdk.jmh.annotations.Benchmark;
import org.openjdk.jmh.annotations.Scope;
import org.openjdk.jmh.annotations.State;

@State(Scope.Benchmark)
public class PrimitiveTypeDescriptorBenchmark {

  /**
   * Per-thread state, so each benchmark thread has its own cursor.
   */
  @State(Scope.Thread)
  public static class RawStringHolder {
    private final String[] raws = {"B", "C", "D", "F", "I", "J", "S", "Z"};
    private int next;

    String nextRaw() {
      // Advances before reading, so the first call returns "C" and "B" comes eighth; the modulo
      // keeps the index within 0..7.
      next = (next + 1) % raws.length;
      return raws[next];
    }
  }

  @Benchmark
  public PrimitiveTypeDescriptor fromRaw(final RawStringHolder holder) {
    return PrimitiveTypeDescriptor.fromRaw(holder.nextRaw());
  }
}
