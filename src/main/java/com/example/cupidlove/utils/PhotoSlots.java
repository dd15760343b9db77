/*
 * Drives six photo slots, each an ImageView with an edit badge, and the filled array records which
 * slots hold a picture. Pictures arrive three ways: show downloads a user's gallary, pick opens
 * the system picker for one slot, and importFrom opens FacebookImagesActivity for several. The
 * host must forward its onActivityResult here so that picked or imported images are copied to the
 * cache, shown and posted to uploadimage. A count of uploads in flight keeps a single
 * UploadProgressDialog up until the last reply. fetch downloads on a worker thread and answers on
 * the main thread; Grid lists photo URLs in three columns with optional selection.
 */
package com.example.cupidlove.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cupidlove.R;
import com.example.cupidlove.activity.FacebookImagesActivity;
import com.example.cupidlove.fragment.UploadProgressDialog;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The photo slots of UploadPhotosActivity and MyProfileFragment: each shows a picked or imported image and uploads it. */
public class PhotoSlots {

    /**
     * Distinct request codes let onActivityResult tell a single pick from an import. They must not
     * clash with other request codes of the host screen.
     */
    private static final int REQUEST_PICK = 41, REQUEST_IMPORT = 42;
    /**
     * IMAGES and BADGES are parallel: entry i of each names the view pair of slot i, for slots 0
     * to 5.
     */
    private static final int[] IMAGES = {R.id.ivImageOne, R.id.ivImageTwo, R.id.ivImageThree, R.id.ivImageFour, R.id.ivImageFive, R.id.ivImageSix};
    private static final int[] BADGES = {R.id.civEditOne, R.id.civEditTwo, R.id.civEditThree, R.id.civEditFour, R.id.civEditFive, R.id.civEditSix};

    private final BaseActivity activity;
    private final Fragment fragment;
    private final ImageView[] images = new ImageView[6];
    private final View[] badges = new View[6];
    private final boolean[] filled = new boolean[6];
    /**
     * picking holds the slot chosen in pick until its result returns. uploads counts posts still
     * waiting for a reply.
     */
    private int picking, uploads;

    /** The slots under root; pickers start from the fragment when one is given. */
    public PhotoSlots(BaseActivity activity, Fragment fragment, View root) {
        this.activity = activity;
        this.fragment = fragment;
        // Each slot starts empty: gray image and hidden badge.
        for (int i = 0; i < 6; i++) {
            images[i] = root.findViewById(IMAGES[i]);
            badges[i] = root.findViewById(BADGES[i]);
            set(i, null);
        }
    }

    private void set(int slot, Bitmap photo) {
        // A null bitmap, including one that failed to decode, marks the slot empty, shows gray and
        // hides the badge.
        filled[slot] = photo != null;
        if (photo == null) images[slot].setImageResource(R.color.gray);
        else images[slot].setImageBitmap(photo);
        badges[slot].setVisibility(photo == null ? View.INVISIBLE : View.VISIBLE);
    }

    private int firstFree() {
        // Returns the lowest empty index, or -1 when all six are filled.
        for (int i = 0; i < 6; i++) if (!filled[i]) return i;
        return -1;
    }

    public boolean any() {
        for (boolean photo : filled) if (photo) return true;
        return false;
    }

    /** Shows a user row's gallary (img1 ... img6) and its profile_image in the view. */
    public void show(JSONObject user, ImageView profile) {
        // If the download fails, decode gets null and returns null, which clears the profile
        // image.
        fetch(activity, user.optString("profile_image"), file -> profile.setImageBitmap(decode(file)));
        JSONObject gallary = user.optJSONObject("gallary");
        for (int i = 0; i < 6; i++) {
            // A per-iteration copy of the counter, because the lambda below cannot capture the
            // changing loop variable.
            int slot = i;
            set(slot, null);
            // Gallary keys are img1 to img6 for slots 0 to 5. A missing gallary or key gives "",
            // and that slot stays gray.
            String url = gallary == null ? "" : gallary.optString("img" + (i + 1));
            if (!url.isEmpty()) fetch(activity, url, file -> set(slot, decode(file)));
        }
    }

    private void start(Intent intent, int request) {
        // With a fragment, the result comes back to the fragment's onActivityResult, which must
        // pass it on to this class.
        if (fragment != null) fragment.startActivityForResult(intent, request);
        else activity.startActivityForResult(intent, request);
    }

    public void pick(int slot) {
        // There is only one picking field, so a second pick before the first result returns makes
        // both results go to the later slot.
        picking = slot;
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
    }

    /** Picks into the first free slot, or the first one when all are set. */
    public void pickFree() {
        // firstFree gives -1 when all slots are full, and max turns that into 0, so the new photo
        // replaces slot 0.
        pick(Math.max(0, firstFree()));
    }

    /** Opens the photos of the Facebook (or Instagram) account; the chosen ones go into free slots. */
    public void importFrom(boolean instagram) {
        start(new Intent(activity, FacebookImagesActivity.class).putExtra(FacebookImagesActivity.INSTAGRAM, instagram), REQUEST_IMPORT);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and results without data change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == REQUEST_IMPORT) {
            // Each URL takes the next free slot. The slot is marked filled at once, before its
            // download finishes, so the next firstFree moves on. For example, with slots 0 and 2
            // set, three URLs go to 1, 3 and 4. URLs beyond the last free slot are dropped.
            for (String url : data.getStringArrayListExtra(FacebookImagesActivity.PHOTOS)) {
                int slot = firstFree();
                if (slot < 0) break;
                filled[slot] = true;
                fetch(activity, url, file -> upload(slot, file));
            }
        } else if (requestCode == REQUEST_PICK) {
            // Try-with-resources closes the picker stream. Any failure to open or copy still calls
            // upload, with no file, so the slot is cleared and nothing valid is attached.
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                upload(picking, copy(activity, in));
            } catch (Exception e) {
                upload(picking, null);
            }
        }
    }

    private void upload(int slot, File file) {
        set(slot, decode(file));
        RequestParams params = UserPreferences.auth(activity.getPreferences());
        // The server counts slots from 1, so slot index 2 is posted as slot 3.
        params.put("slot", slot + 1);
        try {
            params.put("image", file, "image/png");
        } catch (Exception e) {
            Utils.showAlert(activity, activity.getString(R.string.try_again));
            return;
        }
        // The post-increment shows the dialog only when no upload is pending. With three imported
        // photos, the count goes 0→1 (dialog shown), then 1→2 and 2→3.
        if (uploads++ == 0) UploadProgressDialog.getInstance().show(activity.getSupportFragmentManager(), "upload");
        UserPreferences.post(activity, "uploadimage", params, (response, tag) -> {
            // The dialog closes only when the last pending reply brings the count back to 0.
            // dismissAllowingStateLoss still works after the activity has saved its state.
            if (--uploads == 0) UploadProgressDialog.getInstance().dismissAllowingStateLoss();
            // reply returns null, after an alert, when the error flag is set or the reply is not
            // JSON. The slot is then emptied so it does not show a photo the server did not keep.
            if (UserPreferences.reply(activity, response) == null) set(slot, null);
        });
    }

    private static Bitmap decode(File file) {
        // Any failure, including a null file, returns null, which set treats as an empty slot.
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private static File copy(Context context, InputStream in) throws IOException {
        // nanoTime keeps the names of overlapping copies apart. Files.copy without options throws
        // if the target already exists.
        File file = new File(context.getCacheDir(), "photo" + System.nanoTime() + ".png");
        Files.copy(in, file.toPath());
        return file;
    }

    /** Downloads url into a cache file on a worker thread; done gets the file, or null, on the main thread. */
    public static void fetch(Context context, String url, Consumer<File> done) {
        // Network reads run on their own thread, since Android forbids them on the main thread.
        new Thread(() -> {
            File file = null;
            try (InputStream in = new URL(url).openStream()) {
                file = copy(context, in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // got is a final copy for the lambda. It is null when the download or copy failed.
            File got = file;
            // Posting to the main looper lets done touch views safely.
            new Handler(Looper.getMainLooper()).post(() -> done.accept(got));
        }).start();
    }

    /** A grid of photos by URL, labelled "Photo N"; with a listener, a tap selects or unselects one and tells it. */
    public static class Grid extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Selection is kept by URL rather than position, and load clears it together with the URL
         * list.
         */
        public final List<String> selected = new ArrayList<>();
        private final List<String> urls = new ArrayList<>();
        private final Runnable changed;

        public Grid(RecyclerView list, Runnable changed) {
            this.changed = changed;
            list.setLayoutManager(new GridLayoutManager(list.getContext(), 3));
            list.setAdapter(this);
        }

        /** Shows the photos that the API call lists for the account. */
        public void load(BaseActivity activity, String call, String key, String account) {
            RequestParams params = UserPreferences.auth(activity.getPreferences());
            params.put(key, account);
            UserPreferences.post(activity, call, params, (response, tag) -> {
                JSONObject reply = UserPreferences.reply(activity, response);
                JSONArray list = reply == null ? null : reply.optJSONArray("body");
                // Both lists are cleared before filling, so a failed reply leaves an empty grid
                // with nothing selected.
                urls.clear();
                selected.clear();
                for (int i = 0; list != null && i < list.length(); i++) urls.add(list.optString(i));
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            TextView item = new TextView(parent.getContext());
            item.setPadding(8, 8, 8, 8);
            // The background drawable reflects setSelected, which is how a chosen photo looks
            // different.
            item.setBackgroundResource(R.drawable.prefs_gender);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView item = (TextView) holder.itemView;
            String url = urls.get(position);
            // Labels count from 1: position 0 reads as "Photo 1".
            item.setText(item.getContext().getString(R.string.photos_photo, position + 1));
            item.setSelected(selected.contains(url));
            fetch(item.getContext(), url, file ->
                    item.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(item.getResources(), decode(file)), null, null));
            // Without a changed callback the items are display-only and ignore taps.
            if (changed != null) item.setOnClickListener(v -> {
                // remove returns false when the URL was not selected, and then it is added, so
                // each tap toggles the selection. changed then lets the host react to the new
                // selection.
                if (!selected.remove(url)) selected.add(url);
                item.setSelected(selected.contains(url));
                changed.run();
            });
        }
    }
}
