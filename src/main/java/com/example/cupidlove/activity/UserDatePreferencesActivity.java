/*
 * Keeps the ranking in slots, an array of four kind numbers, and redraws all the widgets from it
 * in showSlots after every change. A kind tap calls place, which puts that kind into the first
 * empty slot only if it is not placed yet. A slot tap empties that slot. Done refuses while any
 * slot is empty; otherwise it sends the order as a comma list, with the about text, to
 * updateprofile. A usable reply then opens DiscoveryPreferencesActivity.
 */
package com.example.cupidlove.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.edittext.EditTextRegular;
import com.example.cupidlove.customview.textview.TextViewRegular;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.UserPreferences;
import com.example.cupidlove.utils.Utils;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.loopj.android.http.RequestParams;

/**
 * Sign-up step: the user puts the four date kinds in order (a tap on a kind fills the next free slot,
 * a tap on a slot empties it) and writes about themself; Done saves and goes on to discovery preferences.
 */
public class UserDatePreferencesActivity extends BaseActivity implements ResponseListener {

    ImageView civCoffee;
    ImageView civDrink;
    ImageView civFood;
    ImageView civFun;
    ImageView civOne;
    ImageView civTwo;
    ImageView civThree;
    ImageView civFour;
    TextViewRegular tvOne;
    TextViewRegular tvTwo;
    TextViewRegular tvThree;
    TextViewRegular tvFour;
    TextViewRegular tvCoffee;
    TextViewRegular tvDrink;
    TextViewRegular tvFood;
    TextViewRegular tvFun;
    ImageView ivtmpOne;
    ImageView ivtmpTwo;
    ImageView ivtmpThree;
    ImageView ivtmpFour;
    EditTextRegular etAboutMe;
    FrameLayout flOne;
    ImageView img1Border;
    ImageView img2Border;
    ImageView img3Border;
    ImageView img4Border;
    /** The kind (1 coffee, 2 drink, 3 food, 4 fun) in each order slot; 0 when empty. */
    private final int[] slots = new int[4];
    /**
     * Names of the four kinds from R.array.chat_date_kinds; the index is the kind number minus 1.
     */
    private String[] kinds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_date_preferences);
        ButterKnife.bind(this);
        kinds = getResources().getStringArray(R.array.chat_date_kinds);
        ImageView[] kindImages = {civCoffee, civDrink, civFood, civFun};
        TextView[] kindTexts = {tvCoffee, tvDrink, tvFood, tvFun};
        ImageView[] slotImages = {civOne, civTwo, civThree, civFour};
        for (int i = 0; i < 4; i++) {
            // Copy of i for the lambdas: picture n places kind n + 1, and slot picture n empties
            // slot n.
            int n = i;
            // KIND_COLORS[i] is the image for kind i + 1, and showSlots uses the same index, so a
            // kind's picture and its filled slot match.
            kindImages[i].setImageResource(UserPreferences.KIND_COLORS[i]);
            kindTexts[i].setText(kinds[i]);
            kindImages[i].setOnClickListener(v -> place(n + 1));
            slotImages[i].setOnClickListener(v -> {
                slots[n] = 0;
                showSlots();
            });
        }
        showSlots();
    }

    private int slotOf(int kind) {
        // Returns the first slot holding kind, or -1; with kind 0 it finds the first empty slot.
        // For slots {2,0,1,0}, slotOf(1) is 2, slotOf(0) is 1 and slotOf(4) is -1.
        for (int i = 0; i < 4; i++) if (slots[i] == kind) return i;
        return -1;
    }

    private void place(int kind) {
        // Each kind appears at most once, and nothing is placed when all four slots are full. For
        // slots {2,0,0,0}, tapping food (3) gives {2,3,0,0}; tapping drink (2) again changes
        // nothing.
        if (slotOf(kind) < 0 && slotOf(0) >= 0) slots[slotOf(0)] = kind;
        showSlots();
    }

    /** Fills the slots; a filled slot shows its border, a placed kind its mark. */
    private void showSlots() {
        ImageView[] images = {civOne, civTwo, civThree, civFour};
        ImageView[] borders = {img1Border, img2Border, img3Border, img4Border};
        ImageView[] marks = {ivtmpOne, ivtmpTwo, ivtmpThree, ivtmpFour};
        TextView[] texts = {tvOne, tvTwo, tvThree, tvFour};
        for (int i = 0; i < 4; i++) {
            // An empty slot shows gray and its position number; a filled slot shows its kind's
            // image and name.
            images[i].setImageResource(slots[i] == 0 ? R.color.gray : UserPreferences.KIND_COLORS[slots[i] - 1]);
            texts[i].setText(slots[i] == 0 ? String.valueOf(i + 1) : kinds[slots[i] - 1]);
            borders[i].setVisibility(slots[i] == 0 ? View.INVISIBLE : View.VISIBLE);
            // Mark i belongs to kind i + 1, not to slot i: it shows once that kind is placed in
            // any slot.
            marks[i].setVisibility(slotOf(i + 1) < 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    void tvDoneClick() {
        // Any empty slot blocks saving. Because place never duplicates a kind, a full array holds
        // each of 1 to 4 exactly once.
        if (slotOf(0) >= 0) {
            Utils.showAlert(this, getString(R.string.prefs_order_unfinished));
            return;
        }
        RequestParams params = UserPreferences.auth(getPreferences());
        // Ranking drink first, then coffee, fun and food, gives "2,1,4,3".
        params.put("date_pref", slots[0] + "," + slots[1] + "," + slots[2] + "," + slots[3]);
        params.put("about", etAboutMe.getText().toString().trim());
        showProgress("");
        UserPreferences.post(this, "updateprofile", params, this);
    }

    @Override
    public void onResponse(String response, String tag) {
        dismissProgress();
        // A null reply keeps the user here, so they can try Done again.
        if (UserPreferences.reply(this, response) == null) return;
        startActivity(new Intent(this, DiscoveryPreferencesActivity.class));
        finish();
    }
}
