/*
 * Base for dialogs whose subclasses supply a layout and a set of hooks. onCreateView inflates the
 * layout, makes the dialog window transparent and titleless with pan-style soft input, lets
 * setWindow adjust the window further, and binds annotated views. onResume then runs resizeDialog,
 * handleViews, initControllers, setListeners, otherStuffs and callApi in that fixed order.
 */
package com.dallavik.android.ui.baseui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder mUnBinder;
    private Window window;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayout(), container);
        window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.requestFeature(Window.FEATURE_ACTION_BAR);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Runs after the defaults above so that a subclass can override them.
        setWindow();
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These hooks run on every resume, not just once, so callApi fires again each time the
        // dialog returns to the foreground.
        resizeDialog();
        handleViews();
        initControllers();
        setListeners();
        otherStuffs();
        callApi();
    }


    public abstract int setLayout();

    protected abstract void resizeDialog();

    public abstract void setWindow();

    public abstract void handleViews();

    public abstract void initControllers();

    public abstract void setListeners();

    public abstract void callApi();

    public abstract void otherStuffs();
}
