/* Stand-in for Google Pay (a payment service, not rebuilt): only what the app calls. */
package com.google.android.gms.wallet;

public class IsReadyToPayRequest {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder addAllowedPaymentMethod(int method) {
            return this;
        }

        public IsReadyToPayRequest build() {
            return new IsReadyToPayRequest();
        }
    }
}
