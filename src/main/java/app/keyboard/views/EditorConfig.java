package app.keyboard.views;

import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.RichInputMethodSubtype;

/**
 * Holds editor flags and settings in final fields. The constructor accepts layoutType and options
 * but does not store them in any field.
 */
public class EditorConfig {
	public final EditorInfo editorInfo;
	public final RichInputMethodSubtype settings;
	public final boolean multiLine;
	public final boolean singleLine;
	public final boolean autoCapitalize;

	public EditorConfig(EditorInfo editorInfo, RichInputMethodSubtype keyboardSettings, int layoutType, boolean multiLine, boolean singleLine, boolean autoCapitalize, Object options) {
		this.editorInfo = editorInfo;
		this.settings = keyboardSettings;
		this.multiLine = multiLine;
		this.singleLine = singleLine;
		this.autoCapitalize = autoCapitalize;
	}
}
