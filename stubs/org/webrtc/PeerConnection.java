/* Stand-in for the WebRTC media engine (org.webrtc): only what WebRTC calls. */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

import static org.webrtc.SessionDescription.Type.ANSWER;
import static org.webrtc.SessionDescription.Type.OFFER;

/**
 * Writes SDP from its local streams, reads the remote stream from the remote SDP, gathers one host
 * candidate once the local description is set, reports the remote stream once both are set.
 */
public class PeerConnection {
    public interface Observer {
        void onIceCandidate(IceCandidate candidate);
        void onAddStream(MediaStream stream);
    }

    private static int nextPort = 50000;
    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final long session = System.nanoTime() & 0xffffffffL;
    private final int port;
    private int version;
    private SessionDescription local, remote;
    private MediaStream remoteStream;
    private boolean gathered, reported, closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
        synchronized (PeerConnection.class) { port = nextPort++; }
    }

    public boolean addStream(MediaStream stream) { return localStreams.add(stream); }
    public void createOffer(SdpObserver o) { create(o, OFFER); }

    public void createAnswer(SdpObserver o) {
        if (remote == null || remote.type != OFFER) o.onCreateFailure("no remote offer");
        else create(o, ANSWER);
    }

    private void create(SdpObserver o, SessionDescription.Type type) {
        if (closed) { o.onCreateFailure("closed"); return; }
        StringBuilder b = new StringBuilder("v=0\r\no=- ").append(session).append(' ').append(++version)
                .append(" IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (MediaStream s : localStreams) {
            for (AudioTrack t : s.audioTracks) media(b, "audio 9 UDP/TLS/RTP/SAVPF 111", s, t);
            for (VideoTrack t : s.videoTracks) {
                media(b, "video 9 UDP/TLS/RTP/SAVPF 96", s, t);
                if (t.capturer != null) b.append("a=camera:").append(t.capturer.isFrontFacing() ? "front" : "back").append("\r\n");
            }
        }
        o.onCreateSuccess(new SessionDescription(type, b.toString()));
    }

    private static void media(StringBuilder b, String m, MediaStream s, MediaStreamTrack t) {
        b.append("m=").append(m).append("\r\na=").append(t.enabled() ? "sendrecv" : "recvonly")
                .append("\r\na=msid:").append(s.getId()).append(' ').append(t.id()).append("\r\n");
    }

    /**
     * Here the observer is called at once on the caller's thread, while WebRTC calls SdpObserver
     * asynchronously from its own signaling thread.
     */
    public void setLocalDescription(SdpObserver o, SessionDescription d) {
        if (closed) { o.onSetFailure("closed"); return; }
        if (d.type == ANSWER && (remote == null || remote.type != OFFER)) { o.onSetFailure("no remote offer"); return; }
        local = d;
        o.onSetSuccess();
        // WebRTC gathers candidates from the device's network interfaces and may report several;
        // this stub reports one fixed loopback host candidate, only once per connection.
        if (!gathered) {
            gathered = true;
            observer.onIceCandidate(new IceCandidate("audio", 0, "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host"));
        }
        reportStream();
    }

    public void setRemoteDescription(SdpObserver o, SessionDescription d) {
        if (closed) { o.onSetFailure("closed"); return; }
        // This stub only checks that the text starts with v=0, while WebRTC parses the whole SDP
        // and rejects malformed descriptions.
        if (d.description == null || !d.description.startsWith("v=0")) { o.onSetFailure("invalid SDP"); return; }
        if (d.type == ANSWER && (local == null || local.type != OFFER)) { o.onSetFailure("no local offer"); return; }
        remote = d;
        remoteStream = null;
        boolean video = false;
        for (String line : d.description.split("\r?\n")) {
            if (line.startsWith("m=")) video = line.startsWith("m=video");
            String[] ids = line.startsWith("a=msid:") ? line.substring(7).split(" ") : null;
            if (ids == null || ids.length < 2) continue;
            if (remoteStream == null) remoteStream = new MediaStream(ids[0]);
            if (video) remoteStream.addTrack(new VideoTrack("remote-" + ids[1], null));
            else remoteStream.addTrack(new AudioTrack("remote-" + ids[1]));
        }
        o.onSetSuccess();
        reportStream();
    }

    private void reportStream() {
        if (local != null && remote != null && remoteStream != null && !reported) {
            reported = true;
            observer.onAddStream(remoteStream);
        }
    }

    public boolean addIceCandidate(IceCandidate c) {
        if (closed || remote == null || c.sdp == null || !c.sdp.startsWith("candidate:")) return false;
        return remoteCandidates.add(c);
    }

    public SessionDescription getLocalDescription() { return local; }
    public SessionDescription getRemoteDescription() { return remote; }
    public List<IceCandidate> getRemoteCandidates() { return remoteCandidates; }
    public void close() { closed = true; }
}
