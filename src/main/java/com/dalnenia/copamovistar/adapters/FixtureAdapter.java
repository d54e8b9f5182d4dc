/*
 * Feeds a RecyclerView of football match rows from a MatchDetail list, with two levels of sticky
 * headers built from separate date and championship SectionModel lists. The owning screen fills
 * the three lists through the setters. The adapter then binds each row's text, crests, score,
 * access tag and action buttons from that match's state. One shared click listener routes button
 * taps by view id to video playback, the detail callback, an upgrade dialog or the device
 * calendar, reading the match back from the tag on the tapped view. A scroll listener, attached in
 * the constructor, asks the LoadMore callback for the next page near the end of the list; the
 * public loading flag stops repeat requests and the public actualPage counter tracks the page
 * requested.
 */
package com.dalnenia.copamovistar.adapters;

import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nineoldandroids.view.ViewHelper;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.adapters.StickyAdapter.DoubleHeaderAdapter;
import com.dalnenia.copamovistar.adapters.StickyAdapter.StickySectionAdapter;
import com.dalnenia.copamovistar.adapters.StickyAdapter.StickySubSectionAdapter;
import com.dalnenia.copamovistar.core.models.fixture.MatchDetail;
import com.dalnenia.copamovistar.core.models.fixture.SectionModel;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.dialog.FreeTrialFinishDialog;
import com.dalnenia.copamovistar.interfaces.LoadMore;
import com.dalnenia.copamovistar.interfaces.clickFixture;
import com.dalnenia.copamovistar.util.ButtonUtils;
import com.dalnenia.copamovistar.util.CalendarUtils;
import com.dalnenia.copamovistar.util.DateUtils;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the row adapter and the double-header source. Header ids and binders read dates,
 * and sub-header ones read champ, using the same row positions that index partidos.
 */
public class FixtureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DoubleHeaderAdapter<StickySectionAdapter, StickySubSectionAdapter>{
    private clickFixture onLoadClickListener;
    private LoadMore onLoadMoreListener;
    /**
     * Set to true when a page request fires and checked before firing again. Nothing in this class
     * sets it back to false, so the caller has to reset it once the page arrives.
     */
    public boolean loading = false;
    /**
     * How close the last visible row may come to the end of the list before the next page is
     * requested.
     */
    private int visibleThreshold = 2;
    /**
     * Page number last requested; the linear scroll listener increments it before passing it to
     * onLoadMore.
     */
    public int actualPage = 0;
    private List<MatchDetail> partidos;
    private ArrayList<SectionModel> dates;
    private ArrayList<SectionModel> champ;
    private BaseActivity activity;
    /**
     * Selects the tag logic in initData: "last" drives rlTagUsers for live matches, and any other
     * value drives rlTagUsernextmatch.
     */
    String estado;

    /**
     * The RecyclerView must already have its layout manager, because setEndless picks the scroll
     * listener from it and attaches none otherwise. The empty lists keep getItemCount at zero
     * until the setters run.
     */
    public FixtureAdapter(String estado ,BaseActivity context, RecyclerView recyclerView, int actualPage) {
        super();
        this.activity = context;
        partidos = new ArrayList<>();
        dates = new ArrayList<>();
        champ = new ArrayList<>();
        this.actualPage = actualPage;
        setEndless(true, recyclerView);
        this.estado = estado;
        Log.d("Adapter", "Load");
    }


    /**
     * Only swaps the list reference and makes no notify call, so the caller has to refresh the
     * view after this setter and the two below.
     */
    public void setMatch(List<MatchDetail> data) {
        this.partidos = data;
    }

    public void setChamp(ArrayList<SectionModel> data) {
        this.champ = data;
    }

    public void setDates(ArrayList<SectionModel> data) {
        this.dates = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        int idLayout;
        // Lollipop and later get fixture_item_row and older devices get the _old variant.
        // ViewHolderFixture looks up the same ids in both, so each layout has to define all of
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.d("NEW", "true");
            idLayout = R.layout.fixture_item_row;
        } else {
            Log.d("NEW", "false");
            idLayout = R.layout.fixture_item_row_old;
        }
        View view = inflater.inflate(idLayout, viewGroup, false);
        return new ViewHolderFixture(view);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // position indexes partidos directly, because header rows are drawn by the sticky
        // decoration and are not items of this list.
        final MatchDetail matchDetails = partidos.get(position);

        // The cast holds because onCreateViewHolder only creates ViewHolderFixture.
        final ViewHolderFixture mHolder = (ViewHolderFixture) holder;
        initData(matchDetails, mHolder);
    }

    @Override
    public int getItemCount() {
        return partidos.size();
    }

    @Override
    public long getHeaderId(int position) {
        // The header id comes from the dates section that covers this row position, and rows
        // sharing an id share one sticky header.
        return StickySectionAdapter.getSectionInterval(position, dates);
    }

    @Override
    public long getSubHeaderId(int position) {
        // Same scheme as getHeaderId, resolved against the championship sections in champ.
        return StickySubSectionAdapter.getSectionInterval(position, champ);
    }

    @Override
    public StickySectionAdapter onCreateHeaderHolder(ViewGroup parent) {
        View view = (LayoutInflater.from(activity).inflate(R.layout.activity_fixture_header, parent, false));
        return new StickySectionAdapter(view, dates);
    }

    @Override
    public StickySubSectionAdapter onCreateSubHeaderHolder(ViewGroup parent) {
        View view = (LayoutInflater.from(activity).inflate(R.layout.activity_fixture_subheader, parent, false));
        return new StickySubSectionAdapter(view, champ);
    }

    @Override
    public void onBindHeaderHolder(StickySectionAdapter viewholder, int position) {
        // A null section leaves the header text as the recycled view last had it.
        SectionModel aux = StickySectionAdapter.getSection(position, dates);
        if (aux != null){
            viewholder.dateName.setText(aux.getTitle());
        }
    }

    @Override
    public void onBindSubHeaderHolder(StickySubSectionAdapter viewholder, int position) {
        SectionModel aux = StickySubSectionAdapter.getSection(position, champ);
        if (aux != null) {
            try {
                // Titles are split as "round - championship", so "Fecha 3 - Copa" shows "Fecha 3"
                // and "Copa". A title with nothing after the dash, such as "Fecha 3-", splits into
                // one element, so datos[1] throws and the catch clears both labels.
                if(aux.getTitle().contains("-")){
                String[] datos = aux.getTitle().split("-");
                    viewholder.txtFechasPartidos.setText(datos[0].trim());
                    viewholder.champName.setText(datos[1].trim());

                    if(!aux.getUrlImage().isEmpty() && !"".equalsIgnoreCase(aux.getUrlImage())) {
                        // A non-empty image URL loads the championship icon, showing the
                        // placeholder while loading and on error.
                        Glide.with(activity).load(aux.getUrlImage()).thumbnail(0.5f)
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .error(R.drawable.torneo_placeholder)
                                .placeholder(R.drawable.torneo_placeholder)
                                .crossFade()
                                .fitCenter()
                                .into(viewholder.sectionIcon);
                    }else{
                        // Without a URL the placeholder drawable itself is loaded, skipping both
                        // the disk cache and the memory cache.
                        Glide.with(activity)
                                .load(R.drawable.torneo_placeholder)
                                .thumbnail(0.5f)
                                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                .placeholder(R.drawable.torneo_placeholder)
                                .crossFade()
                                .fitCenter()
                                .into(viewholder.sectionIcon);
                    }
                }else {
                    // Without a dash the whole trimmed title goes to the first label, the
                    // championship label is blanked and the icon is hidden.
                    viewholder.txtFechasPartidos.setText(aux.getTitle().trim());
                    viewholder.champName.setText("");
                    viewholder.sectionIcon.setVisibility(View.GONE);
                }
            } catch (Exception e){
                // Any failure while splitting or loading clears both labels but leaves the icon as
                // it was.
                viewholder.txtFechasPartidos.setText("");
                viewholder.champName.setText("");
            }
        }
    }

    /**
     * This callback receives the match when a whole row or its detail button is tapped.
     */
    public void setOnLoadClickListener(clickFixture onLoadClickListener) {
        this.onLoadClickListener = onLoadClickListener;
    }

    /**
     * Binds every part of a row from one match. The click listener is replaced on each bind and
     * captures partido, so a recycled holder reports the match it was last bound to. Only
     * NullPointerException is caught here; a goal or status string that is not an integer throws
     * NumberFormatException out of onBindViewHolder.
     */
    private void initData(final MatchDetail partido, ViewHolderFixture holder) {

        try {
            if (partido != null) {
                Log.d("initData", "initData");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onLoadClickListener != null) {
                            onLoadClickListener.onClick(partido);
                        }
                    }
                });

                holder.name_team_left.setText(partido.getNombreLocal());
                holder.name_team_right.setText(partido.getNombreVisita());

                holder.statusLabel.setVisibility(View.VISIBLE);

                // A value of -1 in both penalty fields means there was no shootout, so the plain
                // goal strings and the status label are shown. Otherwise each side shows goals
                // plus penalties, for example 1 goal and 4 penalties displays 5, and the status
                // label is blanked.
                if (partido.getGolesLocalPenal() == -1 && partido.getGolesVisitaPenal() == -1) {
                    holder.text_goal_left.setText(partido.getGolLocal());
                    holder.text_goal_right.setText(partido.getGolVisita());
                    holder.statusLabel.setText(statusMatch(Integer.parseInt(partido.getStatusId())));
                } else {

                    holder.text_goal_left.setText(String.valueOf(Integer.parseInt(partido.getGolLocal()) + partido.getGolesLocalPenal()));
                    holder.text_goal_right.setText(String.valueOf(Integer.parseInt(partido.getGolVisita()) + partido.getGolesVisitaPenal()));
                    holder.statusLabel.setText("");
                }

                // userType is the signed-in user's level from preferences and typeUserRow is the
                // level the match row carries; the pair picks the tag drawable.
                int userType = UserPreference.getUserType(activity);
                int typeUserRow = partido.getUser_type();
                // In the "last" list only live matches get a tag. User type 3 sees unlocked on
                // every row. Type 1 sees locked on rows of type 3 or 2 and unlocked on the rest.
                // Type 2 sees locked on type 3, unlocked on type 2 and no tag otherwise. Any other
                // user type leaves the tag visible with the background the recycled view had.
                if(estado.equals("last")) {
                    holder.rlTagUsers.setVisibility(View.VISIBLE);
                    Log.d("UESERTYPE", String.valueOf(userType));
                    Log.d("UESERTYPE typeUserRow", String.valueOf(typeUserRow));
                    if (partido.isLive()) {
                        if (userType == 3) {
                            if (typeUserRow == 3) {
                                holder.rlTagUsers.setBackgroundResource(R.drawable.ico_unlocked);
                            } else {
                                holder.rlTagUsers.setBackgroundResource(R.drawable.ico_unlocked);
                            }
                        } else if (userType == 1) {
                            if (typeUserRow == 3) {
                                holder.rlTagUsers.setBackgroundResource(R.drawable.ico_locked);
                            } else if (typeUserRow == 2) {
                                holder.rlTagUsers.setBackgroundResource(R.drawable.ico_locked);
                            } else {
                                holder.rlTagUsers.setBackgroundResource(R.drawable.ico_unlocked);
                            }
                        } else if (userType == 2) {
                            if (typeUserRow == 3) {
                                holder.rlTagUsers.setBackgroundResource(R.drawable.ico_locked);
                            } else if (typeUserRow == 2) {
                                holder.rlTagUsers.setBackgroundResource(R.drawable.ico_unlocked);
                            } else {
                                holder.rlTagUsers.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        holder.rlTagUsers.setVisibility(View.GONE);
                    }
                }else{
                    // Other lists show rlTagUsernextmatch only for non-live rows of type 3. Users
                    // of type 1 or 2 see the TV tag, type 3 sees none, and every other row hides
                    // it.
                    Log.d("UESERTYPE else", String.valueOf(userType));
                    holder.rlTagUsernextmatch.setVisibility(View.VISIBLE);
                    if (typeUserRow == 3) {
                        if (!partido.isLive()) {
                            if(userType == 3){
                                holder.rlTagUsernextmatch.setVisibility(View.GONE);
                            } else if (userType ==2) {
                                Log.d("UESERTYPE2  ", String.valueOf(typeUserRow));
                                if (typeUserRow == 3) {
                                    holder.rlTagUsernextmatch.setBackgroundResource(R.drawable.tag_usuario_tv);
                                } else {
                                    holder.rlTagUsernextmatch.setVisibility(View.GONE);
                                }
                            }else if (userType == 1) {

                                if (typeUserRow == 3) {
                                    holder.rlTagUsernextmatch.setBackgroundResource(R.drawable.tag_usuario_tv);
                                } else if (typeUserRow == 2) {
                                    holder.rlTagUsernextmatch.setBackgroundResource(R.drawable.tag_usuario_movil);
                                } else {
                                    holder.rlTagUsernextmatch.setVisibility(View.GONE);
                                }
                            }
                        } else {

                            holder.rlTagUsernextmatch.setVisibility(View.GONE);
                        }
                    } else {
                        holder.rlTagUsernextmatch.setVisibility(View.GONE);
                    }
                }



                // The last three characters of Hora are cut off, so "20:30:00" becomes "20:30
                // Hrs". A Hora of three characters or fewer shows "Sin Confirmar".
                if (partido.getHora().length() > 3) {
                    holder.textView_matchTime.setText(
                            partido.getHora().substring(0,
                                    partido.getHora().length() - 3) + " Hrs");
                } else {
                    holder.textView_matchTime.setText("Sin Confirmar");
                }

                holder.textView_matchEstadio.setText(partido.getEstadio());

                // When Hora is non-empty, the date line adds the same trimmed time after the
                // formatted date, separated by " - ".
                if (!"".equals(partido.getHora()))
                    holder.textView_matchDate.setText(DateUtils.getFixtureDate(partido.getFecha())
                            + " - " + partido.getHora().substring(0,
                            partido.getHora().length() - 3) + " Hrs");
                else
                    holder.textView_matchDate.setText(DateUtils.getFixtureDate(partido.getFecha()));

                // An empty crest URL loads the placeholder drawable, so the recycled ImageView
                // gets the placeholder instead of the previous team's crest. The right-hand crest
                // below follows the same rule.
                if (!"".equals(partido.getEscudoLocal()))
                    Picasso.with(activity).load(partido.getEscudoLocal()).placeholder(R.drawable.team_placeholder)
                            .fit().into(holder.image_left);
                else
                    Picasso.with(activity).load(R.drawable.team_placeholder)
                            .fit().into(holder.image_left);
                if (!"".equals(partido.getEscudoVisita()))
                    Picasso.with(activity).load(partido.getEscudoVisita()).placeholder(R.drawable.team_placeholder)
                            .fit().into(holder.image_right);
                else
                    Picasso.with(activity).load(R.drawable.team_placeholder)
                            .fit().into(holder.image_right);
                // Marca al equipo ganador, con los penales cuando hubo definición por penales
                boolean penales = partido.getGolesLocalPenal() != -1 || partido.getGolesVisitaPenal() != -1;
                // Penalties count only when a shootout happened. With goals 2-2 and penalties 4-3
                // the totals are 6-5 and only the left winner marker shows; a level total hides
                // both markers.
                int golLocal = Integer.parseInt(partido.getGolLocal()) + (penales ? partido.getGolesLocalPenal() : 0);
                int golVisita = Integer.parseInt(partido.getGolVisita()) + (penales ? partido.getGolesVisitaPenal() : 0);
                if (golLocal > golVisita) {
                    holder.view_goal_left.setVisibility(View.VISIBLE);
                    holder.view_goal_right.setVisibility(View.GONE);
                } else if (golLocal < golVisita) {
                    holder.view_goal_left.setVisibility(View.GONE);
                    holder.view_goal_right.setVisibility(View.VISIBLE);
                } else {
                    holder.view_goal_left.setVisibility(View.GONE);
                    holder.view_goal_right.setVisibility(View.GONE);
                }
            }

            // The time and city views are always hidden in this list. text_tileMatch is hidden
            // here so that only the live branch below shows it again.
            holder.textView_matchTime.setVisibility(View.GONE);
            holder.imageView_time.setVisibility(View.GONE);
            holder.text_tileMatch.setVisibility(View.GONE);

            holder.textView_matchCity.setVisibility(View.GONE);
            holder.imageView_city.setVisibility(View.GONE);

            // Each button stores the match under custom_tag, and clickListener reads it back to
            // learn which row was tapped.
            holder.button_verVOD.setTag(R.string.custom_tag, partido);
            holder.button_verVivo.setTag(R.string.custom_tag, partido);
            holder.button_recordar.setTag(R.string.custom_tag, partido);
            holder.button_verDetalle.setTag(R.string.custom_tag, partido);
            holder.button_verVOD.setOnClickListener(clickListener);
            holder.button_verVivo.setOnClickListener(clickListener);

            // button_verVivo also gets the match as its plain tag, because verLive reads
            // view.getTag() without a key.
            holder.button_verVivo.setTag(partido);
            holder.button_recordar.setOnClickListener(clickListener);
            holder.button_verDetalle.setOnClickListener(clickListener);
            // Each branch below leaves one action button visible. Live matches with at least one
            // multicam stream get the live button, and live matches without streams get the detail
            // button.
            if (partido.isLive()) {
                holder.text_tileMatch.setVisibility(View.VISIBLE);
                if (partido.getMulticam() != null) {
                    if (partido.getMulticam().size() > 0) {
                        holder.button_verVOD.setVisibility(View.GONE);
                        holder.button_recordar.setVisibility(View.GONE);
                        holder.button_verVivo.setVisibility(View.VISIBLE);
                        holder.button_verDetalle.setVisibility(View.GONE);
                    } else {

                        holder.button_verVOD.setVisibility(View.GONE);
                        holder.button_recordar.setVisibility(View.GONE);
                        holder.button_verVivo.setVisibility(View.GONE);
                        holder.button_verDetalle.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.button_verVOD.setVisibility(View.GONE);
                    holder.button_recordar.setVisibility(View.GONE);
                    holder.button_verVivo.setVisibility(View.GONE);
                    holder.button_verDetalle.setVisibility(View.VISIBLE);
                }
                //PARTIDOS PROXIMOS
            } else if (partido.getStatusId().equals("0")) {
                holder.button_verVOD.setVisibility(View.GONE);
                holder.button_verVivo.setVisibility(View.GONE);
                holder.button_recordar.setVisibility(View.VISIBLE);
                holder.button_verDetalle.setVisibility(View.GONE);

                // The saved flag is re-read from the calendar on every bind. This is what lets
                // notifyDataSetChanged in clickListener switch the button between Recordar and
                // Olvidar.
                partido.setAlreadySaved(CalendarUtils.isProgramAlreadySaved(activity, partido));
                if (partido.isAlreadySaved()) {
                    holder.button_recordar.setText("Olvidar");
                    ViewHelper.setAlpha(holder.button_recordar, 0.5f);
                } else {
                    holder.button_recordar.setText("Recordar");
                   ViewHelper.setAlpha(holder.button_recordar, 1f);
                }
                // Upcoming matches separate the date and time with " | " instead of " - ", and an
                // empty Hora leaves just the date.
                if (!partido.getHora().isEmpty())
                    holder.textView_matchDate.setText(DateUtils.getFixtureDate(partido.getFecha())
                            + " | " + partido.getHora().substring(0,
                            partido.getHora().length() - 3) + " Hrs");
                else
                    holder.textView_matchDate.setText(DateUtils.getFixtureDate(partido.getFecha()));
                holder.text_goal_left.setText("");
                holder.text_goal_right.setText("");
            } else {

                // Other matches show the VOD button when a video URL exists, and the detail button
                // otherwise.
                if (partido.getVideo() != null && !partido.getVideo().equals("")) {
                    holder.button_verVOD.setVisibility(View.VISIBLE);
                    holder.button_verVivo.setVisibility(View.GONE);
                    holder.button_recordar.setVisibility(View.GONE);
                    holder.button_verDetalle.setVisibility(View.GONE);
                } else {
                    holder.button_verVOD.setVisibility(View.GONE);
                    holder.button_verVivo.setVisibility(View.GONE);
                    holder.button_recordar.setVisibility(View.GONE);
                    holder.button_verDetalle.setVisibility(View.VISIBLE);
                    holder.text_tileMatch.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener serves all four action buttons of every row. The switch on the view id picks
     * the action, and the custom_tag set in initData supplies the match.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MatchDetail matchDetai = (MatchDetail) v.getTag(R.string.custom_tag);
            int userType = UserPreference.getUserType(activity);
            switch (v.getId()) {
                case R.id.button_verVOD:
                    // Summaries play only for user types 2 and 3; any other user type gets the
                    // upgrade dialog.
                    if (userType == 3 || userType == 2) {
                        verVod(matchDetai);
                    } else {
                        alertUpgrade();
                    }
                    break;
                case R.id.button_verDetalle:
                    if (onLoadClickListener != null) {
                        onLoadClickListener.onClick(matchDetai);
                    }
                    break;
                case R.id.button_verVivo:
                    Log.d("usertype",String.valueOf(userType));
                    Log.d("usertype matchDetail",String.valueOf(matchDetai.getUser_type()));
                    // Live play needs a user type at least equal to the row's. A type 2 user can
                    // open rows of type 1 or 2 but gets the upgrade dialog on a type 3 row.
                    if(userType>=matchDetai.getUser_type()) {
                        verLive(v);
                    }else{
                        alertUpgrade();
                    }
                    break;
                case R.id.button_recordar:

                    // Deletion uses the stored event id, and only a positive deleted-row count
                    // counts as success. On success the stored id is dropped and the list rebinds,
                    // which flips the button back to Recordar.
                    if (matchDetai.isAlreadySaved()) {
                        // Si ya el partido esta guardado entonces lo borramos del calendario

                        int deletedRows = CalendarUtils.deleteCalendarEntry(activity,
                                CalendarUtils.getEventId(activity, matchDetai));
                        if (deletedRows > 0) {
                            UserUtils.showToast("Partido olvidado", activity);
                            trackGtm(matchDetai, "atm.olvidarPartido");
                            CalendarUtils.deleteEventId(activity, matchDetai);
                            FixtureAdapter.this.notifyDataSetChanged();
                        } else {
                            UserUtils.showToast("Hubo un problema olvidando el partido. Intenta nuevamente", activity);
                        }
                    } else {
                        // Sino se guarda en el calendario

                        if (matchDetai.getFecha().isEmpty()) {
                            // An empty date or time leaves through break, before the analytics
                            // call at the end of this case, so those taps are not tracked.
                            UserUtils.showToast("No puedes recordar este partido pues no posee fecha", activity);
                            break;
                        }

                        if (matchDetai.getHora().isEmpty()) {
                            UserUtils.showToast("No puedes recordar este partido pues no posee hora", activity);
                            break;
                        }

                        // On success the list rebinds, and initData then finds the event in the
                        // calendar and shows Olvidar.
                        if (CalendarUtils.putEventInCalendar(activity, matchDetai)) {
                            UserUtils.showToast("Partido agendado", activity);
                            trackGtm(matchDetai, "atm.recordarPartido");
                            FixtureAdapter.this.notifyDataSetChanged();
                        } else {
                            UserUtils.showToast("Hubo un problema agendando el partido. Intenta nuevamente", activity);
                        }
                    }

                    // Runs after both successful and failed saves or deletes, but not after the
                    // two early breaks above.
                    TrackingAnalitics.sendAnalitics("Partidos", "Partidos_Anteriores", "Proximos_Recordar", activity);
                    break;
            }
        }
    };

    /**
     * Maps the numeric status to the label under the score. Id 0 and any id outside 0 to 12 give
     * an empty string, and the pairs 6 and 7, 8 and 9, and 10 and 11 share a label.
     */
    private String statusMatch(int statusId) {
        String title = "";
        switch (statusId) {
            case 0:
                title = "";
                break;
            case 1:
                title = "1er Tiempo";
                break;
            case 2:
                title = "Finalizado";
                break;
            case 3:
                title = "Suspendido";
                break;
            case 4:
                title = "Postergado";
                break;
            case 5:
                title = "Entretiempo";
                break;
            case 6:
                title = "2do Tiempo";
                break;
            case 7:
                title = "2do Tiempo";
                break;
            case 8:
                title = "1er Alargue";
                break;
            case 9:
                title = "1er Alargue";
                break;
            case 10:
                title = "2do Alargue";
                break;
            case 11:
                title = "2do Alargue";
                break;
            case 12:
                title = "Penales";
                break;
        }
        return title;
    }


    /**
     * Attaches a scroll listener only when endless is true and the layout manager is a
     * LinearLayoutManager or a GridLayoutManager; otherwise no page is ever requested.
     */
    private void setEndless(boolean endless, RecyclerView recyclerView) {
        if (endless) {

            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int totalItemCount = linearLayoutManager.getItemCount();
                        //noinspection ConstantConditions
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // Fires when the last visible row is within visibleThreshold of the end.
                        // With 20 rows and row 18 visible, 20 <= 18 + 2 triggers a request. Only
                        // downward scrolls (dy > 0) count, and loading blocks repeats until it is
                        // reset.
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold) && onLoadMoreListener != null) {
                            if (dy > 0) {

                                loading = true;
                                if (onLoadMoreListener != null) {
                                    // The counter advances before the callback, so onLoadMore
                                    // receives the page being requested, for example 1 when the
                                    // adapter was built with 0.
                                    actualPage++;
                                    onLoadMoreListener.onLoadMore(actualPage);
                                }
                            }
                        }
                    }
                });
            } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int totalItemCount = gridLayoutManager.getItemCount();
                        int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold) && onLoadMoreListener != null) {
                            if (dy > 0) {
                                loading = true;
                                onLoadMoreListener.onLoadMore(actualPage);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Without this listener the scroll checks never fire, since both conditions require it to be
     * non-null.
     */
    public void setOnLoadMoreListener(LoadMore loadMoreListener) {
        this.onLoadMoreListener = loadMoreListener;
    }

    /**
     * Shows FreeTrialFinishDialog through the activity's fragment manager. Any exception while
     * showing it is swallowed, so such a tap shows nothing.
     */
    private void alertUpgrade() {
        try {
            FreeTrialFinishDialog dialogFinish = new FreeTrialFinishDialog();
            dialogFinish.setDonde(2);
            dialogFinish.show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {

        }
    }

    /**
     * Logs analytics and a GTM summary event, then hands the match's video URL to ButtonUtils with
     * false as the second argument, where verLive passes true.
     */
    private void verVod(MatchDetail matchDetail) {
        TrackingAnalitics.sendAnalitics("Partidos", "Partidos_Anteriores", "Anteriores_Resumen", activity);
        trackGtmResumen(matchDetail, "atm.verResumen");
        ButtonUtils.getInstance(activity).videoThis(matchDetail.getVideo(), false);
    }


    /**
     * Sends the same match fields to two GTM calls under one event name; both the remember action
     * and the forget action use it.
     */
    private void trackGtm(MatchDetail matchDetai, String event) {
        GTM.trackPartidos(activity//context
                , event //event
                , matchDetai.getNombreLocal() //nombreLocal
                , matchDetai.getNombreVisita() //nombreVisita
                , matchDetai.getFecha() //fecha
                , matchDetai.getEstadio() //estadio
                , matchDetai.getTorneo() //torneo
        );
        GTM.TrackRecordarOlvidarTagManager(
                activity,
                event,
                matchDetai.getNombreLocal(),
                matchDetai.getNombreVisita(),
                matchDetai.getFecha(),
                matchDetai.getEstadio(),
                matchDetai.getTorneo());
    }

    /**
     * Sends the team names, goals, date, stadium and tournament as a GTM summary event before the
     * VOD plays.
     */
    private void trackGtmResumen(MatchDetail matchDetai, String event) {
        GTM.trackResumen(activity//context
                , event //event
                , matchDetai.getNombreLocal() //nombreLocal
                , matchDetai.getGolVisita()
                , matchDetai.getNombreVisita() //nombreVisita
                , matchDetai.getGolLocal()
                , matchDetai.getFecha() //fecha
                , matchDetai.getEstadio() //estadio
                , matchDetai.getTorneo() //torneo
        );
    }

    /**
     * Builds one "url;name" string per multicam entry and publishes the list in the static
     * DateUtils.URL_MULTICAM. It then plays the first entry, or an empty string when there is
     * none, and sends a GTM live event. Any exception, such as a missing multicam list or a
     * non-numeric status, stops the remaining steps and is only printed.
     */
    private void verLive(View view) {
        TrackingAnalitics.sendAnalitics("Partidos", "Partidos_EnVivo", "EnVivo_Play", activity);

        try {
            MatchDetail matchDetail = (MatchDetail) view.getTag();
            List<String> urlMulticam = new ArrayList<>();
            for (int i = 0; i < matchDetail.getMulticam().size(); i++) {
                urlMulticam.add(matchDetail.getMulticam().get(i).getUrl() + ";" + matchDetail.getMulticam().get(i).getName());
            }
            DateUtils.URL_MULTICAM = urlMulticam;
            ButtonUtils.getInstance(activity).videoThis(urlMulticam.size() > 0 ? urlMulticam.get(0) : "", true);
            GTM.trackEnVivo(activity, matchDetail.getNombreLocal(), matchDetail.getNombreVisita(), matchDetail.getFechaName(), matchDetail.getEstadio(), matchDetail.getGolLocal(), matchDetail.getGolVisita(), statusMatch(Integer.parseInt(matchDetail.getStatusId())), matchDetail.getTorneo());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up every view of a row once per inflation so that binds can skip findViewById. The
     * font types set here stay in place across rebinds.
     */
    private class ViewHolderFixture extends RecyclerView.ViewHolder {


        TextViewCustom name_team_left,
                text_goal_left,
                text_goal_right,
                name_team_right,
                textView_matchDate,
                textView_matchEstadio,
                textView_matchTime,
                textView_matchCity,
                text_matchLive,
                text_tileMatch,
                statusLabel,
                button_verVOD,
                button_verVivo,
                button_recordar,
                button_verDetalle;

        ImageView image_left,
                image_right,
                imageView_time,
                imageView_city;

        View view_goal_left,
                view_goal_right;
        RelativeLayout rlTagUsers,rlTagUsernextmatch;

        ViewHolderFixture(View rowView) {
            super(rowView);

            name_team_left = (TextViewCustom) rowView.findViewById(R.id.name_team_left);
            text_goal_left = (TextViewCustom) rowView.findViewById(R.id.text_goal_left);
            text_goal_right = (TextViewCustom) rowView.findViewById(R.id.text_goal_right);
            name_team_right = (TextViewCustom) rowView.findViewById(R.id.name_team_right);
            textView_matchDate = (TextViewCustom) rowView.findViewById(R.id.textView_matchDate);
            textView_matchEstadio = (TextViewCustom) rowView.findViewById(R.id.textView_matchEstadio);
            textView_matchTime = (TextViewCustom) rowView.findViewById(R.id.textView_matchTime);
            textView_matchCity = (TextViewCustom) rowView.findViewById(R.id.textView_matchCity);
            text_matchLive = (TextViewCustom) rowView.findViewById(R.id.text_matchLive);
            text_tileMatch = (TextViewCustom) rowView.findViewById(R.id.text_tileMatch);
            // statusLabel is the same view as text_matchLive, not a separate one, so status text
            // set in initData appears in text_matchLive.
            statusLabel = text_matchLive;
            button_verVOD = (TextViewCustom) rowView.findViewById(R.id.button_verVOD);
            button_verVivo = (TextViewCustom) rowView.findViewById(R.id.button_verVivo);
            button_recordar = (TextViewCustom) rowView.findViewById(R.id.button_recordar);
            button_verDetalle = (TextViewCustom) rowView.findViewById(R.id.button_verDetalle);
            image_left = (ImageView) rowView.findViewById(R.id.image_left);
            image_right = (ImageView) rowView.findViewById(R.id.image_right);
            imageView_time = (ImageView) rowView.findViewById(R.id.imageView_time);
            imageView_city = (ImageView) rowView.findViewById(R.id.imageView_city);
            rlTagUsers = (RelativeLayout)rowView.findViewById(R.id.rlTagUsers);
            rlTagUsernextmatch = (RelativeLayout)rowView.findViewById(R.id.rlTagUsernextmatch);
            view_goal_left = rowView.findViewById(R.id.view_goal_left);
            view_goal_right = rowView.findViewById(R.id.view_goal_right);
            name_team_left.setType(TextViewCustom.BOLD);
            name_team_right.setType(TextViewCustom.BOLD);
            textView_matchEstadio.setType(TextViewCustom.REGULAR);
            textView_matchDate.setType(TextViewCustom.REGULAR);
            button_recordar.setType(TextViewCustom.BOLD);
            button_verVOD.setType(TextViewCustom.BOLD);
            button_verVivo.setType(TextViewCustom.BOLD);
            text_tileMatch.setType(TextViewCustom.BOLD);
        }
    }

}
