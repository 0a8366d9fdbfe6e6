/*
 * A method signature: return type, name and parameter types.
 */
package com.spotify.missinglink.datamodel;

import java.util.List;

public interface MethodDescriptor {

  TypeDescriptor returnType();

  String name();

  List<TypeDescriptor> parameterTypes();
}
