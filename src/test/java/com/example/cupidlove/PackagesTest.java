/*
 * Exercises the packages screen's coin and payment paths against the server. It covers activating
 * a package with coins, the rewards bonus and refusal of a second package. It also covers card
 * payment, which depends on a server-side billing switch, and the remove-ads purchase, which is
 * tied to the client billing flag. Tests that spend coins sign up a fresh user each time so the
 * seeded accounts keep their balances, while the refusal tests read seeded users. Both billing
 * switches are turned back off in finally blocks.
 */
package com.example.cupidlove;

import static com.example.cupidlove.App.alert;
import static com.example.cupidlove.App.tap;
import static com.example.cupidlove.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.example.cupidlove.activity.BuyPackagesActivity;
import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.activity.payment.CardPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Packages and coins, remove ads. */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {

    /**
     * Reads a TextView's current text by id; it throws if the view is missing or is not a
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A new user (50 coins, no package) on the packages screen, so that the seeded users stay as seeded. */
    private static HomeActivity newUserOnPackages() throws Exception {
        // The nanosecond suffix makes the email unique per run, so this sign-up never collides
        // with an earlier account.
        String email = "pkg" + System.nanoTime() + "@test.example";
        App.post("api/signup", "fname=Pia&lname=Kern&gender=female&dob=1995-05-05&password=pw&email=" + email);
        HomeActivity home = App.logIn(email, "pw");
        tap(home, R.id.ivMenu);
        tap(home, R.id.menuPackages);
        // Waiting for the balance to read 50 confirms the screen has loaded the new user's data
        // before the no-package text is checked.
        waitFor(() -> "50".equals(text(home, R.id.tv_total_coins)));
        assertEquals(home.getString(R.string.you_have_no_packages), text(home, R.id.tv_package_info));
        return home;
    }

    private static int payByCardFor7Days(HomeActivity home) {
        tap(home, R.id.ll_package_7day);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The card screen is built on its own from the started intent, so its result has to be
        // handed back to home by hand below.
        CardPaymentActivity pay = Robolectric.buildActivity(CardPaymentActivity.class, started.intent).setup().get();
        assertEquals(home.getString(R.string.amount_7day), text(pay, R.id.tvAmount));
        tap(pay, R.id.tvPay);
        waitFor(pay::isFinishing);
        shadowOf(home).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // Lets home finish handling the result on the main looper before the caller reads the
        // package text.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the card screen's own result code: RESULT_CANCELED while the server billing
        // switch is off, RESULT_OK once it is on.
        return shadowOf(pay).getResultCode();
    }

    @Test
    public void coinsActivateAPackageRewardsAddCoinsAndARunningPackageRefusesAnother() throws Exception {
        HomeActivity home = newUserOnPackages();
        tap(home, R.id.rl_rewards);
        // Rewards add 5 coins, so 50 becomes 55.
        waitFor(() -> "55".equals(text(home, R.id.tv_total_coins)));

        tap(home, R.id.ll_packages);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the coin package costs 10 coins, so 55 becomes 45. A one-day package starts,
        // shown with 23h:59m left.
        waitFor(() -> "45".equals(text(home, R.id.tv_total_coins)));
        assertTrue(text(home, R.id.tv_package_info).startsWith("Your Package expires in\n23h:59m"));

        tap(home, R.id.ll_package_7day);
        // While a package is running, picking another is refused before any payment dialog
        // appears.
        assertEquals("Already Your Package is Running!", alert());
    }

    @Test
    public void cardPaymentIsRefusedUntilTheBillingIsPaid() throws Exception {
        HomeActivity home = newUserOnPackages();
        assertEquals(Activity.RESULT_CANCELED, payByCardFor7Days(home));
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertEquals(home.getString(R.string.you_have_no_packages), text(home, R.id.tv_package_info));
        try {
            // The server billing switch is on only for the second attempt; the finally block turns
            // it off even if the payment check fails.
            App.post("test/billing", "paid=1");
            assertEquals(Activity.RESULT_OK, payByCardFor7Days(home));
        } finally {
            App.post("test/billing", "paid=0");
        }
        String info = text(home, R.id.tv_package_info);
        // A paid 7-day package shows just under seven days left.
        assertTrue(info, info.startsWith("Your Package expires in\n6 days 23h"));
    }

    @Test
    public void buyPackagesScreenRefusesTooFewCoins() {
        App.logIn("felix@test.example", "secret6");
        BuyPackagesActivity buy = Robolectric.buildActivity(BuyPackagesActivity.class).setup().get();
        // This seeded user has 0 coins, so the coin package is refused.
        waitFor(() -> "0".equals(text(buy, R.id.tv_total_coins)));
        tap(buy, R.id.ll_packages);
        assertEquals(buy.getString(R.string.dont_have_enough_coins), alert());
        tap(buy, R.id.ivBack);
        assertTrue(buy.isFinishing());
    }

    @Test
    public void removeAdsIsRefusedUnlessPaidThenTheBannerHides() {
        HomeActivity home = App.logIn("greta@test.example", "secret7");
        tap(home, R.id.ivMenu);
        tap(home, R.id.menuRemoveAds);
        tap(home, R.id.tvPurchase);
        assertEquals(home.getString(R.string.ads_not_removed), alert());
        // The banner stays visible after the refused purchase.
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
        BillingClient.setPaidForTests(true);
        try {
            tap(home, R.id.tvPurchase);
        } finally {
            BillingClient.setPaidForTests(false);
        }
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        // Removing ads is also stored in the activity's preferences under remove_ads, not only
        // shown in the view.
        assertTrue(home.getPreferences().getBoolean("remove_ads", false));
    }
}
