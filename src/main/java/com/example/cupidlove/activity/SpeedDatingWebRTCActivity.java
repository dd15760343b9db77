/*
 * Shows a swipe deck of nearby profiles and reports each swipe to the server, while also running a
 * WebRTC video call whose signalling travels as XMPP chat messages whose JSON body is wrapped in
 * "$vm$" markers. The call side waits for setChatMessageValue, which registers the chat listener,
 * builds the WebRTC object and asks for camera and microphone permission; once granted, capture
 * starts and the caller sends an invite. Incoming bodies then drive the call: an invite is
 * auto-accepted, an answer starts the offer, offer/answer/candidate messages feed WebRTC, and
 * callend closes the screen. The deck side shares templist and pendingLikes between the swipe
 * callbacks and onResponse, so each server reply can be matched to the profile it concerns.
 */
package com.example.cupidlove.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.example.cupidlove.R;
import com.example.cupidlove.adapter.SpeedDatingAdapter;
import com.example.cupidlove.customview.swipedeck.SwipeDeck;
import com.example.cupidlove.customview.textview.TextViewRegular;
import com.example.cupidlove.model.ChatMessage;
import com.example.cupidlove.model.UserFilter;
import com.example.cupidlove.utils.BaseActivity;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.CustomProgressDialog;
import com.example.cupidlove.utils.LocalChatListener;
import com.example.cupidlove.utils.Utils;
import com.example.cupidlove.utils.apicall.AsyncHttpRequest;
import com.example.cupidlove.utils.apicall.Debug;
import com.example.cupidlove.utils.apicall.ResponseHandler;
import com.example.cupidlove.utils.apicall.ResponseListener;
import com.example.cupidlove.webrtc.WebRTC;
import com.example.xmpp.MyXmppService;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.stringprep.XmppStringprepException;
import org.webrtc.SurfaceViewRenderer;

/**
 * Receives XMPP chat messages through LocalChatListener and HTTP replies through ResponseListener,
 * where the request name passed to each ResponseHandler selects the branch in onResponse.
 */
public class SpeedDatingWebRTCActivity extends BaseActivity implements LocalChatListener, ResponseListener {

  private static final String TAG = "WebRTCActivity";
  private static final int REQUEST_CODE_CAMERA_PERMISSION = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private WebRTC webRTC;
    private ChatMessage chatMessage;
    /**
     * True on the calling side, copied from chatMessage.isCaller; it decides whether local SDP is
     * sent as "offer" or "answer", whether remote offers are ignored, and whether the invite is
     * sent after permission is granted.
     */
    private boolean typeOffer = false;
    /**
     * True from the moment the invite is sent until the peer answers or sendCallDisconnectMessage
     * runs; onDestroy uses it to send "calldisconnect" instead of "callend".
     */
    private boolean isCalling;
    private MediaPlayer callingMP;
    @BindView(R.id.llLike)
    ImageView llLike;
    @BindView(R.id.llDislike)
    ImageView llDislike;
    @BindView(R.id.llSuperLike)
    ImageView llSuperLike;
    /**
     * Counts swipes of any direction and wraps to 0 when it reaches Constant.ad_After_Card.
     */
    int swiped_card = 0;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
  public CustomProgressDialog progressDialog;
    private Dialog dialog;
    private AlertDialog videoCallDialog;
    boolean notification = false;
    SpeedDatingAdapter speedDatingAdapter;
    @BindView(R.id.tvNoMatchFound)
    TextViewRegular tvNoMatchFound;
    @BindView(R.id.swipe_deck)
    SwipeDeck swipe_deck;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Profiles from user_filter replies that are still unresolved, in deck order; the card at
     * index pendingLikes is taken as the one just swiped.
     */
    List<UserFilter.Body> templist = new ArrayList<>();
    /** Liked cards at the head of templist whose reply has not come yet; they leave it on the reply. */
    int pendingLikes = 0;
    /**
     * Every profile received so far across all pages; the whole list is handed to the adapter
     * after each page.
     */
    List<UserFilter.Body> list = new ArrayList<>();
    /**
     * Set just before a user_filter request is posted and cleared when its reply arrives, so
     * sendnotification replies don't start a second fetch meanwhile.
     */
    boolean loading;
    private boolean isDialogShow = true;
    /**
     * Product id for the purchase flow; showPurchaseDialog overwrites it.
     */
    private String sku = Constant.SKULOCATION;


    @Override
  public void onLocalChat(ChatMessage chatMessage) {
      Log.d("WebRTC", String.valueOf(chatMessage));

      if (chatMessage.body.startsWith("$vm$") && chatMessage.body.endsWith("$vm$")) {

          if (webRTC == null) return;
          try {
              // replace strips every "$vm$" occurrence, not just the outer pair, before the rest
              // is parsed as JSON.
              String messageText = chatMessage.body.replace("$vm$", "");
              JSONObject body = new JSONObject(messageText);
              Debug.e("onLocalChatHomeActivity",body+"");
              // Keys are checked in a fixed order (incomingVideo, type, callend, answer), so a
              // body with more than one of them takes the first matching branch.
              if (body.has("incomingVideo")) {
                  // The peer is inviting; this side replies "yes" at once on the main thread
                  // without asking the user.
                  new Handler(Looper.getMainLooper()).post(() -> {
                      try {
                          ChatMessage message = new ChatMessage();
                          JSONObject jsonObject = new JSONObject();
                          jsonObject.put("answer", "yes");
                          jsonObject.put("userid", Prefs.getString("user_id", ""));

                          String messageString = "$vm$" + jsonObject.toString() + "$vm$";

                          message.body = messageString;
                          message.receiver = chatMessage.sender;
                          message.sender = Prefs.getString("xmpp_user_name","")+Constant.NAME_POSTFIX;
                          message.userId = Prefs.getString("user_id","");
                          message.messagetype = 1;
                          message.isFromSpeedDating = true;
                          Constant.SHOULD_DISCONNECT = false;
                          // The old stored message is marked as not the caller and typeOffer is
                          // cleared before the stored message is replaced by the invite, so later
                          // SDP from this side goes out as "answer" and replies address the
                          // inviter.
                          this.chatMessage.isCaller = false;
                          typeOffer = this.chatMessage.isCaller;
                          this.chatMessage = chatMessage;
                          MyXmppService.xmpp.sendMessage(message);
                      } catch (XmppStringprepException e) {
                          e.printStackTrace();
                      } catch (JSONException e) {
                          e.printStackTrace();
                      }

                  });

              }else if (body.has("type")) {
                  String sdp = body.optString("sdp");
                  final String type = body.optString("type");
                  Log.e("JK-->", "offer type: " + type);
                  Log.e("JK-->", "typeoffer: " + typeOffer);
                  // The caller never applies a remote offer, so only the callee takes the offer,
                  // and with typeOffer false its own SDP is sent back as "answer".
                  if ("offer".equalsIgnoreCase(type)) {
                      if (typeOffer) return;
                      webRTC.receiveOffer(sdp);
                  } else if ("answer".equalsIgnoreCase(type)) {
                      webRTC.receiveAnswer(sdp);
                  } else if ("candidate".equalsIgnoreCase(type)) {
                      String id = body.optString("id");
                      int kRTCICECandidateMLineIndexKey = body.optInt("kRTCICECandidateMLineIndexKey");
                      webRTC.addIceCandidate(sdp, id, kRTCICECandidateMLineIndexKey);
                  }
              } else
              if (body.has("callend")) {
                  shouldSendEndCode = false;
                  finish();
              }else if(body.has("answer")){
                  new Handler(Looper.getMainLooper()).post(() -> {
                      String answer = body.optString("answer");
                      stopCallingSound();
                      isCalling = false;
                      if(answer.equalsIgnoreCase("yes")){
                          Log.e("JK-->","Answer yes");
                          rlVideo.setVisibility(View.VISIBLE);
                          startOffering();
                      }else{
                          Log.e("JK-->","Answer no");
                          Utils.showAlert(this, getString(R.string.call_rejected), getString(R.string.hint_ok), null, false, new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialogInterface, int i) {
                                  finish();
                              }
                          });
                          callDeclineSound();
                      }
                  });
              } } catch (Exception e) {
                  e.printStackTrace();
              }
      }

  }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the deck is set up here; the call starts later through setChatMessageValue. Like
        // and dislike stay hidden until the first page of profiles arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dating_webrtc);
        ButterKnife.bind(this);
        Utils.sendScreenEvent(getApplication(),"Speed Dating Screen");
        llLike.setVisibility(View.INVISIBLE);
        llDislike.setVisibility(View.INVISIBLE);

        setSwipeDeckAdapter();
        getUserFilter(1);
    }

    /**
     * Entry point for the call; it must run before any signalling can be handled, because
     * onLocalChat returns early while webRTC is null. The permission result then starts capture
     * and, for the caller, the invite.
     */
    public void setChatMessageValue(ChatMessage chatMessage, SurfaceViewRenderer surfaceViewRenderer1, SurfaceViewRenderer surfaceViewRenderer2) {
        this.chatMessage = chatMessage;
        this.typeOffer = chatMessage.isCaller;
        setChatListener();
        webRTC = new WebRTC(this, surfaceViewRenderer1, surfaceViewRenderer2);
        checkPermission();
    }

    /**
     * Left swipe reports status 0, right swipe status 1 through sendNotification, and top swipe
     * goes through userLike; each also updates swiped_card and the button and empty-text
     * visibility.
     */
    public void setSwipeDeckAdapter() {
        speedDatingAdapter = new SpeedDatingAdapter(this);
        swipe_deck.setAdapter(speedDatingAdapter);
        swipe_deck.setLeftImage(R.id.left_image);
        swipe_deck.setRightImage(R.id.right_image);
        swipe_deck.setTopImage(R.id.super_like);
        swipe_deck.setCallback(new SwipeDeck.SwipeDeckCallback() {
            @Override
            public void cardSwipedLeft(long position) {
                Log.e("MainActivity", "card was swiped left, position in adapter: " + position);
                sendNotification(0);
                swiped_card++;

                // Resets the counter once it hits the configured card count, so it cycles from 0
                // to ad_After_Card - 1.
                if (swiped_card == Constant.ad_After_Card) {
                    swiped_card = 0;
                }
                hideLikeDisLikeView();
            }

            @Override
            public void cardSwipedRight(long position) {
                Log.e("MainActivity", "card was swiped right, position in adapter: " + position);
                sendNotification(1);
                swiped_card++;

                if (swiped_card == Constant.ad_After_Card) {
                    swiped_card = 0;
                }
                hideLikeDisLikeView();
            }

            @Override
            public void cardSwipedTop(long position) {
                Log.e("Frag On Top", "Swipe");
                userLike(1);
                swiped_card++;

                if (swiped_card == Constant.ad_After_Card) {
                    swiped_card = 0;
                }
                hideLikeDisLikeView();
            }

            @Override
            public boolean isDragEnabled(long position) {
                return true;
            }
        });

    }

  /**
   * App preferences file holding auth_token, user_id, latitude, longitude and the user's names;
   * the signalling code reads user_id from Prefs instead, a separate store.
   */
  public SharedPreferences getPreferences() {
        return getSharedPreferences("comstarlappspairee", Context.MODE_PRIVATE);
    }
    @OnClick(R.id.iv_back)
    void back(){
        onBackPressed();
    }

  /**
   * Set by a back press when not ringing, or by a callee refusing permission; cleared when the
   * peer sends callend. onDestroy sends callend only when it is true and webRTC exists.
   */
  private boolean shouldSendEndCode;
  @Override
  public void onBackPressed() {
        // While ringing the flag is left alone, because onDestroy sends calldisconnect in that
        // case.
        if (!isCalling) shouldSendEndCode = true;
        super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
        // Ringing takes priority: the ringtone stops and calldisconnect is sent; otherwise callend
        // is sent only if flagged. Both typeOffer branches below build the same callend message.
        if (isCalling) {
            stopCallingSound();
            sendCallDisconnectMessage();
        } else if (shouldSendEndCode && webRTC != null) {
            if (typeOffer) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callend", "yes");
                    jsonObject.put("userid", Prefs.getString("user_id", ""));

                    String messageContent = "$vm$" + jsonObject.toString() + "$vm$";
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.body = messageContent;
                    // Sender and receiver are swapped from the stored message, so the message goes
                    // to the stored message's sender.
                    chatMessage.sender = this.chatMessage.receiver;
                    chatMessage.receiver = this.chatMessage.sender;
                    chatMessage.messagetype = 1;
                    MyXmppService.xmpp.sendMessage(chatMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (XmppStringprepException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callend", "yes");
                    jsonObject.put("userid", Prefs.getString("user_id", ""));

                    String messageContent = "$vm$" + jsonObject.toString() + "$vm$";
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.body = messageContent;
                    chatMessage.sender = this.chatMessage.receiver;
                    chatMessage.receiver = this.chatMessage.sender;
                    chatMessage.messagetype = 1;
                    MyXmppService.xmpp.sendMessage(chatMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (XmppStringprepException e) {
                    e.printStackTrace();
                }
            }
        }
      // webRTC is null if setChatMessageValue never ran; the catch absorbs that exception so
      // teardown continues.
      try {
          webRTC.disconnect(false);
      } catch (Exception e) {
          e.printStackTrace();
      }
      // Unregistering stops the XMPP service from delivering messages to a destroyed activity.
      if (MyXmppService.xmpp != null) MyXmppService.xmpp.removeChatListener(this);
      super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_CAMERA_PERMISSION: {
        if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
          startWebRTC();
          // Capture starts at once, but the invite is posted 5000 ms later; isCalling and the
          // ringtone are set only after the send returns without throwing.
          new Handler(getMainLooper()).postDelayed(new Runnable() {
              @Override
              public void run() {
                  if (typeOffer) {
                      try {
                          // Names come from the app preferences; with both missing the caller name
                          // is a single space.
                          String callerName = getPreferences().getString("first_name", "") + " " + getPreferences().getString("last_name", "");
                          JSONObject jsonObject = new JSONObject();
                          jsonObject.put("incomingVideo", "yes");
                          jsonObject.put("forSpeedDating", true);
                          jsonObject.put("callerName", callerName);
                          jsonObject.put("userid", Prefs.getString("user_id", ""));


                          String messageContent = "$vm$" + jsonObject.toString() + "$vm$";
                          ChatMessage chatMessage = new ChatMessage();
                          chatMessage.body = messageContent;
                          chatMessage.sender = SpeedDatingWebRTCActivity.this.chatMessage.receiver;
                          chatMessage.receiver = SpeedDatingWebRTCActivity.this.chatMessage.sender;
                          chatMessage.messagetype = 1;
                          MyXmppService.xmpp.sendMessage(chatMessage);
                          isCalling = true;
                          playCallingSound();
                      } catch (Exception e) {
                          e.printStackTrace();
                          Toast.makeText(SpeedDatingWebRTCActivity.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                      }
                  }
              }
          },5000);
        } else {
            // On denial the callee sets shouldSendEndCode so onDestroy tells the peer; the caller
            // has sent nothing yet and just finishes.
            Utils.showAlert(this, "Please allow permission to make call", getString(R.string.hint_ok), null, false, (dialogInterface, i) -> {
              isCalling = false;
              if (!typeOffer) {
                shouldSendEndCode = true;
              }
              finish();
            });
        }

        break;
      }

    }
  }

  private void checkPermission() {
    // The result comes back to onRequestPermissionsResult under REQUEST_CODE_CAMERA_PERMISSION.
    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_CAMERA_PERMISSION);

  }

  /**
   * Runs on the caller once the peer answers yes; the SDP that createOffer produces comes back
   * through onCreateLocalSdp and is sent as "offer".
   */
  private void startOffering() {
    changeState(State.Connecting);
    stateOffering();
    webRTC.createOffer();
  }

  /**
   * Plays the outgoing ringtone in a loop until stopCallingSound; if MediaPlayer.create fails, the
   * resulting exception is caught and logged.
   */
  public void playCallingSound() {
    try {
      callingMP = MediaPlayer.create(this, R.raw.outgoing_call);
      callingMP.setLooping(true);
      callingMP.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stops, resets and releases the ringtone player; errors are caught and logged.
   */
  public void stopCallingSound() {
    try {
      if (callingMP != null) {
        callingMP.stop();
        callingMP.reset();
        callingMP.release();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * One-shot tone that releases its player when playback completes.
   */
  public void callDeclineSound() {
    MediaPlayer mpSound = MediaPlayer.create(this, R.raw.disconnect_call);
    mpSound.setOnCompletionListener(MediaPlayer::release);
    mpSound.start();
  }

  /**
   * Clears isCalling before sending, so the state reads as not ringing even if the send fails; on
   * failure the activity finishes.
   */
  public void sendCallDisconnectMessage() {
      isCalling=false;
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("calldisconnect", "yes");
      jsonObject.put("userid", Prefs.getString("user_id", ""));

      String messageContent = "$vm$" + jsonObject.toString() + "$vm$";
      ChatMessage chatMessage = new ChatMessage();
      chatMessage.body = messageContent;
      chatMessage.sender = this.chatMessage.receiver;
      chatMessage.receiver = this.chatMessage.sender;
      chatMessage.messagetype = 1;
      MyXmppService.xmpp.sendMessage(chatMessage);
    } catch (Exception e) {
      e.printStackTrace();
      finish();
    }

  }

  /**
   * Callbacks are registered before capture starts; local SDP and ICE candidates are wrapped in
   * "$vm$" JSON and sent over XMPP to the stored peer.
   */
  private void startWebRTC() {
    webRTC.connect(new WebRTC.WebRTCCallbacks() {
      @Override
      public void onCreateLocalSdp(String sdp) {

          Debug.d("WebRTC_Testing", "Type : " + typeOffer + " - onCreateLocalSdp : " + sdp);

          // The same local SDP callback serves both roles; typeOffer alone picks the "offer" or
          // "answer" label.
          if (typeOffer) {
              try {
                  JSONObject jsonObject = new JSONObject();
                  jsonObject.put("type", "offer");
                  jsonObject.put("sdp", sdp);
                  String messageFromClient = "$vm$" + jsonObject.toString() + "$vm$";
                  ChatMessage chatMessage = new ChatMessage();
                  chatMessage.body = messageFromClient;
                  chatMessage.sender = SpeedDatingWebRTCActivity.this.chatMessage.receiver;
                  chatMessage.receiver = SpeedDatingWebRTCActivity.this.chatMessage.sender;
                  chatMessage.messagetype = 1;
                  MyXmppService.xmpp.sendMessage(chatMessage);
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

                  String messageFromClient = "$vm$" + jsonObject.toString() + "$vm$";
                  ChatMessage chatMessage = new ChatMessage();
                  chatMessage.body = messageFromClient;
                  chatMessage.sender = SpeedDatingWebRTCActivity.this.chatMessage.receiver;
                  chatMessage.receiver = SpeedDatingWebRTCActivity.this.chatMessage.sender;
                  chatMessage.messagetype = 1;
                  MyXmppService.xmpp.sendMessage(chatMessage);
              } catch (JSONException e) {
                  e.printStackTrace();
              } catch (XmppStringprepException e) {
                  e.printStackTrace();
              }
          }


      }

      @Override
      public void didReceiveRemoteStream() {
        // Remote media has arrived, so the state moves to Done.
        changeState(State.Done);
      }

      @Override
      public void onIceCandidate(String sdp, String id, int kRTCICECandidateMLineIndexKey) {

        try {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("type", "candidate");
          jsonObject.put("sdp", sdp);
          jsonObject.put("id", id);
          jsonObject.put("kRTCICECandidateMLineIndexKey", kRTCICECandidateMLineIndexKey);
          String messageFromClient = "$vm$" + jsonObject.toString() + "$vm$";
          ChatMessage chatMessage1 = new ChatMessage();
          chatMessage1.body = messageFromClient;
          // chatMessage here is the activity field read at call time, so after an invite replaced
          // it, candidates go to the inviter.
          chatMessage1.sender = chatMessage.receiver;
          chatMessage1.receiver = chatMessage.sender;
          chatMessage1.messagetype = 1;

            MyXmppService.xmpp.sendMessage(chatMessage1);
        } catch (JSONException e) {
          e.printStackTrace();
        } catch (XmppStringprepException e) {
          e.printStackTrace();
        }
      }
    });
    webRTC.startCapture();
  }

  private void changeState(final State state) {
    // WebRTC callbacks may arrive off the main thread, so state handling is posted to the UI
    // thread; Offering is handled directly by startOffering.
    runOnUiThread(() -> {
        switch (state) {
            case Connecting:
                stateConnecting();
                break;
            case Connected:
                stateConnected();
                break;
            case Offering:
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

  private void stateConnecting() {
  }

  private void stateConnected() {
  }

  private void stateOffering() {
  }

  private void stateReceivedOffer() {
  }

  private void stateCreatingAnswer() {
  }

  private void stateDone() {
  }

  private enum State {
    Disconnected, Connecting, Connected, Offering, ReceivedOffer, CreatingAnswer, Done
  }

  // Retries every 100 ms until the XMPP service is available.
  public void setChatListener() {
    // Handler() binds to the calling thread's looper; retries continue every 100 ms with no limit
    // while BaseActivity.mXmppService is null.
    new Handler().postDelayed(() -> {
        if (BaseActivity.mXmppService != null)
            MyXmppService.xmpp.addChatListener(this);
        else setChatListener();
    }, 100);
  }


    /**
     * Reports a left (0) or right (1) swipe for the card at index pendingLikes. A dislike drops
     * the card at once; a like keeps it and bumps pendingLikes until its reply arrives. Example:
     * templist [A,B,C], pendingLikes 0: right on A sends A and pendingLikes becomes 1; left on B
     * sends B and leaves [A,C]; A's "-1" reply sets pendingLikes 0 and removes A, leaving [C].
     */
    public void sendNotification(int type) {
        try {
            RequestParams params = new RequestParams();
            params.put("AuthToken", getPreferences().getString("auth_token", ""));
            params.put("id", getPreferences().getString("user_id", ""));
            // An index past the end of templist throws here, before any change, and the catch only
            // logs, so nothing is sent.
            params.put("receive_user_id", templist.get(pendingLikes).id);
            params.put("status", type + "");

            if (type == 0) {
                templist.remove(pendingLikes);
            } else {
                pendingLikes++;
            }
            notification = true;
            Debug.e("sendNotification", "status=" + type);
            AsyncHttpClient client = AsyncHttpRequest.newRequest();
            // The "-0"/"-1" suffix lets onResponse tell a like reply from a dislike reply.
            client.post("https://api-server.example/api/sendnotification", params, new ResponseHandler(this, this, "sendnotification-"+type));

        } catch (Exception e) {
            Debug.e("sendNotification Exception", e.getMessage());
        }
    }


    /**
     * Super-like: the card is removed at once; its request name has no digit, so its reply skips
     * the pendingLikes handling and only runs the refill check.
     */
    public void userLike(int type) {
        try {
            RequestParams params = new RequestParams();
            params.put("AuthToken", getPreferences().getString("auth_token", ""));
            params.put("id", getPreferences().getString("user_id", ""));
            params.put("receive_user_id", templist.get(pendingLikes).id);
            params.put("status", type + "");

            templist.remove(pendingLikes);
            notification = true;
            Debug.e("userLike", "status=" + type);
            AsyncHttpClient client = AsyncHttpRequest.newRequest();
            client.post("https://api-server.example/api/user_like", params, new ResponseHandler(this, this, "sendnotification"));

        } catch (Exception e) {
            Debug.e("userLike Exception", e.getMessage());
        }
    }


    /**
     * The message argument is ignored; each call creates a new dialog, and dismissProgress acts on
     * the latest one.
     */
    public void showProgress(String message) {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.showCustomDialog();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dissmissDialog();
        }
    }

    /**
     * With nothing unresolved the buttons hide and the no-match text shows; otherwise the buttons
     * reappear only when the adapter is empty, and in any other case visibility is left as it is.
     */
    public void hideLikeDisLikeView() {
        if (templist.size() == 0) {
            llLike.setVisibility(View.INVISIBLE);
            llDislike.setVisibility(View.INVISIBLE);
            tvNoMatchFound.setVisibility(View.VISIBLE);
        } else if (speedDatingAdapter.getCount() == 0) {
            llLike.setVisibility(View.VISIBLE);
            llDislike.setVisibility(View.VISIBLE);
            tvNoMatchFound.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onResponse(String response, String requestname) {
        if (response != null && !response.equals("")) {
            if (requestname.equals("user_filter")) {
                Log.e(requestname + "Response is ", response);
                loading = false;
                Gson gson = new Gson();
                UserFilter userFilter = gson.fromJson(response, UserFilter.class);
                // Each new profile is appended to both list and templist; the adapter then
                // receives the whole accumulated list, not just this page.
                if (!userFilter.error) {
                    llLike.setVisibility(View.VISIBLE);
                    llDislike.setVisibility(View.VISIBLE);

                    List<String> pastIds = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        pastIds.add(list.get(i).id);
                    }
                    for (int i = 0; i < userFilter.body.size(); i++) {
                        list.add(userFilter.body.get(i));
                        templist.add(userFilter.body.get(i));
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            speedDatingAdapter.addAll(list);
                            dismissProgress();
                        }
                    });
                } else {
                    tvNoMatchFound.setVisibility(View.VISIBLE);
                    dismissProgress();
                }
                hideLikeDisLikeView();

                isDialogShow = false;
            }
            else if (requestname.equals("userUpdateLatLong")) {
                Log.e(requestname + "Response is ", response);
                // After a location update the first page is fetched again.
                getUserFilter(1);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    boolean isError = jsonobject.getBoolean("error");
                } catch (JSONException e) {
                    Log.e("error", e.getMessage());
                }

            } else if (requestname.contains("sendnotification")) {
                Log.e(requestname + "Response is ", response);
                // Only like replies ("-1") resolve a pending like: the count drops and the head
                // card is removed unless the server refused it.
                if (requestname.contains("1")) {
                    pendingLikes--;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("error")) {
                            // Code 501 shows the server message and brings the card back 200 ms
                            // later; the card stays in templist.
                            if (jsonObject.getString("error_code").equals("501")) {
                                Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipe_deck.unSwipeCard();
                                    }
                                }, 200);
                            } else if (jsonObject.getString("error_code").equals("502")) {

                                // Code 502 with paid super-likes enabled and no super-like
                                // allowance opens the purchase dialog and brings the card back;
                                // otherwise the card is removed.
                                String isSuperIn = Prefs.getString("PAID_SUPERLIKE", "OFF");
                                if (isSuperIn != null && !isSuperIn.isEmpty() && !isSuperIn.equals("OFF")){
                                    boolean isPremium = Prefs.getBoolean("allowsuperlike", false);
                                    if (isPremium)
                                        templist.remove(0);
                                    else {
                                        showPurchaseDialog(Constant.SKUSPERLIKE);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                swipe_deck.unSwipeCard();
                                            }
                                        }, 200);
                                    }
                                }
                                else
                                    templist.remove(0);

                            } else {
                                templist.remove(0);
                            }
                        } else {
                            templist.remove(0);
                        }
                    } catch (JSONException e) {
                        Log.e("Exception is ", e.getMessage());
                    }
                }

                // Refill: with no fetch running and fewer than two unresolved profiles, another
                // page is requested, always with start 2.
                if (!loading) {
                    if (templist.size() < 2) {
                        getUserFilter(2);
                    } else {
                        dismissProgress();
                    }
                }
                hideLikeDisLikeView();
            }
            dismissProgress();
        } else {
            dismissProgress();
        }

    }

    /**
     * Latitude and longitude fall back to Constant.LAT and Constant.LNG when the stored value is
     * missing, empty or the text "null".
     */
    public void getUserFilter(int start) {
        String latitude = "";
        String longitude = "";


        if (getPreferences().getString("latitude", "") != null && !getPreferences().getString("latitude", "").equals("null") && !getPreferences().getString("latitude", "").equals("")) {
            latitude = getPreferences().getString("latitude", "");
        } else {
            latitude = Constant.LAT + "";
        }
        if (getPreferences().getString("longitude", "") != null && !getPreferences().getString("longitude", "").equals("null") && !getPreferences().getString("longitude", "").equals("")) {
            longitude = getPreferences().getString("longitude", "");
        } else {
            longitude = Constant.LNG + "";
        }

        try {
            showProgress("");
            RequestParams params = new RequestParams();
            params.put("AuthToken", getPreferences().getString("auth_token", ""));
            params.put("id", getPreferences().getString("user_id", ""));
            params.put("location_lat", latitude);
            params.put("location_long", longitude);
            params.put("start", start + "");
            params.put("ip_address", Utils.getIpAddress());

            Debug.e("getUserFilter", "start=" + start);
            // Set before posting so replies that arrive while this request is pending don't
            // trigger another fetch.
            loading = true;
            AsyncHttpClient client = AsyncHttpRequest.newRequest();
            client.post("https://api-server.example/api/userfilter", params, new ResponseHandler(this, this, "user_filter"));
        } catch (Exception e) {
            Debug.e("getUserFilter Exception", e.getMessage());
        }
    }

    /**
     * The Continue handler uses the sku parameter, not the field, when building the billing flow;
     * the dialog is shown 200 ms after it is built.
     */
    public void showPurchaseDialog(String sku) {
        this.sku = sku;
        dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_ad);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.findViewById(R.id.tvContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillingClient.newBuilder(SpeedDatingWebRTCActivity.this).setListener((code, purchases) -> {
                    dialog.dismiss();
                    // Billing response OK shows the paid message; any other code shows the unpaid
                    // one.
                    Utils.showAlert(SpeedDatingWebRTCActivity.this, getString(code == BillingClient.BillingResponse.OK ? R.string.speed_purchase_paid : R.string.speed_purchase_unpaid));
                }).build().launchBillingFlow(SpeedDatingWebRTCActivity.this, BillingFlowParams.newBuilder().setSku(sku).setType(BillingClient.SkuType.INAPP).build());
            }
        });
        dialog.findViewById(R.id.tvNoThanks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, 200);

    }
}
