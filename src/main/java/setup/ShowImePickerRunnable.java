/*
 * Runnable that opens the system input method picker through the activity's InputMethodManager.
 */
package setup;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup.EAppSimpleSetupActivity;

public class ShowImePickerRunnable implements Runnable {
   public final EAppSimpleSetupActivity activity;

   public ShowImePickerRunnable ( EAppSimpleSetupActivity activity ) { this.activity = activity; }

   @Override
   public void run() {
      // Uses the activity's manager field, which must be set before this runs.
      activity.inputMethodManager.showInputMethodPicker();
   }
}
