/*
 * Keeps a newest-first history of up to 40 emojis in a private SharedPreferences file, stored as
 * "~"-separated "unicode;timestamp" entries. getRecentEmojis loads from preferences when the
 * in-memory list is empty, sorts newest first and returns a new list of the emojis. addEmoji loads
 * first, inserts the emoji and writes the whole list back. RecentEmojiList removes duplicates by
 * base emoji and enforces the 40-entry cap.
 */
package app.emoji.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Manages recent emojis in preferences.
 */
public final class RecentEmojiManager implements RecentEmojiSource {
    public final Context context;
    /**
     * Starting empty makes the first getRecentEmojis call read preferences; an empty list causes a
     * reload on every call until something is added.
     */
    public RecentEmojiList recentList = new RecentEmojiList(0);

    public RecentEmojiManager(Context context) {
        this.context = context.getApplicationContext();
    }

    @NonNull
    public Collection<EAppEEmoji> getRecentEmojis() {
        if (recentList.size() == 0) {
            // Reload from preferences
            SharedPreferences preferences = context.getSharedPreferences("emoji-recent-manager", Context.MODE_PRIVATE);
            String recentString = preferences.getString("recent-emojis", "");
            // Entries that do not split into exactly two ";" parts, whose text is unknown or whose
            // lengths differ are skipped; a timestamp that is not a number throws
            // NumberFormatException.
            if (recentString.length() > 0) {
                StringTokenizer tokenizer = new StringTokenizer(recentString, "~");
                // The token count only sets the initial capacity, and skipped entries leave the
                // list shorter.
                recentList = new RecentEmojiList(tokenizer.countTokens());

                while (tokenizer.hasMoreTokens()) {
                    String entryString = tokenizer.nextToken();
                    String[] parts = entryString.split(";");
                    if (parts.length == 2) {
                        String text = parts[0];
                        PreferenceHolder holder = PreferenceHolder.instance;
                        holder.load();
                        EAppEEmoji emoji = holder.emojiMap.get(text.toString());
                        // The emoji found must have the same length as the stored text, otherwise
                        // the entry is dropped.
                        if (emoji == null || emoji.getLength() != parts[0].length()) {
                            continue;
                        }
                        // Loading goes through addRecent, so duplicates are removed and the 40 cap
                        // holds; each entry goes to the front, which reverses the order until the
                        // sort below restores it.
                        recentList.addRecent(emoji, Long.parseLong(parts[1]));
                    }
                }
            } else {
                recentList = new RecentEmojiList(0);
            }
        }

        // Most recent first
        Collections.sort(recentList.entries, RecentEmojiList.RECENT_ORDER);

        List<EAppEEmoji> result = new ArrayList<>(recentList.entries.size());
        for (RecentEmojiEntry entry : recentList.entries) {
            result.add(entry.emoji);
        }
        return result;
    }

    /**
     * Stored in the format getRecentEmojis reads, so the history outlives the keyboard.
     */
    public void addEmoji(EAppEEmoji emoji) {
        // Called for its side effect: stored history is loaded first, so the write below does not
        // replace saved entries with just the new one.
        getRecentEmojis();
        recentList.addRecent(emoji, System.currentTimeMillis());
        StringBuilder stored = new StringBuilder();
        for (RecentEmojiEntry entry : recentList.entries) {
            // Example: entries with unicode X at time 200 and Y at time 100 are written as
            // "X;200~Y;100"; the newly added emoji is at the front and is written first.
            stored.append(stored.length() > 0 ? "~" : "").append(entry.emoji.unicode).append(';').append(entry.timestamp);
        }
        // apply() writes in the background; the in-memory list is already up to date.
        context.getSharedPreferences("emoji-recent-manager", Context.MODE_PRIVATE).edit().putString("recent-emojis", stored.toString()).apply();
    }

    public static class RecentEmojiEntry {
        public final EAppEEmoji emoji;
        public final long timestamp;

        public RecentEmojiEntry(EAppEEmoji emoji, long timestamp) {
            this.emoji = emoji;
            this.timestamp = timestamp;
        }
    }

    public static class RecentEmojiList {
        /**
         * Orders by descending timestamp, so an entry at 200 comes before one at 100.
         */
        public static final Comparator<RecentEmojiEntry> RECENT_ORDER = new Comparator<RecentEmojiEntry>() {
            @Override
            public int compare(RecentEmojiEntry lhs, RecentEmojiEntry rhs) {
                return Long.valueOf(rhs.timestamp)
                        .compareTo(lhs.timestamp);
            }
        };
        public final List<RecentEmojiEntry> entries;

        public RecentEmojiList(int size) {
            entries = new ArrayList<>(size);
        }

        /**
         * Removes every entry with the same base emoji as the new one, inserts the new entry at
         * index 0, and then drops index 40 once the size reaches 41.
         */
        public void addRecent(EAppEEmoji emoji, long timestamp) {
            Iterator<RecentEmojiEntry> entryIterator = entries.iterator();
            EAppEEmoji baseEmoji = emoji.getBase();

            while (entryIterator.hasNext()) {
                RecentEmojiEntry entry = entryIterator.next();
                if (entry.emoji.getBase()
                        .equals(baseEmoji)) {
                    entryIterator.remove();
                }
            }

            entries.add(0, new RecentEmojiEntry(emoji, timestamp));

            // One removal is enough because each call adds exactly one entry, after possibly
            // removing others.
            if (entries.size() > 40) {
                entries.remove(40);
            }
        }

        public int size() {
            return entries.size();
        }
    }
}
