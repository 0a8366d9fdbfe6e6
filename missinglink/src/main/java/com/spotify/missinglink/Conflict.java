package com.spotify.missinglink;

import com.spotify.missinglink.datamodel.ArtifactName;
import com.spotify.missinglink.datamodel.Dependency;

/**
 * A dependency that could not be satisfied, with the artifacts involved, a category and a reason.
 */
public interface Conflict {

  Dependency dependency();

  ArtifactName existsIn();

  ArtifactName usedBy();

  ConflictCategory category();

  String reason();

  enum ConflictCategory {
    /** The target class is not there. */
    CLASS_NOT_FOUND,
    /** The target class is there, the method is not. */
    METHOD_SIGNATURE_NOT_FOUND
  }
}
