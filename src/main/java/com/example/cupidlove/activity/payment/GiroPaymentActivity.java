/*
 * Payment screen whose request names the giro method to the server.
 */
package com.example.cupidlove.activity.payment;

public class GiroPaymentActivity extends PaymentActivity {

    @Override
    String method() {
        return "giro";
    }
}
