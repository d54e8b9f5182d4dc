/*
 * Lists ranked players with rank, name, goals, team name, a team shirt image and the team crest.
 * The rank comes from the row position rather than from the player data, so the list must already
 * be in ranking order. Two image libraries are used: Fresco's SimpleDraweeView loads the shirt
 * from a URI, while Glide loads the crest. Tapping a row's layout passes that player to the
 * caller's OnItemClickListener.
 */
package com.dalnenia.copamovistar.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.positions.RankingJugador;
import com.dalnenia.copamovistar.core.views.TextViewCustom;

import java.util.List;

/**
 * Adapter de las posiciones de los jugadores
 *
 */
public class PlayerPositionsAdapter extends RecyclerView.Adapter<PlayerPositionsAdapter.ViewHolder> {

    /**
     * Backing list in display order, read directly by getItemCount and getItem.
     */
    private List<RankingJugador> players;
    /**
     * Used as the context for Glide requests.
     */
    private Context context;
    /**
     * Called without a null check, so it must be set for rows to be tappable.
     */
    private OnItemClickListener listener;

    public PlayerPositionsAdapter(Context context, List<RankingJugador> players, OnItemClickListener listener) {
        this.players = players;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public PlayerPositionsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.player_positions_item_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RankingJugador player = getItem(position);
        holder.textView_nombreJugador.setType(TextViewCustom.BOLD);
        holder.textView_posicion.setType(TextViewCustom.BOLD);
        holder.textView_goles.setType(TextViewCustom.BOLD);
        holder.textView_nombreEquipo.setType(TextViewCustom.REGULAR);

        holder.textView_goles.setText(String.valueOf(player.getGoles()));
        holder.textView_nombreJugador.setText(player.getNombreCompleto());
        // The rank is one-based: position 0 shows "#1" and position 9 shows "#10".
        holder.textView_posicion.setText("#" + String.valueOf(position + 1));
        // player.getTeam() must be non-null, because the team name, shirt and crest all read from
        // it.
        holder.textView_nombreEquipo.setText(String.valueOf(player.getTeam().getEquipo()));
        // The shirt string is parsed as a URI and handed to the drawee view, which loads it.
        holder.imageView_escudo_equipo.setImageURI(Uri.parse(player.getTeam().getPolera()));
        // A non-empty crest URL is loaded with a half-resolution thumbnail first and
        // center-cropped. The team placeholder shows while loading and on error, and the
        // transformed result is cached on disk.
        if(player.getTeam().getEscudo() != null && !player.getTeam().getEscudo().isEmpty() && !"".equalsIgnoreCase(player.getTeam().getEscudo())){
            Glide.with(context).
                    load(player.getTeam().getEscudo()).
                    thumbnail(0.5f).
                    diskCacheStrategy(DiskCacheStrategy.RESULT).
                    error(R.drawable.team_placeholder).
                    placeholder(R.drawable.team_placeholder).
                    centerCrop().
                    into(holder.imageView_equipo);
        } else{
            // Without a crest, the placeholder itself is loaded through Glide with both caches
            // skipped. This replaces any earlier request on the recycled ImageView, so a previous
            // team's crest does not remain.
            Glide.with(context).
                    load(R.drawable.team_placeholder).
                    thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.NONE).
                    skipMemoryCache(true).
                    placeholder(R.drawable.team_placeholder).
                    centerCrop().
                    into(holder.imageView_equipo);
        }

        // The player is captured on each bind, so a reused row reports the player it currently
        // shows.
        holder.relativeLayout_livePosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(player);
            }
        });
    }

    /**
     * No bounds check is done, so the position must be below players.size().
     */
    private RankingJugador getItem(int position) {
        return players.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout_livePosition;
        SimpleDraweeView imageView_escudo_equipo;
        ImageView imageView_equipo;
        TextViewCustom textView_goles, textView_nombreJugador,
                textView_posicion, textView_nombreEquipo;

        ViewHolder(View itemView) {
            super(itemView);
            relativeLayout_livePosition = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_livePosition);
            imageView_escudo_equipo = (SimpleDraweeView) itemView.findViewById(R.id.imageView_escudo_equipo);
            imageView_equipo = (ImageView) itemView.findViewById(R.id.imageView_equipo);
            textView_goles = (TextViewCustom) itemView.findViewById(R.id.textView_goles);
            textView_nombreJugador = (TextViewCustom) itemView.findViewById(R.id.textView_nombreJugador);
            textView_posicion = (TextViewCustom) itemView.findViewById(R.id.textView_posicion);
            textView_nombreEquipo = (TextViewCustom) itemView.findViewById(R.id.textView_nombreEquipo);
        }
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public interface OnItemClickListener {

        void onItemClick(RankingJugador item);
    }
}
