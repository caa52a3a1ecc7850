/*
 * Filter panel anchored to the end edge at full height that lets the donor pick zones, meal types
 * and a distance of at least 2 km, then hands the choices to an OnFilterMoreListener as a string
 * map. The distance shows in three places kept in step: the seek bar, an editable number field and
 * a km label. The editTextEdit flag tells the seek-bar callback whether the last change came from
 * typing. Touches outside the panel dismiss it. Apply needs a listener to be set first, and Reset
 * clears every switch and returns the distance to 2.
 */
package com.dallavik.android.customdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.dallavik.android.R;
import com.dallavik.android.controllers.interfaces.OnFilterMoreListener;
import com.dallavik.android.customviews.CustomBtn;
import com.dallavik.android.customviews.CustomEditText;
import com.dallavik.android.customviews.CustomTextView;
import com.suke.widget.SwitchButton;

import java.util.HashMap;

public class CustomDonorFilterViewDialog extends Dialog implements View.OnClickListener {

   private SeekBar mySeekbar;
   private CustomBtn cbtApply, cbtnReset;
   private CustomEditText etShowKm;
   private CustomTextView ctvShowSeekBarKm;
   private OnFilterMoreListener onFilterMoreListener;
   /**
    * Starting distance that controls() writes into the field, label and bar. setSeekBarValue can
    * change it before the dialog is created.
    */
   private int seekBarValue = 2;

   private SwitchButton switchBtnMainMeal, switchBtnSubMeal, switchBtnNorthEast, switchBtnNorthWest,
           switchBtnSouthEast, switchBtnSouthWest, switchBtnCentral;

   /**
    * True after the field's watcher moved the bar, so the bar callback leaves the field text
    * alone. A user drag resets it to false.
    */
   private boolean editTextEdit;

   /**
    * One map reused by every Apply: getFilterData overwrites its three keys and returns this same
    * instance.
    */
   private HashMap<String, String> mapFilterList = new HashMap<String, String>();

   public CustomDonorFilterViewDialog(Activity activity) {
      super(activity);
   }

   public void setOnFilterMoreListener(OnFilterMoreListener onFilterMoreListener) {
      this.onFilterMoreListener = onFilterMoreListener;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.dialog_donor_filter_view);
      // With the window not touch-modal and watching outside touches, taps outside it reach the
      // activity behind and also arrive here as ACTION_OUTSIDE, which onTouchEvent uses to
      // dismiss.
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
      getWindow().setGravity(Gravity.END);
      getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
      getWindow().setWindowAnimations(R.style.SlideWindowFilterView);
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      controls();
   }

   private void KeepStatusBar() {
      WindowManager.LayoutParams attrs = getWindow().getAttributes();
      attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(attrs);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {

      if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
         Log.d("Dilaog Outside Click", "onTouchEvent: ");
         dismiss();
      }
      return false;
   }

   private void controls() {
      mySeekbar = (SeekBar) findViewById(R.id.seek_bar_km);
      cbtnReset = findViewById(R.id.customButtonReset);
      cbtApply = findViewById(R.id.customButtonApply);
      etShowKm = findViewById(R.id.et_show_km);
      ctvShowSeekBarKm = findViewById(R.id.ctv_seekbar_km);

      switchBtnMainMeal = findViewById(R.id.switchBtnMainMeal);
      switchBtnSubMeal = findViewById(R.id.switchBtnSubMeal);
      switchBtnNorthEast = findViewById(R.id.switchBtnNorthEast);
      switchBtnNorthWest = findViewById(R.id.switchBtnNorthWest);
      switchBtnSouthEast = findViewById(R.id.switchBtnSouthEast);
      switchBtnSouthWest = findViewById(R.id.switchBtnSouthWest);
      switchBtnCentral = findViewById(R.id.switchBtnCentral);
      // The text watcher is attached further down, so these initial writes do not trigger it.
      etShowKm.setText(String.valueOf(seekBarValue));
      ctvShowSeekBarKm.setText(String.format("%skm", String.valueOf(seekBarValue)));
      mySeekbar.setProgress(seekBarValue);
      mySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {

         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {
         }

         @Override
         public void onProgressChanged(SeekBar seekBar, int progress,
                                       boolean fromUser) {

            if (fromUser) {
               editTextEdit = false;
            } //here, progresser change was made by user interact

            // Clamps the bar to the 2 km minimum. A drag to 0 or 1 shows 2 and calls
            // setProgress(2), which fires this callback again with fromUser false.
            if (progress <= 2) {
               if (!editTextEdit) {
                  etShowKm.setText("2");
               }
               ctvShowSeekBarKm.setText("2km");
               mySeekbar.setProgress(2);
            }

            // Writing the field here triggers the watcher, which sets editTextEdit to true and
            // calls setProgress with the same value, so no further callback follows. This write is
            // skipped while the change comes from typing, so the typed text is not replaced.
            if (!editTextEdit) {
               etShowKm.setText(Integer.toString(mySeekbar.getProgress()));
            }

            ctvShowSeekBarKm.setText(Integer.toString(mySeekbar.getProgress()) + "km");
         }

      });

      etShowKm.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

         }

         @Override
         public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

         }

         @Override
         public void afterTextChanged(Editable editable) {
            // Only values from 2 to 25 move the bar. Typing 15 passes through 1, which is ignored,
            // then 15, which sets editTextEdit and moves the bar to 15 while the label follows.
            // Empty text or a value such as 30 leaves the bar where it was.
            if (!String.valueOf(editable).isEmpty() && Integer.parseInt(String.valueOf(editable)) > 1 &&
                    Integer.parseInt(String.valueOf(editable)) < 26) {
               int value = Integer.parseInt(String.valueOf(etShowKm.getText()));
               editTextEdit = true;
               mySeekbar.setProgress(value);
            }

         }
      });

      cbtnReset.setOnClickListener(this);
      cbtApply.setOnClickListener(this);

   }

   /**
    * Before onCreate this only sets the start value. Afterwards it also writes the field, and the
    * watcher moves the bar when the value is 2 to 25. Returns this for chaining.
    */
   public CustomDonorFilterViewDialog setSeekBarValue(int seekBarValue) {
      this.seekBarValue = seekBarValue;
      if (etShowKm != null) {
         etShowKm.setText(String.valueOf(seekBarValue));
      }
      return this;
   }


   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.customButtonReset:

            switchBtnMainMeal.setChecked(false);
            switchBtnSubMeal.setChecked(false);
            switchBtnNorthEast.setChecked(false);
            switchBtnNorthWest.setChecked(false);
            switchBtnSouthEast.setChecked(false);
            switchBtnSouthWest.setChecked(false);
            switchBtnCentral.setChecked(false);

            // Puts distance back to the 2 km minimum, in the field and on the bar; all switches are
            // cleared above.
            etShowKm.setText("2");
            mySeekbar.setProgress(2);
            break;
         case R.id.customButtonApply:

            // onFilterMoreListener must have been set through setOnFilterMoreListener before Apply
            // is tapped, because it is called without a null check.
            onFilterMoreListener.FilterData(getFilterData());
            dismiss();
            break;
      }

   }

   private HashMap<String, String> getFilterData() {

      StringBuffer zoneData = new StringBuffer();
      StringBuffer mealType = new StringBuffer();

      // Zones are appended in a fixed order, NE, NW, SE, SW, C, with a comma before every code but
      // the first; with NE and C on, the result is NE,C.
      if (switchBtnNorthEast.isChecked()) {
         if (zoneData.length() == 0) {
            zoneData.append("NE");
         } else {
            zoneData.append(",NE");
         }
      }

      if (switchBtnNorthWest.isChecked()) {
         if (zoneData.length() == 0) {
            zoneData.append("NW");
         } else {
            zoneData.append(",NW");
         }
      }

      if (switchBtnSouthEast.isChecked()) {
         if (zoneData.length() == 0) {
            zoneData.append("SE");
         } else {
            zoneData.append(",SE");
         }
      }

      if (switchBtnSouthWest.isChecked()) {
         if (zoneData.length() == 0) {
            zoneData.append("SW");
         } else {
            zoneData.append(",SW");
         }
      }

      if (switchBtnCentral.isChecked()) {
         if (zoneData.length() == 0) {
            zoneData.append("C");
         } else {
            zoneData.append(",C");
         }
      }

      // Meal types use 1 for the main-meal switch and 2 for the sub-meal switch; both on gives
      // 1,2.
      if (switchBtnMainMeal.isChecked()) {
         if (mealType.length() == 0) {
            mealType.append("1");
         } else {
            mealType.append(",1");
         }
      }

      if (switchBtnSubMeal.isChecked()) {
         if (mealType.length() == 0) {
            mealType.append("2");
         } else {
            mealType.append(",2");
         }
      }

      Log.d("Dialog", "ZoneData :- " + zoneData);
      Log.d("Dialog", "Meal_type :- " + mealType);

      // The meal_type and ZONES keys hold an empty string when nothing is checked.
      mapFilterList.put("meal_type", mealType.length() == 0 ? "" : String.valueOf(mealType));
      mapFilterList.put("ZONES", zoneData.length() == 0 ? "" : String.valueOf(zoneData));
      // Distance is the field text as typed, so it can be empty or outside 2 to 25 while the bar
      // shows another value.
      mapFilterList.put("distance", String.valueOf(etShowKm.getText()));

      return mapFilterList;
   }
}
