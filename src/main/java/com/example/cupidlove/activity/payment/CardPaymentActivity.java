/*
 * Payment screen whose request names the card method to the server.
 */
package com.example.cupidlove.activity.payment;

public class CardPaymentActivity extends PaymentActivity {

    @Override
    String method() {
        return "card";
    }
}
