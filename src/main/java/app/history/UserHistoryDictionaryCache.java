/*
 * Keeps a process-wide, thread-safe map of user history dictionaries held through soft references,
 * plus a filename filter that matches by prefix.
 */
package app.history;

import com.android.inputmethod.latin.personalization.UserHistoryDictionary;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class UserHistoryDictionaryCache {

    /**
     * The garbage collector may clear a soft reference under memory pressure, so a key can be
     * present while get() on its reference returns null.
     */
    public static final ConcurrentHashMap<String, SoftReference<UserHistoryDictionary>> dictionaryCache
            = new ConcurrentHashMap<>();

    public static class UserHistoryFileFilter implements FilenameFilter {
        private final String mPrefix;

        public UserHistoryFileFilter(String prefix) {
            mPrefix = prefix;
        }

        @Override
        public boolean accept(File dir, String filename) {
            // Case-sensitive match; the directory argument is not consulted.
            return filename.startsWith(mPrefix);
        }
    }
}
