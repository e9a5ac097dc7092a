/*
 * Builds the login choice dialog. Builder collects a title and two labelled listeners, and
 * create() inflates login_dialog, sets the title, and wires login_qq as the positive button and
 * login_wx as the negative one. create() neither shows nor dismisses the dialog: the caller shows
 * it, and closing it after a click is left to the listener.
 */
package com.gartavia.container;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 选择 QQ 或微信登录的对话框
 */
public class LoginDialog extends Dialog {

	public LoginDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private final Context context;
		private String title;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/** QQ 登录按钮，text 为空时保留布局中的文字 */
		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		/** 微信登录按钮，text 为空时保留布局中的文字 */
		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		/**
		 * Each call reads the builder's fields once, so values set later never reach a dialog
		 * already built.
		 */
		public LoginDialog create() {
			LoginDialog dialog = new LoginDialog(context);
			dialog.setContentView(R.layout.login_dialog);
			((TextView) dialog.findViewById(R.id.login_title)).setText(title);
			bindButton(dialog, R.id.login_qq, positiveText, positiveListener, BUTTON_POSITIVE);
			bindButton(dialog, R.id.login_wx, negativeText, negativeListener, BUTTON_NEGATIVE);
			return dialog;
		}

		private void bindButton(final LoginDialog dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = dialog.findViewById(id);
			if (text != null && !text.isEmpty()) {
				button.setText(text);
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can tell the
					// two buttons apart.
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
