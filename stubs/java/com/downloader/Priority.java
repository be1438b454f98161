// Stand-in for PRDownloader (com.downloader): download priority, higher ordinals run first.
package com.downloader;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
