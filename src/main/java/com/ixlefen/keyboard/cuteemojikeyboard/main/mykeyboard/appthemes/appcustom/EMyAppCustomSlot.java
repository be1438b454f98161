/*
 * Holds the settings of one user-built keyboard theme slot as a Serializable record of indices,
 * ARGB colours and light-effect options. A slot is either live or removed: removeTheme resets
 * everything to sentinel values and sets isDeleted, while the full constructor, enableTheme and
 * updateTheme clear it. The description link is transient, so after deserialization it is null
 * until enableTheme or updateTheme sets it again.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appcustom;

import android.graphics.Shader;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;

import util.DefaultColors;

import java.io.Serializable;
import java.util.ArrayList;

public class EMyAppCustomSlot implements Serializable {

	public int indexBackground;
	public boolean hasImage;
	public int indexKeyColor;
	public int indexKeyLabelColor;
	public int indexKeyShape;
	public int transparency;
	public int top_transparancy;
	public int indexFuncKeyLabelColor;
	/**
	 * Skipped by serialization, so a restored slot reports a null description even when isDeleted
	 * is false.
	 */
	public transient EMyAppInstalledThemeDescription description;
	public int topBarColor;
	public int topMenuColor;
	/**
	 * Set true only by removeTheme and false by the full constructor and enableTheme, so it is the
	 * one flag telling a live slot from an empty one.
	 */
	private boolean isDeleted;
	public int bg_color = 0x00000000;
	public int font_color = 0x00000000;
	public int key_color = 0x00000000;
	public int func_font_color = 0x00000000;
	public int led_effect_type = 0;
	public int led_effect_speed = 20;
	public int led_effect_color_range = 50;
	public int led_effect_angle = 0;
	public Shader.TileMode led_effect_mode = Shader.TileMode.MIRROR;
	public String gif_bg_path = "";
	public ArrayList<Integer> al_rbg_colors;
	
	/**
	 * A new slot starts removed, with isDeleted true, every index -1 and a default colour list
	 * loaded through the application context.
	 */
	public EMyAppCustomSlot() {
		removeTheme();
	}

	/**
	 * Copies each argument as given, so the slot shares the caller's colour list rather than
	 * holding its own; note led_effect_angle comes before led_effect_color_range here, unlike the
	 * field order.
	 */
	public EMyAppCustomSlot(String gif_bg_path, int indexBackground, boolean hasImage, int indexKeyColor, int indexKeyLabelColor, int indexKeyShape, int transparency, int top_transparancy, EMyAppInstalledThemeDescription description
	, int bg_color, 
	int font_color, 
	int key_color, 
	int func_font_color, 
	int indexFuncKeyLabelColor, 
	int topBarColor, 
	int topMenuColor,
	int led_effect_type,
	int led_effect_speed,
	int led_effect_angle,
	int led_effect_color_range,
	Shader.TileMode led_effect_mode,
	ArrayList<Integer> al_new_rbg_colors
	) {
		this.gif_bg_path = gif_bg_path;
		this.indexBackground = indexBackground;
		this.hasImage = hasImage;
		this.indexKeyColor = indexKeyColor;
		this.indexKeyLabelColor = indexKeyLabelColor;
		this.indexKeyShape = indexKeyShape;
		this.transparency = transparency;
		this.top_transparancy = top_transparancy;
		this.description = description;
		this.isDeleted = false;
		this.bg_color = bg_color;
		this.font_color = font_color;
		this.key_color = key_color;
		this.func_font_color = func_font_color;
		this.indexFuncKeyLabelColor = indexFuncKeyLabelColor;
		this.topBarColor = topBarColor;
		this.topMenuColor = topMenuColor;
		this.led_effect_type = led_effect_type;
		this.led_effect_speed = led_effect_speed;
		this.led_effect_angle = led_effect_angle;
		this.led_effect_color_range = led_effect_color_range;
		this.led_effect_mode = led_effect_mode;
		this.al_rbg_colors = al_new_rbg_colors;
	}

	public void enableTheme(EMyAppInstalledThemeDescription description) {
		this.description = description;
		this.isDeleted = false;
	}

	public EMyAppInstalledThemeDescription getDescription() {
		return description;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * Indices and the two top colours become -1 as an "unset" marker, but top_transparancy becomes
	 * 0; the ARGB colours go to fully transparent zero and the light-effect values return to the
	 * same defaults as the field initializers.
	 */
	public void removeTheme() {
		this.indexBackground = -1;
		this.hasImage = false;
		this.indexKeyColor = -1;
		this.indexKeyLabelColor = -1;
		this.indexKeyShape = -1;
		this.transparency = -1;
		this.top_transparancy = 0;
		this.indexFuncKeyLabelColor = -1;
		this.topBarColor = -1;
		this.topMenuColor = -1;
		this.description = null;
		this.isDeleted = true;
		
		bg_color =0x00000000;
		font_color =0x00000000;
		key_color =0x00000000;
		func_font_color =0x00000000;
		led_effect_type = 0;
		led_effect_speed = 20;
		led_effect_color_range = 50;
		led_effect_angle = 0;
		led_effect_mode = Shader.TileMode.MIRROR;
		// A fresh default list replaces any previous one, so colours edited into the old list are
		// lost.
		al_rbg_colors = DefaultColors.getDefaultColors(EMyKeyboardApplication.appContext);
	}

	/**
	 * Changes only background, image flag, key colour, key shape and transparency; label colours,
	 * top colours and all light-effect settings keep their earlier values, and enableTheme marks
	 * the slot live.
	 */
	public void updateTheme(int indexBackground, boolean hasImage, int indexKeyColor, int indexKeyShape, int transparency, EMyAppInstalledThemeDescription description) {
		this.indexBackground = indexBackground;
		this.hasImage = hasImage;
		this.indexKeyColor = indexKeyColor;
		this.indexKeyShape = indexKeyShape;
		this.transparency = transparency;
		enableTheme(description);
	}
}
