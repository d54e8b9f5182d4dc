/*
 * Shows a team's lineup in a RecyclerView as player rows mixed with labelled separator rows, both
 * held in one list of Jugadores. addSeparatorItem appends a separator, stores its label in the
 * item's id and records its index in mSeparatorsSet. getItemViewType checks that set, so
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. Player rows
 * shorten the name on phones, pick a shirt image by role, load the crest with Glide and report
 * taps to the OnItemClickListener given to the constructor.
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
import com.dalnenia.copamovistar.core.models.formations.Jugadores;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.SystemUtils;

import java.util.List;
import java.util.TreeSet;

public class FormationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; getItemViewType returns only these two, chosen by whether the position is
     * in mSeparatorsSet.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    /**
     * Indices into jugadores that are separator rows. They stay correct only while the list grows
     * by appending, because nothing shifts them when items are inserted or removed elsewhere.
     */
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<>();
    /**
     * Holds the caller's own list, so addSeparatorItem appends to that same list and outside
     * changes show after the next notify call.
     */
    private List<Jugadores> jugadores;
    private Context context;
    private OnItemClickListener listener;

    public FormationsAdapter(Context context, List<Jugadores> players, OnItemClickListener listener) {
        this.jugadores = players;
        this.context = context;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Jugadores item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for a view type other than the two constants, which getItemViewType never
        // produces.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM:
                // Player row
                View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.formation_row_item, viewGroup, false);
                holder = new FormationsAdapter.ViewHolder(v1);
                break;
            case TYPE_SEPARATOR:
                // Section separator row
                View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.formation_row_item_separator, viewGroup, false);
                holder = new FormationsAdapter.ViewHolderSeparator(v2);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Jugadores jugador = getItem(position);
        String name;

        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                final ViewHolder vh = (ViewHolder) holder;
                name = "";

                // setType picks a style on TextViewCustom. Names and positions use REGULAR, the
                // shirt number uses BOLD.
                vh.textView_playerPosition.setType(TextViewCustom.REGULAR);
                vh.textView_playerName.setType(TextViewCustom.REGULAR);
                vh.textView_playerNumber.setType(TextViewCustom.BOLD);

                // On phones the full name becomes an initial plus one word, chosen by word count:
                // one word is shown as is, two gives the second, three gives the third, and four
                // or five give the second. For example "Aa Bb Cc" becomes "A. Cc". Six or more
                // words leave name empty. A name that cannot be split, such as a null or empty
                // one, is logged and also leaves it empty.
                if (!SystemUtils.isTablet(context)) {
                    try {
                        String nombreSplit[] = jugador.getNombre().split(" ");
                        String inicial = nombreSplit[0].substring(0, 1) + ". ";

                        // Five words are handled only here; the chain below has no branch for
                        // five, so this value is kept.
                        if (nombreSplit.length == 5)
                            name = inicial + nombreSplit[1];

                        if (nombreSplit.length == 4)
                            name = inicial + nombreSplit[1];
                        else if (nombreSplit.length == 3)
                            name = inicial + nombreSplit[2];
                        else if (nombreSplit.length == 2)
                            name = inicial + nombreSplit[1];
                        else if (nombreSplit.length == 1)
                            name = nombreSplit[0];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    name = jugador.getNombre();
                }

                // Goalkeepers (role "Arquero", in any case) use the goalkeeper shirt when one is
                // set and the regular shirt otherwise; every other role uses the regular shirt.
                if (jugador.getRol().equalsIgnoreCase("Arquero")) {
                    if (jugador.getImagen_arquero() != null) {
                        vh.image_remera.setImageURI(Uri.parse(jugador.getImagen_arquero()));
                    } else {
                        vh.image_remera.setImageURI(Uri.parse(jugador.getImagen_camiseta()));

                    }
                } else {
                    vh.image_remera.setImageURI(Uri.parse(jugador.getImagen_camiseta()));
                }

                // A crest URL is loaded with the placeholder shown while loading and on error, and
                // the processed result is cached on disk. A null or empty URL loads the
                // placeholder itself with no disk or memory caching.
                if (jugador.getImagen_escudo() != null) {
                    if (!jugador.getImagen_escudo().isEmpty()) {
                        Glide.with(context).load(jugador.getImagen_escudo())
                                .thumbnail(0.5f)
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .error(R.drawable.team_placeholder)
                                .placeholder(R.drawable.team_placeholder).centerCrop()
                                .into(vh.image_escudo);
                    } else {
                        Glide.with(context).load(R.drawable.team_placeholder)
                                .thumbnail(0.5f)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.team_placeholder).centerCrop()
                                .into(vh.image_escudo);
                    }
                } else {
                    Glide.with(context).load(R.drawable.team_placeholder)
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.team_placeholder).centerCrop()
                            .into(vh.image_escudo);
                }


                if (jugador.getCamiseta() != null) {
                    vh.textView_playerNumber.setText(jugador.getCamiseta());
                } else {
                    vh.textView_playerNumber.setText("-");
                }

                // Set again on every bind so that a recycled row reports the player bound last,
                // not the one it first showed.
                vh.rlRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(jugador);
                    }
                });

                vh.textView_playerName.setText(name);
                vh.textView_playerPosition.setText(jugador.getRol());
                break;

            case TYPE_SEPARATOR:
                final ViewHolderSeparator v_separator = (ViewHolderSeparator) holder;
                // Separator items carry their label in the id field, as stored by
                // addSeparatorItem.
                v_separator.textView_formationSeparator.setText(jugador.getIdJugador());
                v_separator.textView_formationSeparator.setType(TextViewCustom.BOLD);
                break;
        }
    }

    /**
     * Appends a separator labelled with item at the end of the list and refreshes every row. For
     * example, with 11 players already present the separator lands at index 11, which
     * getItemViewType then reports as TYPE_SEPARATOR.
     */
    public void addSeparatorItem(final String item) {
        Jugadores jugador = new Jugadores();
        jugador.setIdJugador(item);

        jugadores.add(jugador);

        // save separator position
        mSeparatorsSet.add(jugadores.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    private Jugadores getItem(int position) {
        return jugadores.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return jugadores.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextViewCustom textView_playerNumber, textView_playerName, textView_playerPosition;
        SimpleDraweeView image_remera;
        ImageView image_escudo;
        RelativeLayout rlRow;

        ViewHolder(View itemView) {
            super(itemView);
            textView_playerNumber = (TextViewCustom) itemView.findViewById(R.id.textView_playerNumber);
            textView_playerName = (TextViewCustom) itemView.findViewById(R.id.textView_playerName);
            textView_playerPosition = (TextViewCustom) itemView.findViewById(R.id.textView_playerPosition);
            image_remera = (SimpleDraweeView) itemView.findViewById(R.id.image_display);
            image_escudo = (ImageView) itemView.findViewById(R.id.image_camiseta);
            rlRow = (RelativeLayout) itemView.findViewById(R.id.rlRow);


        }
    }

    private static class ViewHolderSeparator extends RecyclerView.ViewHolder {
        TextViewCustom textView_formationSeparator;

        ViewHolderSeparator(View itemView) {
            super(itemView);
            textView_formationSeparator = (TextViewCustom) itemView.findViewById(R.id.textView_formationSeparator);

        }
    }


}
