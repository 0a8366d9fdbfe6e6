/*
 * Describes a declared method: its descriptor, static flag, line number, method calls and field
 * accesses.
 */
package com.spotify.missinglink.datamodel;

import io.norberg.automatter.AutoMatter;

import java.util.Set;

@AutoMatter
public interface DeclaredMethod {

  MethodDescriptor descriptor();

  boolean isStatic();

  int lineNumber();

  Set<CalledMethod> methodCalls();

  Set<AccessedField> fieldAccesses();
}
