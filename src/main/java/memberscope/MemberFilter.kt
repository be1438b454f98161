/*
 * Decides whether a function of a class is kept, from the owning class descriptor and the function
 * descriptor. AcceptAllFilter keeps every function.
 */
package memberscope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilterKt

interface MemberFilter {
    fun accept(classDescriptor: ClassDescriptor, descriptor: SimpleFunctionDescriptor): Boolean

    /**
     * It ignores both arguments and always answers true.
     */
    object AcceptAllFilter : MemberFilter {
        override fun accept(classDescriptor: ClassDescriptor, descriptor: SimpleFunctionDescriptor): Boolean = true
    }

    /**
     * Rejects a descriptor annotated with PLATFORM_DEPENDENT_ANNOTATION_FQ_NAME; all others
     * pass.
     */
    object NoAnnotationFilter : MemberFilter {
        /**
         * The class argument is unused; only the function's own annotations are checked.
         */
        override fun accept(classDescriptor: ClassDescriptor, descriptor: SimpleFunctionDescriptor): Boolean {
            return !descriptor.annotations.hasAnnotation(PlatformDependentDeclarationFilterKt.getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME())
        }
    }
}
