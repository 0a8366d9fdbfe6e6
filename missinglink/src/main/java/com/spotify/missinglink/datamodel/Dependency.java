package com.spotify.missinglink.datamodel;

/** What a conflict between artifacts is about. */
public interface Dependency {
}
