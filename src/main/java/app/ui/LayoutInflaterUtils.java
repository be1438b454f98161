/*
 * Inflates a layout resource using the context of the first view group; inflate simply delegates
 * to inflate2 with the same arguments.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutInflaterUtils {

  public static View inflate2(ViewGroup viewGroup, int resId, ViewGroup parent, boolean attachToRoot) {
    return LayoutInflater.from(viewGroup.getContext()).inflate(resId, parent, attachToRoot);
  }

  public static View inflate(ViewGroup viewGroup, int resId, ViewGroup parent, boolean attachToRoot) {
    return inflate2(viewGroup, resId, parent, attachToRoot);
  }
}
