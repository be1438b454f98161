/*
 * Keeps only a name, taken from a long constructor that matches the shape of AppConfig's.
 */
package model;

import android.content.Context;

import java.util.ArrayList;

public class BasicConfig {
   public String name;

   /**
    * Leaves name null.
    */
   public BasicConfig() { }

   /**
    * Only name, the fourth argument after url and format, is stored; every other argument is
    * ignored.
    */
   public BasicConfig( Context ctx, String url, String format, String name, int width, int height, String path, boolean enabled, boolean visible, boolean clickable, boolean focusable, boolean checked, int align, int margin, int padding, String hint, int radius, int length, int type, float alpha, String tag, String text, String prefix, String suffix, int max, String label, String na1, String na2, int min, int lines, int columns, int rows, int spacing, boolean na3, int style, int order, int na4, int na5, int na6, ArrayList<Integer> indexes ) {
      this.name = name;
   }
}
