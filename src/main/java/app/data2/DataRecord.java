/*
 * Empty subclass of GenericData that inherits its key/value storage unchanged.
 */
package app.data2;

import com.google.api.client.util.GenericData;

public class DataRecord extends GenericData {
}
