package com.igaworks.adpopcorn.style;

/** The media's colours for the offerwall; a DEFAULT_* value keeps the offerwall's own colour. */
public class AdPOPcornStyler {

    public static class themeStyle {
        public static final int DEFAULT_THEME = 0;
        public static final int DEFAULT_TEXT_THEME = 0;
        public static final int DEFAULT_REWARD_THEME = 0;
        public static final int DEFAULT_REWARD_CHECK_THEME = 0;

        public static int themeColor = DEFAULT_THEME;
        public static int textThemeColor = DEFAULT_TEXT_THEME;
        public static int rewardThemeColor = DEFAULT_REWARD_THEME;
        public static int rewardCheckThemeColor = DEFAULT_REWARD_CHECK_THEME;
    }
}
