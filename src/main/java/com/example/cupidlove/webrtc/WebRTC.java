package com.example.cupidlove.webrtc;

import android.content.Context;
import android.util.Log;

import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The media side of one video call: a peer connection, the local camera and microphone, and the
 * two renderers. The offer / answer SDP and the ICE candidates travel through the callbacks, which
 * are called on the thread that made the call (or the engine's thread); callers switch threads.
 */
public class WebRTC {
    public interface WebRTCCallbacks {
        void onCreateLocalSdp(String sdp);

        void onIceCandidate(String sdp, String id, int kRTCICECandidateMLineIndexKey);

        void didReceiveRemoteStream();
    }

    private static final String TAG = "WebRTC";
    private final Context context;
    private final SurfaceViewRenderer localRenderView;
    private final SurfaceViewRenderer remoteRenderView;
    private final PeerConnectionFactory factory = new PeerConnectionFactory();
    /** Candidates that arrive before the remote description; added once it is set. */
    private final List<IceCandidate> pendingCandidates = new ArrayList<>();
    private WebRTCCallbacks callbacks;
    private PeerConnection peerConnection;
    private CameraVideoCapturer capturer;
    private MediaStream localStream;
    private VideoTrack localVideoTrack;
    private AudioTrack localAudioTrack;
    private VideoTrack remoteVideoTrack;

    public WebRTC(Context context, SurfaceViewRenderer localRenderView, SurfaceViewRenderer remoteRenderView) {
        this.context = context.getApplicationContext();
        this.localRenderView = localRenderView;
        this.remoteRenderView = remoteRenderView;
    }

    /** Keeps the callbacks and creates the peer connection (with the local stream, if capturing). */
    public void connect(WebRTCCallbacks callbacks) {
        this.callbacks = callbacks;
        pendingCandidates.clear();
        peerConnection = factory.createPeerConnection(new PeerConnection.Observer() {
            @Override
            public void onIceCandidate(IceCandidate candidate) {
                WebRTC.this.callbacks.onIceCandidate(candidate.sdp, candidate.sdpMid, candidate.sdpMLineIndex);
            }

            @Override
            public void onAddStream(MediaStream stream) {
                if (!stream.videoTracks.isEmpty()) {
                    remoteVideoTrack = stream.videoTracks.get(0);
                    remoteVideoTrack.addSink(remoteRenderView);
                }
                WebRTC.this.callbacks.didReceiveRemoteStream();
            }
        });
        if (localStream != null) peerConnection.addStream(localStream);
    }

    /** Opens the front camera and the microphone as the local stream, shown in the local view. */
    public void startCapture() {
        if (capturer == null) {
            String id = "cupidlove-" + UUID.randomUUID().toString().substring(0, 8);
            capturer = new CameraVideoCapturer(context, true);
            localVideoTrack = factory.createVideoTrack(id + "-v0", capturer);
            localAudioTrack = factory.createAudioTrack(id + "-a0");
            localStream = factory.createLocalMediaStream(id);
            localStream.addTrack(localAudioTrack);
            localStream.addTrack(localVideoTrack);
            localVideoTrack.addSink(localRenderView);
            if (peerConnection != null) peerConnection.addStream(localStream);
        }
        capturer.startCapture(1280, 720, 30);
    }

    public void createOffer() {
        peerConnection.createOffer(new Sdp() {
            @Override
            public void onCreateSuccess(SessionDescription offer) {
                setLocal(offer);
            }
        });
    }

    public void receiveOffer(String sdp) {
        final PeerConnection pc = peerConnection;
        pc.setRemoteDescription(new Sdp() {
            @Override
            public void onSetSuccess() {
                addPendingCandidates();
                pc.createAnswer(new Sdp() {
                    @Override
                    public void onCreateSuccess(SessionDescription answer) {
                        setLocal(answer);
                    }
                });
            }
        }, new SessionDescription(SessionDescription.Type.OFFER, sdp));
    }

    public void receiveAnswer(String sdp) {
        peerConnection.setRemoteDescription(new Sdp() {
            @Override
            public void onSetSuccess() {
                addPendingCandidates();
            }
        }, new SessionDescription(SessionDescription.Type.ANSWER, sdp));
    }

    public void addIceCandidate(String sdp, String id, int index) {
        IceCandidate candidate = new IceCandidate(id, index, sdp);
        if (peerConnection.getRemoteDescription() == null) pendingCandidates.add(candidate);
        else if (!peerConnection.addIceCandidate(candidate)) Log.w(TAG, "ICE candidate refused: " + sdp);
    }

    /** Mutes (true) or unmutes the microphone, as the call screen's selected mic button means. */
    public void toggleAudio(boolean mute) {
        if (localAudioTrack != null) localAudioTrack.setEnabled(!mute);
    }

    /** Turns the camera off (true) or on, as the call screen's selected camera button means. */
    public void toggleCameraOnOff(boolean off) {
        if (localVideoTrack != null) localVideoTrack.setEnabled(!off);
    }

    public void flipCamera() {
        if (capturer != null) capturer.switchCamera();
    }

    /** Closes the call and the camera; with dispose the engine is released for good. */
    public void disconnect(boolean dispose) {
        if (peerConnection != null) peerConnection.close();
        peerConnection = null;
        if (capturer != null) capturer.stopCapture();
        if (localVideoTrack != null) localVideoTrack.removeSink(localRenderView);
        if (remoteVideoTrack != null) remoteVideoTrack.removeSink(remoteRenderView);
        capturer = null;
        localStream = null;
        localVideoTrack = null;
        localAudioTrack = null;
        remoteVideoTrack = null;
        if (dispose) factory.dispose();
    }

    /** Sets a created description as the local one, then hands its SDP to the callbacks. */
    private void setLocal(final SessionDescription description) {
        peerConnection.setLocalDescription(new Sdp() {
            @Override
            public void onSetSuccess() {
                callbacks.onCreateLocalSdp(description.description);
            }
        }, description);
    }

    private void addPendingCandidates() {
        for (IceCandidate candidate : pendingCandidates) addIceCandidate(candidate.sdp, candidate.sdpMid, candidate.sdpMLineIndex);
        pendingCandidates.clear();
    }

    private static class Sdp implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription description) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            Log.e(TAG, "create SDP failed: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            Log.e(TAG, "set SDP failed: " + error);
        }
    }
}
