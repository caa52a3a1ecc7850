/*
 * Groups stateless static helpers that other code calls directly: literal string replacement and
 * joining, spannable text styling, bitmap and drawable building, list and form view handling,
 * EditText currency formatting and unit conversion. The class keeps no fields, so calls share no
 * state and may come in any order. Some helpers feed others: applyFontToMenuItem passes all-caps
 * titles to convertToUpperCase, and the currency helpers rely on ValidationUtil.isEditTextEmpty
 * and GetFormatedNumber.
 */
package com.dallavik.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dallavik.android.customviews.CustomTextView;
import com.dallavik.android.typefacehandler.CustomTypefaceSpan;

import java.io.File;
import java.util.List;

public class Methods {

    /* |---------------------------------------------------------|*/
    /* |------------------ Get Device Info  ---------------------|*/
    /* |---------------------------------------------------------|*/

    public static String getDeviceID(TelephonyManager telephonyManager) {
        
        // getDeviceId may return null, and this fallback keeps the prefixed result readable
        // instead of ending in "null".
        String id = telephonyManager.getDeviceId();
        if (id == null) {
            id = "not available";
        }

        // The phone type picks the label: GSM ids are shown as IMEI and CDMA ids as MEID/ESN. Any
        // other type, such as SIP, falls through to the UNKNOWN label.
        switch (telephonyManager.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_NONE:
                return "None: " + id;

            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM: IMEI=" + id;

            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA: MEID/ESN=" + id;
        }

        return "UNKNOWN: ID=" + id;
    }


    /* |---------------------------------------------------------|*/
    /* |------------------ Methods ------------------------------|*/
    /* |---------------------------------------------------------|*/

    public static String replace(String str, String pattern, String replace) {
        // s marks where the text not yet copied starts, and e marks the next match. Each pass
        // copies the text before the match, then the replacement, and skips past the pattern.
        // Example: replace("a.b.c", ".", "/") gives "a/b/c".
        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();

        while ((e = str.indexOf(pattern, s)) >= 0) {
            result.append(str.substring(s, e));
            result.append(replace);
            s = e + pattern.length();
        }
        // Appends whatever follows the last match, or the whole string when the pattern never
        // occurs.
        result.append(str.substring(s));
        return result.toString();
    }

    public static String replaceAll(String source, String[] patterns, String replacements[]) {
        // Each pattern in turn replaces every literal match in the text the ones before it left.
        // With source "b-a" and patterns {"a", "b"}, the result is replacements[1] + "-" +
        // replacements[0]. replacements must be at least as long as patterns.
        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();

        int cnt = 0;
        while (cnt < patterns.length) {
            while ((e = source.indexOf(patterns[cnt], s)) >= 0) {
                result.append(source.substring(s, e));
                result.append(replacements[cnt]);
                s = e + patterns[cnt].length();
            }
            result.append(source.substring(s));
            // Feeding the rewritten text back in as source is what lets later patterns see earlier
            // replacements. result is then emptied and s reset for the next pattern.
            source = result.toString();
            result.setLength(0);
            s = 0;
            cnt++;
        }
        // After the loop, s is 0 and result is empty, so this copies the final text. With no
        // patterns, the source comes back unchanged.
        result.append(source.substring(s));

        return result.toString();
    }

    /**
     * Works on any view, not only an EditText: the view stops taking focus by key or by touch and
     * stops taking clicks, so it can no longer be edited or tapped.
     */
    public static void EditTextEditFalse(View view) {

        view.setFocusable(false);
        view.setClickable(false);
        view.setFocusableInTouchMode(false);
    }

    /**
     * Rounds to the nearest 0.05 rather than to two places, because factor is 100 and the integer
     * division factor / 5 makes the multiplier 20. Example: 3.17 * 20 = 63.4, Math.round gives 63,
     * and 63 / 20 returns 3.15; 3.18 gives 63.6, then 64, then 3.2.
     */
    public static double Round_price(double value) {
        int places = 2;
        long factor = (long) Math.pow(10, places);

        value = value * (factor / 5);
        return (double) Math.round(value) / (factor / 5);
    }

    /* |---------------------------------------------------------|*/
    /* |------------------ get string by unicode ----------------|*/
    /* |---------------------------------------------------------|*/

    public static String getEmijoByUnicode(int unicode) {
        // Character.toChars yields a surrogate pair of two chars for code points above U+FFFF,
        // such as most emoji. It throws IllegalArgumentException for values that are not valid
        // code points.
        return new String(Character.toChars(unicode));
    }

    /* |---------------------------------------------------------|*/
    /* |------------------ delete cache methord ------------------|*/
    /* |---------------------------------------------------------|*/

    public static boolean DeleteImgRecursive(File file) {

        // Children are deleted first because File.delete fails on a directory that still has
        // entries. The children's results are dropped, so the returned value only tells whether
        // the top file or directory itself was removed.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                DeleteImgRecursive(child);
            }
        }
        return file.delete();
    }

    /* |---------------------------------------------------------|*/
    /* |------------------ get Number suffixes  -----------------|*/
    /* |---------------------------------------------------------|*/

    public static String getNumberSuffix(int num) {

        // Numbers ending in 11, 12 or 13 take "th". Otherwise the last digit decides, e.g. 22 gives
        // "nd", 103 gives "rd", 40 and 112 give "th".
        int lastDigit = num % 10;
        // Negative numbers always get "th", because Java remainders keep the sign, so lastDigit
        // then lies between -9 and 0.
        if (num % 100 < 11 || num % 100 > 13) {
            if (lastDigit == 1) return "st";
            if (lastDigit == 2) return "nd";
            if (lastDigit == 3) return "rd";
        }
        return "th";
    }

    /* |---------------------------------------------------------|*/
    /* |------------------ get drawable by compat ---------------|*/
    /* |---------------------------------------------------------|*/

    public static final Drawable getDrawable(Context context, int resId) {
        // From Lollipop, the theme-aware overload is used so that theme attributes referenced by
        // the drawable resolve. Older releases have only the one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(resId, context.getTheme());
        } else {
            return context.getResources().getDrawable(resId);
        }
    }

    /* |---------------------------------------------------------|*/
    /* |-------------- get rounded corner bitmap  ---------------|*/
    /* |---------------------------------------------------------|*/

    public static Bitmap getRoundedCornerImage(Bitmap bitmap) {

        // The output is a new ARGB_8888 bitmap of the same size, and the source bitmap is not
        // drawn on.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(outputBitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clearing to fully transparent first leaves the area outside the rounded rectangle empty
        // in the result.
        canvas.drawARGB(0, 0, 0, 0);

        // Only the alpha of this gray matters, because the rectangle acts as a mask with a 5 pixel
        // corner radius.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, 5f, 5f, paint);

        // SRC_IN keeps source pixels only where the mask already drawn is opaque, so the image is
        // clipped to the rounded shape and its corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return outputBitmap;
    }

    /* |---------------------------------------------------------|*/
    /* |-------------------- get rounded drawable by compat -----|*/
    /* |---------------------------------------------------------|*/

    public static final Drawable getRoundedBitmapDrawable(Activity activity, Bitmap bitmap) {
        // Wraps the bitmap as it is, without reshaping it. On Marshmallow and later, the Resources
        // overload is used, which takes the target density from those resources' display metrics.
        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M) {
            return new BitmapDrawable(activity.getResources(), bitmap);
        } else {
            return new BitmapDrawable(bitmap);
        }
    }

    /* |---------------------------------------------------------|*/
    /* |------------------ set listview height by children ------|*/
    /* |---------------------------------------------------------|*/

    public static void setListViewHeightBasedOnChildren(ListView mListView) {
        ListAdapter mListAdapter = mListView.getAdapter();

        // Without an adapter there is nothing to measure, so the list keeps its current height.
        if (mListAdapter == null) {
            return;
        }
        int totalHeight = mListView.getPaddingTop() + mListView.getPaddingBottom();
        // Items are measured no wider than the list's current width. Passing 0 as the height spec
        // means UNSPECIFIED, so each item takes its full natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(mListView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < mListAdapter.getCount(); i++) {
            // Passing no recycled view makes the adapter build a fresh item for each position.
            // Null items add nothing to the total.
            View listItem = mListAdapter.getView(i, null, mListView);
            if (listItem != null) {
                listItem.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listItem.measure(widthSpec, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams mParams = mListView.getLayoutParams();
        // Adds one divider between each pair of items plus a fixed 30 px. Example: three items of
        // 100 px each, no padding and a 2 px divider give 300 + 2 * 2 + 30 = 334.
        mParams.height = totalHeight + (mListView.getDividerHeight() * (mListAdapter.getCount() - 1)) + 30;
        mListView.setLayoutParams(mParams);
        mListView.requestLayout();
    }

    /* |---------------------------------------------------------|*/
    /* |------------------ get drawable background -------------|*/
    /* |---------------------------------------------------------|*/

    public static GradientDrawable setDrawableBackground(int color, int borderColor, int strokeWidth, float leftTopRadius,
                                                         float rightTopRadius, float bottomRightRadius, float bottomLeftRadius) {

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setStroke(strokeWidth, borderColor);

        float rTL = leftTopRadius;
        float rTR = rightTopRadius;

        float rBR = bottomRightRadius;
        float rBL = bottomLeftRadius;
        // GradientDrawable takes an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left. Repeating each value makes every corner circular.
        gd.setCornerRadii(new float[]{rTL, rTL, rTR, rTR, rBR, rBR, rBL, rBL});
        return gd;
    }

    /* |---------------------------------------------------------|*/
    /* |------------------ set status bar color  ----------------|*/
    /* |---------------------------------------------------------|*/

    public static void setStatusBarColor(Activity activity, int statusBarColor) {
        // Below Lollipop the window has no status bar color to set, so the call does nothing
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(statusBarColor);
        }
    }

    /* |---------------------------------------------------------|*/
    /* |------------------ set Typeface-size-color to menu item -|*/
    /* |---------------------------------------------------------|*/

    public static void applyFontToMenuItem(Activity activity, MenuItem mi, float size, Typeface typeface, int color, boolean isAllCaps) {
        // The spans cover the whole title. size is a multiplier of the default text size, so 1.2f
        // gives 120 percent rather than a size in sp.
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new RelativeSizeSpan(size), 0, mNewTitle.length(), 0);
        mNewTitle.setSpan(new CustomTypefaceSpan("", typeface), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle.setSpan(new ForegroundColorSpan(color), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (isAllCaps) {
            // All-caps titles go through convertToUpperCase so that the spans set above survive
            // the case change.
            mi.setTitle(convertToUpperCase(mNewTitle));
        } else {
            mi.setTitle(mNewTitle);
        }
    }

    /* |---------------------------------------------------------|*/
    /* |------------------ convert spanned text to upper case ---|*/
    /* |---------------------------------------------------------|*/

    public static Spanned convertToUpperCase(Spanned inputString) {
        
        // Collects every span of any type over the whole text, so that each one can be copied onto
        // the uppercased copy.
        Object[] spans = inputString.getSpans(0, inputString.length(), Object.class);
        SpannableString string = new SpannableString(inputString.toString().toUpperCase());

        // Each span keeps its old start and end offsets, which line up only while uppercasing
        // leaves the length unchanged. The original span flags are replaced by 0.
        for (Object span : spans)
            string.setSpan(span,
                    inputString.getSpanStart(span),
                    inputString.getSpanEnd(span),
                    0);

        return string;
    }

    /* |---------------------------------------------------------|*/
    /* |------------------ get flag emoji from ISO COUNTRY CODE -|*/
    /* |---------------------------------------------------------|*/

    public static String setEmojiFlagFromCountryCode(String countryCodeValue) {

        // Regional indicator symbols start at U+1F1E6 for A, so each ASCII capital is shifted by
        // its distance from 'A' (0x41), and two such symbols render as a flag. Example: "US" gives
        // U+1F1FA and U+1F1F8. The code must have at least two characters, only the first two are
        // used, and lower-case letters land outside the indicator range.
        int flagOffset = 0x1F1E6;
        int asciiOffset = 0x41;
        int firstChar = countryCodeValue.codePointAt(0) - asciiOffset + flagOffset;
        int secondChar = countryCodeValue.codePointAt(1) - asciiOffset + flagOffset;

        return new String(Character.toChars(firstChar)) + new String(Character.toChars(secondChar));
    }

    /* |---------------------------------------------------------|*/
    /* |------------------ Set Formated String ------------------|*/
    /* |---------------------------------------------------------|*/

    public static SpannableString getFormattedString(String str1, String str2, Typeface customType1, Typeface customType2, int color1, int color2, float size1, float size2) {

        // str1 covers [0, str1.length()) and str2 covers the rest, so each style parameter applies
        // to one part. Example: "Total: " and "12" put the second style on offsets 7 to 9. A null
        // typeface, a size of 0 or a color of 0 leaves that part at its default, so a color value
        // of 0, which is fully transparent black, cannot be requested.
        String totalString = str1 + str2;

        // SET TEXT SPANNABLE
        SpannableString spanString = new SpannableString(totalString);

        // SET TYPEFACE
        if (customType1 != null)
            spanString.setSpan(new CustomTypefaceSpan("", customType1), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        if (customType2 != null)
            spanString.setSpan(new CustomTypefaceSpan("", customType2), str1.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // SET SIZE IF IS NOT 0
        if (size1 != 0f)
            spanString.setSpan(new RelativeSizeSpan(size1), 0, str1.length(), 0);

        if (size2 != 0f)
            spanString.setSpan(new RelativeSizeSpan(size2), str1.length(), spanString.length(), 0);

        // SET COLOR IF IS NOT 0
        if (color1 != 0)
            spanString.setSpan(new ForegroundColorSpan(color1), 0, str1.length(), 0);

        if (color2 != 0)
            spanString.setSpan(new ForegroundColorSpan(color2), str1.length(), spanString.length(), 0);

        // RETURN OBJECT
        return spanString;
    }

    /* |---------------------------------------------------------|*/
    /* |------------------ set font size to text ----------------|*/
    /* |---------------------------------------------------------|*/

    public static SpannableString setFontSize(String str, float size) {
        // SET TEXT SPANNABLE
        SpannableString spanString = new SpannableString(str);
        // SET SIZE
        spanString.setSpan(new RelativeSizeSpan(size), 0, str.length(), 0);
        // RETURN OBJECT
        return spanString;
    }


    /* |---------------------------------------------------------|*/
    /* |------------------ set default string -------------------|*/
    /* |---------------------------------------------------------|*/

    public static String getDefaultString(String defaultValue, String parsedValue) {
        // Text made only of whitespace counts as empty, so a default of " " falls back to
        // parsedValue. A non-blank default is returned untrimmed.
        String newStr;
        if (defaultValue == null || defaultValue.trim().isEmpty() || defaultValue.trim().length() <= 0)
            newStr = parsedValue;
        else
            newStr = defaultValue;

        return newStr;
    }

    /* |---------------------------------------------------------|*/
    /* |------------------ set Typeface to text ------------------|*/
    /* |---------------------------------------------------------|*/

    public static SpannableString setTypeface(String str, Typeface typeface) {
        // SET TEXT SPANNABLE
        SpannableString spanString = new SpannableString(str);
        // SET TYPEFACE
        spanString.setSpan(new CustomTypefaceSpan("", typeface), 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // RETURN OBJECT
        return spanString;
    }

    /* |---------------------------------------------------------|*/
    /* |-------------- get cap sentence first word ---------------|*/
    /* |---------------------------------------------------------|*/

    public static String setCapSentence(String sentence) {
        
        // sentence must hold at least one character, or substring throws. Only that first
        // character is uppercased, e.g. "hello world" becomes "Hello world".
        String firstLetter = sentence.substring(0, 1);
        String remainingLetters = sentence.substring(1);

        firstLetter = firstLetter.toUpperCase();

        return firstLetter + remainingLetters;
    }

    /* |---------------------------------------------------------|*/
    /* |-------------- set price fill format exp.: USD ----------|*/
    /* |---------------------------------------------------------|*/

    public static void setCurrencyFormat(EditText edt, String symbol) {

        // Text that already starts with the symbol is left alone, so repeated calls don't stack
        // symbols. Otherwise the whole text must parse as a double, or Double.valueOf throws
        // NumberFormatException.
        if (!ValidationUtil.isEditTextEmpty(edt)) {
            if (!edt.getText().toString().startsWith(symbol)) {
                edt.setText(String.format("%s %s", symbol, GetFormatedNumber.GetFormatedNumber(Double.valueOf(edt.getText().toString()))));
            }
        }
    }

    public static void setCurrencyFormat(EditText edt) {

        // The whole text must parse as a double. Unlike the overload above, there is no prefix
        // check, so text that already carries a symbol makes Double.valueOf throw.
        if (!ValidationUtil.isEditTextEmpty(edt)) {
            edt.setText(GetFormatedNumber.GetFormatedNumber(Double.valueOf(edt.getText().toString())));
        }
    }

    /* |---------------------------------------------------------|*/
    /* |-------------- remove price fill format exp.: USD --------|*/
    /* |---------------------------------------------------------|*/

    public static void removeCurrencyFormat(EditText edt) {

        String s = edt.getText().toString();

        if (s.trim().length() == 0) {
            return;
        }
        // Everything except digits and dots is stripped before parsing, which also drops a minus
        // sign. Text with no digits or with more than one dot makes parseDouble throw
        // NumberFormatException. Example: "USD 1,234.56" becomes "1234.56" and then 1234.
        Double v = Double.parseDouble(s.replaceAll("[^\\d.]", ""));
        // The cast drops the fraction, truncating toward zero.
        long d = (long) v.doubleValue();
        edt.setText(String.valueOf(d));
    }

    public static void clearFocus(Activity activity, EditText edt) {

        KeyboardUtils.hideSoftInput(activity);
        edt.clearFocus();
    }

    public static void clearList(List list) {

        // A null list is skipped instead of throwing.
        if (list != null) {
            if (list.size() > 0)
                list.clear();
        }
    }

    public static String[] removeCommaSeparation(EditText etString) {

        String[] keywrd;

        if(etString.getText().toString().trim().length() > 0){
            // Splits only on a comma followed by one space: "a, b" gives two items, but "a,b"
            // stays one.
            keywrd = etString.getText().toString().split(", ");
        }else {
            // Blank text gives an empty array, not one item holding the blank text.
            keywrd = new String[0];
        }
        return keywrd;
    }

    public static String getCommaSeparatedString(List<String> list) {
        StringBuilder keywords = new StringBuilder();
        for(String item: list) {
            // Each item is followed by a bare comma with no space, and the trailing comma is cut
            // below. ["a", "b"] gives "a,b", an empty list gives "", and a null item is written as
            // "null".
            keywords.append(item).append(",");

        }
        String result;

        if(keywords.length()>0){
            result = keywords.substring(0, keywords.length() - 1);
        }else result = "";

        return result;
    }

    public static String getSlashSeparatedString(List<String> list) {
        StringBuilder keywords = new StringBuilder();
        for(String item: list) {
            // Joins the same way as getCommaSeparatedString but with "/" as separator, e.g. ["a",
            // "b"] gives "a/b".
            keywords.append(item).append("/");

        }
        String result;

        if(keywords.length()>0){
            result = keywords.substring(0, keywords.length() - 1);
        }else result = "";

        return result;
    }

    public static String removeCommaSeparation(String text) {

        String keywrd;

        // Both non-blank branches return the text itself, commas included, since substring(0,
        // length) covers the whole string. Only blank text turns into "".
        if(text.trim().length() > 0 && text.contains(",")){
            keywrd = text.substring(0, text.length());
        } else if (text.trim().length() > 0){
            keywrd = text;
        } else {
            keywrd = "";
        }

        return keywrd;
    }

    public static GradientDrawable getGradientDrawable(int startPointColor, int endPointColor, GradientDrawable.Orientation orientation, float cornerRadius){

       // The gradient runs from the first color to the second along orientation, with the same
       // radius on every corner.
       int[] colors = new int[]{startPointColor, endPointColor};
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }

    public static String getString(EditText editText) {
        // A null view and blank text both give "". Otherwise the text comes back untrimmed.
        return editText != null && editText.getText().toString().trim().length() > 0 ? editText.getText().toString(): "";
    }

    /**
     * Follows the same rule as the EditText overload.
     */
    public static String getString(CustomTextView textView) {
        return textView != null && textView.getText().toString().trim().length() > 0 ? textView.getText().toString(): "";
    }

    public static float getFloatFromDp(Context context, float dp) {

        // Multiplies dp by the display density: 16 dp at density 2.0 gives 32.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public static int getIntFromDp(Context context, float dp) {

        // The cast truncates: 10.5 dp at density 1.5 is 15.75, returned as 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * sourceUnit is a TypedValue unit constant such as COMPLEX_UNIT_SP, and the result is
     * truncated to an int.
     */
    public static int getIntFromAnyUnit(int sourceUnit, float yourDimension) {

        //Resources.getSystem() i.e. independent on context
        return (int) TypedValue.applyDimension(sourceUnit,
                yourDimension, Resources.getSystem().getDisplayMetrics());
    }

    public static void clearAllEditTextFields(ViewGroup container, EditText notClearMe) {

        // Walks the child tree depth first and blanks every EditText except notClearMe. Nested
        // groups are handled by recursion, so fields at any depth are reached.
        int childCount = container.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = container.getChildAt(i);
            if (view instanceof EditText && view != notClearMe) {
                ((EditText) view).setText("");
            }
            // EditText is not a ViewGroup, so only containers recurse, and empty groups are
            // skipped.
            if (view instanceof ViewGroup && ((ViewGroup)view).getChildCount() > 0)
                clearAllEditTextFields((ViewGroup)view, notClearMe);
        }
    }
}
