/*
 * Click handler that clears the pending settings check and, while the keyboard still needs
 * enabling, shows an animated setup dialog.
 */
package setup;

import android.view.View;

import app.keyboard.dialog.SetupDialog;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup.EAppSimpleSetupActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup.SettingsDismissListener;

public class SetupDialogClickListener implements View.OnClickListener {
   public final EAppSimpleSetupActivity activity;

   public SetupDialogClickListener( EAppSimpleSetupActivity activity ) { this.activity = activity; }

   @Override
   public void onClick( View v ) {
      // Cleared on every click, even when no dialog is shown.
      activity.pendingSettingsCheck = false;

      // In any other setup state the click only clears the flag.
      if( activity.setupState == EAppSimpleSetupActivity.SetupState.USER_SHOULD_ENABLE_KEYBOARD ||
         activity.setupState == EAppSimpleSetupActivity.SetupState.USER_DID_NOT_ENABLE_KEYBOARD ) {
         SetupDialog setupDialog = new SetupDialog( activity );
         setupDialog.animated = true;
         SetupDialogCallback setupDialogCallback = new SetupDialogCallback( activity );
         setupDialog.callback = setupDialogCallback;
         // The dismiss listener receives the activity, so the activity can act once the dialog
         // closes.
         setupDialog.setOnDismissListener( new SettingsDismissListener( activity ) );
         setupDialog.show();
      }
   }
}
