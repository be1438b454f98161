/*
 * Holds one public label string, set at construction.
 */
package app.themes;

public class LabelHolder {

    public String label;
    public LabelHolder(String label){
        this.label = label;
    }
}
