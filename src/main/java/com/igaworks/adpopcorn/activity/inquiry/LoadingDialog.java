package com.igaworks.adpopcorn.activity.inquiry;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The offerwall's waiting spinner and its message boxes (one or two buttons). */
public class LoadingDialog {

    /** the spinner that a loading dialog shows */
    public static View create(Context context) {
        ProgressBar spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        spinner.setIndeterminate(true);
        return spinner;
    }

    public static class LoadingDialogBuilder extends Dialog {
        public LoadingDialogBuilder(Context context, View content) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(content);
        }
    }

    public static class Builder extends Dialog {
        private final String title;
        private final String message;
        private final float widthRatio;
        private final String[] buttonTexts;
        private final View.OnClickListener[] listeners;
        private final boolean fullscreen;

        public Builder(Context context, int theme, String title, String message, float widthRatio, String buttonText,
                       View.OnClickListener listener, boolean fullscreen, DialogInterface.OnCancelListener cancelListener) {
            this(context, theme, title, message, widthRatio, new String[]{buttonText}, new View.OnClickListener[]{listener},
                    fullscreen, cancelListener);
        }

        public Builder(Context context, int theme, String title, String message, float widthRatio, String leftText,
                       View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener,
                       boolean fullscreen, DialogInterface.OnCancelListener cancelListener) {
            this(context, theme, title, message, widthRatio, new String[]{leftText, rightText},
                    new View.OnClickListener[]{leftListener, rightListener}, fullscreen, cancelListener);
        }

        private Builder(Context context, int theme, String title, String message, float widthRatio, String[] buttonTexts,
                        View.OnClickListener[] listeners, boolean fullscreen, DialogInterface.OnCancelListener cancelListener) {
            super(context, theme);
            this.title = title;
            this.message = message;
            this.widthRatio = widthRatio;
            this.buttonTexts = buttonTexts;
            this.listeners = listeners;
            this.fullscreen = fullscreen;
            setOnCancelListener(cancelListener);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (fullscreen) {
                getWindow().setFlags(1024, 1024);
            }
            LinearLayout root = new LinearLayout(getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
            TextView messageView = new TextView(getContext());
            messageView.setText(message);
            root.addView(messageView);
            LinearLayout buttons = new LinearLayout(getContext());
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < buttonTexts.length; i++) {
                Button button = new Button(getContext());
                button.setText(buttonTexts[i]);
                button.setOnClickListener(listeners[i]);
                buttons.addView(button, new LinearLayout.LayoutParams(0, -2, 1.0F));
            }
            root.addView(buttons);
            setContentView(root);
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio);
            getWindow().setLayout(width, -2);
        }
    }
}
