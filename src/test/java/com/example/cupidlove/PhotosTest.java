/*
 * Checks photo handling on two screens against the server. The sign-up test makes a new account
 * and is refused Next without photos. It then adds a gallery image and one Facebook image, and
 * compares the stored first image byte for byte with the picked file before going on to date
 * preferences. The profile test edits every part of My profile and reads the saved row back
 * through the API. It then reopens the form, checks the Instagram images and the video link, and
 * finally deletes the account and proves the login no longer works.
 */
package com.example.cupidlove;

import static com.example.cupidlove.App.alert;
import static com.example.cupidlove.App.api;
import static com.example.cupidlove.App.tap;
import static com.example.cupidlove.App.type;
import static com.example.cupidlove.App.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.cupidlove.activity.FacebookImagesActivity;
import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.activity.UploadPhotosActivity;
import com.example.cupidlove.activity.VideoPlayerActivity;
import com.example.cupidlove.fragment.UploadProgressDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Photos in the sign-up flow and home's My profile. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens My profile from the menu and waits until the first-name field shows the expected name,
     * so the form has loaded before any edit.
     */
    private static void open(HomeActivity home, String name) {
        tap(home, R.id.ivMenu);
        tap(home, R.id.menuMyProfile);
        waitFor(() -> text(home, R.id.etFname).equals(name));
    }

    @Test
    public void signUpAddsAPickedAndAFacebookPhotoThenGoesOn() throws Exception {
        // Clears the shared progress dialog so getInstance below hands out a fresh one rather than
        // one left by another test.
        UploadProgressDialog.instance = null;
        Activity signUp = App.launcher();
        // The same word fills first name, last name and password; the email gets a nanosecond
        // suffix so each run signs up a new account.
        for (int id : new int[] {R.id.etFirstName, R.id.etLastName, R.id.etPassword}) type(signUp, id, "Ida");
        type(signUp, R.id.etEmail, "ida" + System.nanoTime() + "@test.example");
        tap(signUp, R.id.llEmailLogin);
        waitFor(signUp::isFinishing);
        UploadPhotosActivity photos = App.next(signUp, UploadPhotosActivity.class);
        tap(photos, R.id.tvNext);
        // Next with no photo yet is refused with the photos info alert.
        assertEquals(photos.getString(R.string.photos_info), alert());

        tap(photos, R.id.llGallaryImport);
        IntentForResult pick = shadowOf(photos).getNextStartedActivityForResult();
        File png = File.createTempFile("picked", ".png");
        // Writing an 8x8 PNG to disk gives the gallery pick a real image whose bytes can later be
        // compared with the upload.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(photos).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Runs the pending fragment transaction so the progress dialog is attached and its view
        // exists before it is looked up.
        photos.getSupportFragmentManager().executePendingTransactions();
        TextView progress = UploadProgressDialog.getInstance().getView().findViewById(R.id.tv_progress);
        waitFor(() -> !UploadProgressDialog.getInstance().isAdded());
        // The progress view keeps its last text after the dialog is removed, so a finished upload
        // reads 100/100.
        assertEquals("100/100", progress.getText().toString());

        tap(photos, R.id.llFbImport);
        IntentForResult open = shadowOf(photos).getNextStartedActivityForResult();
        FacebookImagesActivity facebook = Robolectric.buildActivity(FacebookImagesActivity.class, open.intent).setup().get();
        RecyclerView gallery = facebook.findViewById(R.id.rvGallery);
        waitFor(() -> gallery.getChildCount() == 3);
        // Taps item 0, item 2, then item 0 again. The second tap on 0 deselects it, leaving only
        // item 2, hence "1 selected".
        for (int i : new int[] {0, 2, 0}) gallery.getChildAt(i).performClick();
        assertEquals("1 selected", text(facebook, R.id.tvTitle));
        tap(facebook, R.id.tvDone);
        // The Facebook screen was built on its own, so its result is delivered to the photos
        // screen by hand.
        shadowOf(photos).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(facebook).getResultIntent());
        // Waits until the second upload is over and the second photo slot is on screen.
        waitFor(() -> !UploadProgressDialog.getInstance().isAdded() && photos.findViewById(R.id.civEditTwo).isShown());
        String[] auth = {"id", photos.getPreferences().getString("user_id", ""), "AuthToken", photos.getPreferences().getString("auth_token", "")};
        JSONObject gallary = api("getprofile", auth).getJSONObject("body").getJSONObject("gallary");
        // The server's img1 holds the gallery PNG's exact bytes, and img2 exists for the Facebook
        // pick.
        assertArrayEquals(Files.readAllBytes(png.toPath()), new URL(gallary.getString("img1")).openStream().readAllBytes());
        assertTrue(gallary.has("img2"));

        tap(photos, R.id.tvNext);
        // With photos present, Next goes on to the date preferences screen.
        assertEquals(".activity.UserDatePreferencesActivity", shadowOf(photos).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void myProfileSavesEveryPartPlaysTheVideoAndDeletesTheAccount() throws Exception {
        JSONObject me = App.signUp("Mia");
        HomeActivity home = App.logIn(me.getString("email"), "pw");
        open(home, "Mia");
        // A first name made only of a space counts as empty and is refused on save.
        type(home, R.id.etFname, " ");
        tap(home, R.id.tvNext);
        assertEquals(home.getString(R.string.profile_first_name_empty), alert());

        tap(home, R.id.etFname);
        type(home, R.id.etFname, "Maja");
        type(home, R.id.etCollage, "Uni Mainz");
        tap(home, R.id.etBirthdate);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1950, 4, 17);
        // android.R.id.button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> text(home, R.id.etBirthdate).equals("1950-05-17"));
        ((NumberPicker) home.findViewById(R.id.npHeight)).setValue(175);
        RecyclerView religions = home.findViewById(R.id.rvReligion);
        waitFor(() -> religions.getChildCount() > 0);
        religions.getChildAt(0).performClick(); // like the age, out of the other tests' card searches
        // Taps each id once in this order: the kids arrows go right, right, left, and the quote
        // arrow goes right once. These taps produce the kids, kids_wish and que_id values checked
        // below.
        for (int id : new int[] {R.id.ivMale, R.id.ivRightKids, R.id.ivRightKids, R.id.ivLeftKids, R.id.radioOneDay, R.id.ivRightQuote}) tap(home, id);
        type(home, R.id.etQuote, "Tea");
        tap(home, R.id.tvNext);
        waitFor(() -> alert().equals("Profile updated"));
        JSONObject row = api("getprofile", "id", me.getString("id"), "AuthToken", me.getString("AuthToken")).getJSONObject("body");
        StringBuilder saved = new StringBuilder();
        for (String key : new String[] {"fname", "education", "dob", "gender", "height", "religion", "kids", "kids_wish", "que_id", "que_ans"})
            saved.append(row.getString(key)).append('|');
        // The saved row uses the server's forms: gender as male, height with a cm unit, and the
        // first religion row as 1.
        assertEquals("Maja|Uni Mainz|1950-05-17|male|175 cm|1|1|1|2|Tea|", saved.toString());

        open(home, "Maja");
        // Reopening the form shows the saved gender as the checked box.
        assertTrue(((CheckBox) home.findViewById(R.id.cbMale)).isChecked());
        tap(home, R.id.ivInstaConnect);
        RecyclerView instagram = home.findViewById(R.id.rvInstaUserImages);
        // Connecting Instagram fills the list with four images.
        waitFor(() -> instagram.getChildCount() == 4);
        tap(home, R.id.iv_video);
        // The video button starts the player with a path that ends in .mp4.
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra(VideoPlayerActivity.VIDEO_PATH).endsWith(".mp4"));
        tap(home, R.id.btnDeleteAccount);
        assertEquals(home.getString(R.string.profile_delete_confirm), alert());
        // Confirms the delete alert with its positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(home::isFinishing);
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(".activity.LoginOrSignUpActivity", start.getComponent().getShortClassName());
        // Deleting the account clears the task, forgets the stored user id, and leaves the old
        // credentials refused by the server.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", home.getPreferences().getString("user_id", ""));
        assertEquals("Invalid email or password", api("login", "email", me.getString("email"), "password", "pw").getString("message"));
    }
}
