/*
 * Payment screen whose request names the google_pay method to the server.
 */
package com.example.cupidlove.activity.payment;

public class GooglePayPaymentActivity extends PaymentActivity {

    @Override
    String method() {
        return "google_pay";
    }
}
