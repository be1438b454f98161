/*
 * Maps a keyboard key to its theme icon, text colour and background. Icons are chosen by comparing
 * the key's icon id with ids looked up by name. Colours and backgrounds both rely on the key
 * picking one of three background slots: the three fixed colour drawables act as markers so the
 * picked slot can be recognised by identity, and getKeyBackground fills the same slots with the
 * normal, functional and space backgrounds.
 */
package app.keyboard.views;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.keyboard.utils.KeyIdLookup;
import keyboard.Key;
import keyboard.Keyboard;
import theme.KeyboardTheme;

public class KeyDrawables {

	public static final ColorDrawable blueDrawable = new ColorDrawable(Color.BLUE);
	public static final ColorDrawable greenDrawable = new ColorDrawable(Color.GREEN);
	public static final ColorDrawable redDrawable = new ColorDrawable(Color.RED);

	/**
	 * Shared by the icon and colour lookups, so both treat the number-layout space key the same as
	 * the regular one.
	 */
	public static boolean isSpaceKey(Key key) {
		return key.iconId == KeyIdLookup.getId("space_key") || key.iconId == KeyIdLookup.getId("space_key_for_number_layout");
	}

	/**
	 * Returns null when the icon id matches none of the listed names, so callers must handle keys
	 * without an icon.
	 */
	public static Drawable getKeyDrawable(Keyboard event, Key key, KeyboardTheme keyboardTheme) {
		Drawable icon = null;

		if (key.iconId == KeyIdLookup.getId("shift_key")) {
			icon = keyboardTheme.shiftIcons.unshifted;
		} else if (key.iconId == KeyIdLookup.getId("shift_key_shifted")) {
			int capsMode = event.id.elementId;

			// Element id 3 or 4 of the keyboard selects the locked shift icon; any other value,
			// for example 0, gives the plain shifted icon.
			if (capsMode == 4 || capsMode == 3) {
				icon = keyboardTheme.shiftIcons.locked;
			} else {
				icon = keyboardTheme.shiftIcons.shifted;
			}
		} else if (key.iconId == KeyIdLookup.getId("delete_key")) {
			icon = keyboardTheme.deleteIcon;
		} else if (isSpaceKey(key)) {
			icon = keyboardTheme.spaceIcon;
		} else if (key.iconId == KeyIdLookup.getId("done_key")) {
			icon = keyboardTheme.actionIcons.done;
		} else if (key.iconId == KeyIdLookup.getId("search_key")) {
			icon = keyboardTheme.actionIcons.search;
		} else if (key.iconId == KeyIdLookup.getId("go_key")) {
			icon = keyboardTheme.actionIcons.go;
		} else if (key.iconId == KeyIdLookup.getId("send_key")) {
			icon = keyboardTheme.actionIcons.send;
		} else if (key.iconId == KeyIdLookup.getId("next_key")) {
			icon = keyboardTheme.actionIcons.next;
		} else if (key.iconId == KeyIdLookup.getId("enter_key")) {
			icon = keyboardTheme.actionIcons.enter;
		} else if (key.iconId == KeyIdLookup.getId("emoji_action_key")) {
			icon = keyboardTheme.emojiIcon;
		}
		return icon;
	}

	public static int getKeyTextColor(Key key, KeyboardTheme keyboardTheme, boolean showPopupKeysKeyboardAbove) {
		ColorStateList colorStateList;
		// Space is checked first, so a space key gets the space colours whichever background slot
		// it would pick.
		if (isSpaceKey(key)) {
			colorStateList = keyboardTheme.keyTextColors.space;
		} else if (key.selectBackgroundDrawable(redDrawable, greenDrawable, blueDrawable) == greenDrawable) {
			// The marker drawables tell which background slot the key picks.
			if (showPopupKeysKeyboardAbove) {
				colorStateList = keyboardTheme.keyTextColors.popupFunctional;
			} else {
				colorStateList = keyboardTheme.keyTextColors.functional;
			}
		} else {

			if (showPopupKeysKeyboardAbove) {
				colorStateList = keyboardTheme.keyTextColors.popupNormal;
			} else {
				colorStateList = keyboardTheme.keyTextColors.normal;
			}
		}

		// Looks up the colour for the state of the marker drawable the key picked, falling back to
		// the list's default colour when no state entry matches.
		return colorStateList.getColorForState(getPressedState(key), colorStateList.getDefaultColor());
	}

	public static int[] getPressedState(Key key) {
		return key.selectBackgroundDrawable(redDrawable, greenDrawable, blueDrawable).getState();
	}

	public static Drawable getKeyBackground(Key key, KeyboardTheme keyboardTheme, boolean showPopupKeysKeyboardAbove) {
		Drawable topDrawable = showPopupKeysKeyboardAbove ? keyboardTheme.keyBackgrounds.popupNormal : keyboardTheme.keyBackgrounds.normal;
		Drawable mainDrawable = showPopupKeysKeyboardAbove ? keyboardTheme.keyBackgrounds.popupFunctional : keyboardTheme.keyBackgrounds.functional;
		Drawable bottomDrawable = showPopupKeysKeyboardAbove ? keyboardTheme.keyBackgrounds.popupSpace : keyboardTheme.keyBackgrounds.space;
		return key.selectBackgroundDrawable(topDrawable, mainDrawable, bottomDrawable);
	}
}
