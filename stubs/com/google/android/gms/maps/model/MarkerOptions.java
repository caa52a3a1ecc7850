// Stand-in for Google Maps (its maps need the Google Play services app, which these machines lack): what a marker
// is placed with.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** A title shows in the window that a tap on the marker opens; this map opens none. */
    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Draws the icon (a red dot without one) with its bottom centre on the given point. */
    public void draw(Canvas canvas, Context context, float x, float y) {
        Drawable drawable = icon == null ? null : ContextCompat.getDrawable(context, icon.resourceId);
        if (drawable == null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            canvas.drawCircle(x, y, 8 * context.getResources().getDisplayMetrics().density, paint);
            return;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(Math.round(x - w / 2f), Math.round(y - h), Math.round(x + w / 2f), Math.round(y));
        drawable.draw(canvas);
    }
}
