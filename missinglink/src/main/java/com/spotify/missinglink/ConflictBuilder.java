/*
 * Builds Conflict values, each naming a dependency, the artifact it exists in, the artifact that
 * uses it, a category and a reason. Setters reject null and store references directly, so a
 * builder can be filled in any order and read back through its getters. build() passes all five
 * fields to the nested Value, which refuses any field that is still null. The static from methods
 * and Value.builder() copy the field references into a new builder, so changes to one builder
 * leave another alone, while the referenced objects themselves are shared.
 */
package com.spotify.missinglink;

import com.spotify.missinglink.datamodel.ArtifactName;
import com.spotify.missinglink.datamodel.Dependency;

import io.norberg.automatter.AutoMatter;

public final class ConflictBuilder {

  /**
   * All five fields start null and stay that way until their setter runs; the getters return null
   * for unset fields rather than throwing.
   */
  private Dependency dependency;
  private ArtifactName existsIn;
  private ArtifactName usedBy;
  private Conflict.ConflictCategory category;
  private String reason;

  public ConflictBuilder() {
  }

  /**
   * Reads each field through the Conflict accessors, so it works for any Conflict implementation,
   * not only Value.
   */
  private ConflictBuilder(final Conflict conflict) {
    this.dependency = conflict.dependency();
    this.existsIn = conflict.existsIn();
    this.usedBy = conflict.usedBy();
    this.category = conflict.category();
    this.reason = conflict.reason();
  }

  private ConflictBuilder(final ConflictBuilder builder) {
    this.dependency = builder.dependency;
    this.existsIn = builder.existsIn;
    this.usedBy = builder.usedBy;
    this.category = builder.category;
    this.reason = builder.reason;
  }

  public Dependency dependency() {
    return this.dependency;
  }

  /**
   * Rejects null at once, so a bad value fails at the call site instead of later at build().
   */
  public ConflictBuilder dependency(final Dependency dependency) {
    if (dependency == null) {
      throw new NullPointerException("dependency");
    }
    this.dependency = dependency;
    return this;
  }

  public ArtifactName existsIn() {
    return this.existsIn;
  }

  public ConflictBuilder existsIn(final ArtifactName existsIn) {
    if (existsIn == null) {
      throw new NullPointerException("existsIn");
    }
    this.existsIn = existsIn;
    return this;
  }

  public ArtifactName usedBy() {
    return this.usedBy;
  }

  public ConflictBuilder usedBy(final ArtifactName usedBy) {
    if (usedBy == null) {
      throw new NullPointerException("usedBy");
    }
    this.usedBy = usedBy;
    return this;
  }

  public Conflict.ConflictCategory category() {
    return this.category;
  }

  public ConflictBuilder category(final Conflict.ConflictCategory category) {
    if (category == null) {
      throw new NullPointerException("category");
    }
    this.category = category;
    return this;
  }

  public String reason() {
    return this.reason;
  }

  public ConflictBuilder reason(final String reason) {
    if (reason == null) {
      throw new NullPointerException("reason");
    }
    this.reason = reason;
    return this;
  }

  /**
   * Does no checking itself. The Value constructor throws NullPointerException for the first unset
   * field, checked in the order dependency, existsIn, usedBy, category, reason, so a builder with
   * only reason set fails with the message "dependency".
   */
  public Conflict build() {
    return new ConflictBuilder.Value(this.dependency, this.existsIn, this.usedBy, this.category, this.reason);
  }

  public static ConflictBuilder from(final Conflict conflict) {
    return new ConflictBuilder(conflict);
  }

  public static ConflictBuilder from(final ConflictBuilder builder) {
    return new ConflictBuilder(builder);
  }

  /**
   * Immutable Conflict whose constructor guarantees that every field is non-null.
   */
  private static final class Value implements Conflict {

    private final Dependency dependency;
    private final ArtifactName existsIn;
    private final ArtifactName usedBy;
    private final Conflict.ConflictCategory category;
    private final String reason;

    private Value(
        @AutoMatter.Field("dependency") final Dependency dependency,
        @AutoMatter.Field("existsIn") final ArtifactName existsIn,
        @AutoMatter.Field("usedBy") final ArtifactName usedBy,
        @AutoMatter.Field("category") final Conflict.ConflictCategory category,
        @AutoMatter.Field("reason") final String reason) {
      if (dependency == null) {
        throw new NullPointerException("dependency");
      }
      if (existsIn == null) {
        throw new NullPointerException("existsIn");
      }
      if (usedBy == null) {
        throw new NullPointerException("usedBy");
      }
      if (category == null) {
        throw new NullPointerException("category");
      }
      if (reason == null) {
        throw new NullPointerException("reason");
      }
      this.dependency = dependency;
      this.existsIn = existsIn;
      this.usedBy = usedBy;
      this.category = category;
      this.reason = reason;
    }

    @AutoMatter.Field
    @Override
    public Dependency dependency() {
      return this.dependency;
    }

    @AutoMatter.Field
    @Override
    public ArtifactName existsIn() {
      return this.existsIn;
    }

    @AutoMatter.Field
    @Override
    public ArtifactName usedBy() {
      return this.usedBy;
    }

    @AutoMatter.Field
    @Override
    public Conflict.ConflictCategory category() {
      return this.category;
    }

    @AutoMatter.Field
    @Override
    public String reason() {
      return this.reason;
    }

    /**
     * Starts a builder holding this conflict's five fields, for producing a variant with some
     * fields replaced.
     */
    public ConflictBuilder builder() {
      return new ConflictBuilder(this);
    }

    /**
     * Accepts any Conflict and compares field by field through the other object's accessors, so
     * equality does not depend on the implementing class.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof Conflict)) {
        return false;
      }
      final Conflict that = (Conflict) o;
      if (this.dependency != null ? !this.dependency.equals(that.dependency()) : that.dependency() != null) {
        return false;
      }
      if (this.existsIn != null ? !this.existsIn.equals(that.existsIn()) : that.existsIn() != null) {
        return false;
      }
      if (this.usedBy != null ? !this.usedBy.equals(that.usedBy()) : that.usedBy() != null) {
        return false;
      }
      if (this.category != null ? !this.category.equals(that.category()) : that.category() != null) {
        return false;
      }
      if (this.reason != null ? !this.reason.equals(that.reason()) : that.reason() != null) {
        return false;
      }
      return true;
    }

    /**
     * Folds the five field hashes with the factor 31, in the same order that equals compares them,
     * so equal conflicts get equal hash codes.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (this.dependency != null ? this.dependency.hashCode() : 0);
      result = 31 * result + (this.existsIn != null ? this.existsIn.hashCode() : 0);
      result = 31 * result + (this.usedBy != null ? this.usedBy.hashCode() : 0);
      result = 31 * result + (this.category != null ? this.category.hashCode() : 0);
      result = 31 * result + (this.reason != null ? this.reason.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return "Conflict{" +
        "dependency=" + this.dependency +
        ", existsIn=" + this.existsIn +
        ", usedBy=" + this.usedBy +
        ", category=" + this.category +
        ", reason=" + this.reason +
        '}';
    }
  }
}
