/*
 * Checks that each of the eight letters maps to its keyword and to one fixed constant, and that
 * other strings are refused.
 */
package com.spotify.missinglink.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class PrimitiveTypeDescriptorTest {

  @Test
  public void eachRawLetterGivesItsKeyword() {
    final String[][] cases = {
        {"B", "byte"}, {"C", "char"}, {"D", "double"}, {"F", "float"},
        {"I", "int"}, {"J", "long"}, {"S", "short"}, {"Z", "boolean"}};
    for (final String[] c : cases) {
      assertEquals(c[1], PrimitiveTypeDescriptor.fromRaw(c[0]).toString());
      // Enum constants are single instances, so repeated lookups must return the same object.
      assertSame(PrimitiveTypeDescriptor.fromRaw(c[0]), PrimitiveTypeDescriptor.fromRaw(c[0]));
    }
  }

  @Test
  public void rawStringThatIsNoPrimitiveIsRefused() {
    // Covers void, a class-descriptor prefix, a doubled letter, a full class descriptor, a
    // lowercase letter and an empty string; each must throw.
    for (final String raw : new String[] {"V", "L", "II", "Ljava/lang/String;", "i", ""}) {
      assertThrows(raw, IllegalArgumentException.class, () -> PrimitiveTypeDescriptor.fromRaw(raw));
    }
  }
}
