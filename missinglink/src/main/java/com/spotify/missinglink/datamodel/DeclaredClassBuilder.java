/*
 * Collects a class's name, parent types, loaded classes, methods keyed by descriptor and fields,
 * then freezes them into an immutable DeclaredClass through build(). Each collection starts null
 * and is created lazily by its getter or its add/put method, while the bulk setters replace it
 * with a fresh HashSet or HashMap. build() copies every collection and wraps it unmodifiable, so a
 * built Value does not change on later builder edits. from() and Value.builder() go the other way,
 * copying a value's collections back into mutable ones.
 */
package com.spotify.missinglink.datamodel;

import io.norberg.automatter.AutoMatter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess", "RedundantCast"})
public final class DeclaredClassBuilder {

  // Required, and stays null until set; build() does not check it, so the Value constructor throws
  // NullPointerException if it is still missing.
  private ClassTypeDescriptor className;
  // The collection fields stay null until first touched; build() turns a null one into an empty
  // collection, so an untouched builder yields empty sets and an empty map.
  private Set<ClassTypeDescriptor> parents;
  private Set<ClassTypeDescriptor> loadedClasses;
  private Map<MethodDescriptor, DeclaredMethod> methods;
  private Set<DeclaredField> fields;

  public DeclaredClassBuilder() {
  }

  // Copies each collection into a new mutable HashSet or HashMap, so adding to or removing from
  // this builder leaves the source value's collections as they were; a null collection from
  // another DeclaredClass implementation stays null here and becomes empty on build().
  private DeclaredClassBuilder(final DeclaredClass value) {
    this.className = value.className();
    final Set<ClassTypeDescriptor> _parents = value.parents();
    this.parents = _parents == null ? null : new HashSet(_parents);
    final Set<ClassTypeDescriptor> _loadedClasses = value.loadedClasses();
    this.loadedClasses = _loadedClasses == null ? null : new HashSet(_loadedClasses);
    final Map<MethodDescriptor, DeclaredMethod> _methods = value.methods();
    this.methods = _methods == null ? null : new HashMap(_methods);
    final Set<DeclaredField> _fields = value.fields();
    this.fields = _fields == null ? null : new HashSet(_fields);
  }

  // Same copying as the value constructor, so two builders can diverge; the className reference
  // and the elements themselves are shared, not cloned.
  private DeclaredClassBuilder(final DeclaredClassBuilder builder) {
    this.className = builder.className;
    this.parents = builder.parents == null ? null : new HashSet(builder.parents);
    this.loadedClasses = builder.loadedClasses == null ? null : new HashSet(builder.loadedClasses);
    this.methods = builder.methods == null ? null : new HashMap(builder.methods);
    this.fields = builder.fields == null ? null : new HashSet(builder.fields);
  }

  // Returns null while no name has been set.
  public ClassTypeDescriptor className() {
    return className;
  }

  public DeclaredClassBuilder className(final ClassTypeDescriptor className) {
    if (className == null) {
      throw new NullPointerException("className");
    }
    this.className = className;
    return this;
  }

  // Hands out the live set, creating it on demand, so callers can add to or remove from it
  // directly and the change shows up in the next build().
  public Set<ClassTypeDescriptor> parents() {
    if (parents == null) {
      parents = new HashSet();
    }
    return parents;
  }

  // The cast selects the Collection overload; without it the call would resolve to this same
  // method and recurse.
  public DeclaredClassBuilder parents(final Set<? extends ClassTypeDescriptor> parents) {
    return parents((Collection<? extends ClassTypeDescriptor>) parents);
  }

  // Every item is checked before the field is replaced, so a null item throws and leaves the
  // previous set in place; duplicates collapse in the HashSet.
  public DeclaredClassBuilder parents(
      final Collection<? extends ClassTypeDescriptor> parents) {
    if (parents == null) {
      throw new NullPointerException("parents");
    }
    for (final ClassTypeDescriptor item : parents) {
      if (item == null) {
        throw new NullPointerException("parents: null item");
      }
    }
    this.parents = new HashSet(parents);
    return this;
  }

  // Collections go to the Collection overload so they are checked before anything is replaced;
  // other iterables are read through their iterator.
  public DeclaredClassBuilder parents(
      final Iterable<? extends ClassTypeDescriptor> parents) {
    if (parents == null) {
      throw new NullPointerException("parents");
    }
    if (parents instanceof Collection) {
      return parents((Collection<? extends ClassTypeDescriptor>) parents);
    }
    return parents(parents.iterator());
  }

  // The set is replaced before the iterator is read, so for items A, B, null the old contents are
  // already gone and the set holds A and B when the exception is raised.
  public DeclaredClassBuilder parents(
      final Iterator<? extends ClassTypeDescriptor> parents) {
    if (parents == null) {
      throw new NullPointerException("parents");
    }
    this.parents = new HashSet();
    while (parents.hasNext()) {
      final ClassTypeDescriptor item = parents.next();
      if (item == null) {
        throw new NullPointerException("parents: null item");
      }
      this.parents.add(item);
    }
    return this;
  }

  // Arrays.asList yields a List, which resolves to the Collection overload, so nulls are checked
  // before the set is replaced.
  @SafeVarargs
  public final DeclaredClassBuilder parents(final ClassTypeDescriptor... parents) {
    if (parents == null) {
      throw new NullPointerException("parents");
    }
    return parents(Arrays.asList(parents));
  }

  // Adds to the existing set instead of replacing it; adding a parent that is already present
  // changes nothing.
  public DeclaredClassBuilder addParent(final ClassTypeDescriptor parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    if (parents == null) {
      this.parents = new HashSet();
    }
    this.parents.add(parent);
    return this;
  }

  // Like parents(), this returns the live, lazily created set.
  public Set<ClassTypeDescriptor> loadedClasses() {
    if (loadedClasses == null) {
      loadedClasses = new HashSet();
    }
    return loadedClasses;
  }

  public DeclaredClassBuilder loadedClasses(
      final Set<? extends ClassTypeDescriptor> loadedClasses) {
    return loadedClasses((Collection<? extends ClassTypeDescriptor>) loadedClasses);
  }

  // All items are checked first and the set is replaced only after that, as in the parents
  // setters.
  public DeclaredClassBuilder loadedClasses(
      final Collection<? extends ClassTypeDescriptor> loadedClasses) {
    if (loadedClasses == null) {
      throw new NullPointerException("loadedClasses");
    }
    for (final ClassTypeDescriptor item : loadedClasses) {
      if (item == null) {
        throw new NullPointerException("loadedClasses: null item");
      }
    }
    this.loadedClasses = new HashSet(loadedClasses);
    return this;
  }

  public DeclaredClassBuilder loadedClasses(
      final Iterable<? extends ClassTypeDescriptor> loadedClasses) {
    if (loadedClasses == null) {
      throw new NullPointerException("loadedClasses");
    }
    if (loadedClasses instanceof Collection) {
      return loadedClasses((Collection<? extends ClassTypeDescriptor>) loadedClasses);
    }
    return loadedClasses(loadedClasses.iterator());
  }

  // As with parents, the old set is dropped before iteration begins, so a null item leaves a
  // partly filled set behind.
  public DeclaredClassBuilder loadedClasses(
      final Iterator<? extends ClassTypeDescriptor> loadedClasses) {
    if (loadedClasses == null) {
      throw new NullPointerException("loadedClasses");
    }
    this.loadedClasses = new HashSet();
    while (loadedClasses.hasNext()) {
      final ClassTypeDescriptor item = loadedClasses.next();
      if (item == null) {
        throw new NullPointerException("loadedClasses: null item");
      }
      this.loadedClasses.add(item);
    }
    return this;
  }

  @SafeVarargs
  public final DeclaredClassBuilder loadedClasses(
      final ClassTypeDescriptor... loadedClasses) {
    if (loadedClasses == null) {
      throw new NullPointerException("loadedClasses");
    }
    return loadedClasses(Arrays.asList(loadedClasses));
  }

  public DeclaredClassBuilder addLoadedClass(final ClassTypeDescriptor loadedClass) {
    if (loadedClass == null) {
      throw new NullPointerException("loadedClass");
    }
    if (loadedClasses == null) {
      this.loadedClasses = new HashSet();
    }
    this.loadedClasses.add(loadedClass);
    return this;
  }

  // Live map, created on demand; entries put into it directly skip the null checks that putMethod
  // performs.
  public Map<MethodDescriptor, DeclaredMethod> methods() {
    if (methods == null) {
      methods = new HashMap();
    }
    return methods;
  }

  // Checks every key and value before copying, so a bad entry leaves the current map in place.
  public DeclaredClassBuilder methods(
      final Map<? extends MethodDescriptor, ? extends DeclaredMethod> methods) {
    if (methods == null) {
      throw new NullPointerException("methods");
    }
    for (final Map.Entry<? extends MethodDescriptor, ? extends DeclaredMethod> entry : methods
        .entrySet()) {
      if (entry.getKey() == null) {
        throw new NullPointerException("methods: null key");
      }
      if (entry.getValue() == null) {
        throw new NullPointerException("methods: null value");
      }
    }
    this.methods = new HashMap(methods);
    return this;
  }

  // Always starts a new map and drops earlier entries; each longer overload calls the next shorter
  // one first and then adds its own pair.
  public DeclaredClassBuilder methods(final MethodDescriptor key1,
      final DeclaredMethod value1) {
    if (key1 == null) {
      throw new NullPointerException("methods: k1");
    }
    if (value1 == null) {
      throw new NullPointerException("methods: v1");
    }
    methods = new HashMap();
    methods.put(key1, value1);
    return this;
  }

  // Pairs are checked and inserted in order, so a null key2 throws after the map has already been
  // reset to hold only key1. If key2 equals key1, value2 overwrites value1 and the map ends with
  // one entry.
  public DeclaredClassBuilder methods(final MethodDescriptor key1,
      final DeclaredMethod value1, final MethodDescriptor key2, final DeclaredMethod value2) {
    methods(key1, value1);
    if (key2 == null) {
      throw new NullPointerException("methods: k2");
    }
    if (value2 == null) {
      throw new NullPointerException("methods: v2");
    }
    methods.put(key2, value2);
    return this;
  }

  public DeclaredClassBuilder methods(final MethodDescriptor key1,
      final DeclaredMethod value1, final MethodDescriptor key2, final DeclaredMethod value2,
      final MethodDescriptor key3, final DeclaredMethod value3) {
    methods(key1, value1, key2, value2);
    if (key3 == null) {
      throw new NullPointerException("methods: k3");
    }
    if (value3 == null) {
      throw new NullPointerException("methods: v3");
    }
    methods.put(key3, value3);
    return this;
  }

  public DeclaredClassBuilder methods(final MethodDescriptor key1,
      final DeclaredMethod value1, final MethodDescriptor key2, final DeclaredMethod value2,
      final MethodDescriptor key3, final DeclaredMethod value3, final MethodDescriptor key4,
      final DeclaredMethod value4) {
    methods(key1, value1, key2, value2, key3, value3);
    if (key4 == null) {
      throw new NullPointerException("methods: k4");
    }
    if (value4 == null) {
      throw new NullPointerException("methods: v4");
    }
    methods.put(key4, value4);
    return this;
  }

  public DeclaredClassBuilder methods(final MethodDescriptor key1,
      final DeclaredMethod value1, final MethodDescriptor key2, final DeclaredMethod value2,
      final MethodDescriptor key3, final DeclaredMethod value3, final MethodDescriptor key4,
      final DeclaredMethod value4, final MethodDescriptor key5, final DeclaredMethod value5) {
    methods(key1, value1, key2, value2, key3, value3, key4, value4);
    if (key5 == null) {
      throw new NullPointerException("methods: k5");
    }
    if (value5 == null) {
      throw new NullPointerException("methods: v5");
    }
    methods.put(key5, value5);
    return this;
  }

  // Adds to or overwrites the existing map rather than resetting it, unlike the methods(...)
  // overloads.
  public DeclaredClassBuilder putMethod(final MethodDescriptor key,
      final DeclaredMethod value) {
    if (key == null) {
      throw new NullPointerException("method: key");
    }
    if (value == null) {
      throw new NullPointerException("method: value");
    }
    if (methods == null) {
      methods = new HashMap();
    }
    methods.put(key, value);
    return this;
  }

  public Set<DeclaredField> fields() {
    if (fields == null) {
      fields = new HashSet();
    }
    return fields;
  }

  public DeclaredClassBuilder fields(final Set<? extends DeclaredField> fields) {
    return fields((Collection<? extends DeclaredField>) fields);
  }

  public DeclaredClassBuilder fields(final Collection<? extends DeclaredField> fields) {
    if (fields == null) {
      throw new NullPointerException("fields");
    }
    for (final DeclaredField item : fields) {
      if (item == null) {
        throw new NullPointerException("fields: null item");
      }
    }
    this.fields = new HashSet(fields);
    return this;
  }

  public DeclaredClassBuilder fields(final Iterable<? extends DeclaredField> fields) {
    if (fields == null) {
      throw new NullPointerException("fields");
    }
    if (fields instanceof Collection) {
      return fields((Collection<? extends DeclaredField>) fields);
    }
    return fields(fields.iterator());
  }

  // The set is replaced before iteration begins, as in the parents and loadedClasses iterator
  // setters.
  public DeclaredClassBuilder fields(final Iterator<? extends DeclaredField> fields) {
    if (fields == null) {
      throw new NullPointerException("fields");
    }
    this.fields = new HashSet();
    while (fields.hasNext()) {
      final DeclaredField item = fields.next();
      if (item == null) {
        throw new NullPointerException("fields: null item");
      }
      this.fields.add(item);
    }
    return this;
  }

  @SafeVarargs
  public final DeclaredClassBuilder fields(final DeclaredField... fields) {
    if (fields == null) {
      throw new NullPointerException("fields");
    }
    return fields(Arrays.asList(fields));
  }

  // Adds to the existing set instead of replacing it; an equal field already present is kept once.
  public DeclaredClassBuilder addField(final DeclaredField field) {
    if (field == null) {
      throw new NullPointerException("field");
    }
    if (fields == null) {
      this.fields = new HashSet();
    }
    this.fields.add(field);
    return this;
  }

  // Each non-null collection is copied and wrapped unmodifiable, so the result cannot be changed
  // through the builder or through the value's accessors; a null collection becomes the shared
  // empty set or map.
  public DeclaredClass build() {
    final Set<ClassTypeDescriptor> _parents = parents != null ? Collections
        .unmodifiableSet(new HashSet(parents)) : Collections.emptySet();
    final Set<ClassTypeDescriptor> _loadedClasses = loadedClasses != null ? Collections
        .unmodifiableSet(new HashSet(loadedClasses)) : Collections.emptySet();
    final Map<MethodDescriptor, DeclaredMethod> _methods = methods != null ? Collections
        .unmodifiableMap(new HashMap(methods)) : Collections.emptyMap();
    final Set<DeclaredField> _fields = fields != null ? Collections
        .unmodifiableSet(new HashSet(fields)) : Collections.emptySet();
    return new DeclaredClassBuilder.Value(className, _parents, _loadedClasses,
        _methods, _fields);
  }

  public static DeclaredClassBuilder from(final DeclaredClass value) {
    return new DeclaredClassBuilder(value);
  }

  public static DeclaredClassBuilder from(final DeclaredClassBuilder builder) {
    return new DeclaredClassBuilder(builder);
  }

  // Immutable implementation whose collections are the unmodifiable copies handed over by build().
  private static final class Value implements DeclaredClass {

    private final ClassTypeDescriptor className;
    private final Set<ClassTypeDescriptor> parents;
    private final Set<ClassTypeDescriptor> loadedClasses;
    private final Map<MethodDescriptor, DeclaredMethod> methods;
    private final Set<DeclaredField> fields;

    /**
     * Stores the given collections as they are, without copying, and swaps null ones for empty
     * ones, so each collection accessor returns non-null.
     */
    private Value(@AutoMatter.Field("className") final ClassTypeDescriptor className,
                  @AutoMatter.Field("parents") final Set<ClassTypeDescriptor> parents,
                  @AutoMatter.Field("loadedClasses") final Set<ClassTypeDescriptor> loadedClasses,
                  @AutoMatter.Field("methods") final Map<MethodDescriptor, DeclaredMethod> methods,
                  @AutoMatter.Field("fields") final Set<DeclaredField> fields) {
      if (className == null) {
        throw new NullPointerException("className");
      }
      this.className = className;
      this.parents = parents != null ? parents : Collections.<ClassTypeDescriptor>emptySet();
      this.loadedClasses = loadedClasses != null ? loadedClasses : Collections
          .<ClassTypeDescriptor>emptySet();
      this.methods = methods != null ? methods : Collections
          .<MethodDescriptor, DeclaredMethod>emptyMap();
      this.fields = fields != null ? fields : Collections.<DeclaredField>emptySet();
    }

    @Override
    @AutoMatter.Field
    public ClassTypeDescriptor className() {
      return className;
    }

    @Override
    @AutoMatter.Field
    public Set<ClassTypeDescriptor> parents() {
      return parents;
    }

    @Override
    @AutoMatter.Field
    public Set<ClassTypeDescriptor> loadedClasses() {
      return loadedClasses;
    }

    @Override
    @AutoMatter.Field
    public Map<MethodDescriptor, DeclaredMethod> methods() {
      return methods;
    }

    @Override
    @AutoMatter.Field
    public Set<DeclaredField> fields() {
      return fields;
    }

    /**
     * Starts a builder filled with mutable copies of this value's collections.
     */
    public DeclaredClassBuilder builder() {
      return new DeclaredClassBuilder(this);
    }

    /**
     * Accepts any DeclaredClass implementation and compares through its accessors, not by concrete
     * class.
     */
    @Override
    public boolean equals(final Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof DeclaredClass)) {
        return false;
      }

      final DeclaredClass that = (DeclaredClass) o;

      if (className != null ? !className.equals(that.className()) : that.className() != null) {
        return false;
      }
      if (parents != null ? !parents.equals(that.parents()) : that.parents() != null) {
        return false;
      }
      if (loadedClasses != null ? !loadedClasses.equals(that.loadedClasses())
                                : that.loadedClasses() != null) {
        return false;
      }
      if (methods != null ? !methods.equals(that.methods()) : that.methods() != null) {
        return false;
      }
      if (fields != null ? !fields.equals(that.fields()) : that.fields() != null) {
        return false;
      }

      return true;
    }

    /**
     * Folds the five component hashes with multiplier 31 from a seed of 1: after className the
     * result is 31 + h(className), after parents it is 961 + 31 * h(className) + h(parents), and
     * so on; int overflow wraps.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (className != null ? className.hashCode() : 0);
      result = 31 * result + (parents != null ? parents.hashCode() : 0);
      result = 31 * result + (loadedClasses != null ? loadedClasses.hashCode() : 0);
      result = 31 * result + (methods != null ? methods.hashCode() : 0);
      result = 31 * result + (fields != null ? fields.hashCode() : 0);
      return result;
    }

    /**
     * Elements print in HashSet or HashMap iteration order, which need not match insertion order.
     */
    @Override
    public String toString() {
      return "DeclaredClass{"
             + "className="
             + className
             + ", parents="
             + parents
             + ", loadedClasses="
             + loadedClasses
             + ", methods="
             + methods
             + ", fields="
             + fields
             + '}';
    }
  }
}
