/*
 * A class as declared: its name, parent types, the classes it loads, its methods keyed by
 * signature, and its fields.
 */
package com.spotify.missinglink.datamodel;

import java.util.Map;
import java.util.Set;

public interface DeclaredClass {

  ClassTypeDescriptor className();

  Set<ClassTypeDescriptor> parents();

  Set<ClassTypeDescriptor> loadedClasses();

  Map<MethodDescriptor, DeclaredMethod> methods();

  Set<DeclaredField> fields();
}
