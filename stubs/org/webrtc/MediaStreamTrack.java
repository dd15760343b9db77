/* Stand-in for the WebRTC media engine (org.webrtc): only what WebRTC calls. */
package org.webrtc;

public class MediaStreamTrack {
    private final String id;
    private boolean enabled = true;

    MediaStreamTrack(String id) { this.id = id; }
    public String id() { return id; }
    public boolean enabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
