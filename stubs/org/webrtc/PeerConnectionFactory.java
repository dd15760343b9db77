/* Stand-in for the WebRTC media engine (org.webrtc): only what WebRTC calls. */
package org.webrtc;

public class PeerConnectionFactory {
    private boolean disposed;

    public PeerConnection createPeerConnection(PeerConnection.Observer observer) {
        if (disposed) throw new IllegalStateException("factory disposed");
        return new PeerConnection(observer);
    }

    public MediaStream createLocalMediaStream(String id) { return new MediaStream(id); }
    public AudioTrack createAudioTrack(String id) { return new AudioTrack(id); }
    public VideoTrack createVideoTrack(String id, CameraVideoCapturer capturer) { return new VideoTrack(id, capturer); }
    /**
     * Only createPeerConnection checks this; in WebRTC every factory method throws after dispose.
     */
    public void dispose() { disposed = true; }
}
