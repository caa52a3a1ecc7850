/*
 * Shows slide-in alert banners through the Alerter builder: animRedTextMethod titles the banner
 * "Error" with a cross icon, animGreenTextMethod titles it "Success" with a tick icon. Despite the
 * color names, both use a black background and the same regular and semibold fonts, so only the
 * title and icon tell them apart. Each call builds a fresh banner on the given Activity and shows
 * it at once.
 */
package com.dallavik.android.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dallavik.android.R;
import com.dallavik.android.alertertoast.Alerter;
import com.dallavik.android.typefacehandler.TypeFaceInstance;

public class CustomToastMessage
{
    public static void animRedTextMethod(Activity context, String messgae)
    {
        Alerter.create(context)
                .setTitle("Error")
                .setText(messgae)
                .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_toast_cross))
                .setIconColorFilter(0)
                .setBackgroundColorInt(Color.BLACK)
                .setTextTypeface(TypeFaceInstance.getRegularFont(context))
                .setTitleTypeface(TypeFaceInstance.getSemiboldFont(context))
                .setOnClickListener(new View.OnClickListener() {
                    // Tapping the banner closes it through the static Alerter.hide, which is given
                    // no reference to this particular banner.
                    @Override
                    public void onClick(View v)
                    {
                        Alerter.hide();
                    }
                })
                .show();
    }
    public static void animGreenTextMethod(Activity context, String messgae)
    {
        Alerter.create(context)
                .setTitle("Success")
                .setText(messgae)
                .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_toast_correct))
                .setIconColorFilter(0)
                .setBackgroundColorInt(Color.BLACK)
                .setTextTypeface(TypeFaceInstance.getRegularFont(context))
                .setTitleTypeface(TypeFaceInstance.getSemiboldFont(context))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Alerter.hide();
                    }
                })
                .show();

    }
    public static void exitToast(Activity context, String messgae)
    {
    }
}
