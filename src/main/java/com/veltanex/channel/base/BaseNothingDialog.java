package com.veltanex.channel.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

@SuppressLint("NewApi")
public abstract class BaseNothingDialog extends AlertDialog
{
	protected Context mContext;

	public BaseNothingDialog(Context context)
	{
		super(context);
		// Passing the application context itself throws IllegalArgumentException.
		if (context.getClass().equals("Application") || context.equals(context.getApplicationContext()))
		{

			throw new IllegalArgumentException("BaseNothingDialog of Context can't be ApplicationContext!!!");
		}
		this.mContext = context;

		// No title bar and a transparent background.
		requestWindowFeature(1);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setCancelable(false);
        setCanceledOnTouchOutside(false);
	}

	public void show()
	{
		super.show();
		// Window attributes are set after super.show(). Flag 2 dims what lies behind to half
		// strength.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0F;
		lp.dimAmount = 0.5F;
		getWindow().setAttributes(lp);
		getWindow().addFlags(2);

		getWindow().clearFlags(131080);
		getWindow().setSoftInputMode(4);
	}
}
