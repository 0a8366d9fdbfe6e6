/*
 * Builds CheckerState values, each pairing a map from class descriptors to artifact names with a
 * map from class descriptors to declared classes. The builder keeps both maps as mutable HashMaps
 * that stay null until first touched. Setters validate and copy their input, put methods add
 * single entries, and build() snapshots each map into a read-only copy held by the nested Value.
 * Value can hand back a fresh builder, and the static from methods start a builder from an
 * existing state or builder, so edits to one never reach the maps of another.
 */
package com.spotify.missinglink;

import com.spotify.missinglink.datamodel.ArtifactName;
import com.spotify.missinglink.datamodel.ClassTypeDescriptor;
import com.spotify.missinglink.datamodel.DeclaredClass;

import io.norberg.automatter.AutoMatter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class CheckerStateBuilder {

  /**
   * Null means nothing has been set yet; build() turns that into an empty map, and the getter and
   * the put method create the map on demand.
   */
  private Map<ClassTypeDescriptor, ArtifactName> sourceMappings;
  private Map<ClassTypeDescriptor, DeclaredClass> knownClasses;

  public CheckerStateBuilder() {
  }

  /**
   * Copies each map of the given state, so this builder can be changed without touching the state
   * it came from; the keys and values themselves are shared.
   */
  private CheckerStateBuilder(final CheckerState checkerState) {
    final Map<ClassTypeDescriptor, ArtifactName> _sourceMappings = checkerState.sourceMappings();
    this.sourceMappings = _sourceMappings == null ? null : new HashMap<ClassTypeDescriptor, ArtifactName>(_sourceMappings);
    final Map<ClassTypeDescriptor, DeclaredClass> _knownClasses = checkerState.knownClasses();
    this.knownClasses = _knownClasses == null ? null : new HashMap<ClassTypeDescriptor, DeclaredClass>(_knownClasses);
  }

  /**
   * Copies the other builder's maps and keeps null as null, so the two builders can then be
   * changed independently.
   */
  private CheckerStateBuilder(final CheckerStateBuilder builder) {
    this.sourceMappings = builder.sourceMappings == null ? null : new HashMap<ClassTypeDescriptor, ArtifactName>(builder.sourceMappings);
    this.knownClasses = builder.knownClasses == null ? null : new HashMap<ClassTypeDescriptor, DeclaredClass>(builder.knownClasses);
  }

  /**
   * Returns the builder's own live map, creating it if needed; entries added or removed through it
   * show up in the next build(), just as with putSourceMapping.
   */
  public Map<ClassTypeDescriptor, ArtifactName> sourceMappings() {
    if (this.sourceMappings == null) {
      this.sourceMappings = new HashMap<ClassTypeDescriptor, ArtifactName>();
    }
    return this.sourceMappings;
  }

  /**
   * Replaces any earlier mappings with a copy of the given map. Every entry is checked before the
   * field is assigned, so a null key or value throws and leaves the previous mappings untouched.
   * Later changes to the caller's map do not reach the builder.
   */
  public CheckerStateBuilder sourceMappings(final Map<? extends ClassTypeDescriptor, ? extends ArtifactName> sourceMappings) {
    if (sourceMappings == null) {
      throw new NullPointerException("sourceMappings");
    }
    for (final Map.Entry<? extends ClassTypeDescriptor, ? extends ArtifactName> _entry : sourceMappings.entrySet()) {
      if (_entry.getKey() == null) {
        throw new NullPointerException("sourceMappings: null key");
      }
      if (_entry.getValue() == null) {
        throw new NullPointerException("sourceMappings: null value");
      }
    }
    this.sourceMappings = new HashMap<ClassTypeDescriptor, ArtifactName>(sourceMappings);
    return this;
  }

  /**
   * Starts a fresh map holding only this pair and drops anything set before; the longer overloads
   * build on this one.
   */
  public CheckerStateBuilder sourceMappings(final ClassTypeDescriptor key1, final ArtifactName value1) {
    if (key1 == null) {
      throw new NullPointerException("sourceMappings: k1");
    }
    if (value1 == null) {
      throw new NullPointerException("sourceMappings: v1");
    }
    this.sourceMappings = new HashMap<ClassTypeDescriptor, ArtifactName>();
    this.sourceMappings.put(key1, value1);
    return this;
  }

  /**
   * The first pair goes through the one-pair overload, which has already replaced the map, so a
   * null second key or value throws while the map holds just the first pair. Equal keys follow
   * HashMap rules: if key1 equals key2, the map ends with one entry mapped to value2.
   */
  public CheckerStateBuilder sourceMappings(final ClassTypeDescriptor key1, final ArtifactName value1, final ClassTypeDescriptor key2, final ArtifactName value2) {
    this.sourceMappings(key1, value1);
    if (key2 == null) {
      throw new NullPointerException("sourceMappings: k2");
    }
    if (value2 == null) {
      throw new NullPointerException("sourceMappings: v2");
    }
    this.sourceMappings.put(key2, value2);
    return this;
  }

  /**
   * Uses the same chaining as the two-pair form and adds the third pair last, so it wins over an
   * equal earlier key.
   */
  public CheckerStateBuilder sourceMappings(final ClassTypeDescriptor key1, final ArtifactName value1, final ClassTypeDescriptor key2, final ArtifactName value2, final ClassTypeDescriptor key3, final ArtifactName value3) {
    this.sourceMappings(key1, value1, key2, value2);
    if (key3 == null) {
      throw new NullPointerException("sourceMappings: k3");
    }
    if (value3 == null) {
      throw new NullPointerException("sourceMappings: v3");
    }
    this.sourceMappings.put(key3, value3);
    return this;
  }

  public CheckerStateBuilder sourceMappings(final ClassTypeDescriptor key1, final ArtifactName value1, final ClassTypeDescriptor key2, final ArtifactName value2, final ClassTypeDescriptor key3, final ArtifactName value3, final ClassTypeDescriptor key4, final ArtifactName value4) {
    this.sourceMappings(key1, value1, key2, value2, key3, value3);
    if (key4 == null) {
      throw new NullPointerException("sourceMappings: k4");
    }
    if (value4 == null) {
      throw new NullPointerException("sourceMappings: v4");
    }
    this.sourceMappings.put(key4, value4);
    return this;
  }

  /**
   * Builds on the four-pair overload and adds the fifth pair only after its null checks pass.
   */
  public CheckerStateBuilder sourceMappings(final ClassTypeDescriptor key1, final ArtifactName value1, final ClassTypeDescriptor key2, final ArtifactName value2, final ClassTypeDescriptor key3, final ArtifactName value3, final ClassTypeDescriptor key4, final ArtifactName value4, final ClassTypeDescriptor key5, final ArtifactName value5) {
    this.sourceMappings(key1, value1, key2, value2, key3, value3, key4, value4);
    if (key5 == null) {
      throw new NullPointerException("sourceMappings: k5");
    }
    if (value5 == null) {
      throw new NullPointerException("sourceMappings: v5");
    }
    this.sourceMappings.put(key5, value5);
    return this;
  }

  /**
   * Adds to the current mappings rather than replacing them, creating the map on first use; a key
   * already present has its artifact overwritten.
   */
  public CheckerStateBuilder putSourceMapping(final ClassTypeDescriptor key, final ArtifactName value) {
    if (key == null) {
      throw new NullPointerException("sourceMapping: key");
    }
    if (value == null) {
      throw new NullPointerException("sourceMapping: value");
    }
    if (this.sourceMappings == null) {
      this.sourceMappings = new HashMap<ClassTypeDescriptor, ArtifactName>();
    }
    this.sourceMappings.put(key, value);
    return this;
  }

  /**
   * Creates the map lazily and returns it live, as sourceMappings() does for its map.
   */
  public Map<ClassTypeDescriptor, DeclaredClass> knownClasses() {
    if (this.knownClasses == null) {
      this.knownClasses = new HashMap<ClassTypeDescriptor, DeclaredClass>();
    }
    return this.knownClasses;
  }

  /**
   * Checks every entry before replacing the field, so a null key or value throws and the earlier
   * known classes stay in place.
   */
  public CheckerStateBuilder knownClasses(final Map<? extends ClassTypeDescriptor, ? extends DeclaredClass> knownClasses) {
    if (knownClasses == null) {
      throw new NullPointerException("knownClasses");
    }
    for (final Map.Entry<? extends ClassTypeDescriptor, ? extends DeclaredClass> _entry : knownClasses.entrySet()) {
      if (_entry.getKey() == null) {
        throw new NullPointerException("knownClasses: null key");
      }
      if (_entry.getValue() == null) {
        throw new NullPointerException("knownClasses: null value");
      }
    }
    this.knownClasses = new HashMap<ClassTypeDescriptor, DeclaredClass>(knownClasses);
    return this;
  }

  public CheckerStateBuilder knownClasses(final ClassTypeDescriptor key1, final DeclaredClass value1) {
    if (key1 == null) {
      throw new NullPointerException("knownClasses: k1");
    }
    if (value1 == null) {
      throw new NullPointerException("knownClasses: v1");
    }
    this.knownClasses = new HashMap<ClassTypeDescriptor, DeclaredClass>();
    this.knownClasses.put(key1, value1);
    return this;
  }

  /**
   * The one-pair overload resets the map before the second pair is checked, so a null here throws
   * after the earlier contents are already gone.
   */
  public CheckerStateBuilder knownClasses(final ClassTypeDescriptor key1, final DeclaredClass value1, final ClassTypeDescriptor key2, final DeclaredClass value2) {
    this.knownClasses(key1, value1);
    if (key2 == null) {
      throw new NullPointerException("knownClasses: k2");
    }
    if (value2 == null) {
      throw new NullPointerException("knownClasses: v2");
    }
    this.knownClasses.put(key2, value2);
    return this;
  }

  public CheckerStateBuilder knownClasses(final ClassTypeDescriptor key1, final DeclaredClass value1, final ClassTypeDescriptor key2, final DeclaredClass value2, final ClassTypeDescriptor key3, final DeclaredClass value3) {
    this.knownClasses(key1, value1, key2, value2);
    if (key3 == null) {
      throw new NullPointerException("knownClasses: k3");
    }
    if (value3 == null) {
      throw new NullPointerException("knownClasses: v3");
    }
    this.knownClasses.put(key3, value3);
    return this;
  }

  public CheckerStateBuilder knownClasses(final ClassTypeDescriptor key1, final DeclaredClass value1, final ClassTypeDescriptor key2, final DeclaredClass value2, final ClassTypeDescriptor key3, final DeclaredClass value3, final ClassTypeDescriptor key4, final DeclaredClass value4) {
    this.knownClasses(key1, value1, key2, value2, key3, value3);
    if (key4 == null) {
      throw new NullPointerException("knownClasses: k4");
    }
    if (value4 == null) {
      throw new NullPointerException("knownClasses: v4");
    }
    this.knownClasses.put(key4, value4);
    return this;
  }

  public CheckerStateBuilder knownClasses(final ClassTypeDescriptor key1, final DeclaredClass value1, final ClassTypeDescriptor key2, final DeclaredClass value2, final ClassTypeDescriptor key3, final DeclaredClass value3, final ClassTypeDescriptor key4, final DeclaredClass value4, final ClassTypeDescriptor key5, final DeclaredClass value5) {
    this.knownClasses(key1, value1, key2, value2, key3, value3, key4, value4);
    if (key5 == null) {
      throw new NullPointerException("knownClasses: k5");
    }
    if (value5 == null) {
      throw new NullPointerException("knownClasses: v5");
    }
    this.knownClasses.put(key5, value5);
    return this;
  }

  /**
   * Adds one class to the existing map, creating it on first use; for a repeated key only the
   * newest DeclaredClass is kept.
   */
  public CheckerStateBuilder putKnownClass(final ClassTypeDescriptor key, final DeclaredClass value) {
    if (key == null) {
      throw new NullPointerException("knownClass: key");
    }
    if (value == null) {
      throw new NullPointerException("knownClass: value");
    }
    if (this.knownClasses == null) {
      this.knownClasses = new HashMap<ClassTypeDescriptor, DeclaredClass>();
    }
    this.knownClasses.put(key, value);
    return this;
  }

  /**
   * Takes a snapshot: each map is copied and wrapped read-only, so later calls on this builder do
   * not affect the returned state, and the state rejects changes made through its accessors. A map
   * that was never set becomes the shared empty map.
   */
  public CheckerState build() {
    final Map<ClassTypeDescriptor, ArtifactName> _sourceMappings;
    if (this.sourceMappings != null) {
      _sourceMappings = Collections.unmodifiableMap(new HashMap<ClassTypeDescriptor, ArtifactName>(this.sourceMappings));
    } else {
      _sourceMappings = Collections.emptyMap();
    }
    final Map<ClassTypeDescriptor, DeclaredClass> _knownClasses;
    if (this.knownClasses != null) {
      _knownClasses = Collections.unmodifiableMap(new HashMap<ClassTypeDescriptor, DeclaredClass>(this.knownClasses));
    } else {
      _knownClasses = Collections.emptyMap();
    }
    return new CheckerStateBuilder.Value(_sourceMappings, _knownClasses);
  }

  public static CheckerStateBuilder from(final CheckerState checkerState) {
    return new CheckerStateBuilder(checkerState);
  }

  public static CheckerStateBuilder from(final CheckerStateBuilder builder) {
    return new CheckerStateBuilder(builder);
  }

  /**
   * Immutable CheckerState that stores the maps it is given without copying them, so it relies on
   * build() having already made read-only snapshots.
   */
  private static final class Value implements CheckerState {

    private final Map<ClassTypeDescriptor, ArtifactName> sourceMappings;
    private final Map<ClassTypeDescriptor, DeclaredClass> knownClasses;

    /**
     * Substitutes an empty map for a null argument, so the accessors never return null.
     */
    private Value(
        @AutoMatter.Field("sourceMappings") final Map<ClassTypeDescriptor, ArtifactName> sourceMappings,
        @AutoMatter.Field("knownClasses") final Map<ClassTypeDescriptor, DeclaredClass> knownClasses) {
      if (sourceMappings != null) {
        this.sourceMappings = sourceMappings;
      } else {
        this.sourceMappings = Collections.emptyMap();
      }
      if (knownClasses != null) {
        this.knownClasses = knownClasses;
      } else {
        this.knownClasses = Collections.emptyMap();
      }
    }

    @AutoMatter.Field
    @Override
    public Map<ClassTypeDescriptor, ArtifactName> sourceMappings() {
      return this.sourceMappings;
    }

    @AutoMatter.Field
    @Override
    public Map<ClassTypeDescriptor, DeclaredClass> knownClasses() {
      return this.knownClasses;
    }

    /**
     * Returns a builder with its own copies of both maps, for deriving a changed state from this
     * one.
     */
    public CheckerStateBuilder builder() {
      return new CheckerStateBuilder(this);
    }

    /**
     * Accepts any CheckerState, not just Value, and compares through the other side's accessors,
     * so two states with equal maps are equal whatever class implements them.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof CheckerState)) {
        return false;
      }
      final CheckerState that = (CheckerState) o;
      if (this.sourceMappings != null ? !this.sourceMappings.equals(that.sourceMappings()) : that.sourceMappings() != null) {
        return false;
      }
      if (this.knownClasses != null ? !this.knownClasses.equals(that.knownClasses()) : that.knownClasses() != null) {
        return false;
      }
      return true;
    }

    /**
     * Combines the two map hashes with the factor 31. For two empty maps, each with hash 0, the
     * result is 31 * (31 * 1 + 0) + 0 = 961. Both this and equals depend only on map contents, so
     * equal states get equal hashes.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (this.sourceMappings != null ? this.sourceMappings.hashCode() : 0);
      result = 31 * result + (this.knownClasses != null ? this.knownClasses.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return "CheckerState{" +
        "sourceMappings=" + this.sourceMappings +
        ", knownClasses=" + this.knownClasses +
        '}';
    }
  }
}
