/*
 * Shows a bottom-sheet dialog for a theme whose app is not installed on the device, with Install,
 * Delete and Cancel buttons. onCreate reads the theme description from the "itd" intent extra and
 * passes it to two DeleteDialogListener instances, one per action code. Cancel goes to an
 * ActionClickListener. When the activity is destroyed, it asks KeyboardHomeView.current to reload
 * its data so the home view reflects whatever the dialog changed.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.insidekbapp;

import app.theme.picker.ActionClickListener;
import app.theme.picker.DeleteDialogListener;
import app.theme.picker.KeyboardHomeView;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.crowdfire.cfalertdialog.CFAlertDialog.CFAlertActionAlignment;
import com.crowdfire.cfalertdialog.CFAlertDialog.CFAlertActionStyle;
import com.crowdfire.cfalertdialog.CFAlertDialog.CFAlertStyle;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.util2.PathConfig;

public class EAppDownloadDeleteActivity extends Activity
{

   /**
    * Base action code for DeleteDialogListener: Install passes NONE (0) and Delete passes NONE + 1
    * (1).
    */
   public static final int NONE = 0;

   @Override
   public void onCreate(final Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      // API level 26 leaves orientation unspecified; every other level is locked to portrait.
      if (Build.VERSION.SDK_INT == 26)
      {
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      }
      else
      {
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
      this.setContentView(R.layout.activity_parent);
      new PathConfig(this.getApplicationContext());

      // This is read outside the try block, so a missing extra reaches both listeners as null.
      final EMyAppInstalledThemeDescription itd = (EMyAppInstalledThemeDescription) this.getIntent()
            .getSerializableExtra("itd");
      try
      {
         final CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);

         builder.setDialogStyle(CFAlertStyle.BOTTOM_SHEET);

         builder.setTitle("Apk Not Installed.");
         builder.setMessage("This Apk Does not Installed on Your Device.");
         // Back presses and outside taps do not close the sheet, so the user has to choose one of
         // the three buttons.
         builder.setCancelable(false);

         builder.addButton("Install", -1, Color.GREEN, CFAlertActionStyle.POSITIVE,
               CFAlertActionAlignment.JUSTIFIED, new DeleteDialogListener(this, itd, EAppDownloadDeleteActivity.NONE));
         builder.addButton("Delete", -1, Color.RED, CFAlertActionStyle.NEGATIVE,
               CFAlertActionAlignment.JUSTIFIED,
               new DeleteDialogListener(this, itd, EAppDownloadDeleteActivity.NONE + 1));
         builder.addButton("Cancel", -1, Color.BLUE, CFAlertActionStyle.NEGATIVE,
               CFAlertActionAlignment.JUSTIFIED, new ActionClickListener(this));

         builder.show();
      } catch (final Exception e)
      {
         Toast.makeText(this.getApplicationContext(), "Something Went to Wrong! Try Again!", Toast.LENGTH_SHORT)
               .show();
      }
   }

   @Override
   public void attachBaseContext(final Context newBase)
   {
      super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();
      // Relies on the static KeyboardHomeView.current being set by the time this activity ends.
      KeyboardHomeView.current.getAllData();
   }

}
