/*
 * Click handler that, while the keyboard still needs activating, marks that the user opened the
 * activation screen and starts the guide activity with guide type 200.
 */
package setup;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.bannerapp.EGuideActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup.EAppSimpleSetupActivity;

public class OpenGuideClickListener implements View.OnClickListener {
   public final EAppSimpleSetupActivity activity;

   public OpenGuideClickListener( EAppSimpleSetupActivity activity ) { this.activity = activity; }

   @Override
   public void onClick( View v ) {
      // The state check below reads setupState after this call.
      activity.onWindowFocusChanged( true );

      if( activity.setupState == EAppSimpleSetupActivity.SetupState.USER_SHOULD_ACTIVATE_KEYBOARD ||
         activity.setupState == EAppSimpleSetupActivity.SetupState.USER_DID_NOT_ACTIVATE_KEYBOARD ) {
         // The state changes before the launch, so a repeated click fails the check and does not
         // open the guide a second time.
         activity.setupState = EAppSimpleSetupActivity.SetupState.USER_OPENED_ACTIVATE_SCREEN;
         Intent intent = new Intent( activity, EGuideActivity.class );
         intent.putExtra( "guide_type", 200 );
         activity.startActivity( intent );
      }
   }
}
