// Stand-in for ColorPickerDialog (me.jfenn.colorpickerdialog): the callback that receives the picker and the colour picked.
package me.jfenn.colorpickerdialog.interfaces;

public interface OnColorPickedListener<V> {
    void onColorPicked(V pickerView, int color);
}
