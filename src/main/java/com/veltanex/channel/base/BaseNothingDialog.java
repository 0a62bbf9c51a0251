/*
 * Base for title-less dialogs with a transparent background. The constructor refuses an
 * application context and makes the dialog non-cancelable. show() then dims the content behind the
 * dialog and lets its window take focus and show the soft keyboard.
 */
package com.veltanex.channel.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

@SuppressLint("NewApi")
public abstract class BaseNothingDialog extends AlertDialog
{
	protected Context mContext;

	public BaseNothingDialog(Context context)
	{
		super(context);
		// Throws when the context equals its own application context, so callers must pass an
		// activity or another non-application context.
		if (context.getClass().equals("Application") || context.equals(context.getApplicationContext()))
		{

			throw new IllegalArgumentException("BaseNothingDialog of Context can't be ApplicationContext!!!");
		}
		this.mContext = context;

		// The no-title feature is requested in the constructor, before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
        setCanceledOnTouchOutside(false);
	}

	public void show()
	{
		super.show();
		// Window attributes are set after super.show(). What lies behind is dimmed to half
		// strength.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// An alpha of 1 keeps the dialog itself fully opaque while the dim applies only to what
		// lies behind it.
		lp.alpha = 1.0F;
		lp.dimAmount = 0.5F;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// Clearing both flags lets the dialog window take input focus, so its text fields can
		// receive keyboard input. The soft-input mode then asks for the keyboard to be shown.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
}
