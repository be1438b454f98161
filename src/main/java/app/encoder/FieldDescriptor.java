/*
 * Value object pairing a field name with a map of properties keyed by class; of builds one with an
 * empty map, and equality and hashing both use the name and the map together.
 */
package app.encoder;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor
{
    public final String name ;
    public final Map < Class < ? > , Object > properties ;

    public FieldDescriptor ( String n , Map < Class < ? > , Object > m )
    {
        this.name       = n ;
        this.properties = m ;
    }

    /**
     * Creates field descriptor with name.
     *
     * @param n name.
     * @return field descriptor
     */
    public static FieldDescriptor of ( String n )
    {
        return new FieldDescriptor ( n , Collections.emptyMap ( ) ) ;
    }


    @Override
    public boolean equals ( Object o )
    {
        if ( this             == o ) return true ;
        if ( ! ( o instanceof FieldDescriptor ) ) return false ;

        FieldDescriptor that = ( FieldDescriptor ) o ;

        // Two descriptors are equal only when both the name and the property map are equal, so a
        // null name or map here throws NullPointerException.
        return name.equals ( that.name ) && properties.equals ( that.properties ) ;

    }

    @Override
    public int hashCode ( )
    {
        int result = name.hashCode ( ) ;
        result = 31 * result + properties.hashCode ( ) ;
        return result ;
    }

    @Override
    public String toString ( )
    {
        // Only the property values are printed, not their class keys.
        return "FieldDescriptor{" +
               "name=" + name +
               ", properties=" + properties.values ( ) +
               "}" ;
    }
}
