package app.keyboard.utils;

/**
 * Ids of the key icons: a key's iconId is the position of its icon name here, 0 for no icon.
 */
public final class KeyIdLookup {
    private static final String[] ICON_NAMES = {
            "undefined",
            "shift_key",
            "shift_key_shifted",
            "delete_key",
            "space_key",
            "space_key_for_number_layout",
            "enter_key",
            "go_key",
            "search_key",
            "send_key",
            "next_key",
            "done_key",
            "emoji_action_key",
    };

    private KeyIdLookup() {
    }

    public static int getId(String iconName) {
        for (int i = 0; i < ICON_NAMES.length; i++) {
            if (ICON_NAMES[i].equals(iconName)) return i;
        }
        throw new IllegalArgumentException("unknown icon name: " + iconName);
    }
}
