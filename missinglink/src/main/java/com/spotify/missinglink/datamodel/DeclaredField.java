/*
 * Read-only view of a field declaration: its name and type descriptor.
 */
package com.spotify.missinglink.datamodel;

public interface DeclaredField {

  String name();

  TypeDescriptor descriptor();
}
