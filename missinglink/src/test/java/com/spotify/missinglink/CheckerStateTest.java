/*
 * Checks that a CheckerState built by its builder keeps the mappings that were added. It also
 * checks that a builder copied with from is unaffected by later changes to the builder it was
 * copied from.
 */
package com.spotify.missinglink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.spotify.missinglink.datamodel.ArtifactName;
import com.spotify.missinglink.datamodel.ArtifactNameBuilder;
import com.spotify.missinglink.datamodel.ClassTypeDescriptor;
import com.spotify.missinglink.datamodel.DeclaredClass;
import com.spotify.missinglink.datamodel.DeclaredClassBuilder;

import org.junit.Test;

public class CheckerStateTest {

  @Test
  public void stateHoldsMappingsAndCopyIsIndependent() {
    final ClassTypeDescriptor app = new ClassTypeDescriptor("com.example.App");
    final ArtifactName jar = new ArtifactNameBuilder().name("app-2.3.jar").build();
    final DeclaredClass appClass = new DeclaredClassBuilder().className(app).build();
    final CheckerStateBuilder original = new CheckerStateBuilder()
        .putSourceMapping(app, jar).putKnownClass(app, appClass);
    final CheckerStateBuilder copy = CheckerStateBuilder.from(original);

    final ClassTypeDescriptor other = new ClassTypeDescriptor("com.example.Other");
    // After the copy, adds a mapping and clears the known classes on the original; the assertions
    // below expect neither change to reach the copy.
    original.putSourceMapping(other, jar).knownClasses().clear();

    final CheckerState state = copy.build();
    // A fresh descriptor with the same name finds the entry, because ClassTypeDescriptor equality
    // goes by name.
    assertEquals(jar, state.sourceMappings().get(new ClassTypeDescriptor("com.example.App")));
    assertEquals(appClass, state.knownClasses().get(app));
    assertNull(state.sourceMappings().get(other));
    // Rebuilding from an already built state must give an equal value.
    assertEquals(state, CheckerStateBuilder.from(state).build());
  }
}
