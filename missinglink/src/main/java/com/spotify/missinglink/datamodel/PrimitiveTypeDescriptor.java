/*
 * Maps each JVM primitive descriptor letter to a constant that prints as its Java keyword. fromRaw
 * looks a constant up by letter, and toString gives the keyword.
 */
package com.spotify.missinglink.datamodel;

public enum PrimitiveTypeDescriptor implements TypeDescriptor {
  BYTE("B", "byte"),
  CHAR("C", "char"),
  DOUBLE("D", "double"),
  FLOAT("F", "float"),
  INT("I", "int"),
  /**
   * J is the JVM letter for long, because L begins class descriptors.
   */
  LONG("J", "long"),
  SHORT("S", "short"),
  BOOLEAN("Z", "boolean");

  private final String raw;
  private final String keyword;

  PrimitiveTypeDescriptor(final String raw, final String keyword) {
    this.raw = raw;
    this.keyword = keyword;
  }

  /** The descriptor for a raw JVM type descriptor letter, such as "I" for int. */
  public static PrimitiveTypeDescriptor fromRaw(final String raw) {
    // Scans all eight constants linearly; a null raw matches none, so it reaches the
    // IllegalArgumentException below rather than a NullPointerException.
    for (final PrimitiveTypeDescriptor descriptor : values()) {
      if (descriptor.raw.equals(raw)) {
        return descriptor;
      }
    }
    throw new IllegalArgumentException("not a primitive type descriptor: " + raw);
  }

  @Override
  public String toString() {
    return keyword;
  }
}
