package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for Gson: subclass it anonymously, e.g.
 * new TypeCapture&lt;List&lt;String&gt;&gt;() {}.type, and the type argument is read back from the
 * subclass's generic superclass.
 */
public abstract class TypeCapture<T> {

    public final Type type;

    public TypeCapture() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new RuntimeException("Missing type parameter.");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
