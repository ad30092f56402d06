// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk.AdjustEventFailure).
package com.adjust.sdk;

public class AdjustEventFailure {
}
