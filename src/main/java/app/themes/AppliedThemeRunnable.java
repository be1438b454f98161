/*
 * Marks the owner's action control as applied by setting its text and background, then shows a
 * long toast and dismisses the holder's progress dialog.
 */
package app.themes;

import android.widget.Toast;

public class AppliedThemeRunnable implements Runnable {
    public final GifShareTask.ApplyThemeTask holder;

    public void run() {
        this.holder.owner.actionText.setText("APPLIED");
        this.holder.owner.actionButton.setBackgroundResource(2131231986);
        Toast.makeText(this.holder.owner.activity, "msg", Toast.LENGTH_LONG).show();
        this.holder.progressDialog.dismiss();
    }

    public AppliedThemeRunnable(GifShareTask.ApplyThemeTask applyThemeTask) {
        this.holder = applyThemeTask;
    }
}
