/*
 * Declares a type that extends o0_2 and exposes a read-only descriptor.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.o0_2

import structure.Descriptor

interface DescriptorHolder : o0_2 {
    val descriptor: Descriptor
}
