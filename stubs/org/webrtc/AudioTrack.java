/* Stand-in for the WebRTC media engine (org.webrtc): only what WebRTC calls. */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) { super(id); }
}
