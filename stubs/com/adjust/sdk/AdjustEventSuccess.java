// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk.AdjustEventSuccess).
package com.adjust.sdk;

public class AdjustEventSuccess {
}
