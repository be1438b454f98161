/*
 * Three shared listeners that differ only in kind; every kind just dismisses the clicked dialog,
 * so any of them can serve as a plain close button.
 */
package app.quarorex;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener DISMISS_PRIMARY;
    public static final DismissListener DISMISS_SECONDARY;
    public static final DismissListener DISMISS_TERTIARY;
    public final int kind;

    static {
        int i = 2;
        DISMISS_PRIMARY = new DismissListener(0);
        DISMISS_SECONDARY = new DismissListener(1);
        DISMISS_TERTIARY = new DismissListener(i);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // All three branches do the same thing, so kind changes nothing in behaviour.
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }

    public DismissListener(int kind) {
        this.kind = kind;
    }
}
