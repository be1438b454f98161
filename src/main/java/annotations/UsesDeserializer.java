/*
 * Runtime annotation for classes and other annotation types that names a Jackson ValueInstantiator
 * subclass, given as the required value with no default.
 */
package annotations;

import com.fasterxml.jackson.databind.deser.ValueInstantiator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface UsesDeserializer {
    Class<? extends ValueInstantiator> value();
}
