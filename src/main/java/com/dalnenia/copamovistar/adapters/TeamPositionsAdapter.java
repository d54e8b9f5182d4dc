/*
 * Turns a list of Team objects into RecyclerView rows of two kinds: standings rows with a team's
 * stats, name, position and crest, and header rows with a title. Header rows are Team objects that
 * addSeparatorItem appends to the list, and it also records their index in a sorted set.
 * getItemViewType checks that set to pick the row kind, onCreateViewHolder inflates the matching
 * layout and onBindViewHolder fills it. The isImagen flag, fixed at construction, decides whether
 * crests are loaded with Glide or hidden. Tapping a standings row passes its team and position to
 * the listener.
 */
package com.dalnenia.copamovistar.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.core.models.positions.Team;
import com.dalnenia.copamovistar.core.models.positions.TeamStats;
import com.dalnenia.copamovistar.core.views.TextViewCustom;

import java.util.ArrayList;
import java.util.TreeSet;

public class TeamPositionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kind values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; an index is a header when it is in mSeparatorsSet, otherwise a standings
     * row.
     */
    private static final int TYPE_SEPARATOR = 1;
    public static final int TYPE_ITEM = 0;
    private ArrayList<Team> teams;
    private boolean isImagen;
    private BaseActivity activity;
    /**
     * Indexes in teams that hold header rows, filled only by addSeparatorItem; they stay correct
     * only while items are appended at the end of teams and none are removed or reordered.
     */
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<>();
    private OnItemClickListener listener;

    /**
     * Keeps the caller's list object itself, so items the caller adds later and headers added here
     * are in the same list.
     */
    public TeamPositionsAdapter(BaseActivity activity, ArrayList<Team> teams, boolean isImagen, OnItemClickListener listener) {
        this.teams = teams;
        this.isImagen = isImagen;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // Stays null for a view type other than TYPE_ITEM or TYPE_SEPARATOR; getItemViewType only
        // returns those two.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_ITEM:
                View v0 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_positions_item_row, viewGroup, false);
                holder = new ViewHolder(v0);
                break;
            case TYPE_SEPARATOR:
                View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.formation_row_item_separator, viewGroup, false);
                holder = new ViewHolderSeparator(v1);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Both row kinds read a Team at this index; a header row's Team holds only the title and
        // id set by addSeparatorItem.
        final Team team = getItem(position);

        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                //ESTADISTICAS
                final ViewHolder mHolder = (ViewHolder) holder;
                TeamStats teamStats = team.getTeamStats();

                // A team without stats has its row layout hidden. It also gets no texts and no
                // click listener. A team with stats shows it again on a recycled row.
                if (teamStats == null) {
                    mHolder.relativeLayout_livePosition.setVisibility(View.GONE);
                } else {
                    mHolder.relativeLayout_livePosition.setVisibility(View.VISIBLE);
                    //ESTADISTICAS DEL EQUIPO
                    mHolder.textView_puntos.setText(teamStats.getPuntos());
                    mHolder.textView_diferencia.setText(teamStats.getDifgol());
                    mHolder.textView_perdidos.setText(teamStats.getPerdidos());
                    mHolder.textView_empatados.setText(teamStats.getEmpatados());
                    mHolder.textView_ganados.setText(teamStats.getGanados());
                    mHolder.textView_jugado.setText(teamStats.getJugados());

                    //NOMBRE DEL EQUIPO
                    mHolder.textView_posicion.setText(String.valueOf(team.getPosicion()));
                    mHolder.textView_nombreEquipo.setText(team.getNombre());

                    // Whether the zone is null, empty or set, the playoff label ends up hidden; a
                    // non-empty zone is also logged and written into the label's text.
                    if (team.getZona() != null) {
                        if (!team.getZona().equals("")) {
                            mHolder.textView_playoff.setVisibility(View.GONE);
                            Log.d("ADAPTERS", team.getZona());
                            mHolder.textView_playoff.setText(team.getZona());
                        } else {
                            mHolder.textView_playoff.setVisibility(View.GONE);
                        }
                    } else {
                        mHolder.textView_playoff.setVisibility(View.GONE);
                    }


                    // Typefaces are set on every bind, so a recycled row always gets a bold
                    // position and points and regular other texts.
                    mHolder.textView_posicion.setType(TextViewCustom.BOLD);
                    mHolder.textView_puntos.setType(TextViewCustom.BOLD);
                    mHolder.textView_nombreEquipo.setType(TextViewCustom.REGULAR);
                    mHolder.textView_diferencia.setType(TextViewCustom.REGULAR);
                    mHolder.textView_perdidos.setType(TextViewCustom.REGULAR);
                    mHolder.textView_empatados.setType(TextViewCustom.REGULAR);
                    mHolder.textView_ganados.setType(TextViewCustom.REGULAR);
                    mHolder.textView_jugado.setType(TextViewCustom.REGULAR);
                    mHolder.textView_playoff.setType(TextViewCustom.REGULAR);


                    // With crests enabled the image view is made visible on every bind; a
                    // non-empty crest URL is loaded, while a null or empty one loads the local
                    // placeholder with disk and memory caching off.
                    if (isImagen) {
                        mHolder.imageView_escudo_equipo.setVisibility(View.VISIBLE);

                        if (team.getEscudo() != null) {

                            if (!team.getEscudo().isEmpty()) {
                                // Loads a half-size thumbnail first, caches the decoded result on
                                // disk and shows the placeholder drawable if the URL fails to
                                // load.
                                Glide
                                        .with(activity)
                                        .load(team.getEscudo())
                                        .thumbnail(0.5f)
                                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                        .error(R.drawable.team_placeholder)
                                        .into(mHolder.imageView_escudo_equipo);
                            } else {
                                Glide
                                        .with(activity)
                                        .load(R.drawable.team_placeholder)
                                        .thumbnail(0.5f)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(mHolder.imageView_escudo_equipo);
                            }

                        } else {
                            Glide
                                    .with(activity)
                                    .load(R.drawable.team_placeholder)
                                    .thumbnail(0.5f)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .placeholder(R.drawable.team_placeholder)
                                    .into(mHolder.imageView_escudo_equipo);
                        }
                    } else {
                        // Without crests the image view is removed from the layout, and the name
                        // gets a fixed left padding of 130 pixels in its place.
                        mHolder.imageView_escudo_equipo.setVisibility(View.GONE);
                        mHolder.textView_nombreEquipo.setPadding(130, 0, 0, 0);
                    }

                    // A new listener is set on each bind and captures this bind's team and
                    // position, so a tap reports the values the row was last bound with.
                    mHolder.relativeLayout_livePosition.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onItemClick(team, position);
                        }
                    });
                }

                break;
            // Header rows show the Team's name in bold at 14 sp and keep their divider invisible,
            // so it still takes up its space.
            case TYPE_SEPARATOR:
                final ViewHolderSeparator viewHolder2 = (ViewHolderSeparator) holder;
                viewHolder2.textView_formationSeparator.setText(team.getName());
                viewHolder2.textView_formationSeparator.setType(TextViewCustom.BOLD);
                viewHolder2.textView_formationSeparator.setTextSize(14);
                viewHolder2.view_divider.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Appends a header row titled item, with id "-1", to the end of teams and records its index.
     * Example: with 5 teams in the list, the header goes to index 5, 5 is added to mSeparatorsSet,
     * and getItemViewType(5) returns TYPE_SEPARATOR. It does not notify the RecyclerView, so the
     * caller must do that for the row to appear.
     */
    public void addSeparatorItem(final String item) {
        Team team = new Team();
        team.setName(item);
        team.setId("-1");

        teams.add(team);
        // save separator position
        mSeparatorsSet.add(teams.size() - 1);
    }

    @Override
    public int getItemViewType(int Position) {
        // Any index not recorded by addSeparatorItem is treated as a standings row.
        return mSeparatorsSet.contains(Position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    private Team getItem(int position) {
        return this.teams.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return (teams.size());
    }

    /**
     * Holds the standings row's views, looked up once when the row is inflated so binding does not
     * search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView_escudo_equipo;
        TextViewCustom textView_perdidos, textView_ganados, textView_empatados, textView_posicion, textView_nombreEquipo, textView_puntos, textView_jugado, textView_diferencia, textView_playoff;
        RelativeLayout relativeLayout_livePosition;

        ViewHolder(View itemView) {
            super(itemView);


            relativeLayout_livePosition = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_livePosition);

            imageView_escudo_equipo = (ImageView) itemView.findViewById(R.id.imageView_escudo_equipo);

            textView_puntos = (TextViewCustom) itemView.findViewById(R.id.textView_puntos);
            textView_diferencia = (TextViewCustom) itemView.findViewById(R.id.textView_diferencia);
            textView_perdidos = (TextViewCustom) itemView.findViewById(R.id.textView_perdidos);
            textView_empatados = (TextViewCustom) itemView.findViewById(R.id.textView_empatados);
            textView_ganados = (TextViewCustom) itemView.findViewById(R.id.textView_ganados);
            textView_jugado = (TextViewCustom) itemView.findViewById(R.id.textView_jugado);
            textView_posicion = (TextViewCustom) itemView.findViewById(R.id.textView_posicion);
            textView_nombreEquipo = (TextViewCustom) itemView.findViewById(R.id.textView_nombreEquipo);
            textView_playoff = (TextViewCustom) itemView.findViewById(R.id.textView_playoff);


        }
    }

    /**
     * Holds the header row's title text and divider view.
     */
    private static class ViewHolderSeparator extends RecyclerView.ViewHolder {

        View view_divider;
        TextViewCustom textView_formationSeparator;

        ViewHolderSeparator(View itemView) {
            super(itemView);

            textView_formationSeparator = (TextViewCustom) itemView.findViewById(R.id.textView_formationSeparator);
            view_divider = itemView.findViewById(R.id.view_divider);
        }

    }

    /**
     * Receives taps on standings rows with the bound Team and its position; header rows never call
     * it.
     */
    public interface OnItemClickListener {
        public void onItemClick(Team team, int position);
    }
}
