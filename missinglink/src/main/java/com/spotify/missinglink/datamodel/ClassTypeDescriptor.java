/*
 * Names a class type by its class-name string; equality and hashing use that string alone, so
 * equal names make equal map keys.
 */
package com.spotify.missinglink.datamodel;

public final class ClassTypeDescriptor implements TypeDescriptor {

  private final String className;

  public ClassTypeDescriptor(final String className) {
    // Rejects null up front so that equals and hashCode can use className without checks.
    if (className == null) {
      throw new NullPointerException("className");
    }
    this.className = className;
  }

  @Override
  public boolean equals(final Object o) {
    return o instanceof ClassTypeDescriptor && className.equals(((ClassTypeDescriptor) o).className);
  }

  @Override
  public int hashCode() {
    return className.hashCode();
  }

  @Override
  public String toString() {
    return className;
  }
}
