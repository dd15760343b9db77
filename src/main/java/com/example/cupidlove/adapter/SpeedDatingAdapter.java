/*
 * Binds speed-dating cards from a list of UserFilter.Body records and starts a WebRTC call for the
 * first card. addAll replaces the list and triggers a rebind. getView then reuses or inflates each
 * card, restarts its two-minute countdown, shows the distance and wires a report dialog. When
 * position 0 is bound, it writes the shared static Constant.EJUSERID and then calls makeCall,
 * which builds its sender name from that value, so the write must come first. The hosting activity
 * must be both a BaseActivity and a SpeedDatingWebRTCActivity, because the code casts it to each.
 */
package com.example.cupidlove.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.cupidlove.R;
import com.example.cupidlove.activity.HomeActivity;
import com.example.cupidlove.activity.SpeedDatingWebRTCActivity;
import com.example.cupidlove.interfaces.OnItemClickListner;
import com.example.cupidlove.model.ChatMessage;
import com.example.cupidlove.model.UserFilter;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.Utils;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.webrtc.SurfaceViewRenderer;

public class SpeedDatingAdapter extends BaseAdapter implements OnItemClickListner, ResponseListener {
    /**
     * addAll stores the caller's list reference itself, so later changes the caller makes to that
     * list show up here.
     */
    private List<UserFilter.Body> data = new ArrayList<>();
    private Activity activity;
    private ChatMessage chatMessage;
    MutualFriendAdapter mutualFriendAdapter;
    /**
     * Holds each distinct item view that getView has returned, once each; a recycled view is not
     * added again.
     */
    ArrayList<View> myViews = new ArrayList<View>();
    /**
     * Set to the position of the most recent getView call.
     */
    private int swipePosition;
    double prevDist = 0.00;
    private boolean typeOffer = false;

    /**
     * The activity is later cast to BaseActivity and SpeedDatingWebRTCActivity, so any other type
     * throws ClassCastException when those paths run.
     */
    public SpeedDatingAdapter(Activity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return data.size();
    }

    public void addAll(List<UserFilter.Body> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<UserFilter.Body> getList() {
        return data;
    }

    public Object getItem(int position) {
        return 20;
    }

    public long getItemId(int position) {
        return position;
    }

    public void onItemClick(int pos, String action, int flag) {
    }

    /**
     * The progress indicator is dismissed for every response, including a null or empty one.
     */
    public void onResponse(String response, String flag) {
        ((BaseActivity) activity).dismissProgress();
        if (response != null && !response.equals("")) {
        }
    }

    /**
     * Formats seconds as zero-padded minutes and seconds. For example, 120 gives "02:00" and 5
     * gives "00:05".
     */
    String getRemainingTime(int i) {
        StringBuilder sb = new StringBuilder();
        if (i >= 60) {
            sb.append(String.format(Locale.ENGLISH, "%02d:", i / 60));
            sb.append(String.format(Locale.ENGLISH, "%02d", i % 60));
        } else {
            sb.append("00:");
            sb.append(String.format(Locale.ENGLISH, "%02d", i));
        }
        return sb.toString();
    }

    void makeCall(SurfaceViewRenderer localRenderView, SurfaceViewRenderer remoteRenderView) {
        // EJUSERID must already hold the target's value; getView sets it from item 0 just before
        // calling this.
        String userName = Constant.EJUSERID + Constant.XMPP_USERNAME_POSTFIX + Constant.NAME_POSTFIX;
        Constant.SHOULD_DISCONNECT = false;
        ChatMessage object = new ChatMessage();
        object.sender = userName;
        // Receiver comes from the stored "xmpp_user_name" preference and falls back to an empty
        // name plus the postfix.
        object.receiver = Prefs.getString("xmpp_user_name", "") + Constant.NAME_POSTFIX;
        object.isCaller = true;
        // This side is always the caller here, so typeOffer always becomes true.
        typeOffer = object.isCaller;
        ((SpeedDatingWebRTCActivity) activity).setChatMessageValue(object, localRenderView, remoteRenderView);
    }

    public SharedPreferences getPreferences() {
        return activity.getSharedPreferences("comstarlappspairee", Context.MODE_PRIVATE);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        swipePosition = position;
        if (convertView == null) {
            convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_speed_dating, parent, false);
        }
        final FrameLayout flReportUser = convertView.findViewById(R.id.flReportUser);
        final TextView tvDistance = convertView.findViewById(R.id.tvDistance);
        final TextView tvTimeLeftCounter = convertView.findViewById(R.id.tvTimeLeftValue);
        final SurfaceViewRenderer localRenderView = convertView.findViewById(R.id.local_render_view);
        final SurfaceViewRenderer remoteRenderView = convertView.findViewById(R.id.remote_render_view);
        // Each call starts a new two-minute countdown on the view being bound, and stops the one
        // that a recycled view still runs.
        if (convertView.getTag() instanceof CountDownTimer) {
            ((CountDownTimer) convertView.getTag()).cancel();
        }
        // Runs for 120000 ms with a tick every 100 ms. The timer is stored in the view's tag so
        // that a later rebind of this view can cancel it.
        convertView.setTag(new CountDownTimer(120000, 100) {
            int secondsLeft = 0;

            public void onTick(long millisUntilFinished) {
                // For example, 119950 ms gives 119.95, which rounds to 120 and shows "02:00".
                // 59400 ms rounds to 59 and shows "00:59".
                float seconds = millisUntilFinished / 1000.0f;
                // Ticks come every 100 ms, but the label is redrawn only when the rounded second
                // changes. Each timer keeps its own secondsLeft.
                if (Math.round(seconds) != secondsLeft) {
                    secondsLeft = Math.round(seconds);
                    tvTimeLeftCounter.setText(getRemainingTime(secondsLeft));
                }
            }

            public void onFinish() {
                tvTimeLeftCounter.setText("00:00");
            }
        }.start());
        // The distance is printed as the raw double followed by " KM", with no rounding.
        double distance = Utils.distanceFromCurrentLocation(activity, data.get(position).locationLat, data.get(position).locationLong);
        String dist = distance + " KM";
        Log.e("Dist-->", dist);
        // Overwritten on every bind, so it holds the distance of the most recently bound card.
        prevDist = distance;
        tvDistance.setText(dist);
        flReportUser.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reporting is blocked until the "first_visit" preference holds a non-empty value;
                // until then the click does nothing.
                if ("".equals(((BaseActivity) activity).getPreferences().getString("first_visit", ""))) {
                    return;
                }
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getResources().getString(R.string.app_name));
                    builder.setMessage("Do You Want To Report This User?");
                    // The listener captures this bind's position, so it reports the user at that
                    // index in the list as it stands when YES is tapped.
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ((BaseActivity) activity).reportUser(data.get(position).id);
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } catch (Exception e) {
                    // Any failure while building or showing the dialog is only logged, and no
                    // dialog appears.
                    Log.e("Exception is ", e.getMessage());
                }
            }
        });
        if (!myViews.contains(convertView)) {
            myViews.add(convertView);
        }
        // Every bind of position 0 sets the shared user id and starts a call again, including
        // rebinds after notifyDataSetChanged.
        if (position == 0) {
            Constant.EJUSERID = data.get(position).ejuser;
            makeCall(localRenderView, remoteRenderView);
        }
        return convertView;
    }
}
