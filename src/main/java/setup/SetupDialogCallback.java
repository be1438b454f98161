/*
 * Supplies the setup dialog's callback and keeps a reference to the activity it belongs to.
 */
package setup;

import app.keyboard.dialog.SetupDialog;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup.EAppSimpleSetupActivity;

public class SetupDialogCallback implements SetupDialog.SetupCallback {
   public final EAppSimpleSetupActivity activity;

   public SetupDialogCallback( EAppSimpleSetupActivity activity ) { this.activity = activity; }
}
