/*
 * Groups fixed string codes for payment types, login sources and user roles into nested classes.
 * LoginWith is an inner class without static, yet its fields are compile-time constants, so they
 * are still read as Constant.LoginWith.app with no Constant instance.
 */
package com.dallavik.android.utils;

public class Constant {

    public static class PaymentType {
        public static final String PAYMENT_CASH = "1";
        public static final String PAYMENT_ONLINE = "2";
        public static final String PAYMENT_BOTH = "3";

    }

    public class LoginWith {
        public static final String app = "1";
        public static final String facebook = "2";
        public static final String capstone = "3";
        public static final String twitter = "4";
        public static final String google = "5";
    }

    public static class LoginRole {
        public static final String RECIPIENT_ROLE = "2";
        public static final String MERCHANT_ROLE = "3";
        public static final String DONOR_ROLE = "4";

    }
}
