package com.dallavik.android.customdialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Commons operations of all dialogs  derived class
 * Derived classes should define its
 *
 * @see #setLayout
 * @see #iniControl
 * @see #setListener
 * @see #initlayouts
 **/
public abstract class BaseDialog extends AppCompatDialog {

    /**
     * Subclasses fill in the four hooks below, which onCreate calls in a fixed order.
     */
    public BaseDialog(Context context) {
        super(context);
    }

    //View to be rendered
    abstract public int setLayout();

    //Initializing all control of dialogs
    abstract public void iniControl();

    //Setting Appearances of controls
    abstract public void initlayouts();

    //Setting onClickListeners
    abstract public void setListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //removing title
        super.onCreate(savedInstanceState);
        // Must come before setContentView; a window feature cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(setLayout());

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Views are looked up first, so initlayouts and setListener can use the fields that
        // iniControl sets.
        iniControl();
        initlayouts();
        setListener();
    }
}
