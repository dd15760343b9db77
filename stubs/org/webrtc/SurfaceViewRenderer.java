/* Stand-in for the WebRTC media engine (org.webrtc): only what WebRTC calls. */
package org.webrtc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A plain view: black without a track, green (local) with the camera's facing or blue ("remote-")
 *  with the track's label, grey with "camera off" when the track is disabled. */
public class SurfaceViewRenderer extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VideoTrack track;

    public SurfaceViewRenderer(Context context) { this(context, null); }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
    }

    void setTrack(VideoTrack track) { this.track = track; postInvalidate(); }

    public VideoTrack getTrack() { return track; }

    @Override
    protected void onDraw(Canvas canvas) {
        VideoTrack t = track;
        if (t == null) { canvas.drawColor(Color.BLACK); return; }
        boolean on = t.enabled();
        canvas.drawColor(!on ? Color.DKGRAY : t.id().startsWith("remote-") ? 0xff1565c0 : 0xff2e7d32);
        canvas.drawText(!on ? "camera off" : t.capturer == null ? t.id() : t.capturer.isFrontFacing() ? "front camera" : "back camera", getWidth() / 2f, getHeight() / 2f, paint);
    }
}
