package com.example.cupidlove.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.seekbar.RangeSeekBar;
import com.example.cupidlove.utils.apicall.AsyncHttpRequest;
import com.example.cupidlove.utils.apicall.ResponseHandler;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * The discovery preference views that DiscoveryPreferencesActivity and SettingFragment share
 * (layout_discovery_preferences): shows a user row in them and makes the save parameters. Also the
 * date kinds of a date_pref order, and the server calls of the preference screens.
 */
public class UserPreferences {

    /** The colours of the date kinds 1 coffee, 2 drink, 3 food, 4 fun. */
    public static final int[] KIND_COLORS = {R.color.chat_coffee, R.color.chat_drink, R.color.chat_food, R.color.chat_fun};

    private final Range age, distance;
    private final CheckBox male, female;
    private final ImageView ivMale, ivFemale;
    private final Choice religion, ethnicity;

    public UserPreferences(View root) {
        age = new Range(root, R.id.rangebarAge, R.id.tvAgeRange, R.string.prefs_age, 18, 80);
        distance = new Range(root, R.id.rangebarDistance, R.id.tvDistanceRange, R.string.prefs_distance, 0, 500);
        male = root.findViewById(R.id.cbMale);
        female = root.findViewById(R.id.cbFemale);
        ivMale = root.findViewById(R.id.ivMale);
        ivFemale = root.findViewById(R.id.ivFemale);
        religion = new Choice(root, R.id.rvReligion, R.id.rbReligionNotToSay, R.array.pref_religions);
        ethnicity = new Choice(root, R.id.rvEthnicity, R.id.rbEthnicityNotToSay, R.array.pref_ethnicities);
    }

    public void show(JSONObject user) {
        age.show(user.optInt("min_age_pref"), user.optInt("max_age_pref"));
        distance.show(user.optInt("min_dist_pref"), user.optInt("max_dist_pref"));
        String gender = user.optString("gender_pref");
        male.setChecked(true); // both first, so that the one-gender rule never steps in on the way
        female.setChecked(true);
        male.setChecked(!gender.equals("female"));
        female.setChecked(!gender.equals("male"));
        male.jumpDrawablesToCurrentState();
        female.jumpDrawablesToCurrentState();
        religion.select(user.optInt("religion_pref"));
        ethnicity.select(user.optInt("ethnicity_pref"));
    }

    /** The user's id and token, and the preferences as shown. */
    public RequestParams params(SharedPreferences preferences) {
        RequestParams params = auth(preferences);
        params.put("min_age_pref", age.bar.getSelectedMinValue());
        params.put("max_age_pref", age.bar.getSelectedMaxValue());
        params.put("min_dist_pref", distance.bar.getSelectedMinValue());
        params.put("max_dist_pref", distance.bar.getSelectedMaxValue());
        params.put("gender_pref", !male.isChecked() ? "female" : female.isChecked() ? "both" : "male");
        params.put("religion_pref", religion.value);
        params.put("ethnicity_pref", ethnicity.value);
        return params;
    }

    /** Keeps the gender images in step with their boxes; the last chosen gender stays chosen. */
    public void genderChanged(CompoundButton box, boolean checked) {
        if (!checked && !male.isChecked() && !female.isChecked()) box.setChecked(true);
        ivMale.setSelected(male.isChecked());
        ivFemale.setSelected(female.isChecked());
    }

    public void clearReligion() {
        religion.select(0);
    }

    public void clearEthnicity() {
        ethnicity.select(0);
    }

    /** Shows the kinds of a date_pref order ("2,1,3,4": drink first) in the four images and labels. */
    public static void showDateKinds(String datePref, ImageView[] images, TextView[] texts) {
        String[] kinds = images[0].getResources().getStringArray(R.array.chat_date_kinds);
        String[] order = datePref.split(",");
        for (int i = 0; i < 4; i++) {
            int kind = i < order.length && order[i].trim().matches("[1-4]") ? Integer.parseInt(order[i].trim()) - 1 : i;
            images[i].setImageResource(KIND_COLORS[kind]);
            texts[i].setText(kinds[kind]);
        }
    }

    /** Shows question index (wrapping round) of pref_questions in the view; returns the index shown. */
    public static int showQuestion(TextView view, int index) {
        String[] questions = view.getResources().getStringArray(R.array.pref_questions);
        index = (index % questions.length + questions.length) % questions.length;
        view.setText(questions[index]);
        return index;
    }

    public static RequestParams auth(SharedPreferences preferences) {
        RequestParams params = new RequestParams();
        params.put("id", preferences.getString("user_id", ""));
        params.put("AuthToken", preferences.getString("auth_token", ""));
        return params;
    }

    /** Posts an API call; the reply goes to the listener tagged with the call's name. */
    public static void post(Context context, String call, RequestParams params, ResponseListener listener) {
        AsyncHttpRequest.newRequest().post(Constant.API_URL + call, params, new ResponseHandler(context, listener, call));
    }

    /** The reply, or null after showing why it failed. */
    public static JSONObject reply(Context context, String response) {
        try {
            JSONObject reply = new JSONObject(response);
            if (!reply.optBoolean("error", true)) return reply;
            Utils.showAlert(context, reply.optString("message"));
        } catch (Exception e) {
            Utils.showAlert(context, context.getString(R.string.try_again));
        }
        return null;
    }

    /** A range bar and its label, which shows the chosen pair. */
    private static class Range implements RangeSeekBar.OnRangeSeekBarChangeListener {
        final RangeSeekBar bar;
        private final TextView label;
        private final int format;

        Range(View root, int id, int labelId, int format, int min, int max) {
            bar = root.findViewById(id);
            label = root.findViewById(labelId);
            this.format = format;
            bar.setRangeValues(min, max);
            bar.setOnRangeSeekBarChangeListener(this);
        }

        void show(int min, int max) {
            bar.setSelectedMinValue(min);
            bar.setSelectedMaxValue(max);
            onRangeSeekBarValuesChanged(bar, bar.getSelectedMinValue(), bar.getSelectedMaxValue());
        }

        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, int min, int max) {
            label.setText(label.getContext().getString(format, min, max));
        }
    }

    /** One choice of a list from resources; its item 0, "prefer not to say", is the radio button beside it. */
    public static class Choice extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] names;
        private final RadioButton none;
        public int value;

        public Choice(View root, int list, int noneId, int array) {
            names = root.getResources().getStringArray(array);
            none = root.findViewById(noneId);
            none.setText(names[0]);
            if (!none.hasOnClickListeners()) none.setOnClickListener(v -> select(0));
            RecyclerView rv = root.findViewById(list);
            rv.setLayoutManager(new GridLayoutManager(root.getContext(), 2));
            rv.setNestedScrollingEnabled(false);
            rv.setAdapter(this);
            select(0);
        }

        public void select(int value) {
            this.value = value > 0 && value < names.length ? value : 0;
            none.setChecked(this.value == 0);
            none.setSelected(this.value == 0);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return names.length - 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new RecyclerView.ViewHolder(new RadioButton(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RadioButton item = (RadioButton) holder.itemView;
            item.setText(names[position + 1]);
            item.setChecked(value == position + 1);
            item.setSelected(item.isChecked());
            item.setOnClickListener(v -> select(position + 1));
        }
    }
}
