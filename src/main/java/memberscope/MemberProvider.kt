/*
 * Supplies the members of a class descriptor on request: functions looked up by name,
 * constructors, function names and supertypes, each returned as a Collection.
 */
package memberscope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface MemberProvider {
    /**
     * Lookup is by a single Name, so a caller asks once for each name it needs.
     */
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>
    fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name>
    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType>

    /**
     * Every query returns emptyList() whatever the arguments. Being an object with no state, one
     * instance serves all callers.
     */
    object EmptyMemberProvider : MemberProvider {
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor> = emptyList()
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> = emptyList()
        override fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name> = emptyList()
        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType> = emptyList()
    }
}
