// Stand-in for Fast Android Networking (com.androidnetworking): request priority, higher ordinals run first.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
