/*
 * Shows users from the userfilter endpoint as a swipe deck. A left swipe posts a dislike, a right
 * swipe posts a like, an upward swipe posts a superlike, and each like button swipes the top card.
 * The list only grows: each userfilter reply appends users whose id is not already in it, and
 * swiped records how far the deck has gone. When fewer than two unswiped cards remain, another
 * page is requested. The loading flag keeps that request from repeating while one is pending and
 * keeps "no match" hidden until it ends.
 */
package com.example.cupidlove.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.cupidlove.R;
import com.example.cupidlove.customview.swipedeck.SwipeDeck;
import com.example.cupidlove.customview.textview.TextViewRegular;
import com.example.cupidlove.model.UserFilter;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.CustomProgressDialog;
import com.example.cupidlove.utils.Utils;
import com.example.cupidlove.utils.apicall.AsyncHttpRequest;
import com.example.cupidlove.utils.apicall.Debug;
import com.example.cupidlove.utils.apicall.ResponseHandler;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The cards of the users the server finds for the signed-in user: like, dislike and superlike. */
public class SwipeViewFragment extends Fragment implements ResponseListener {

    SwipeDeck swipe_deck;
    TextViewRegular tvNoMatchFound;
    ImageView llLike;
    ImageView llSuperLike;
    ImageView llDislike;
    private Unbinder unbinder;
    private CustomProgressDialog progressDialog;
    /**
     * Every user received so far; the deck's positions and the adapter both index this list.
     */
    private final List<UserFilter.Body> list = new ArrayList<>();
    private final BaseAdapter adapter = new CardAdapter();
    /** Cards swiped so far: the deck's position in list. */
    private int swiped;
    /**
     * True from sending userfilter until its reply; it blocks refills and keeps "no match" hidden.
     */
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        Utils.sendScreenEvent(getActivity().getApplication(), "Swipe Screen");
        setSwipeDeckAdapter();
        getUserFilter(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgress();
        unbinder.unbind();
    }

    void llLikeClick() {
        // The buttons drive the same deck animation as a drag, so they reach the same callbacks
        // below.
        swipe_deck.swipeTopCardRight(300);
    }

    void llDislikeClick() {
        swipe_deck.swipeTopCardLeft(300);
    }

    void llSupeLikeClick() {
        swipe_deck.swipeTopCardTop(300);
    }

    private void setSwipeDeckAdapter() {
        swipe_deck.setAdapter(adapter);
        swipe_deck.setLeftImage(R.id.left_image);
        swipe_deck.setRightImage(R.id.right_image);
        swipe_deck.setTopImage(R.id.super_like);
        swipe_deck.setCallback(new SwipeDeck.SwipeDeckCallback() {
            @Override
            public void cardSwipedLeft(long position) {
                sendNotification("sendnotification", position, 0);
            }

            @Override
            public void cardSwipedRight(long position) {
                sendNotification("sendnotification", position, 1);
            }

            @Override
            public void cardSwipedTop(long position) {
                sendNotification("user_like", position, 1);
            }

            @Override
            public boolean isDragEnabled(long position) {
                return true;
            }
        });
    }

    private SharedPreferences getPreferences() {
        return ((BaseActivity) getActivity()).getPreferences();
    }

    /** Posts a like (status 1) or dislike (0) through sendnotification, or a superlike through user_like. */
    private void sendNotification(String call, long position, int status) {
        // The card at position is now swiped: after the first card (position 0), swiped is 1.
        swiped = (int) position + 1;
        RequestParams params = new RequestParams();
        params.put("AuthToken", getPreferences().getString("auth_token", ""));
        params.put("id", getPreferences().getString("user_id", ""));
        // The deck position indexes list directly, which stays valid because list is only appended
        // to.
        params.put("receive_user_id", list.get((int) position).id);
        params.put("status", status + "");
        Debug.e(call, "status=" + status);
        AsyncHttpRequest.newRequest().post(Constant.API_URL + call, params, new ResponseHandler(getActivity(), this, call + "-" + status));
        hideLikeDisLikeView();
    }

    private void getUserFilter(int start) {
        String latitude = getPreferences().getString("latitude", "");
        String longitude = getPreferences().getString("longitude", "");
        RequestParams params = new RequestParams();
        params.put("AuthToken", getPreferences().getString("auth_token", ""));
        params.put("id", getPreferences().getString("user_id", ""));
        // A missing location, or one stored as the text "null", falls back to Constant.LAT and
        // Constant.LNG.
        params.put("location_lat", latitude.isEmpty() || latitude.equals("null") ? Constant.LAT + "" : latitude);
        params.put("location_long", longitude.isEmpty() || longitude.equals("null") ? Constant.LNG + "" : longitude);
        params.put("start", start + "");
        params.put("ip_address", Utils.getIpAddress());
        // Set before the request so hideLikeDisLikeView keeps "no match" hidden while the page
        // loads.
        loading = true;
        // Closes any dialog still open before a new one replaces the field.
        dismissProgress();
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.showCustomDialog();
        AsyncHttpRequest.newRequest().post(Constant.API_URL + "userfilter", params, new ResponseHandler(getActivity(), this, "user_filter"));
    }

    private void dismissProgress() {
        if (progressDialog != null) progressDialog.dissmissDialog();
        progressDialog = null;
    }

    /** With no card left the like buttons hide and, once nothing more is coming, "no match" shows. */
    private void hideLikeDisLikeView() {
        // True once every card in list has been swiped, for example swiped 10 with a list of 10.
        boolean empty = swiped >= list.size();
        int buttons = empty ? View.INVISIBLE : View.VISIBLE;
        llLike.setVisibility(buttons);
        llDislike.setVisibility(buttons);
        llSuperLike.setVisibility(buttons);
        tvNoMatchFound.setVisibility(empty && !loading ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onResponse(String response, String tag) {
        // The dialog is closed before the check below, so it does not stay open if the fragment
        // has gone.
        if (tag.equals("user_filter")) dismissProgress();
        if (!isAdded() || swipe_deck == null) return;
        if (tag.equals("user_filter")) {
            loading = false;
            UserFilter userFilter = response.isEmpty() ? null : new Gson().fromJson(response, UserFilter.class);
            if (userFilter != null && !userFilter.error) {
                Set<String> pastIds = new HashSet<>();
                for (UserFilter.Body user : list) pastIds.add(user.id);
                // HashSet.add returns false for an id already seen, so repeated users are skipped
                // and earlier positions keep their meaning.
                for (UserFilter.Body user : userFilter.body) if (pastIds.add(user.id)) list.add(user);
                adapter.notifyDataSetChanged();
            }
        } else if (tag.endsWith("-1")) {
            try {
                JSONObject reply = new JSONObject(response);
                if (reply.getBoolean("error")) {
                    Toast.makeText(getActivity(), reply.getString("message"), Toast.LENGTH_LONG).show();
                    swipe_deck.unSwipeCard();
                    swiped--;
                }
            } catch (Exception e) {
                Debug.e("sendnotification", e.getMessage());
            }
        }
        // Refills after any swipe reply once fewer than two unswiped cards remain, for example a
        // list of 10 with swiped 9. Later pages are always asked with start "2", and a userfilter
        // reply never triggers another request.
        if (!loading && list.size() - swiped < 2 && !tag.equals("user_filter")) getUserFilter(2);
        hideLikeDisLikeView();
    }

    private class CardAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled card view when the deck offers one, inflating only when there is
            // none.
            View card = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swipe_card, parent, false);
            UserFilter.Body user = list.get(position);
            ((TextView) card.findViewById(R.id.tvName)).setText(getString(R.string.swipe_name_age, user.fname, user.age));
            ((TextView) card.findViewById(R.id.tvDistance)).setText(getString(R.string.swipe_distance, user.distance));
            String url = user.profileImage;
            // Without a profile image, the first gallery value the map's iterator yields is used.
            if ((url == null || url.isEmpty()) && user.gallary != null && !user.gallary.isEmpty()) {
                url = user.gallary.values().iterator().next();
            }
            ImageView photo = card.findViewById(R.id.ivPhoto);
            // Only a URL starting with "http" is loaded.
            if (url != null && url.startsWith("http")) Utils.loadImage(photo, url);
            return card;
        }
    }

}
