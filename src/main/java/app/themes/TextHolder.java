/*
 * Holds one text string, taken from the first constructor argument.
 */
package app.themes;

public class TextHolder {

    public String text;

    public TextHolder(String portraitText, String landscapeText){
        this.text = portraitText;
    }


}
