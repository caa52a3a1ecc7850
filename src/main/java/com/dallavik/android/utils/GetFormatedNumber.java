package com.dallavik.android.utils;

import java.util.Locale;

public class GetFormatedNumber {

    /**
     * Two decimals with thousands separators, e.g. 1234.5 gives "1,234.50".
     */
    public static String GetFormatedNumber(Double number) {
        return String.format(Locale.US, "%,.2f", number);
    }
}
