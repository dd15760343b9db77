/*
 * Binds speed-dating event records to rows and reports taps on a row or its image by position
 * through one optional listener. The list given to the constructor is kept as is, so addAll grows
 * the caller's list too.
 */
package com.example.cupidlove.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cupidlove.R;
import com.example.cupidlove.utils.Utils;
import com.example.cupidlove.model.SpeedDatingEventsModel;

import java.util.List;

/** The speed-dating events: name, description, place, dates, coins and image; rows and images are tappable. */
public class SdEventsAdapter extends RecyclerView.Adapter<SdEventsAdapter.Holder> {

    public interface EventListener {
        void onItemClicked(int position);

        void onImageClicked(int position);
    }

    /**
     * Public, so outside changes need a notify call before rows update.
     */
    public List<SpeedDatingEventsModel.Body> list;
    private final Context context;
    private EventListener listener;

    public SdEventsAdapter(Context context, List<SpeedDatingEventsModel.Body> list) {
        this.context = context;
        this.list = list;
    }

    public void addAll(List<SpeedDatingEventsModel.Body> events) {
        list.addAll(events);
        // Refreshes every row rather than only the appended range.
        notifyDataSetChanged();
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sd_event, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        SpeedDatingEventsModel.Body event = list.get(position);
        holder.tvName.setText(event.name);
        holder.tvDescription.setText(event.description);
        // Place and dates each come from a formatted string resource with two arguments.
        holder.tvPlace.setText(context.getString(R.string.sd_event_place, event.location, event.distance));
        holder.tvDates.setText(context.getString(R.string.sd_event_dates, event.startdate, event.enddate));
        holder.tvCoins.setText(context.getString(R.string.sd_event_coins, event.coin));
        // Cleared first so a recycled row does not keep the previous event's picture when this one
        // has none.
        holder.ivEvent.setImageDrawable(null);
        // Only values starting with http are loaded; null or other values leave the image empty.
        if (event.image != null && event.image.startsWith("http")) Utils.loadImage(holder.ivEvent, event.image);
        holder.itemView.setOnClickListener(v -> {
            // Position is read at tap time so it follows moves; it can be -1 (NO_POSITION) while
            // the row is being removed.
            if (listener != null) listener.onItemClicked(holder.getAdapterPosition());
        });
        holder.ivEvent.setOnClickListener(v -> {
            if (listener != null) listener.onImageClicked(holder.getAdapterPosition());
        });
    }


    /**
     * Finds the row's views once per inflated row, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivEvent;
        final TextView tvName, tvDescription, tvPlace, tvDates, tvCoins;

        Holder(View view) {
            super(view);
            ivEvent = view.findViewById(R.id.ivEvent);
            tvName = view.findViewById(R.id.tvName);
            tvDescription = view.findViewById(R.id.tvDescription);
            tvPlace = view.findViewById(R.id.tvPlace);
            tvDates = view.findViewById(R.id.tvDates);
            tvCoins = view.findViewById(R.id.tvCoins);
        }
    }
}
