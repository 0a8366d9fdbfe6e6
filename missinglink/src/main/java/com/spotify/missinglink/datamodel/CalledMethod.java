/*
 * A method call found in a method: target class, signature and source line.
 */
package com.spotify.missinglink.datamodel;

import io.norberg.automatter.AutoMatter;

@AutoMatter
public interface CalledMethod {

  ClassTypeDescriptor owner();

  MethodDescriptor descriptor();

  int lineNumber();
}
