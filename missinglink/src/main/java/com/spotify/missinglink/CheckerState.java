/*
 * Holds the checker's lookup tables: the artifact each class comes from, and the declared class
 * for each known class name.
 */
package com.spotify.missinglink;

import com.spotify.missinglink.datamodel.ArtifactName;
import com.spotify.missinglink.datamodel.ClassTypeDescriptor;
import com.spotify.missinglink.datamodel.DeclaredClass;

import java.util.Map;

interface CheckerState {

  Map<ClassTypeDescriptor, ArtifactName> sourceMappings();

  Map<ClassTypeDescriptor, DeclaredClass> knownClasses();
}
