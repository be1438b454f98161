/*
 * Holds a required field source and a mutable set of field names, which always starts out empty.
 */
package app.data2;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import datamodel.DataComponent;

public class FieldSet implements DataComponent {
    public final FieldSource source;
    public final Set<String> fields;

    public FieldSet(FieldSource source) {
        HashSet<String> hashSet = new HashSet<>();
        // A null source fails here with NullPointerException before either field is assigned.
        Objects.requireNonNull(source);
        this.source = source;
        this.fields = new HashSet<>(hashSet);
    }
}
