// Stand-in for the Android support library's Custom Tabs (android.support.customtabs.CustomTabsIntent): opens the page with ACTION_VIEW.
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
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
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
