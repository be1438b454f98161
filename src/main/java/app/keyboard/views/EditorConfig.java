package app.keyboard.views;

import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.w_2;

/**
 * Holds editor flags and settings in final fields. The constructor accepts layoutType but does not
 * store it in any field.
 */
public class EditorConfig {
	public final EditorInfo editorInfo;
	public final w_2 settings;
	public final boolean multiLine;
	public final boolean singleLine;
	public final boolean autoCapitalize;

	public EditorConfig(EditorInfo editorInfo, w_2 keyboardSettings, int layoutType, boolean multiLine, boolean singleLine, boolean autoCapitalize) {
		this.editorInfo = editorInfo;
		this.settings = keyboardSettings;
		this.multiLine = multiLine;
		this.singleLine = singleLine;
		this.autoCapitalize = autoCapitalize;
	}
}
