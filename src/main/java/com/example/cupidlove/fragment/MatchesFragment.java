/*
 * Posts the saved user id and auth token to the matches endpoint when the view is built, then
 * lists the first names from the reply. Tapping a row copies five fields of that match into the
 * arguments of a new DoChatFragment and asks HomeActivity to show it. The reply loop fills matches
 * and the adapter's names in the same order, so a row position indexes both lists.
 */
package com.example.cupidlove.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.cupidlove.R;
import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.Utils;
import com.example.cupidlove.utils.apicall.AsyncHttpRequest;
import com.example.cupidlove.utils.apicall.ResponseHandler;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The user's matches (mutual likes); a tap opens the chat with one. */
public class MatchesFragment extends Fragment implements ResponseListener {

    /**
     * Keys copied from a match's JSON into the chat fragment's arguments; a key missing from the
     * match is passed as an empty string by optString.
     */
    private static final String[] FIELDS = {"id", "fname", "xmpp_user_name", "date_pref", "profile_image"};
    /**
     * Parsed match objects in reply order, which is also the order of the rows shown.
     */
    private final List<JSONObject> matches = new ArrayList<>();
    private ListView lvMatches;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_matches, container, false);
        lvMatches = v.findViewById(R.id.lvMatches);
        lvMatches.setOnItemClickListener((parent, view, position, id) -> {
            Bundle args = new Bundle();
            // position is the tapped row, which is also an index into matches because both lists
            // are filled by the same loop.
            for (String key : FIELDS) args.putString(key, matches.get(position).optString(key));
            DoChatFragment chat = new DoChatFragment();
            chat.setArguments(args);
            ((HomeActivity) getActivity()).showFragment(chat);
        });
        HomeActivity home = (HomeActivity) getActivity();
        home.settvTitle(getString(R.string.chat_menu));
        RequestParams params = new RequestParams();
        params.put("id", home.getPreferences().getString("user_id", ""));
        params.put("AuthToken", home.getPreferences().getString("auth_token", ""));
        AsyncHttpRequest.newRequest().post(Constant.API_URL + "matches", params, new ResponseHandler(getContext(), this, "matches"));
        return v;
    }

    @Override
    public void onResponse(String response, String tag) {
        // lvMatches is nulled in onDestroyView, so a reply that arrives after the view is gone, or
        // once the fragment is detached, is dropped.
        if (lvMatches == null || getContext() == null) return;
        List<String> names = new ArrayList<>();
        try {
            JSONArray body = new JSONObject(response).getJSONArray("body");
            for (int i = 0; i < body.length(); i++) {
                matches.add(body.getJSONObject(i));
                names.add(body.getJSONObject(i).optString("fname"));
            }
        } catch (Exception e) {
            Utils.showAlert(getContext(), getString(R.string.try_again));
        }
        // The empty view is found in the list's parent layout and appears when names is empty,
        // including after a failed parse.
        lvMatches.setEmptyView(((View) lvMatches.getParent()).findViewById(R.id.tvNoMatches));
        lvMatches.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onDestroyView() {
        lvMatches = null;
        super.onDestroyView();
    }
}
