/*
 * Lists speed-dating events near the user and lets them pay for one and join its video call.
 * onCreateView binds the views and builds an empty adapter, then onViewCreated posts the user's
 * token, id and coordinates to the events endpoint. Every server reply arrives in onResponse,
 * which tells the events list, a purchase and the online-status call apart by the tag given to
 * each ResponseHandler. Tapping an unpaid event asks for confirmation and posts a purchase.
 * Tapping a paid one, or a purchase that succeeds, marks the user online and opens
 * SpeedDatingWebRTCActivity with the event id. eventId and lastPurchasedEventPosition carry the
 * tapped event from the click to the purchase reply.
 */
package com.example.cupidlove.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.cupidlove.R;
import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.activity.SpeedDatingWebRTCActivity;
import com.example.cupidlove.adapter.SdEventsAdapter;
import com.example.cupidlove.model.SpeedDatingEventsModel;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.Utils;
import com.example.cupidlove.utils.apicall.AsyncHttpRequest;
import com.example.cupidlove.utils.apicall.Debug;
import com.example.cupidlove.utils.apicall.ResponseHandler;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SdEventsFragment extends Fragment implements ResponseListener {

    @BindView(R.id.llNoEvents)
    LinearLayout llNoEvents;


    @BindView(R.id.txtNoEvents)
    TextView txtNoEvents;

    @BindView(R.id.rvNews)
    RecyclerView rvNews;

    SdEventsAdapter sdEventsAdapter;
    LayoutInflater inflater;
    ViewGroup container;
    View view;


    /**
     * Id of the last tapped event. It is sent with a purchase and passed to the call screen as the
     * "eventId" extra.
     */
    String eventId = "";
    /**
     * Adapter row whose purchase is pending, so a successful reply can mark that row paid. It
     * stays -1 until the first confirmed purchase.
     */
    int lastPurchasedEventPosition = -1;

    private boolean isCalling;

    public SdEventsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sd_events, container, false);
        // Binding must come before setSdEventsAdapter, because that method uses rvNews, which is
        // null until ButterKnife fills it.
        ButterKnife.bind(this, view);
        ((BaseActivity) getActivity()).settvTitle(getString(R.string.events));
        ((HomeActivity) getActivity()).showOrHideAdview();
        Utils.sendScreenEvent(getActivity().getApplication(), "Sd Events Screen");

        this.inflater = inflater;
        this.container = container;
        setSdEventsAdapter();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only after the view and adapter exist, so the reply always has an
        // adapter and views to update.
        getEvents();
    }

    private List<SpeedDatingEventsModel.Body> list = new ArrayList<>();

    void getEvents() {
        ((BaseActivity) getActivity()).showProgress("");

        // Stored coordinates are used when present, otherwise Constant.LAT / Constant.LNG
        String latitude = Constant.LAT + "";
        String longitude = Constant.LNG + "";

        // A missing key, a stored "null" or "" keeps the constant.
        String latitudeTemp = ((BaseActivity) getActivity()).getPreferences().getString("latitude", "");
        if (!latitudeTemp.equals("null") && !latitudeTemp.equals("")) {
            latitude = latitudeTemp;
        }

        String longitudeTemp = ((BaseActivity) getActivity()).getPreferences().getString("longitude", "");
        if (!longitudeTemp.equals("null") && !longitudeTemp.equals("")) {
            longitude = longitudeTemp;
        }
        RequestParams params = new RequestParams();
        // Token and user id come from preferences. A missing key sends an empty string rather than
        // leaving the parameter out.
        params.put("AuthToken", ((BaseActivity) getActivity()).getPreferences().getString("auth_token", ""));
        params.put("id", ((BaseActivity) getActivity()).getPreferences().getString("user_id", ""));
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        Log.e("checkSpeedDate", "latitude=" + latitude + ", longitude=" + longitude);

        AsyncHttpClient client = AsyncHttpRequest.newRequest();
        // The "check_speed_date" tag is what routes this reply to the events branch of onResponse.
        client.post("https://api.speeddating.example/api/checkspeedate", params, new ResponseHandler(getActivity(), this, "check_speed_date"));

    }

    public void setSdEventsAdapter() {

        // Each call starts with a new empty list and a new adapter. Rows appear only when the
        // events reply adds them.
        list = new ArrayList<>();

        sdEventsAdapter = new SdEventsAdapter(getActivity(), list);
        rvNews.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvNews.setAdapter(sdEventsAdapter);
        rvNews.setNestedScrollingEnabled(false);
        sdEventsAdapter.setEventListener(new SdEventsAdapter.EventListener() {
            @Override
            public void onItemClicked(int position) {

                // The row is read from the adapter's own list, the same list the purchase reply
                // later updates.
                final SpeedDatingEventsModel.Body model = sdEventsAdapter.list.get(position);
                eventId = model.id;
                if (model.purchaseStatus.equals("0")) {//not paid for the event
                    Utils.showAlert(getActivity(), String.format(getString(R.string.pay_for_speed_dating_msg), model.coin), getString(R.string.hint_yes), getString(R.string.no), true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Only the positive button acts. "No" or cancelling leaves the event
                            // unpaid, and nothing is sent.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                //call purchase method
                                purchaseEvent(eventId, model.coin);
                                // The position is saved for the purchase reply. Because
                                // AsyncHttpClient delivers that reply later, through the handler,
                                // it is set in time.
                                lastPurchasedEventPosition = position;
                            }
                        }
                    });
                } else {
                    // A paid event goes straight to the call, with no purchase request.
                    startWebRTCSpeedDatingActivity();
                }
            }

            @Override
            public void onImageClicked(int position) {

            }
        });

    }

    void purchaseEvent(String eventId, String coins) {
        try {
            ((BaseActivity) getActivity()).showProgress("");
            RequestParams params = new RequestParams();
            params.put("AuthToken", ((BaseActivity) getActivity()).getPreferences().getString("auth_token", ""));
            params.put("id", ((BaseActivity) getActivity()).getPreferences().getString("user_id", ""));
            params.put("speedid", eventId);
            params.put("coins", coins);
            Debug.e("PurchaseEvent", "speedid=" + eventId + ", coins=" + coins);
            AsyncHttpClient client = AsyncHttpRequest.newRequest();
            // The "purchase_event" tag sends this reply to the purchase branch of onResponse.
            client.post("https://api.speeddating.example/api/purchespeedate", params, new ResponseHandler(getActivity(), this, "purchase_event"));
        } catch (Exception e) {
            // If building or sending the request throws, the exception is only logged. The
            // progress shown above is not dismissed on this path.
            Debug.e("PurchaseEvent Exception", e.getMessage());
        }


    }

    private void startWebRTCSpeedDatingActivity() {
        try {
            // Marks the user online, with this fragment as the listener. A failure is logged and
            // does not stop the call screen from opening.
            Utils.toggleUserOnOff(Constant.USER_ONLINE, getActivity(), this);
        } catch (Exception ex) {
            Log.e("user_on_off", ex.getLocalizedMessage());
        }
        // The shared flag is reset to false before the call screen opens.
        Constant.SHOULD_DISCONNECT = false;
        Intent i = new Intent(getActivity(), SpeedDatingWebRTCActivity.class);
        i.putExtra("eventId", eventId);
        startActivity(i);
    }


    /**
     * A reply that comes after the fragment has left its activity is dropped. An empty or null
     * response only dismisses the progress. Every other path ends at the dismissProgress below.
     */
    @Override
    public void onResponse(String response, String msg) {
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(response)) {

            ((BaseActivity) getActivity()).dismissProgress();
            return;
        }

        // The tag passed to each ResponseHandler decides which branch parses the reply.
        if (msg.equals("check_speed_date")) {
            SpeedDatingEventsModel eventsModel = new Gson().fromJson(response, SpeedDatingEventsModel.class);
            // When the error flag is true, the empty-state panel is shown and no rows are added.
            if (eventsModel.error) {
                llNoEvents.setVisibility(View.VISIBLE);
            } else {
                sdEventsAdapter.addAll(eventsModel.body);
            }
        } else if (msg.equals("purchase_event")) {
            try {
                JSONObject object = new JSONObject(response);
                // When the server rejects the purchase, its message is shown as a toast. The row
                // stays unpaid, so the next tap asks for payment again.
                if (object.getBoolean("error")) {
                    Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_LONG).show();
                } else {
                    // Marks the row paid in memory, so a later tap on it opens the call without
                    // asking for payment again.
                    sdEventsAdapter.list.get(lastPurchasedEventPosition).purchaseStatus = "1";
                    startWebRTCSpeedDatingActivity();
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON shows the parse message. It then still falls
                // through to dismissProgress.
                e.printStackTrace();
                Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }

        } else if (msg.equals("user_on_off")) {
            Log.e("user_on_off", response);
        }

        ((BaseActivity) getActivity()).dismissProgress();
    }

}
