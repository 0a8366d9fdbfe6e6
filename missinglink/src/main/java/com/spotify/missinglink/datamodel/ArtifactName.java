package com.spotify.missinglink.datamodel;

import io.norberg.automatter.AutoMatter;

/** The name of an artifact, such as a jar. */
@AutoMatter
public interface ArtifactName {

  /**
   * Used as the value in CheckerState source mappings, naming the artifact a class comes from.
   */
  String name();
}
