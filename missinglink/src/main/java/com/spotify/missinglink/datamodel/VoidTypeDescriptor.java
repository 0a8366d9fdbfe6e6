/*
 * Represents the void type as one shared TypeDescriptor instance, printed as "void" by toString.
 */
package com.spotify.missinglink.datamodel;

public class VoidTypeDescriptor implements TypeDescriptor {
    public final static VoidTypeDescriptor voidTypeDescriptor = new VoidTypeDescriptor();

    private VoidTypeDescriptor() {
    }

    @Override
    public String toString() {
        return "void";
    }
}
