/* Stand-in for the WebRTC media engine (org.webrtc): only what WebRTC calls. */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    private final List<SurfaceViewRenderer> sinks = new ArrayList<>();
    final CameraVideoCapturer capturer; // null for a remote track

    VideoTrack(String id, CameraVideoCapturer capturer) { super(id); this.capturer = capturer; }

    public void addSink(SurfaceViewRenderer sink) { sinks.add(sink); sink.setTrack(this); }

    public void removeSink(SurfaceViewRenderer sink) { if (sinks.remove(sink)) sink.setTrack(null); }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (SurfaceViewRenderer sink : sinks) sink.postInvalidate();
    }
}
