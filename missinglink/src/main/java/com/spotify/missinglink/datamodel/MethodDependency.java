package com.spotify.missinglink.datamodel;

/** A call from a method of one class to a method of another. */
public interface MethodDependency extends Dependency {

  ClassTypeDescriptor fromClass();

  MethodDescriptor fromMethod();

  /**
   * Source line in the calling method where the call occurs.
   */
  int fromLineNumber();

  ClassTypeDescriptor targetClass();

  MethodDescriptor targetMethod();
}
