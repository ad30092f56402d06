// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk.LogLevel).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
