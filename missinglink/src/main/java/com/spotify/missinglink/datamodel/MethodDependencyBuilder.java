/*
 * Builds immutable MethodDependency values, each linking a calling class, method and line number
 * to a target class and method. Callers set fields through chained setters, which reject null,
 * then call build, which hands the current fields to the private Value class. A builder can also
 * be seeded from an existing value or from another builder. The builder stays mutable and reusable
 * after build, while each Value it returns is fixed and compares by field contents.
 */
package com.spotify.missinglink.datamodel;

import io.norberg.automatter.AutoMatter;

public final class MethodDependencyBuilder {

  /**
   * Builder state: every field starts null except fromLineNumber, which starts at 0, and the
   * getters return these raw values, so null means not yet set.
   */
  private ClassTypeDescriptor fromClass;
  private MethodDescriptor fromMethod;
  private int fromLineNumber;
  private ClassTypeDescriptor targetClass;
  private MethodDescriptor targetMethod;

  public MethodDependencyBuilder() {
  }

  /**
   * Seeds a builder from any MethodDependency through its accessors; used by from(value) and
   * Value.builder().
   */
  private MethodDependencyBuilder(final MethodDependency value) {
    this.fromClass = value.fromClass();
    this.fromMethod = value.fromMethod();
    this.fromLineNumber = value.fromLineNumber();
    this.targetClass = value.targetClass();
    this.targetMethod = value.targetMethod();
  }

  /**
   * Takes a snapshot of another builder's fields, so later setter calls on either builder do not
   * affect the other.
   */
  private MethodDependencyBuilder(final MethodDependencyBuilder builder) {
    this.fromClass = builder.fromClass;
    this.fromMethod = builder.fromMethod;
    this.fromLineNumber = builder.fromLineNumber;
    this.targetClass = builder.targetClass;
    this.targetMethod = builder.targetMethod;
  }

  /**
   * Get the value of the fromClass property.
   */
  public ClassTypeDescriptor fromClass() {
    return fromClass;
  }

  /**
   * Set the value of the fromClass property.
   */
  public MethodDependencyBuilder fromClass(final ClassTypeDescriptor fromClass) {
    if (fromClass == null) {
      throw new NullPointerException("fromClass");
    }
    this.fromClass = fromClass;
    return this;
  }

  /**
   * Get the value of the fromMethod property.
   */
  public MethodDescriptor fromMethod() {
    return fromMethod;
  }

  /**
   * Set the value of the fromMethod property.
   */
  public MethodDependencyBuilder fromMethod(final MethodDescriptor fromMethod) {
    if (fromMethod == null) {
      throw new NullPointerException("fromMethod");
    }
    this.fromMethod = fromMethod;
    return this;
  }

  /**
   * Get the value of the fromLineNumber property.
   */
  public int fromLineNumber() {
    return fromLineNumber;
  }

  /**
   * Set the value of the fromLineNumber property.
   */
  public MethodDependencyBuilder fromLineNumber(final int fromLineNumber) {
    // No range check: any int, including 0 or a negative, is stored, and 0 is what build uses if
    // this setter is never called.
    this.fromLineNumber = fromLineNumber;
    return this;
  }

  /**
   * Get the value of the targetClass property.
   */
  public ClassTypeDescriptor targetClass() {
    return targetClass;
  }

  /**
   * Set the value of the targetClass property.
   */
  public MethodDependencyBuilder targetClass(final ClassTypeDescriptor targetClass) {
    if (targetClass == null) {
      throw new NullPointerException("targetClass");
    }
    this.targetClass = targetClass;
    return this;
  }

  /**
   * Get the value of the targetMethod property.
   */
  public MethodDescriptor targetMethod() {
    return targetMethod;
  }

  /**
   * Set the value of the targetMethod property.
   */
  public MethodDependencyBuilder targetMethod(final MethodDescriptor targetMethod) {
    if (targetMethod == null) {
      throw new NullPointerException("targetMethod");
    }
    this.targetMethod = targetMethod;
    return this;
  }

  /**
   * Throws NullPointerException from the Value constructor when fromClass, fromMethod, targetClass
   * or targetMethod was never set. The builder keeps its fields after a build, so it can be
   * changed and built again to produce further values.
   */
  public MethodDependency build() {
    return new Value(
        this.fromClass,
        this.fromMethod,
        this.fromLineNumber,
        this.targetClass,
        this.targetMethod);
  }

  public static MethodDependencyBuilder from(final MethodDependency value) {
    return new MethodDependencyBuilder(value);
  }

  public static MethodDependencyBuilder from(final MethodDependencyBuilder builder) {
    return new MethodDependencyBuilder(builder);
  }

  /**
   * Immutable result type whose final fields are checked for null once in the constructor, so its
   * accessors never return null.
   */
  private static final class Value implements MethodDependency {

    private final ClassTypeDescriptor fromClass;
    private final MethodDescriptor fromMethod;
    private final int fromLineNumber;
    private final ClassTypeDescriptor targetClass;
    private final MethodDescriptor targetMethod;

    private Value(
        @AutoMatter.Field("fromClass") final ClassTypeDescriptor fromClass,
        @AutoMatter.Field("fromMethod") final MethodDescriptor fromMethod,
        @AutoMatter.Field("fromLineNumber") final int fromLineNumber,
        @AutoMatter.Field("targetClass") final ClassTypeDescriptor targetClass,
        @AutoMatter.Field("targetMethod") final MethodDescriptor targetMethod) {
      // These checks enforce the required fields, since the builder's setters only reject a null
      // argument, not a field that was left unset.
      if (fromClass == null) {
        throw new NullPointerException("fromClass");
      }
      if (fromMethod == null) {
        throw new NullPointerException("fromMethod");
      }
      if (targetClass == null) {
        throw new NullPointerException("targetClass");
      }
      if (targetMethod == null) {
        throw new NullPointerException("targetMethod");
      }
      this.fromClass = fromClass;
      this.fromMethod = fromMethod;
      this.fromLineNumber = fromLineNumber;
      this.targetClass = targetClass;
      this.targetMethod = targetMethod;
    }

    @Override
    @AutoMatter.Field
    public ClassTypeDescriptor fromClass() {
      return fromClass;
    }

    @Override
    @AutoMatter.Field
    public MethodDescriptor fromMethod() {
      return fromMethod;
    }

    @Override
    @AutoMatter.Field
    public int fromLineNumber() {
      return fromLineNumber;
    }

    @Override
    @AutoMatter.Field
    public ClassTypeDescriptor targetClass() {
      return targetClass;
    }

    @Override
    @AutoMatter.Field
    public MethodDescriptor targetMethod() {
      return targetMethod;
    }

    /**
     * Returns a new builder pre-filled from this value, which is the way to derive a modified
     * copy.
     */
    public MethodDependencyBuilder builder() {
      return new MethodDependencyBuilder(this);
    }

    @Override
    public boolean equals(final Object o) {
      if (this == o) return true;
      // Accepts any MethodDependency implementation and compares through its accessors, so
      // equality does not depend on the other object being a Value.
      if (!(o instanceof MethodDependency)) return false;
      final MethodDependency that = (MethodDependency) o;
      if (!(fromClass != null ? fromClass.equals(that.fromClass()) : that.fromClass() == null)) return false;
      if (!(fromMethod != null ? fromMethod.equals(that.fromMethod()) : that.fromMethod() == null)) return false;
      if (!(this.fromLineNumber == that.fromLineNumber())) return false;
      if (!(targetClass != null ? targetClass.equals(that.targetClass()) : that.targetClass() == null)) return false;
      if (!(targetMethod != null ? targetMethod.equals(that.targetMethod()) : that.targetMethod() == null)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the five fields with multiplier 31 starting from 1, wrapping on int overflow; for
      // example, with every descriptor hash 0 and fromLineNumber 5 the steps are 31, 961, 29796,
      // 923676 and 28633956.
      int result = 1;
      result = 31 * result + (fromClass != null ? fromClass.hashCode() : 0);
      result = 31 * result + (fromMethod != null ? fromMethod.hashCode() : 0);
      result = 31 * result + this.fromLineNumber;
      result = 31 * result + (targetClass != null ? targetClass.hashCode() : 0);
      result = 31 * result + (targetMethod != null ? targetMethod.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return "MethodDependency{fromClass=" + fromClass + ", fromMethod=" + fromMethod + ", fromLineNumber=" + fromLineNumber + ", targetClass=" + targetClass + ", targetMethod=" + targetMethod + '}';
    }
  }
}
