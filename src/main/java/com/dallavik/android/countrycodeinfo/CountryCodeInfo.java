/*
 * Immutable value returned by CountryCodeInfoController: the code is fixed in the constructor and
 * only read afterwards.
 */
package com.dallavik.android.countrycodeinfo;

/**
 * A country's dialing code without "+", e.g. "1".
 */
public class CountryCodeInfo {

    private final String dialingCode;

    public CountryCodeInfo(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public String getDialingCode() {
        return dialingCode;
    }
}
