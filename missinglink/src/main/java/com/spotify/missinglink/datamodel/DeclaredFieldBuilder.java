/*
 * Builds an immutable DeclaredField from a name and a type descriptor, both required. The setters
 * reject null at once, while build() passes whatever is held to the nested Value, whose
 * constructor throws NullPointerException if either is still unset. from() and Value.builder()
 * copy both references into a new builder, and Value compares equal to any DeclaredField with an
 * equal name and descriptor.
 */
package com.spotify.missinglink.datamodel;

import io.norberg.automatter.AutoMatter;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess", "RedundantCast"})
public final class DeclaredFieldBuilder {

  // Both stay null until set, and the getters return null until then.
  private String name;
  private TypeDescriptor descriptor;

  public DeclaredFieldBuilder() {
  }

  private DeclaredFieldBuilder(final DeclaredField value) {
    this.name = value.name();
    this.descriptor = value.descriptor();
  }

  // Copies references only; after this the two builders change independently.
  private DeclaredFieldBuilder(final DeclaredFieldBuilder builder) {
    this.name = builder.name;
    this.descriptor = builder.descriptor;
  }

  public String name() {
    return name;
  }

  public DeclaredFieldBuilder name(final String name) {
    if (name == null) {
      throw new NullPointerException("name");
    }
    this.name = name;
    return this;
  }

  public TypeDescriptor descriptor() {
    return descriptor;
  }

  public DeclaredFieldBuilder descriptor(final TypeDescriptor descriptor) {
    if (descriptor == null) {
      throw new NullPointerException("descriptor");
    }
    this.descriptor = descriptor;
    return this;
  }

  // No copy or check is made here; a builder with no name throws from the Value constructor.
  public DeclaredField build() {
    return new DeclaredFieldBuilder.Value(name, descriptor);
  }

  public static DeclaredFieldBuilder from(final DeclaredField value) {
    return new DeclaredFieldBuilder(value);
  }

  public static DeclaredFieldBuilder from(final DeclaredFieldBuilder builder) {
    return new DeclaredFieldBuilder(builder);
  }

  private static final class Value implements DeclaredField {

    private final String name;
    private final TypeDescriptor descriptor;

    private Value(@AutoMatter.Field("name") final String name,
                  @AutoMatter.Field("descriptor") final TypeDescriptor descriptor) {
      if (name == null) {
        throw new NullPointerException("name");
      }
      if (descriptor == null) {
        throw new NullPointerException("descriptor");
      }
      this.name = name;
      this.descriptor = descriptor;
    }

    @Override
    @AutoMatter.Field
    public String name() {
      return name;
    }

    @Override
    @AutoMatter.Field
    public TypeDescriptor descriptor() {
      return descriptor;
    }

    public DeclaredFieldBuilder builder() {
      return new DeclaredFieldBuilder(this);
    }

    /**
     * Compares with any DeclaredField through its accessors, not only with this class.
     */
    @Override
    public boolean equals(final Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof DeclaredField)) {
        return false;
      }

      final DeclaredField that = (DeclaredField) o;

      if (name != null ? !name.equals(that.name()) : that.name() != null) {
        return false;
      }
      if (descriptor != null ? !descriptor.equals(that.descriptor())
                             : that.descriptor() != null) {
        return false;
      }

      return true;
    }

    /**
     * Seed 1, multiplier 31: the result is 31 * (31 + h(name)) + h(descriptor), that is 961 + 31 *
     * h(name) + h(descriptor), wrapping on overflow.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (name != null ? name.hashCode() : 0);
      result = 31 * result + (descriptor != null ? descriptor.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return "DeclaredField{"
             + "name="
             + name
             + ", descriptor="
             + descriptor
             + '}';
    }
  }
}
