/*
 * Builds an in-memory model of one class, one method dependency and one conflict with the
 * missinglink builders, then prints each. Two type descriptors and two method descriptors are made
 * first and reused, so the declared method, its recorded call and the dependency all refer to the
 * same owners and signatures. The dependency repeats the call's source line and target, and the
 * conflict wraps it with two artifact names. Nothing is analysed; the category and reason are set
 * by hand.
 */
import com.spotify.missinglink.Conflict;
import com.spotify.missinglink.ConflictBuilder;
import com.spotify.missinglink.datamodel.AccessedFieldBuilder;
import com.spotify.missinglink.datamodel.ArtifactNameBuilder;
import com.spotify.missinglink.datamodel.CalledMethodBuilder;
import com.spotify.missinglink.datamodel.ClassTypeDescriptor;
import com.spotify.missinglink.datamodel.DeclaredClass;
import com.spotify.missinglink.datamodel.DeclaredClassBuilder;
import com.spotify.missinglink.datamodel.DeclaredFieldBuilder;
import com.spotify.missinglink.datamodel.DeclaredMethodBuilder;
import com.spotify.missinglink.datamodel.MethodDependency;
import com.spotify.missinglink.datamodel.MethodDependencyBuilder;
import com.spotify.missinglink.datamodel.MethodDescriptor;
import com.spotify.missinglink.datamodel.MethodDescriptorBuilder;
import com.spotify.missinglink.datamodel.PrimitiveTypeDescriptor;
import com.spotify.missinglink.datamodel.VoidTypeDescriptor;

/** Models a class whose method calls into a class that another artifact lacks. */
public class ModelExample {

  public static void main(final String[] args) {
    final ClassTypeDescriptor app = new ClassTypeDescriptor("com.example.App");
    final ClassTypeDescriptor client = new ClassTypeDescriptor("com.example.lib.Client");

    // run has no parameters and returns void.
    final MethodDescriptor run = new MethodDescriptorBuilder()
        .returnType(VoidTypeDescriptor.voidTypeDescriptor).name("run").build();
    // In JVM descriptor notation "Z" is boolean and "I" is int, so this models boolean send(int).
    final MethodDescriptor send = new MethodDescriptorBuilder()
        .returnType(PrimitiveTypeDescriptor.fromRaw("Z")).name("send")
        .parameterTypes(PrimitiveTypeDescriptor.fromRaw("I")).build();

    final DeclaredClass appClass = new DeclaredClassBuilder()
        .className(app)
        .fields(new DeclaredFieldBuilder().name("retries").descriptor(PrimitiveTypeDescriptor.fromRaw("I")).build())
        .methods(run, new DeclaredMethodBuilder()
            .descriptor(run).lineNumber(10)
            .methodCalls(new CalledMethodBuilder().owner(client).descriptor(send).lineNumber(12).build())
            .fieldAccesses(new AccessedFieldBuilder().owner(app).name("retries")
                .descriptor(PrimitiveTypeDescriptor.fromRaw("I")).lineNumber(11).build())
            .build())
        .build();

    final MethodDependency dependency = new MethodDependencyBuilder()
        .fromClass(app).fromMethod(run).fromLineNumber(12)
        .targetClass(client).targetMethod(send).build();

    // The reason text uses the descriptor's toString for the class name.
    final Conflict conflict = new ConflictBuilder()
        .dependency(dependency)
        .existsIn(new ArtifactNameBuilder().name("client-1.0.jar").build())
        .usedBy(new ArtifactNameBuilder().name("app-2.3.jar").build())
        .category(Conflict.ConflictCategory.CLASS_NOT_FOUND)
        .reason("Class not found: " + client)
        .build();

    System.out.println("class:      " + appClass);
    System.out.println("dependency: " + dependency);
    System.out.println("conflict:   " + conflict);
  }
}
