/*
 * Part of the stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: the
 * plain placeholder that every stand-in ad shows, a solid colour with the word "Ad" and a "Close" button.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

final class AdPlaceholder {

    private AdPlaceholder() {
    }

    /**
     * onShow runs each time the view is attached to a window.
     */
    static FrameLayout create(Context context, int color, final Runnable onShow, View.OnClickListener onClick,
                              View.OnClickListener onClose) {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(color);
        layout.setOnClickListener(onClick);
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setTextSize(32);
        layout.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(onClose);
        layout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        return layout;
    }

    /**
     * A full-screen dialog holding the placeholder; Close dismisses it, then runs onClose.
     */
    static void showDialog(Activity activity, int color, Runnable onShow, View.OnClickListener onClick,
                           final Runnable onClose) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(create(activity, color, onShow, onClick, view -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
    }
}
