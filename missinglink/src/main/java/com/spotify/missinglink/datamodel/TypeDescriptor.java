/*
 * Empty marker interface that type descriptors, such as the void descriptor, implement.
 */
package com.spotify.missinglink.datamodel;

public interface TypeDescriptor {
}
