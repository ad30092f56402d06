package com.bririrex.game.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 公告对话框: 标题, 内容, 一个确认按钮
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private String positiveText;
		private DialogInterface.OnClickListener positiveListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Dialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setPadding(pad, pad, pad, pad);

			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextSize(18);
			layout.addView(titleView);

			TextView messageView = new TextView(context);
			messageView.setText(message);
			messageView.setPadding(0, pad, 0, pad);
			layout.addView(messageView);

			Button button = new Button(context);
			button.setText(positiveText);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (positiveListener != null) {
						positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					} else {
						dialog.dismiss();
					}
				}
			});
			layout.addView(button);

			dialog.setContentView(layout);
			return dialog;
		}
	}
}
