/*
 * Checks that a Conflict built from a method dependency returns that dependency with its fields
 * intact and survives a rebuild through from. It also checks that building without a reason fails.
 */
package com.spotify.missinglink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.spotify.missinglink.datamodel.ArtifactNameBuilder;
import com.spotify.missinglink.datamodel.ClassTypeDescriptor;
import com.spotify.missinglink.datamodel.MethodDependency;
import com.spotify.missinglink.datamodel.MethodDependencyBuilder;
import com.spotify.missinglink.datamodel.MethodDescriptor;
import com.spotify.missinglink.datamodel.MethodDescriptorBuilder;
import com.spotify.missinglink.datamodel.VoidTypeDescriptor;

import org.junit.Test;

public class ConflictTest {

  /**
   * The same void, parameterless run signature serves as both caller and callee.
   */
  private final MethodDescriptor run = new MethodDescriptorBuilder()
      .returnType(VoidTypeDescriptor.voidTypeDescriptor).name("run").build();
  private final MethodDependency dependency = new MethodDependencyBuilder()
      .fromClass(new ClassTypeDescriptor("com.example.App")).fromMethod(run).fromLineNumber(12)
      .targetClass(new ClassTypeDescriptor("com.example.lib.Client")).targetMethod(run).build();
  /**
   * A shared builder with every property except reason set; each test either adds a reason or
   * leaves it out.
   */
  private final ConflictBuilder builder = new ConflictBuilder()
      .dependency(dependency)
      .existsIn(new ArtifactNameBuilder().name("client-1.0.jar").build())
      .usedBy(new ArtifactNameBuilder().name("app-2.3.jar").build())
      .category(Conflict.ConflictCategory.METHOD_SIGNATURE_NOT_FOUND);

  @Test
  public void conflictCarriesMethodDependency() {
    final Conflict conflict = builder.reason("no method run").build();
    // The cast relies on dependency() returning the MethodDependency that was passed in, not some
    // other Dependency.
    final MethodDependency carried = (MethodDependency) conflict.dependency();
    assertEquals(12, carried.fromLineNumber());
    assertEquals(new ClassTypeDescriptor("com.example.lib.Client"), carried.targetClass());
    assertEquals(conflict, ConflictBuilder.from(conflict).build());
  }

  @Test
  public void conflictWithoutReasonIsRefused() {
    // The builder is expected to refuse the missing reason with a NullPointerException whose
    // message is the property name.
    final NullPointerException e = assertThrows(NullPointerException.class, builder::build);
    assertEquals("reason", e.getMessage());
  }
}
