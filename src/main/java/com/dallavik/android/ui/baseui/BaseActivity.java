package com.dallavik.android.ui.baseui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallavik.android.utils.KeyboardUtils;
import com.dallavik.android.utils.NetworkUtils;

/**
 * Base for the screens: it sets the layout, binds views and then runs the subclass hooks once, in
 * order, inside onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseActivityView {

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        // Views are bound before the hooks, so iniControl can already use them.
        mUnbinder = ButterKnife.bind(this);
        if (setToolbarVisible()) {
            setCustomTitleBar();
        }
        iniControl();
        handleViews();
        setClickListener();
        otherStuffs();
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    public abstract int setLayout();

    /**
     * Return true if the screen needs the title bar; setCustomTitleBar then runs.
     */
    public abstract boolean setToolbarVisible();

    public abstract String setTitle();

    public abstract String setLeftText();

    public abstract String setRightText();

    /**
     * Sets up the title bar from setTitle, setLeftText and setRightText. Empty by default.
     */
    public void setCustomTitleBar() {
    }

    /**
     * Views are initialized here, with listeners, objects and adapters.
     */
    public abstract void iniControl();

    /**
     * Initializes variables.
     */
    public abstract void handleViews();

    /**
     * Implements listeners.
     */
    public abstract void setClickListener();

    /**
     * Bundling, responding to views, calling the API.
     */
    public abstract void otherStuffs();

    /**
     * Shows a green bar with the text.
     */
    public abstract void animGreenTextMethod(String message);

    /**
     * Shows a red bar with the error text.
     */
    public abstract void animRedTextMethod(String message);

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public Drawable getResDrawable(int resId) {
        return ContextCompat.getDrawable(this, resId);
    }

    @Override
    public int getResColor(int color) {
        return ContextCompat.getColor(this, color);
    }

    @Override
    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(this);
    }
}
