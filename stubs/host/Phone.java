/*
 * Stand-in for the phone (the host's part: its screen and touch), for running the app from a
 * terminal under Robolectric. It starts the activity that the manifest names as launcher, or the
 * one given as first argument, lets it settle, saves the screen as a PNG and prints the texts and
 * the ids of the views on screen. Then it reads commands from standard input, one a line, and
 * after each one settles and shows the screen again:
 *   tap <id>|<text>     click the view with that id name (android ids too, e.g. button1 in a
 *                       dialog), or else the one showing that text (e.g. an item of a list)
 *   type <id> <text>    put text into the view with that id name
 *   drag <id> <dx> <dy> drag a finger from the view's middle by dx, dy pixels
 *   back                press back
 *   wait [ms]           let time pass (default 2000)
 *   quit
 * Activities that the app starts are started and stacked here, results go back to their caller,
 * the system's image picker answers with a new one-colour photo,
 * permission requests are granted, and sounds play as silent media of one second. A dialog shown
 * over the screen is printed and drawn over it, and its views are found first; a toast is printed.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Phone {

    public static void main(String[] args) {
        // The test class runs in Robolectric's own class loader: hand the argument on as a property.
        if (args.length > 0) System.setProperty("phone.activity", args[0]);
        Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    private ShadowActivity.PermissionsRequest lastPermissions;
    private int shots;
    private int toasts;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String name = System.getProperty("phone.activity");
        Intent intent = name != null
                ? new Intent().setComponent(new ComponentName(app, name.startsWith(".") ? app.getPackageName() + name : name))
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent, -1);
        settle(1500);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            String[] w = line.trim().split(" ", 3);
            if (w[0].isEmpty()) continue;
            try {
                switch (w[0]) {
                    case "tap":
                        tap(find(line.trim().substring(4).trim()));
                        break;
                    case "type":
                        ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : "");
                        break;
                    case "drag":
                        drag(find(w[1]), w[2].trim().split("\\s+"));
                        break;
                    case "back":
                        top().onBackPressed();
                        break;
                    case "wait":
                        settle(w.length > 1 ? Integer.parseInt(w[1]) : 2000);
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("? tap <id>|<text> | type <id> <text> | drag <id> <dx> <dy> | back | wait [ms] | quit");
                        continue;
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle(1500);
            show();
        }
    }

    private void start(Intent intent, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), requestCode));
    }

    private Activity top() {
        return stack.peek().controller.get();
    }

    /** Lets real time pass, running the main looper and its clock along, and does the host's part. */
    private void settle(int ms) throws Exception {
        for (int t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ShadowActivity.IntentForResult next;
            while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null) start(next.intent, next.requestCode);
                else if ("image/*".equals(next.intent.getType())) pickImage(next.intent);
                else System.out.println("(system screen not shown: " + next.intent + ")");
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                Screen done = stack.pop();
                ShadowActivity finished = shadowOf(done.controller.get());
                done.controller.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().controller.resume();
                    if (done.requestCode >= 0) {
                        shadowOf(top()).receiveResult(done.controller.getIntent(), finished.getResultCode(), finished.getResultIntent());
                    }
                }
            }
            if (stack.isEmpty()) return;
            ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
            if (asked != null && asked != lastPermissions) {
                lastPermissions = asked;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
        }
    }

    /** The system's image picker: it chooses a new photo, a PNG of one colour in the app's cache. */
    private void pickImage(Intent asked) throws Exception {
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.HSVToColor(new float[] {shots * 53 % 360, 0.5f, 0.9f}));
        File file = File.createTempFile("picked", ".png", top().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(image picker: chose " + file.getName() + ")");
        shadowOf(top()).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The shown dialog's window, or null when none is shown. */
    private static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    private View find(String name) {
        Activity a = top();
        for (View root : new View[] {dialog(), a.getWindow().getDecorView()}) {
            if (root == null) continue;
            for (String pkg : new String[] {a.getPackageName(), "android"}) {
                int id = a.getResources().getIdentifier(name, "id", pkg);
                View v = id == 0 ? null : root.findViewById(id);
                if (v != null) return v;
            }
            View v = withText(root, name);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + name + " on screen");
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the list row that holds it as the list's item. */
    private static void tap(View v) {
        View row = v;
        for (; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
            if (row.isClickable()) break;
        }
        (row.isClickable() ? row : v).performClick();
    }

    private static void drag(View v, String[] by) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, dx = Float.parseFloat(by[0]), dy = Float.parseFloat(by[1]);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private void show() throws Exception {
        if (stack.isEmpty()) {
            System.out.println("== the app has closed");
            return;
        }
        Activity a = top();
        View root = a.getWindow().getDecorView();
        System.out.println("== " + a.getClass().getSimpleName());
        print(root, "");
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("== toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        View dialog = dialog();
        if (dialog != null) {
            System.out.println("== dialog");
            print(dialog, "");
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            root.draw(canvas);
            if (dialog != null) {
                canvas.drawColor(0x80000000);
                canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
            }
            String file = System.getProperty("phone.screens", "target") + "/screen-" + (++shots) + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (screen saved to " + file + ")");
        }
        System.out.flush();
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : null;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        boolean shown = id != null || (text != null && text.length() > 0);
        if (shown) {
            System.out.println(indent + (id != null ? "#" + id + " " : "") + v.getClass().getSimpleName()
                    + (text != null && text.length() > 0 ? " \"" + text + "\"" : "")
                    + (v.isSelected() ? " [selected]" : "") + (v.isEnabled() ? "" : " [disabled]"));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), shown ? indent + "  " : indent);
        }
    }
}
