package app.textfield;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The end icon of a text field: the layout it belongs to and the icon's button.
 */
public abstract class EndIconDelegate {
    public TextInputLayout textInputLayout;
    public CheckableImageButton endIconView;

    public EndIconDelegate(TextInputLayout textInputLayout, CheckableImageButton endIconView) {
        this.textInputLayout = textInputLayout;
        this.endIconView = endIconView;
    }
}
