/*
 * A field access found in a method: owner class, field name, type and source line.
 */
package com.spotify.missinglink.datamodel;

import io.norberg.automatter.AutoMatter;

@AutoMatter
public interface AccessedField {

  ClassTypeDescriptor owner();

  String name();

  TypeDescriptor descriptor();

  int lineNumber();
}
