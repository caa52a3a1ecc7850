package com.dallavik.android.alertertoast;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * In-app stand-in for the banner library the toasts were written against: a banner with an icon,
 * a title and a text, laid over the top of the activity's decor view. It goes away after
 * DURATION ms, on hide(), or when the next banner is created. Tapping it hides it unless
 * setOnClickListener gives another action.
 */
public class Alerter {

    private static final long DURATION = 3000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static View current;

    private final Activity activity;
    private final LinearLayout banner;
    private final ImageView icon;
    private final TextView title, text;

    private Alerter(Activity activity) {
        this.activity = activity;
        int pad = dp(16);
        banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        int statusBar = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        banner.setPadding(pad, pad + (statusBar == 0 ? 0 : activity.getResources().getDimensionPixelSize(statusBar)), pad, pad);
        banner.setClickable(true);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        icon = new ImageView(activity);
        banner.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(title);
        texts.addView(text);
        banner.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Starts a new banner for the activity; a banner still on screen is removed first.
     */
    public static Alerter create(Activity activity) {
        hide();
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public Alerter setText(String text) {
        this.text.setText(text);
        return this;
    }

    public Alerter setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        return this;
    }

    /**
     * SRC_ATOP tint; 0 (transparent) leaves the icon as it is.
     */
    public Alerter setIconColorFilter(int color) {
        icon.setColorFilter(color);
        return this;
    }

    public Alerter setBackgroundColorInt(int color) {
        banner.setBackgroundColor(color);
        return this;
    }

    public Alerter setTextTypeface(Typeface typeface) {
        text.setTypeface(typeface);
        return this;
    }

    public Alerter setTitleTypeface(Typeface typeface) {
        title.setTypeface(typeface);
        return this;
    }

    public Alerter setOnClickListener(View.OnClickListener listener) {
        banner.setOnClickListener(listener);
        return this;
    }

    /**
     * Adds the banner at the top of the decor view. Nothing is shown for a finishing activity.
     */
    public Alerter show() {
        if (activity.isFinishing())
            return this;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        current = banner;
        final View shown = banner;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remove(shown);
            }
        }, DURATION);
        return this;
    }

    /**
     * Removes the banner on screen, if any.
     */
    public static void hide() {
        remove(current);
    }

    private static void remove(View view) {
        if (view == null)
            return;
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        if (current == view)
            current = null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
