package memberscope

import kotlin.reflect.jvm.internal.impl.descriptors.b0_2
import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlin.reflect.jvm.internal.impl.types.s_2

/**
 * Supplies functions, constructors, function names and supertypes for a class descriptor;
 * functions are looked up by name.
 */
interface MemberProvider {
    fun getFunctions(name: f_2, classDescriptor: d_2): Collection<b0_2>
    fun getConstructors(classDescriptor: d_2): Collection<c_2>
    fun getFunctionNames(classDescriptor: d_2): Collection<f_2>
    fun getSupertypes(classDescriptor: d_2): Collection<s_2>

    /**
     * Provider with nothing to contribute: every query returns a fresh empty list for any
     * descriptor.
     */
    object EmptyMemberProvider : MemberProvider {
        override fun getFunctions(name: f_2, classDescriptor: d_2): Collection<b0_2> = emptyList()
        override fun getConstructors(classDescriptor: d_2): Collection<c_2> = emptyList()
        override fun getFunctionNames(classDescriptor: d_2): Collection<f_2> = emptyList()
        override fun getSupertypes(classDescriptor: d_2): Collection<s_2> = emptyList()
    }
}
