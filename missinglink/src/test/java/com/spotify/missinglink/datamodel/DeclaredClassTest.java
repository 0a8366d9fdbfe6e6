/*
 * Builds a class with one method that makes a call and accesses a field. It checks that rebuilding
 * through from gives an equal value with the same hash, and that the method is found by an equal
 * signature. It also checks that every collection handed out refuses changes.
 */
package com.spotify.missinglink.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class DeclaredClassTest {

  private final ClassTypeDescriptor app = new ClassTypeDescriptor("com.example.App");
  private final MethodDescriptor run = new MethodDescriptorBuilder()
      .returnType(VoidTypeDescriptor.voidTypeDescriptor).name("run").build();
  private final MethodDescriptor send = new MethodDescriptorBuilder()
      .returnType(PrimitiveTypeDescriptor.fromRaw("Z")).name("send")
      .parameterTypes(PrimitiveTypeDescriptor.fromRaw("I")).build();

  @Test
  public void classWithMethodAndFieldIsRebuiltEqualAndUnmodifiable() {
    final DeclaredField retries = new DeclaredFieldBuilder()
        .name("retries").descriptor(PrimitiveTypeDescriptor.fromRaw("I")).build();
    final DeclaredMethod method = new DeclaredMethodBuilder()
        .descriptor(run).lineNumber(10)
        .methodCalls(new CalledMethodBuilder()
            .owner(new ClassTypeDescriptor("com.example.lib.Client")).descriptor(send).lineNumber(12).build())
        .fieldAccesses(new AccessedFieldBuilder()
            .owner(app).name("retries").descriptor(PrimitiveTypeDescriptor.fromRaw("I")).lineNumber(11).build())
        .build();
    final DeclaredClass declaredClass = new DeclaredClassBuilder()
        .className(app).methods(run, method).fields(retries).build();

    final DeclaredClass rebuilt = DeclaredClassBuilder.from(declaredClass).build();
    assertEquals(declaredClass, rebuilt);
    assertEquals(declaredClass.hashCode(), rebuilt.hashCode());
    // A freshly built run signature works as the key, so MethodDescriptor values must compare by
    // content rather than identity.
    assertEquals(method, rebuilt.methods().get(new MethodDescriptorBuilder().returnType(VoidTypeDescriptor.voidTypeDescriptor).name("run").build()));

    assertThrows(UnsupportedOperationException.class, () -> declaredClass.methods().clear());
    assertThrows(UnsupportedOperationException.class, () -> declaredClass.fields().clear());
    // parents was never set, yet the returned set must still refuse additions.
    assertThrows(UnsupportedOperationException.class, () -> declaredClass.parents().add(app));
    assertThrows(UnsupportedOperationException.class, () -> method.methodCalls().clear());
    assertThrows(UnsupportedOperationException.class, () -> run.parameterTypes().add(app));
  }
}
