// Stand-in for the Android support library's Custom Tabs (customtabs is not served): the page opens in the browser.
package android.support.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CustomTabsIntent {
    public final Intent intent;

    private CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        public Builder enableUrlBarHiding() {
            intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent(intent);
        }
    }
}
