/*
 * Shows a match timeline in which each Incidence becomes a local-team row, a visiting-team row or
 * a period row. getItemViewType chooses the row type from the incidence's type text and team id.
 * setTeams must be called before the list is laid out, because both the view-type choice and the
 * crest loading read the two Team fields. Event rows get the team crest, a shortened player name,
 * the minute, a title and an icon from changeIncidenceIcon; period rows get an icon, text and
 * divider margins from the code in the incidence id. The isChange field is shared between
 * onBindViewHolder and changeIncidenceIcon to mark each substitution as in or out.
 */
package com.dalnenia.copamovistar.adapters;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.core.models.fixture.Incidence;
import com.dalnenia.copamovistar.core.models.positions.Team;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.SystemUtils;

import java.util.List;

public class IncidencesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both teams are set only through setTeams and stay null until it is called.
     */
    private Team local;
    private Team visita;
    private List<Incidence> incidences;
    private BaseActivity activity;
    private OnItemClickListener listener;
    /**
     * Set on each bind from the substitutions (code 6) listed before the row, and flipped by the
     * substitution bound. The first of a pair shows "in" and the next "out", whatever the bind
     * order.
     */
    private boolean isChange;

    public IncidencesAdapter(BaseActivity activity, List<Incidence> incidences, OnItemClickListener listener) {
        this.incidences = incidences;
        this.activity = activity;
        this.listener = listener;
        this.isChange = false;
    }

    public interface OnItemClickListener {
        void onItemClick(Incidence item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        // Codes match getItemViewType: 0 is the local layout, 1 the visiting layout and 2 the
        // period layout; any other code leaves holder null.
        switch (i) {
            case 0:
                View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_incidencia_local, viewGroup, false);
                holder = new IncidencesAdapter.ViewHolder(v1);
                break;
            case 1:
                View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_incidencia_visita, viewGroup, false);
                holder = new IncidencesAdapter.ViewHolder(v2);
                break;
            case 2:
                View v3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.incident_period, viewGroup, false);
                holder = new IncidencesAdapter.PeriodViewHolder(v3);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final Incidence incidence = getItem(i);

        // Any exception in a bind, including a non-numeric id in Integer.parseInt, is printed, and
        // the rest of that row's binding is skipped.
        try {
            if (holder.getItemViewType() == 0 || holder.getItemViewType() == 1) {
                final ViewHolder vh = (ViewHolder) holder;

                vh.incident_name.setType(TextViewCustom.BOLD);
                vh.incident_time_text.setType(TextViewCustom.BOLD);
                vh.incident_name_player.setType(TextViewCustom.REGULAR);


                // The crest is chosen by comparing the incidence team id with the local id, so any
                // other id, not only the visiting one, shows the visiting crest. A URL is loaded
                // with the placeholder shown while loading and on error, and the result is cached
                // on disk. A null or empty URL loads the placeholder itself, uncached.
                if (incidence.getTeamId().equals(local.getId())) {
                    if (local.getImgUrl() != null && !"".equals(local.getImgUrl())) {
                        Glide.with(activity).load(local.getImgUrl())
                                .thumbnail(0.5f)
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .error(R.drawable.team_placeholder)
                                .placeholder(R.drawable.team_placeholder).centerCrop()
                                .into(vh.incident_image);
                    } else {
                        Glide.with(activity).load(R.drawable.team_placeholder)
                                .thumbnail(0.5f)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.team_placeholder).centerCrop()
                                .into(vh.incident_image);
                    }
                } else {
                    if (visita.getImgUrl() != null && !"".equals(visita.getImgUrl())) {
                        Glide.with(activity).load(visita.getImgUrl())
                                .thumbnail(0.5f)
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .error(R.drawable.team_placeholder)
                                .placeholder(R.drawable.team_placeholder).centerCrop()
                                .into(vh.incident_image);
                    } else {
                        Glide.with(activity).load(R.drawable.team_placeholder)
                                .thumbnail(0.5f)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.team_placeholder).centerCrop()
                                .into(vh.incident_image);
                    }
                }

                // The player text is set for a non-empty name. Otherwise it is cleared, because
                // holders are reused.
                if (incidence.getJugador() != null && !"".equals(incidence.getJugador()))
                    vh.incident_name_player.setText(setNamePlayer(incidence.getJugador()));
                else
                    vh.incident_name_player.setText("");

                // The minute must be non-null here. An empty minute clears the text so that a
                // reused row does not keep an old value; "45" shows "45'".
                if (!incidence.getMinuto().isEmpty()) {
                    vh.incident_time_text.setText(incidence.getMinuto() + "'");
                } else {
                    vh.incident_time_text.setText("");
                }

                // Raises the crest above its sibling views within its parent.
                vh.incident_image.bringToFront();

                // Recomputed from scratch on each bind, so the order of scrolling does not matter.
                // With substitutions at positions 3 and 4, binding position 3 counts no earlier
                // code 6 and gives "Cambio entra". Binding position 4 counts one earlier code 6,
                // so isChange is true and the row reads "Cambio sale".
                isChange = false;
                for (int p = 0; p < i; p++) {
                    if ("6".equals(getItem(p).getId())) isChange = !isChange;
                }
                String title = "";
                // The title depends on the type text containing "Cambio", while the icon and the
                // name swap in changeIncidenceIcon depend on code 6. The two agree only when a
                // substitution entry carries both.
                if (incidence.getTipo().contains("Cambio")) {
                    title = !isChange ? "Cambio entra" : "Cambio sale";
                } else {
                    title = incidence.getTipo();
                }

                vh.incident_name.setText(title);
                // Runs after the title is chosen, so it sees the same isChange value. For code 6
                // it flips isChange and replaces the player text with the incoming or outgoing
                // name.
                changeIncidenceIcon(incidence, vh.incident_icon, vh.incident_name_player);

                // The video icon is shown only for a non-empty video value, and tapping it passes
                // the incidence to the listener. Otherwise it is hidden, so a reused row does not
                // keep it.
                if (incidence.getVideo() != null) {
                    if (!"".equals(incidence.getVideo())) {
                        vh.imgVerVideo.setVisibility(View.VISIBLE);

                        vh.imgVerVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onItemClick(incidence);
                            }
                        });
                    } else
                        vh.imgVerVideo.setVisibility(View.GONE);
                } else
                    vh.imgVerVideo.setVisibility(View.GONE);


            } else {
                final PeriodViewHolder holder1 = (PeriodViewHolder) holder;
                holder1.incident_period.setType(TextViewCustom.BOLD);
                // Period rows pass no name view, so they must not carry code 6, whose branch
                // writes a name.
                changeIncidenceIcon(incidence, holder1.incident_icon, null);
                holder1.incident_period.setText(incidence.getTipo());

                // An empty id skips the margin update and leaves the divider's current margins
                // unchanged.
                if (!"".equalsIgnoreCase(incidence.getId())) {
                    int item = Integer.parseInt(incidence.getId());

                    //1 -> start
                    //2 -> end
                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) holder1.viewDivider.getLayoutParams();

                    // Margins are in pixels. Code 1 sets the top margin to 0 and the bottom to 80
                    // on phones or 60 on tablets, code 2 does the reverse, and any other code sets
                    // both to 0.
                    if (item == 1) {
                        params.topMargin = 0;
                        if (!activity.IS_TABLET)
                            params.bottomMargin = 80;
                        else
                            params.bottomMargin = 60;
                    } else if (item == 2) {
                        params.bottomMargin = 0;
                        if (!activity.IS_TABLET)
                            params.topMargin = 80;
                        else
                            params.topMargin = 60;
                    } else {
                        params.topMargin = 0;
                        params.bottomMargin = 0;
                    }

                    holder1.viewDivider.setLayoutParams(params);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On phones the name becomes an initial plus one word: three or four words use the third word,
     * other counts use the second, so "Aa Bb Cc" gives "A. Cc". A single word has no second word,
     * so the exception is printed and an empty string is returned. On tablets the name is returned
     * unchanged.
     */
    private String setNamePlayer(String nombre) {
        if (!SystemUtils.isTablet(activity)) {
            try {
                String nombreSplit[] = nombre.split(" ");
                String inicial = nombreSplit[0].substring(0, 1) + ". ";


                if (nombreSplit.length == 3 || nombreSplit.length == 4) {
                    nombre = inicial + nombreSplit[2];
                } else {
                    nombre = inicial + nombreSplit[1];
                }

                return nombre;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        return nombre;
    }

    /**
     * Sets the icon drawable for the numeric code in the incidence id; a null or empty id, or an
     * unlisted code, leaves the icon as it was. A non-numeric id throws NumberFormatException to
     * the caller. Codes 1 and 18 share the start icon, and codes 2 and 17 share the end icon.
     */
    private void changeIncidenceIcon(Incidence incidence, AppCompatImageView incident_icon, TextViewCustom incident_name_player) {
        if (incidence.getId() == null || "".equalsIgnoreCase(incidence.getId()))
            return;

        int cod_tipo = Integer.parseInt(incidence.getId());

        switch (cod_tipo) {
            case 1:
                incident_icon.setImageResource(R.drawable.start_v2);
                break;
            case 2:
                incident_icon.setImageResource(R.drawable.end_v2);
                break;
            case 3:
                incident_icon.setImageResource(R.drawable.yellow_card_v2);
                break;
            case 5:
                incident_icon.setImageResource(R.drawable.ic_red_card);
                break;
            case 6:
                // Each call flips isChange. The in or out choice depends on how many substitutions
                // are listed before this row.
                if (!isChange) {
                    this.isChange = true;

                    incident_icon.setImageResource(R.drawable.player_in);

                    // The name is replaced only when it is non-empty; otherwise the row keeps the
                    // player name set earlier in the same bind.
                    if (incidence.getEntra() != null && !"".equals(incidence.getEntra()))
                        incident_name_player.setText(setNamePlayer(incidence.getEntra()));
                } else {
                    this.isChange = false;

                    incident_icon.setImageResource(R.drawable.player_out);

                    if (incidence.getSale() != null && !"".equals(incidence.getSale()))
                        incident_name_player.setText(setNamePlayer(incidence.getSale()));
                }
                break;
            case 9:
                incident_icon.setImageResource(R.drawable.goal_v2);
                break;
            case 17:
                incident_icon.setImageResource(R.drawable.end_v2);
                break;
            case 18:
                incident_icon.setImageResource(R.drawable.start_v2);
                break;
            case 50:
                incident_icon.setImageResource(R.drawable.out);
                break;
            case 51:
                incident_icon.setImageResource(R.drawable.clear_from_goal);
                break;
            case 52:
                incident_icon.setImageResource(R.drawable.pole);
                break;
            case 53:
                incident_icon.setImageResource(R.drawable.salvar);
                break;
            case 54:
                incident_icon.setImageResource(R.drawable.corner_v2);
                break;
            case 55:
                incident_icon.setImageResource(R.drawable.off_side_v2);
                break;
        }
    }

    /**
     * Must be called before the adapter is laid out, because getItemViewType and every bind read
     * these teams. No refresh is triggered here.
     */
    public void setTeams(Team local, Team visita) {
        this.local = local;
        this.visita = visita;
    }

    private Incidence getItem(int position) {
        return incidences.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return incidences.size();
    }

    /**
     * Types containing "Inicio" or "Fin" give period rows (2). Other types give local rows (0)
     * when the team id equals the local id ignoring case, and visiting rows (1) otherwise.
     */
    @Override
    public int getItemViewType(int i) {
        boolean isPeriod;
        int row = 2;
        Incidence incidence = getItem(i);
        isPeriod = ((incidence.getTipo().contains("Inicio") || (incidence.getTipo().contains("Fin"))));

        if (!isPeriod) {
            try {
                if (incidence.getTeamId().equalsIgnoreCase(local.getId())) {
                    row = 0;
                } else {
                    row = 1;
                }
            } catch (NumberFormatException e) {
            }
        } else
            row = 2;


        return row;
    }

    /**
     * Shared by the local and visiting layouts, so both layouts need the same view ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextViewCustom incident_name, incident_name_player, incident_time_text;
        AppCompatImageView incident_icon, incident_image, imgVerVideo;

        ViewHolder(View itemView) {
            super(itemView);
            incident_name = (TextViewCustom) itemView.findViewById(R.id.textView_texto_abajo);
            incident_name_player = (TextViewCustom) itemView.findViewById(R.id.textView_texto_arriba);
            incident_time_text = (TextViewCustom) itemView.findViewById(R.id.textView_minuto);
            incident_icon = (AppCompatImageView) itemView.findViewById(R.id.imageView_incidencia_icono);
            incident_image = (AppCompatImageView) itemView.findViewById(R.id.imageView_esc);
            imgVerVideo = (AppCompatImageView) itemView.findViewById(R.id.imgVerVideo);

        }
    }

    private static class PeriodViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView incident_icon;
        TextViewCustom incident_period;
        View viewDivider;

        PeriodViewHolder(View itemView) {
            super(itemView);
            incident_icon = (AppCompatImageView) itemView.findViewById(R.id.incident_icon);
            viewDivider = itemView.findViewById(R.id.view_divider);
            incident_period = (TextViewCustom) itemView.findViewById(R.id.text_name_period);


        }
    }
}
