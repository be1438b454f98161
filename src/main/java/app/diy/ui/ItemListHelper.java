/*
 * Appends a new Pair of label and value to the caller's list, mutating it.
 */
package app.diy.ui;

import java.util.ArrayList;

import model.Pair;

public final class ItemListHelper {
    public static void addItem(String label, String value, ArrayList<Pair> list) {
        list.add(new Pair(label, value));
    }
}
