/*
 * Payment screen whose request names the sofort method to the server.
 */
package com.example.cupidlove.activity.payment;

public class SofortPaymentActivity extends PaymentActivity {

    @Override
    String method() {
        return "sofort";
    }
}
