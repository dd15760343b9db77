/*
 * Chat screen for one match. It fills the host activity's header, registers with the shared XMPP
 * connection in onCreateView and unregisters in onDestroyView, and keeps the session's messages in
 * one list that the inner adapter reads. Incoming messages are posted to the main thread before
 * joining the list; typed text, shortcut labels and the URL of an uploaded recording join it after
 * a send that does not throw. The call button sends a notice and opens the call screen, and a
 * recording goes from onActivityResult through an upload whose reply arrives in onResponse.
 */
package com.example.cupidlove.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.cupidlove.R;
import com.example.cupidlove.activity.AudioRecordActivity;
import com.example.cupidlove.activity.ChatInAppPurchaseActivity;
import com.example.cupidlove.activity.WebRTCDeprecatedActivity;
import com.example.cupidlove.customview.edittext.EditTextRegular;
import com.example.cupidlove.customview.textview.TextViewRegular;
import com.example.cupidlove.model.ChatMessage;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.LocalChatListener;
import com.example.cupidlove.utils.UserPreferences;
import com.example.cupidlove.utils.Utils;
import com.example.cupidlove.utils.apicall.AsyncHttpRequest;
import com.example.cupidlove.utils.apicall.ResponseHandler;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.example.xmpp.MyXmppService;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.jxmpp.stringprep.XmppStringprepException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The chat with one match (arguments: its id, fname, xmpp_user_name, date_pref, profile_image). */
public class DoChatFragment extends Fragment implements LocalChatListener, ResponseListener {

    /**
     * Request code for the audio recorder; onActivityResult ignores other codes.
     */
    private static final int REQUEST_AUDIO = 1;

    @BindView(R.id.rvDoChat) RecyclerView rvDoChat;
    @BindView(R.id.llPreferences) LinearLayout llPreferences;
    @BindView(R.id.civOne) ImageView civOne;
    @BindView(R.id.civTwo) ImageView civTwo;
    @BindView(R.id.civThree) ImageView civThree;
    @BindView(R.id.civFour) ImageView civFour;
    @BindView(R.id.tvOne) TextViewRegular tvOne;
    @BindView(R.id.tvTwo) TextViewRegular tvTwo;
    @BindView(R.id.tvThree) TextViewRegular tvThree;
    @BindView(R.id.tvFour) TextViewRegular tvFour;
    @BindView(R.id.etChat) EditTextRegular etChat;
    @BindView(R.id.ivAttachment) ImageView ivAttachment;

    private Unbinder unbinder;
    /**
     * Full XMPP name of the match, xmpp_user_name plus Constant.NAME_POSTFIX, compared with
     * senders ignoring case.
     */
    private String partner;
    /**
     * Messages of this session in arrival order; the adapter reads this list directly.
     */
    private final List<ChatMessage> messages = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_do_chat, container, false);
        unbinder = ButterKnife.bind(this, v);
        Bundle args = getArguments();
        // Arguments must be set, or this line throws.
        partner = args.getString("xmpp_user_name") + Constant.NAME_POSTFIX;
        rvDoChat.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDoChat.setAdapter(new MessagesAdapter());
        // The date preference drives the four shortcut icons and labels; the label text is what a
        // shortcut tap sends.
        UserPreferences.showDateKinds(args.getString("date_pref", ""), new ImageView[]{civOne, civTwo, civThree, civFour},
                new TextView[]{tvOne, tvTwo, tvThree, tvFour});
        showHeader(true);
        ((TextView) getActivity().findViewById(R.id.tvName)).setText(args.getString("fname"));
        getActivity().findViewById(R.id.ivMore).setOnClickListener(x ->
                startActivity(new Intent(getActivity(), ChatInAppPurchaseActivity.class)));
        getActivity().findViewById(R.id.ivCall).setOnClickListener(x -> call());
        loadImage(getActivity().findViewById(R.id.civHeaderImage), args.getString("profile_image", ""));
        // Registered only if the service already has a connection; one made later does not deliver
        // to this screen.
        if (MyXmppService.xmpp != null) MyXmppService.xmpp.addChatListener(this);
        return v;
    }

    /**
     * Switches the host between the chat header and its plain title; called with true on open and
     * false on teardown.
     */
    private void showHeader(boolean chat) {
        getActivity().findViewById(R.id.llChat).setVisibility(chat ? View.VISIBLE : View.GONE);
        getActivity().findViewById(R.id.tvTitle).setVisibility(chat ? View.GONE : View.VISIBLE);
        if (chat) ((BaseActivity) getActivity()).hideSearch();
    }

    /**
     * Starts white, then downloads on a new thread and posts the bitmap back; an empty URL skips
     * the download and a failed one leaves white.
     */
    private static void loadImage(ImageView view, String url) {
        view.setImageResource(R.color.white);
        if (url.isEmpty()) return;
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                view.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** Called on Smack's thread with every incoming message; shows this partner's, not call signalling. */
    @Override
    public void onLocalChat(ChatMessage message) {
        String body = message.body;
        // The sender match ignores case; bodies both starting and ending with $vm$ are skipped,
        // the wrapping call() uses.
        if (body == null || !partner.equalsIgnoreCase(message.sender) || body.startsWith("$vm$") && body.endsWith("$vm$")) return;
        // Posted because add touches the list and the RecyclerView, which belong to the main
        // thread.
        main.post(() -> add(message));
    }

    private void add(ChatMessage message) {
        // rvDoChat is null after unbind, so messages arriving after the view is gone are dropped.
        if (rvDoChat == null) return;
        messages.add(message);
        rvDoChat.getAdapter().notifyItemInserted(messages.size() - 1);
        rvDoChat.scrollToPosition(messages.size() - 1);
    }

    private void send(String text) {
        MyXmppService.MyXMPP xmpp = MyXmppService.xmpp;
        // Text of only spaces sends nothing; other text is sent untrimmed.
        if (text.trim().isEmpty()) return;
        ChatMessage message = new ChatMessage();
        message.body = text;
        message.receiver = partner;
        message.userId = ((BaseActivity) getActivity()).getPreferences().getString("user_id", "");
        message.messagetype = 1;
        try {
            // A missing connection becomes the same exception as a bad address, so both show one
            // alert.
            if (xmpp == null) throw new XmppStringprepException(partner, "not connected");
            message.sender = xmpp.getUser();
            xmpp.sendMessage(message);
            // Shown locally only when sendMessage did not throw; it counts as mine since the
            // sender is not the partner.
            add(message);
        } catch (XmppStringprepException e) {
            Utils.showAlert(getContext(), getString(R.string.try_again));
        }
    }

    /** Tells the partner a call comes, then opens the call screen as caller; its extra reads as the
     *  partner's message, so the screen's replies go to the partner. */
    private void call() {
        MyXmppService.MyXMPP xmpp = MyXmppService.xmpp;
        ChatMessage data = new ChatMessage();
        // Bodies wrapped like this are skipped by onLocalChat, so the notice is not shown as chat
        // text.
        data.body = "$vm${\"incomingVideo\":\"yes\"}$vm$";
        data.receiver = partner;
        data.messagetype = 1;
        try {
            if (xmpp == null) throw new XmppStringprepException(partner, "not connected");
            xmpp.sendMessage(data);
        } catch (XmppStringprepException e) {
            Utils.showAlert(getContext(), getString(R.string.try_again));
            return;
        }
        data.sender = partner;
        data.receiver = xmpp.getUser();
        data.isCaller = true;
        startActivity(new Intent(getActivity(), WebRTCDeprecatedActivity.class).putExtra("data", data));
    }

    @OnClick(R.id.ivSend)
    public void ivSendClick() {
        send(etChat.getText().toString());
        // The field is cleared even when send did nothing or failed.
        etChat.setText("");
    }

    @OnClick(R.id.ivPreferences)
    public void ivPreferencesClick() {
        llPreferences.setVisibility(llPreferences.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.llImageOne)
    public void llImageOneClick() {
        send(tvOne.getText().toString());
    }

    @OnClick(R.id.llImageTwo)
    public void llImageTwoClick() {
        send(tvTwo.getText().toString());
    }

    @OnClick(R.id.llImageThree)
    public void llImageThreeClick() {
        send(tvThree.getText().toString());
    }

    @OnClick(R.id.llImageFour)
    public void llImageFourClick() {
        send(tvFour.getText().toString());
    }

    @OnClick(R.id.ivAttachment)
    public void onAttachmentClick() {
        // The result comes back to onActivityResult with REQUEST_AUDIO.
        startActivityForResult(new Intent(getActivity(), AudioRecordActivity.class), REQUEST_AUDIO);
    }

    /** The recorded clip (its path is the result's data) is uploaded, then its URL is sent. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK and a result URI; a cancelled or empty recording does nothing.
        if (requestCode != REQUEST_AUDIO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        SharedPreferences preferences = ((BaseActivity) getActivity()).getPreferences();
        RequestParams params = new RequestParams();
        params.put("id", preferences.getString("user_id", ""));
        params.put("AuthToken", preferences.getString("auth_token", ""));
        try {
            // The URI's path is read as a file path; a missing file shows the alert and nothing is
            // uploaded.
            params.put("file", new File(data.getData().getPath()));
        } catch (FileNotFoundException e) {
            Utils.showAlert(getContext(), getString(R.string.try_again));
            return;
        }
        // The shared upload dialog stays up until onResponse dismisses it.
        UploadProgressDialog.getInstance().show(getFragmentManager(), "upload");
        AsyncHttpRequest.newRequest().post(Constant.API_URL + "uploadfile", params, new ResponseHandler(getContext(), this, "uploadfile"));
    }

    @Override
    public void onResponse(String response, String tag) {
        // State loss is allowed because the reply may arrive after the fragment's state was saved.
        if (UploadProgressDialog.getInstance().isAdded()) UploadProgressDialog.getInstance().dismissAllowingStateLoss();
        if (rvDoChat == null) return;
        JSONObject reply;
        try {
            reply = new JSONObject(response);
        } catch (Exception e) {
            // A reply that is not JSON is treated as having no url, so the default alert shows.
            reply = new JSONObject();
        }
        // Success is judged only by a non-empty url, whatever other fields say; the URL is then
        // sent as a chat message.
        if (reply.optString("url").isEmpty()) Utils.showAlert(getContext(), reply.optString("message", getString(R.string.try_again)));
        else send(reply.optString("url"));
    }

    @Override
    public void onDestroyView() {
        // Stops listening; callbacks already posted to the handler are dropped by add once unbind
        // clears rvDoChat.
        if (MyXmppService.xmpp != null) MyXmppService.xmpp.removeChatListener(this);
        showHeader(false);
        unbinder.unbind();
        super.onDestroyView();
    }

    private class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setPadding(24, 12, 24, 12);
            text.setTextColor(Color.BLACK);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        /** Sent messages sit on the right in pink, received ones on the left in grey. */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChatMessage message = messages.get(position);
            // A message is mine whenever its sender is not the partner.
            boolean mine = !partner.equalsIgnoreCase(message.sender);
            TextView text = (TextView) holder.itemView;
            text.setText(message.body);
            text.setGravity(mine ? Gravity.END : Gravity.START);
            text.setBackgroundResource(mine ? R.color.chat_mine : R.color.chat_theirs);
            // New params each bind because margins differ by side: mine get 96 px left and 8
            // right, theirs the reverse.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(mine ? 96 : 8, 6, mine ? 8 : 96, 6);
            text.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
