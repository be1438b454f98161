package memberscope

import kotlin.reflect.jvm.internal.impl.descriptors.b0_2
import kotlin.reflect.jvm.internal.impl.descriptors.d_2

interface MemberFilter {
    fun accept(classDescriptor: d_2, descriptor: b0_2): Boolean

    object AcceptAllFilter : MemberFilter {
        override fun accept(classDescriptor: d_2, descriptor: b0_2): Boolean = true
    }

    /**
     * Rejects a descriptor whose annotations return true from k for NetworkUtils.a; all others
     * pass.
     */
    object NoAnnotationFilter : MemberFilter {
        override fun accept(classDescriptor: d_2, descriptor: b0_2): Boolean {
            return !descriptor.annotations.k(NetworkUtils.a)
        }
    }
}
