/*
 * Shows championships as card rows in a RecyclerView, each with its title and season joined by a
 * space and a cover image loaded with Glide. A tap on a card hands that championship to the
 * listener given at construction. There is one row layout, so every row goes through the same
 * onCreateViewHolder and onBindViewHolder path.
 */
package com.dalnenia.copamovistar.adapters;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.user.ListChampionship;
import com.dalnenia.copamovistar.core.views.TextViewCustom;

import java.util.List;

public class TorneosAdapter extends RecyclerView.Adapter<TorneosAdapter.ViewHolder> {

    private Activity activity;
    private List<ListChampionship> listChamp;
    private OnItemClickListener listener;

    /**
     * Keeps the caller's list itself, so row count and content follow that list; the caller must
     * notify the adapter after changing it.
     */
    public TorneosAdapter(Activity activity, List<ListChampionship> listChampionship, OnItemClickListener listener) {
        this.listChamp = listChampionship;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_gridview_torneos, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ListChampionship champ = getItem(position);
        holder.txtChampionship.setType(TextViewCustom.REGULAR);
        // A null title or season shows up as the text "null", because string concatenation
        // converts it.
        holder.txtChampionship.setText(champ.getTitle() + " " + champ.getSeason());

        if (champ.getImage() != null) {
            // A non-empty URL loads with a half-size thumbnail first, caches the result on disk,
            // shows the placeholder while loading and on error, and is center-cropped.
            if (!champ.getImage().isEmpty() && !"".equalsIgnoreCase(champ.getImage())) {
                Glide
                        .with(activity)
                        .load(champ.getImage())
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.torneo_placeholder)
                        .placeholder(R.drawable.torneo_placeholder)
                        .centerCrop()
                        .into(holder.imgChampionship);

            } else {
                // A null or empty image URL loads the bundled placeholder with disk and memory
                // caching turned off, cropped the same way so the card keeps its look.
                Glide
                        .with(activity)
                        .load(R.drawable.torneo_placeholder)
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.torneo_placeholder)
                        .skipMemoryCache(true).centerCrop()
                        .into(holder.imgChampionship);
            }
        } else {
            Glide
                    .with(activity)
                    .load(R.drawable.torneo_placeholder)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.torneo_placeholder)
                    .skipMemoryCache(true).centerCrop()
                    .into(holder.imgChampionship);
        }

        // The listener is replaced on each bind and captures this bind's championship, so a
        // recycled card reports the item it now shows.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(champ);
            }
        });
    }

    private ListChampionship getItem(int position) {
        return this.listChamp.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return (listChamp.size());
    }

    /**
     * Looks up the card's title, image and card views once, when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextViewCustom txtChampionship;
        ImageView imgChampionship;
        CardView card_view;

        ViewHolder(View  itemView) {
            super(itemView);
            txtChampionship = (TextViewCustom) itemView.findViewById(R.id.txtChampionship);
            imgChampionship = (ImageView) itemView.findViewById(R.id.imgChampionship);
            card_view = (CardView) itemView.findViewById(R.id.card_view);

        }
    }

    /**
     * Receives the championship whose card was tapped.
     */
    public interface OnItemClickListener {
        public void onItemClick(ListChampionship item);
    }

}
