/* Stand-in for Google Pay (a payment service, not rebuilt): the constants the app names. */
package com.google.android.gms.wallet;

public class WalletConstants {
    public static final int ENVIRONMENT_TEST = 3;
    public static final int PAYMENT_METHOD_CARD = 1;
    public static final int PAYMENT_METHOD_TOKENIZED_CARD = 2;
}
