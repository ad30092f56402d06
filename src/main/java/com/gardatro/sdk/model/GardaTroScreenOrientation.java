/*
 * Screen orientations a game setting can hold; settings default to PORTRAIT.
 */
package com.gardatro.sdk.model;

public enum GardaTroScreenOrientation {
	PORTRAIT,
	LANDSCAPE
}
