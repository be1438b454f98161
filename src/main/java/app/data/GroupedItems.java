/*
 * Holds a title and a map from group keys to lists of strings.
 */
package app.data;

import java.util.List;
import java.util.Map;

public class GroupedItems {
    public Map<String, List<String>> groups;
    public String title;
}
