/*
 * Builds immutable MethodDescriptor values from a return type, a name and an ordered list of
 * parameter types. Setters for the scalar fields reject null, while the parameter list can be
 * replaced through several overloads or grown one item at a time, and each of these paths rejects
 * a null item. build copies the list into an unmodifiable one and passes it with the other fields
 * to the private Value class, so later builder changes never reach a built value.
 */
package com.spotify.missinglink.datamodel;

import io.norberg.automatter.AutoMatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MethodDescriptorBuilder {

  private TypeDescriptor returnType;
  private String name;
  /**
   * Stays null until a setter, addParameterType or the list getter creates it; build treats null
   * as an empty list.
   */
  private List<TypeDescriptor> parameterTypes;

  public MethodDescriptorBuilder() {
  }

  private MethodDescriptorBuilder(final MethodDescriptor value) {
    this.returnType = value.returnType();
    this.name = value.name();
    final List<TypeDescriptor> _parameterTypes = value.parameterTypes();
    // Copies the list so that adding to this builder's parameters cannot change the source value's
    // list.
    this.parameterTypes = _parameterTypes == null ? null : new ArrayList<>(_parameterTypes);
  }

  private MethodDescriptorBuilder(final MethodDescriptorBuilder builder) {
    this.returnType = builder.returnType;
    this.name = builder.name;
    // Copies rather than shares the list, so the two builders' parameter lists can then grow
    // independently.
    this.parameterTypes = builder.parameterTypes == null ? null : new ArrayList<>(builder.parameterTypes);
  }

  /**
   * Get the value of the returnType property.
   */
  public TypeDescriptor returnType() {
    return returnType;
  }

  /**
   * Set the value of the returnType property.
   */
  public MethodDescriptorBuilder returnType(final TypeDescriptor returnType) {
    if (returnType == null) {
      throw new NullPointerException("returnType");
    }
    this.returnType = returnType;
    return this;
  }

  /**
   * Get the value of the name property.
   */
  public String name() {
    return name;
  }

  /**
   * Set the value of the name property.
   */
  public MethodDescriptorBuilder name(final String name) {
    if (name == null) {
      throw new NullPointerException("name");
    }
    this.name = name;
    return this;
  }

  /**
   * Get or initialise and get the value of the parameterTypes property.
   */
  public List<TypeDescriptor> parameterTypes() {
    // Returns the live backing list, creating it if absent, so callers can edit the parameters in
    // place.
    if (parameterTypes == null) {
      parameterTypes = new ArrayList<>();
    }
    return parameterTypes;
  }

  /**
   * Set the value of the parameterTypes property.
   */
  public MethodDescriptorBuilder parameterTypes(final List<? extends TypeDescriptor> parameterTypes) {
    // The cast selects the Collection overload, so a List argument gets the same null checks and
    // copy.
    return parameterTypes((Collection<? extends TypeDescriptor>) parameterTypes);
  }

  /**
   * Set the value of the parameterTypes property.
   */
  public MethodDescriptorBuilder parameterTypes(final Collection<? extends TypeDescriptor> parameterTypes) {
    if (parameterTypes == null) {
      throw new NullPointerException("parameterTypes");
    }
    // Every item is checked before the field is replaced, so a null item leaves the previous list
    // untouched.
    for (final TypeDescriptor item : parameterTypes) {
      if (item == null) {
        throw new NullPointerException("parameterTypes: null item");
      }
    }
    this.parameterTypes = new ArrayList<>(parameterTypes);
    return this;
  }

  /**
   * Set the value of the parameterTypes property.
   */
  public MethodDescriptorBuilder parameterTypes(final Iterable<? extends TypeDescriptor> parameterTypes) {
    if (parameterTypes == null) {
      throw new NullPointerException("parameterTypes");
    }
    // Collections go through the checked copy; other iterables are drained through the Iterator
    // overload.
    if (parameterTypes instanceof Collection) {
      return parameterTypes((Collection<? extends TypeDescriptor>) parameterTypes);
    }
    return parameterTypes(parameterTypes.iterator());
  }

  /**
   * Set the value of the parameterTypes property.
   */
  public MethodDescriptorBuilder parameterTypes(final Iterator<? extends TypeDescriptor> parameterTypes) {
    if (parameterTypes == null) {
      throw new NullPointerException("parameterTypes");
    }
    // The field is replaced before any item is read, so a null item part way through throws with
    // the earlier items already stored and the previous list gone; for example, iterating a then
    // null leaves the list as [a].
    this.parameterTypes = new ArrayList<>();
    while (parameterTypes.hasNext()) {
      final TypeDescriptor item = parameterTypes.next();
      if (item == null) {
        throw new NullPointerException("parameterTypes: null item");
      }
      this.parameterTypes.add(item);
    }
    return this;
  }

  /**
   * Set the value of the parameterTypes property.
   */
  @SafeVarargs
  public final MethodDescriptorBuilder parameterTypes(final TypeDescriptor... parameterTypes) {
    if (parameterTypes == null) {
      throw new NullPointerException("parameterTypes");
    }
    // Arrays.asList wraps the array and the List overload then copies it, so a null element is
    // rejected and later changes to the array are not seen.
    return parameterTypes(Arrays.asList(parameterTypes));
  }

  /**
   * Append a value to the parameterTypes property.
   */
  public MethodDescriptorBuilder addParameterType(final TypeDescriptor parameterType) {
    if (parameterType == null) {
      throw new NullPointerException("parameterType");
    }
    // Creates the list on first use, so adding to a fresh builder gives a one-item list.
    if (parameterTypes == null) {
      parameterTypes = new ArrayList<>();
    }
    parameterTypes.add(parameterType);
    return this;
  }

  public MethodDescriptor build() {
    // Snapshot of the parameters; a null field becomes the empty list, so a descriptor built
    // without parameters still has a non-null list.
    final List<TypeDescriptor> _parameterTypes = parameterTypes != null ? Collections.unmodifiableList(new ArrayList<>(this.parameterTypes)) : Collections.emptyList();
    // The Value constructor throws NullPointerException if returnType or name was never set.
    return new Value(
        this.returnType,
        this.name,
        _parameterTypes);
  }

  public static MethodDescriptorBuilder from(final MethodDescriptor value) {
    return new MethodDescriptorBuilder(value);
  }

  public static MethodDescriptorBuilder from(final MethodDescriptorBuilder builder) {
    return new MethodDescriptorBuilder(builder);
  }

  private static final class Value implements MethodDescriptor {

    private final TypeDescriptor returnType;
    private final String name;
    private final List<TypeDescriptor> parameterTypes;

    private Value(
        @AutoMatter.Field("returnType") final TypeDescriptor returnType,
        @AutoMatter.Field("name") final String name,
        @AutoMatter.Field("parameterTypes") final List<TypeDescriptor> parameterTypes) {
      if (returnType == null) {
        throw new NullPointerException("returnType");
      }
      if (name == null) {
        throw new NullPointerException("name");
      }
      this.returnType = returnType;
      this.name = name;
      // Keeps parameterTypes non-null even when null is passed, so the accessor and equals can
      // rely on it.
      this.parameterTypes = parameterTypes != null ? parameterTypes : Collections.emptyList();
    }

    @Override
    @AutoMatter.Field
    public TypeDescriptor returnType() {
      return returnType;
    }

    @Override
    @AutoMatter.Field
    public String name() {
      return name;
    }

    @Override
    @AutoMatter.Field
    public List<TypeDescriptor> parameterTypes() {
      return parameterTypes;
    }

    public MethodDescriptorBuilder builder() {
      return new MethodDescriptorBuilder(this);
    }

    @Override
    public boolean equals(final Object o) {
      if (this == o) return true;
      if (!(o instanceof MethodDescriptor)) return false;
      final MethodDescriptor that = (MethodDescriptor) o;
      if (!(returnType != null ? returnType.equals(that.returnType()) : that.returnType() == null)) return false;
      if (!(name != null ? name.equals(that.name()) : that.name() == null)) return false;
      // Parameter lists compare with List.equals, so order matters: (int, String) and (String,
      // int) differ.
      if (!(parameterTypes != null ? parameterTypes.equals(that.parameterTypes()) : that.parameterTypes() == null)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (returnType != null ? returnType.hashCode() : 0);
      result = 31 * result + (name != null ? name.hashCode() : 0);
      result = 31 * result + (parameterTypes != null ? parameterTypes.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return "MethodDescriptor{returnType=" + returnType + ", name=" + name + ", parameterTypes=" + parameterTypes + '}';
    }
  }
}
