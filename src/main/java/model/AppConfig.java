/*
 * Bundles the settings of one configurable item into public fields filled once by the constructor.
 */
package model;

import android.content.Context;

import java.util.ArrayList;

public class AppConfig {
   public String name;
   public int width;
   public int height;
   public String format;
   public String path;
   public String summary;
   public String description;
   public boolean enabled;
   public boolean visible;
   public boolean clickable;
   public boolean focusable;
   public boolean checked;
   public int align;
   public int margin;
   public int padding;
   public String text;
   public String hint;
   public int radius;
   public int length;
   public int type;

   public String tag;
   public String label;
   public String prefix;
   public String suffix;
   public int max;
   public int min;
   public int lines;
   public float alpha;

   public ArrayList<Integer> indexes;
   public int columns;
   public int rows;
   public int spacing;


   /**
    * Arguments are matched by position, in an order unlike the field order: hint comes before
    * radius, and min follows description. The Context, style, order and the arguments named na2,
    * na3, na4, na7, na8, na9 and na10 are accepted but not stored. The indexes list is stored as a
    * reference, so later changes the caller makes to it show here.
    */
   public AppConfig( Context ctx, String name, String format, boolean na2, String na3, String na4, int width, int height, String path, boolean enabled, boolean visible, boolean clickable, boolean focusable, boolean checked, int align, int margin, int padding, String hint, int radius, int length, int type, float alpha, String tag, String text, String prefix, String suffix, int max, String label, String summary, String description, int min, int lines, int columns, int rows, int spacing, boolean na7, int style, int order, int na8, int na9, int na10, ArrayList<Integer> indexes ) {
      this.name = name;
      this.format = format;
      this.path = path;
      this.summary = summary;
      this.description = description;
      this.width = width;
      this.height = height;
      this.enabled = enabled;
      this.visible = visible;
      this.clickable = clickable;
      this.focusable = focusable;
      this.checked = checked;
      this.align = align;
      this.margin = margin;
      this.padding = padding;
      this.text = text;
      this.hint = hint;
      this.radius = radius;
      this.length = length;
      this.type = type;
      this.alpha = alpha;
      this.tag = tag;
      this.label = label;
      this.prefix = prefix;
      this.suffix = suffix;
      this.max = max;
      this.min = min;
      this.lines = lines;
      this.indexes = indexes;
      this.columns = columns;
      this.rows = rows;
      this.spacing = spacing;
   }
}
