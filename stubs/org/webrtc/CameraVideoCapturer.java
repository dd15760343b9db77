/* Stand-in for the WebRTC media engine (org.webrtc): only what WebRTC calls. */
package org.webrtc;

import android.content.Context;

/** A camera, front or back facing, capturing or not; it makes no frames. */
public class CameraVideoCapturer {
    private boolean frontFacing;
    private boolean capturing;

    public CameraVideoCapturer(Context context, boolean frontFacing) { this.frontFacing = frontFacing; }
    public void startCapture(int width, int height, int framerate) { capturing = true; }
    public void stopCapture() { capturing = false; }
    public void switchCamera() { frontFacing = !frontFacing; }
    public boolean isFrontFacing() { return frontFacing; }
    public boolean isCapturing() { return capturing; }
}
