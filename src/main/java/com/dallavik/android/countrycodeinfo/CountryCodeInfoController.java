/*
 * Builds a static map from ISO country codes to dialing codes once at class load;
 * getUserCountryCode then reads the telephony service and default locale afresh on each call and
 * returns a new CountryCodeInfo.
 */
package com.dallavik.android.countrycodeinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Guesses the user's country to pre-fill the dialing code: SIM country, then network country,
 * then the locale's country; the first one found in the table below wins, else the US ("1").
 */
public class CountryCodeInfoController {

    /**
     * Flat pairs of ISO country code then dialing code, so the length must stay even; codes may
     * repeat, as US and CA share "1".
     */
    private static final String[] CODES = {
            "US", "1", "CA", "1", "MX", "52", "BR", "55", "AR", "54", "CO", "57", "CL", "56", "PE", "51",
            "GB", "44", "IE", "353", "FR", "33", "DE", "49", "IT", "39", "ES", "34", "PT", "351", "NL", "31",
            "BE", "32", "CH", "41", "AT", "43", "SE", "46", "NO", "47", "DK", "45", "FI", "358", "PL", "48",
            "GR", "30", "TR", "90", "RU", "7", "UA", "380", "IL", "972", "SA", "966", "AE", "971", "EG", "20",
            "NG", "234", "KE", "254", "ZA", "27", "ET", "251", "GH", "233", "IN", "91", "PK", "92", "BD", "880",
            "CN", "86", "JP", "81", "KR", "82", "PH", "63", "VN", "84", "TH", "66", "MY", "60", "SG", "65",
            "ID", "62", "AU", "61", "NZ", "64"};

    private static final Map<String, String> DIALING_CODES = new HashMap<>();

    static {
        for (int i = 0; i < CODES.length; i += 2)
            DIALING_CODES.put(CODES[i], CODES[i + 1]);
    }

    private final Context context;

    public CountryCodeInfoController(Context context) {
        this.context = context;
    }

    public CountryCodeInfo getUserCountryCode() {
        // A null service leaves both telephony candidates null, so only the locale country is
        // tried.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String[] candidates = {
                tm == null ? null : tm.getSimCountryIso(),
                tm == null ? null : tm.getNetworkCountryIso(),
                Locale.getDefault().getCountry()};
        for (String iso : candidates) {
            // Locale.US keeps upper-casing independent of the default locale's rules; e.g. a SIM
            // iso "gb" becomes "GB" and yields "44".
            if (iso != null && DIALING_CODES.containsKey(iso.toUpperCase(Locale.US)))
                return new CountryCodeInfo(DIALING_CODES.get(iso.toUpperCase(Locale.US)));
        }
        return new CountryCodeInfo("1");
    }
}
