/*
 * Hides a TextInputLayout's end icon from accessibility while touch exploration is on, and shows
 * it again when exploration is off. This applies only to fields whose EditText has no key
 * listener. Each state change reads the owner's current layout and icon, so nothing happens until
 * the layout is set. Equality and hash are delegated to the owner.
 */
package app.textfield;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/** Listens for changes in the touch exploration state. */
public final class EndIconTouchExplorationListener
        implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final EndIconDelegate owner;

    public EndIconTouchExplorationListener(EndIconDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        EndIconDelegate delegate = this.owner;
        TextInputLayout textInputLayout = delegate.textInputLayout;
        if (textInputLayout != null) {
            // The edit text is cast to AutoCompleteTextView, so any other EditText subclass throws
            // ClassCastException.
            EditText editText = (AutoCompleteTextView) textInputLayout.getEditText();
            // Only fields with no key listener are changed. For example, enabled true marks the
            // icon IMPORTANT_FOR_ACCESSIBILITY_NO.
            if (editText != null && (editText.getKeyListener() == null)) {
                CheckableImageButton endIconView = delegate.endIconView;
                ViewCompat.setImportantForAccessibility(endIconView, (enabled
                        ? View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        : View.IMPORTANT_FOR_ACCESSIBILITY_YES));
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EndIconTouchExplorationListener)) return false;
        EndIconTouchExplorationListener that = (EndIconTouchExplorationListener) o;
        // Two listeners for the same owner are equal, so a new instance matches an earlier one in
        // equals-based collections.
        return owner.equals(that.owner);
    }

    @Override
    public int hashCode() {
        return owner.hashCode();
    }
}
