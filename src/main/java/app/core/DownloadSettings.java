package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings shared by every download: timeouts, the User-Agent, and the store that remembers the
 * total length of each unfinished download by task id, so a restarted task can resume.
 */
public class DownloadSettings {
    public static final DownloadSettings instance = new DownloadSettings();

    public int connTimeout;
    public int readTimeout;
    public String userAgent;

    public final Map<Integer, Long> store = new ConcurrentHashMap<>();

    public Map<Integer, Long> getStore() {
        return store;
    }
}
