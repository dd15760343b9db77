/*
 * Runs a one-to-one video call. Creating the activity requests camera and microphone permission
 * and registers it as a chat listener on the XMPP service. Capture starts only once both
 * permissions are granted. Signalling travels as chat messages whose body is JSON wrapped in
 * "$vm$" markers: the caller sends an offer, the other side replies with an answer, and
 * {"callend":"yes"} tells the peer to close. shouldSendEndCode decides whether onDestroy sends
 * that end message, and status text changes are posted to the UI thread.
 */
package com.example.cupidlove.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.cupidlove.R;
import com.example.cupidlove.model.ChatMessage;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.LocalChatListener;
import com.example.cupidlove.utils.Utils;
import com.example.cupidlove.webrtc.WebRTC;
import com.example.xmpp.MyXmppService;

import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.stringprep.XmppStringprepException;
import org.webrtc.SurfaceViewRenderer;

@Deprecated
public class WebRTCDeprecatedActivity extends BaseActivity implements LocalChatListener {
    private static final String TAG = "WebRTCActivity";
    private WebRTC webRTC;
    /**
     * True when this side is the caller, copied from chatMessage.isCaller; it chooses whether
     * local SDP is sent as an offer or an answer, and which incoming type is accepted.
     */
    private boolean typeOffer = false;

    @BindView(R.id.local_render_view)
    SurfaceViewRenderer localRenderView;
    @BindView(R.id.remote_render_view)
    SurfaceViewRenderer remoteRenderView;
    private TextView statusText;


    private enum State {
        Disconnected,
        Connecting,
        Connected,
        Offering,
        ReceivedOffer,
        CreatingAnswer,
        Done,
    }

    private static final int REQUEST_CODE_CAMERA_PERMISSION = 1;
    /**
     * The message passed in the "data" extra. Every outgoing signalling message swaps its sender
     * and receiver, so it goes back to whoever this one came from.
     */
    private ChatMessage chatMessage;
    /**
     * Set by onBackPressed (used by both back and end buttons) and by a callee's permission
     * denial; cleared when the peer's callend arrives; read only in onDestroy.
     */
    private boolean shouldSendEndCode;


    @Override
    public void onLocalChat(final ChatMessage message) {
        Log.d("WebRTC", String.valueOf(message));
        // Only bodies that both start and end with "$vm$" are signalling; other chat messages are
        // ignored here.
        if (message.body.startsWith("$vm$") && (message.body.endsWith("$vm$"))) {
            // Signalling that arrives before webRTC exists is dropped, not queued.
            if (webRTC==null)  {
                return;
            }
            try {
                // Every "$vm$" is removed, so "$vm${"callend":"yes"}$vm$" becomes
                // {"callend":"yes"}; a marker inside the payload would be stripped too.
                String jsonString = message.body.replace("$vm$", "");

                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.has("type")) {
                    String sdp = jsonObject.optString("sdp");
                    String type = jsonObject.optString("type");
                    // A caller ignores offers and a callee ignores answers, so each side consumes
                    // only the SDP its role expects; any other type value is dropped.
                    if ("offer".equalsIgnoreCase(type)) {
                        if (typeOffer) return;
                        webRTC.receiveOffer(sdp);
                    } else if ("answer".equalsIgnoreCase(type)) {
                        if (!typeOffer) return;
                        webRTC.receiveAnswer(sdp);
                    }
                } else if (jsonObject.has("callend")) {
                    // Cleared before finishing so onDestroy does not send a callend back to the
                    // peer that just ended the call.
                    shouldSendEndCode = false;
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webrtc);
        ButterKnife.bind(this);
        // Built before permissions are granted; connect and capture wait for
        // onRequestPermissionsResult.
        webRTC = new WebRTC(this, localRenderView, remoteRenderView);

        chatMessage = getIntent().getParcelableExtra("data");

        statusText = findViewById(R.id.tv_status);


        checkPermission();
        setChatListener();
        // isCaller is read without a null check, so the intent must carry a "data" extra.
        typeOffer = chatMessage.isCaller;
        changeState(State.Connecting);
    }

    @OnClick({R.id.iv_back, R.id.ivMic, R.id.ivVideo, R.id.ivSwitch, R.id.ivEnd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ivMic:
                // The icon's selected state flips after every tap, so taps alternate
                // toggleAudio(true) and toggleAudio(false), starting with true.
                if (view.isSelected()) {
                    webRTC.toggleAudio(false);
                } else {
                    webRTC.toggleAudio(true);
                }
                view.setSelected(!view.isSelected());
                break;
            case R.id.ivVideo:
                // Same alternation as the mic button: the first tap calls toggleCameraOnOff(true),
                // the next false.
                if (view.isSelected()) {
                    webRTC.toggleCameraOnOff(false);
                } else {
                    webRTC.toggleCameraOnOff(true);
                }
                view.setSelected(!view.isSelected());
                break;
            case R.id.ivSwitch:
                webRTC.flipCamera();
                break;
            case R.id.ivEnd:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Must be set before super.onBackPressed() finishes the activity, because onDestroy reads
        // it later.
        shouldSendEndCode = true;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Both roles send the same {"callend":"yes"} payload, addressed back to the original
        // sender.
        if (shouldSendEndCode) {
            if (webRTC!=null){
                if (typeOffer){
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("callend", "yes");
                        String dataMessage = "$vm$" + jsonObject.toString() + "$vm$";
                        ChatMessage message = new ChatMessage();
                        message.body = dataMessage;
                        message.sender = chatMessage.receiver;
                        message.receiver = chatMessage.sender;
                        message.messagetype = 1;
                        MyXmppService.xmpp.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (XmppStringprepException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("callend", "yes");
                        String dataMessage = "$vm$" + jsonObject.toString() + "$vm$";
                        ChatMessage message = new ChatMessage();
                        message.body = dataMessage;
                        message.sender = chatMessage.receiver;
                        message.receiver = chatMessage.sender;
                        message.messagetype = 1;
                        MyXmppService.xmpp.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (XmppStringprepException e) {
                        e.printStackTrace();
                    }
                }
            }

        }


        // Wrapped so that a failing disconnect still lets the listener be removed and
        // super.onDestroy run.
        try {
            webRTC.disconnect(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unregisters so chat callbacks stop reaching this activity once it is destroyed.
        if (MyXmppService.xmpp != null) MyXmppService.xmpp.removeChatListener(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA_PERMISSION:
                // Index 0 is CAMERA and 1 is RECORD_AUDIO, in the same order as checkPermission.
                // Both must be granted; a cancelled request gives no results.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startWebRTC();
                    // Only the caller offers, 5 * 1000 = 5000 ms after capture starts; the callee
                    // waits for an incoming offer.
                    if (typeOffer) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startOffering();
                            }
                        }, 5 * 1000);
                    }
                } else {
                    Utils.showAlert(this, "Please allow permission to make call", getString(R.string.hint_ok), null, true, (dialog, which) -> {
                        // On OK, a callee marks the end message to be sent before finishing; a
                        // caller finishes without changing the flag.
                        if (!typeOffer) {
                            shouldSendEndCode = true;
                        }
                        finish();
                    });
                }
                break;
        }
    }

    private void checkPermission() {
        // One request with code 1 covers both permissions; their order fixes the result indexes
        // checked in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                REQUEST_CODE_CAMERA_PERMISSION);
    }

    /**
     * The offer SDP comes back through onCreateLocalSdp, which sends it to the peer.
     */
    private void startOffering() {
        changeState(State.Connecting);
        stateOffering();
        webRTC.createOffer();
    }

    private void startWebRTC() {
        webRTC.connect(new WebRTC.WebRTCCallbacks() {
            @Override
            public void onCreateLocalSdp(String sdp) {
                Log.d("WebRTC_Testing", "Type : " + typeOffer + " - " + "onCreateLocalSdp : " + sdp);
                if (typeOffer) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", "offer");
                        jsonObject.put("sdp", sdp);

                        String dataMessage = "$vm$" + jsonObject.toString() + "$vm$";

                        ChatMessage message = new ChatMessage();
                        message.body = dataMessage;
                        message.sender = chatMessage.receiver;
                        message.receiver = chatMessage.sender;
                        message.messagetype = 1;
                        MyXmppService.xmpp.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (XmppStringprepException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", "answer");
                        jsonObject.put("sdp", sdp);

                        String dataMessage = "$vm$" + jsonObject.toString() + "$vm$";

                        ChatMessage message = new ChatMessage();
                        message.body = dataMessage;
                        message.sender = chatMessage.receiver;
                        message.receiver = chatMessage.sender;
                        message.messagetype = 1;
                        MyXmppService.xmpp.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (XmppStringprepException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onIceCandidate(String sdpMid, String sdp, int sdpMLineIndex) {
            }

            @Override
            public void didReceiveRemoteStream() {
                // changeState posts through runOnUiThread, so this callback may run on any thread.
                changeState(State.Done);
            }
        });
        // Called after connect so the callbacks are registered before capture begins.
        webRTC.startCapture();
    }

    private void stateConnecting() {
        statusText.setText("Connecting...");
    }

    private void stateConnected() {

        statusText.setText("connected");
    }

    private void stateOffering() {

        statusText.setText("Connecting...");
    }

    private void stateReceivedOffer() {
        statusText.setText("Connecting...");
    }


    private void stateCreatingAnswer() {
        statusText.setText("Connecting...");
    }

    private void stateDone() {
        statusText.setText("OK!");
    }

    /**
     * Each call makes the status text visible; Offering and Disconnected have no case, so they
     * leave the text as it was.
     */
    private void changeState(final State state) {
        runOnUiThread(() -> {
            statusText.setVisibility(View.VISIBLE);
            switch (state) {
                case Connected:
                    stateConnected();
                    break;
                case Connecting:
                    stateConnecting();
                    break;
                case ReceivedOffer:
                    stateReceivedOffer();
                    break;
                case CreatingAnswer:
                    stateCreatingAnswer();
                    break;
                case Done:
                    stateDone();
                    break;
            }
        });

    }

    /**
     * Re-posts itself every 100 ms until getmService() returns non-null, then adds this activity
     * as a chat listener; there is no retry limit.
     */
    public void setChatListener() {


        // Retry until the XMPP service is bound
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getmService() != null) {
                    MyXmppService.xmpp.addChatListener(WebRTCDeprecatedActivity.this);
                } else {
                    setChatListener();
                }
            }
        }, 100);
    }
}
