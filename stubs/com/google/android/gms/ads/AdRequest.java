// Stand-in for Google Mobile Ads' ad request (com.google.android.gms.ads.AdRequest).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final List<String> keywords;

    private AdRequest(List<String> keywords) {
        this.keywords = Collections.unmodifiableList(keywords);
    }

    public static class Builder {

        private final List<String> keywords = new ArrayList<String>();

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<String>(keywords));
        }
    }
}
