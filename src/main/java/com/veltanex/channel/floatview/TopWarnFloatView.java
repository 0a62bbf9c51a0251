/*
 * Floating warning bar whose single text view is found in onCreateView and filled by setText.
 */
package com.veltanex.channel.floatview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltanex.channel.base.BaseFloatingView;
import com.veltanex.channel.resource.ReflectResource;

/**
 * A warning bar at the top of the screen showing the text given.
 */
public class TopWarnFloatView extends BaseFloatingView {
    private TextView tvWarn;

    /**
     * setText runs after super(context), so onCreateView must have set tvWarn by then.
     */
    public TopWarnFloatView(Context context, String text) {
        super(context);
        setText(text);
    }

    /**
     * Can be called again later to replace the warning that is shown.
     */
    public void setText(String text) {
        tvWarn.setText(text);
    }

    @Override
    public View onCreateView() {
        ReflectResource resource = ReflectResource.getInstance(mContext);
        View view = resource.getLayoutView("yl_float_top_warn");
        tvWarn = (TextView) resource.getWidgetView(view, "tv_warn");
        return view;
    }
}
