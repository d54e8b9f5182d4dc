/*
 * Shows a paged list of matches with sticky day and championship headers, loaded from the fixture
 * service. onResume, pull-to-refresh and the adapter's load-more callback all go through
 * searchFixture. Its callback either merges the page into the three lists the adapter holds
 * (loadFixture) or falls back to cached data (loadFixtureError). The fragment and the adapter
 * share those list objects, and each section's index points into the match list, so the lists are
 * changed in place. Tapping a match whose status is not "0" opens MatchDetailsActivity, and a
 * progress dialog covers each request.
 */
package com.dalnenia.copamovistar.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.activities.MatchDetailsActivity;
import com.dalnenia.copamovistar.adapters.FixtureAdapter;
import com.dalnenia.copamovistar.adapters.StickyAdapter.DoubleHeaderDecoration;
import com.dalnenia.copamovistar.adapters.StickyAdapter.StickySectionAdapter;
import com.dalnenia.copamovistar.core.models.championship.Championship;
import com.dalnenia.copamovistar.core.models.fixture.Fixture;
import com.dalnenia.copamovistar.core.models.fixture.FixtureData;
import com.dalnenia.copamovistar.core.models.fixture.MatchDetail;
import com.dalnenia.copamovistar.core.models.fixture.NuncheeFixture;
import com.dalnenia.copamovistar.core.models.fixture.SectionModel;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.interfaces.LoadMore;
import com.dalnenia.copamovistar.interfaces.clickFixture;
import com.dalnenia.copamovistar.util.DateUtils;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FixtureFragment extends Fragment {

    private static final String TAG = FixtureFragment.class.getSimpleName();
    /**
     * These are the three estado values that formatFixture compares against: "live" marks every
     * match live, "next" sorts matches earliest first, and "last" keeps the server order.
     */
    public static final String VIVO = "live";
    public static final String PROXIMO = "next";
    public static final String ULTIMO = "last";
    /**
     * Page size sent with every request, as a string.
     */
    public static final String limitPage = "40";

    /**
     * When true, like isHome, it stops formatFixture from sorting championships by date.
     */
    private boolean isGrouped;
    public String estado, campeonato;

    /**
     * Empty means the phone request uses the followed championships instead (see
     * getIdChampionship); a tablet sends it unchanged.
     */
    public String idCampeonato;
    private BaseActivity activity;
    private CustomProgressDialog progressNew;

    private boolean isTablet;
    private TextViewCustom textView_noContent;
    private RecyclerView listFixture;
    private FixtureAdapter adapter;
    private DoubleHeaderDecoration headersDecor;
    private int currentPage = 1;
    /**
     * When 1, championship headers read "name - champion name"; any other value uses the name
     * alone. It is read from the "donde" argument, which gives 0 if missing.
     */
    private int donde = 1;
    /**
     * The adapter holds these same list objects, so loadFixture adds to them in place. Each
     * SectionModel index is the position in listMatch of that section's first match.
     */
    private List<MatchDetail> listMatch;

    private ArrayList<SectionModel> listChamp;
    private ArrayList<SectionModel> listDate;

    /**
     * Cancelled and purged in onPause when set. time_to_refresh_vivo is 3 × 60 × 1000 = 180000 ms,
     * three minutes.
     */
    public Timer refresh_en_vivo;
    public int time_to_refresh_vivo = 3 * 60 * 1000;
    /**
     * Keeps loadFixtureError to a single alert for the life of this fragment instance.
     */
    private boolean showDialog = false;
    private boolean isHome = false;

    LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipeContainer;
    /**
     * shouldLoadMore turns false once the last page has arrived. isChange records that the lists
     * changed since the last redraw; it starts true so the first page is drawn.
     */
    private boolean shouldLoadMore = true, filtroSeguidos = true, isChange = true;
    View view;

    /**
     * Packs every setting into the arguments bundle that onCreate reads back. onCreate reads
     * getArguments without a null check, so instances must come from here.
     */
    public static FixtureFragment newInstance(String fromStado, boolean isHome,
                                              boolean isGrouped, String analiticsSended,
                                              String champioshipName, boolean siguiendo,
                                              String idTorneo, int typeTorneo, boolean isTablet) {

        FixtureFragment f = new FixtureFragment();
        Bundle args = new Bundle();

        args.putString("estado", fromStado);
        args.putBoolean("isHome", isHome);
        args.putBoolean("isGrouped", isGrouped);
        args.putString("tracking", analiticsSended);
        args.putString("campeonato", champioshipName);
        args.putBoolean("filtroSeguidos", siguiendo);
        args.putString("idCampeonato", idTorneo);
        args.putInt("donde", typeTorneo);
        args.putBoolean("isTablet", isTablet);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a BaseActivity; searchFixture needs its
        // core.
        this.activity = (BaseActivity) activity;
        if (this.activity == null) {
            this.activity = (BaseActivity) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        this.estado = bundle.getString("estado", "");
        this.campeonato = bundle.getString("campeonato", "");
        this.idCampeonato = bundle.getString("idCampeonato", "");
        this.isHome = bundle.getBoolean("isHome", false);
        this.isGrouped = bundle.getBoolean("isGrouped", false);
        this.isTablet = bundle.getBoolean("isTablet", false);
        this.filtroSeguidos = bundle.getBoolean("filtroSeguidos", true);
        this.donde = bundle.getInt("donde");
        String tracking = bundle.getString("tracking", "");
        // The screen is reported once per creation, not on each resume.
        TrackingAnalitics.sendAnaliticsScreen(tracking, activity);

        listMatch = new ArrayList<>();
        listChamp = new ArrayList<>();
        listDate = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_listview_fixture, container, false);

        listFixture = (RecyclerView) view.findViewById(R.id.listFixture);
        textView_noContent = (TextViewCustom) view.findViewById(R.id.textView_noContent);
        textView_noContent.setText("Por el momento no hay\npartidos disponibles");
        listFixture.setHasFixedSize(true);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        listFixture.setLayoutManager(linearLayoutManager);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter keeps its own references to the lists, so new lists must be handed
                // back to it, not only assigned here. isChange is forced so the headers are
                // redrawn even if the reload brings nothing new. Paging restarts at page 1, in the
                // adapter too.
                listMatch = new ArrayList<>();
                listChamp = new ArrayList<>();
                listDate = new ArrayList<>();
                adapter.setMatch(listMatch);
                adapter.setChamp(listChamp);
                adapter.setDates(listDate);
                adapter.notifyDataSetChanged();
                isChange = true;
                currentPage = 1;
                adapter.actualPage = currentPage;
                searchFixture();
            }
        });

        return view;
    }

    /**
     * Searches the stored championships for one that has at least one team and whose id matches,
     * ignoring case. With no match it falls back to the campeonato argument, while getChampionName
     * below falls back to an empty string.
     */
    private String getChampionCallName(String id_champion) {
        ArrayList<Championship> dataEquipos = UserPreference.getChampionships(activity);
        if (dataEquipos != null) {
            for (Championship aux : dataEquipos) {
                if (aux.getTeams().size() > 0 && String.valueOf(aux.getIdChampionship()).equalsIgnoreCase(id_champion)) {
                    return aux.getCallName();
                }
            }
        }
        return campeonato;
    }

    private String getChampionName(String id_champion) {
        ArrayList<Championship> dataEquipos = UserPreference.getChampionships(activity);
        if (dataEquipos != null) {
            for (Championship aux : dataEquipos) {
                if (aux.getTeams().size() > 0 && String.valueOf(aux.getIdChampionship()).equalsIgnoreCase(id_champion)) {
                    return aux.getTitle();
                }
            }
        }
        return "";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts from the same page number and list objects as the fragment. The
        // header decoration is built here but only attached in loadFixture.
        adapter = new FixtureAdapter(estado, activity, listFixture, currentPage);
        adapter.setMatch(listMatch);
        adapter.setChamp(listChamp);
        adapter.setDates(listDate);
        headersDecor = new DoubleHeaderDecoration(adapter, false);
        adapter.setOnLoadClickListener(new clickFixture() {
            @Override
            public void onClick(MatchDetail partido) {
                try {
                    // showProgress creates a new dialog each time and overwrites progressNew, so
                    // the old one is closed first; otherwise it could no longer be dismissed.
                    dismissProgress();
                    showProgress();
                    String championname = getChampionCallName(partido.getChampionId());
                    String nameTorneo = getChampionName(partido.getChampionId());
                    // Status "0" never opens details: a match that is not live gets the next-match
                    // toast, and a live one gets the no-data toast. Any other status opens
                    // MatchDetailsActivity with ";A" after the id, so match 123 sends "123;A".
                    if (partido.getStatusId().equals("0") && !partido.isLive()) {
                        dismissProgress();
                        UserUtils.showToast(getString(R.string.error_partido_proximo), activity);
                    } else if (partido.getStatusId().equals("0") && partido.isLive()) {
                        dismissProgress();
                        Log.d(TAG + "NORA", String.valueOf(partido.getStatusId()));
                        Log.d(TAG + "NORA", String.valueOf(partido.isLive()));
                        UserUtils.showToast(getString(R.string.error_partido_nodata), activity);
                    } else if (!partido.getStatusId().equals("0")) {
                        Log.d("TAAa", "ee");
                        Log.d("TAAa", partido.getStatusId());
                        Intent i = new Intent(activity, MatchDetailsActivity.class);
                        i.putExtra("idpartido", String.valueOf(partido.getIdPartido()) + ";" + "A");
                        i.putExtra("tournament", championname);
                        i.putExtra("NameTorneo", nameTorneo);
                        i.putExtra("status", partido.getStatusId());
                        i.putExtra("matchDetail", partido.getUser_type());
                        // Started from the activity with request code 0. The progress dialog stays
                        // up here and is closed by onResume or onActivityResult.
                        activity.startActivityForResult(i, 0);
                        Log.d("TAAa", "ee" + partido.getStatusId());
                        Utils.releaseMemory();
                    } else {
                        dismissProgress();
                    }
                } catch (ClassCastException c) {
                    c.printStackTrace();
                    dismissProgress();
                }
            }
        });

        adapter.setOnLoadMoreListener(new LoadMore() {
            @Override
            public void onLoadMore(int page) {
                // After the last page, further scroll requests are ignored. The page number is
                // stored first because searchFixture reads currentPage.
                if (shouldLoadMore) {
                    currentPage = page;
                    searchFixture();
                }
            }
        });

        listFixture.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (refresh_en_vivo != null) {
                refresh_en_vivo.cancel();
                refresh_en_vivo.purge();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissProgress();
        // Every resume requests currentPage again, which may be past 1 after scrolling. Merging by
        // match id keeps the repeated page from duplicating rows.
        searchFixture();
    }

    private void searchFixture() {
        showProgress();
        // Tablets send empty team and championship filters and pass idCampeonato third, where
        // phones send the followed teams. Phones filter by favorite team, by championship and by
        // follows.
        if (isTablet) {
            activity.core.fixture.getFixture("", "", idCampeonato, estado, currentPage, limitPage, callbackFixture);
        } else {
            activity.core.fixture.getFixture(UserUtils.getFavoriteTeam(activity, false, isHome), getIdChampionship(), UserUtils.getFollowsTeams(activity, filtroSeguidos), estado, currentPage, limitPage, callbackFixture);
        }
    }

    private void loadFixtureError() {
        // Falls back to the last fixture cached by a successful response, in the lists the adapter
        // shows. showDialog limits this to one alert per fragment instance, whether or not cached
        // data exists. The next scroll asks again for the page that failed.
        List<FixtureData> data = UserPreference.getFixture(activity);
        listMatch.clear();
        listChamp.clear();
        listDate.clear();
        isChange = true;
        adapter.actualPage = currentPage - 1;
        try {

            if (data != null) {
                if (!showDialog) {
                    showDialog = true;
                    new AlertDialog.Builder(activity).setTitle("Sin conexión")
                            .setMessage("Se cargará la última información")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {}
                            }).setIcon(android.R.drawable.ic_dialog_alert).show();
                }
                loadFixture(data);
            } else if (!showDialog) {
                showDialog = true;
                new AlertDialog.Builder(activity).setTitle("Servicio no disponible")
                        .setMessage("El servicio solicitado no se encuentra disponible en estos momentos. Inténtelo más tarde.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {}
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        } catch (Exception e) {}

    }

    private Callback<NuncheeFixture> callbackFixture = new Callback<NuncheeFixture>() {
        @Override
        public void success(NuncheeFixture fixture, Response response) {
            Log.e("getFixture", "url: " + response.getUrl());
            try {

                if (fixture.getStatus().equalsIgnoreCase("OK")) {
                    if (fixture.getData().size() > 0) {
                        // Page 2 of 3 leaves loading on, and page 3 of 3 turns it off. The page is
                        // stored before it is shown, so loadFixtureError can fall back to it.
                        shouldLoadMore = currentPage < fixture.getPagination().getTotal_pages();
                        UserPreference.setFixture(fixture.getData(), activity);
                        Log.d(TAG, "Request OK");
                        loadFixture(fixture.getData());
                    } else {
                        // An empty later page leaves the pages already shown in place; the
                        // no-content text appears only when nothing is listed.
                        if (listMatch.size() == 0 && listChamp.size() == 0 && listDate.size() == 0) {
                            textView_noContent.setVisibility(View.VISIBLE);
                            listFixture.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A status other than OK hides the list even when pages are already shown.
                    textView_noContent.setVisibility(View.VISIBLE);
                    listFixture.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any exception while handling the page, including a null fixture or data, is
                // treated like a network failure.
                e.printStackTrace();
                loadFixtureError();
                swipeContainer.setRefreshing(false);
            }

            swipeContainer.setRefreshing(false);
            dismissProgress();
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("FixtureFragment", " No data fixture ");
            // Stops both the pull-to-refresh spinner and the dialog before falling back.
            swipeContainer.setRefreshing(false);
            dismissProgress();
            loadFixtureError();
        }
    };

    private String getIdChampionship() {
        // An empty id means the phone asks for the user's followed championships, filtered by
        // filtroSeguidos.
        return "".equals(idCampeonato) ?
                UserUtils.getFollowChampionships(activity, filtroSeguidos) :
                idCampeonato;
    }

    private void loadFixture(List<FixtureData> arrFixture) {
        // The list shows again after an empty answer or a failure hid it.
        textView_noContent.setVisibility(View.GONE);
        listFixture.setVisibility(View.VISIBLE);

        // The new page is built in separate lists and merged afterwards. auxListMatch starts as a
        // copy of listMatch, so new section indexes continue after the matches already shown.
        ArrayList<SectionModel> dates = new ArrayList<>();
        ArrayList<SectionModel> champ = new ArrayList<>();
        List<MatchDetail> auxListMatch = new ArrayList<>();
        // Dates, live flags and sort order are set first, because the section indexes depend on
        // the final order of matches.
        for (FixtureData auxFix : arrFixture) {
            ArrayList<Fixture> newFixtures = formatFixture(auxFix.getChampionships());
            auxFix.setChampionships(newFixtures);
        }

        if (listMatch.size() != 0) {
            auxListMatch.addAll(listMatch);
        }

        for (FixtureData dataFix : arrFixture) {
            SectionModel aux = new SectionModel();
            // With 10 matches shown and a day holding championship X with 3 matches, then Y with
            // 2, the day and X get index 10 and Y gets 13. The matches fill positions 10 to 14.
            aux.setIndex(auxListMatch.size());
            aux.setTitle(dataFix.getDia() + " " + DateUtils.getFixtureGroup(dataFix.getFecha()));
            dates.add(aux);
            for (Fixture mFixture : dataFix.getChampionships()) {
                SectionModel auxChamp = new SectionModel();
                auxChamp.setIndex(auxListMatch.size());
                if (donde == 1) {
                    auxChamp.setTitle(mFixture.getName() + " - " + mFixture.getChampionName());
                    Log.d(TAG, "Champion name " + mFixture.getChampionName());
                } else {
                    Log.d(TAG, "Champion name else " + mFixture.getName());
                    auxChamp.setTitle(mFixture.getName());
                }
                auxChamp.setUrlImage(mFixture.getImage());
                champ.add(auxChamp);

                List<MatchDetail> auxList = new ArrayList<>();
                for (MatchDetail auxMatch : mFixture.getPartidos()) {
                    // Each match takes the championship name as its tournament.
                    auxMatch.setTorneo(mFixture.getChampionName());
                    Log.d(TAG, "Champion name auxlixt " + mFixture.getChampionName());
                    auxList.add(auxMatch);
                }

                auxListMatch.addAll(auxList);
            }
        }

        // The first page is taken whole without setting isChange; it is still drawn because
        // isChange starts true and a reload forces it. Later pages add only matches whose id is
        // not listed yet.
        if (listMatch.size() == 0) {
            listMatch.addAll(auxListMatch);
        } else {
            List<MatchDetail> thingsToBeAdd = new ArrayList<>();
            thingsToBeAdd.addAll(listMatch);
            for (MatchDetail match : auxListMatch) {
                if (!containsMatchs(thingsToBeAdd, match.getIdPartido())) {
                    isChange = true;
                    listMatch.add(match);
                }
            }
        }

        if (listChamp.size() == 0) {
            listChamp.addAll(champ);
        } else {
            List<SectionModel> thingsToBeAdd = new ArrayList<>();
            thingsToBeAdd.addAll(listChamp);
            for (SectionModel section : champ) {
                // Sections are deduplicated by title, ignoring case, within a day already shown, so
                // a day carried over from the last page keeps one header per championship.
                if (!containsSection(thingsToBeAdd, section.getTitle())
                        || !containsSection(listDate, StickySectionAdapter.getSection(section.getIndex(), dates).getTitle())) {
                    Log.d(TAG, "containsSection tittle");
                    isChange = true;
                    listChamp.add(section);
                }
            }
        }

        // Days are merged by title, ignoring case, so a day spread over two pages keeps one
        // header.
        if (listDate.size() == 0) {
            listDate.addAll(dates);
        } else {
            List<SectionModel> thingsToBeAdd = new ArrayList<>();
            thingsToBeAdd.addAll(listDate);
            for (SectionModel section : dates) {
                if (!containsSection(thingsToBeAdd, section.getTitle())) {
                    Log.d(TAG, "containsSection Date");
                    isChange = true;
                    listDate.add(section);
                }
            }
        }

        // Redraws only when something was added, or a reload forced isChange. Removing and
        // re-adding the decoration makes the sticky headers recalculate. Clearing adapter.loading
        // after every page, even one that adds nothing, lets the next page be requested.
        if (isChange) {
            isChange = false;
            Log.d(TAG, "Champion if Change ");
            if (adapter != null && headersDecor != null) {
                listFixture.removeItemDecoration(headersDecor);
                listFixture.addItemDecoration(headersDecor);
            }
            adapter.notifyDataSetChanged();
        } else {
            Log.d(TAG, "Champion  else Change");
        }
        adapter.loading = false;
    }

    /**
     * Scans the list item by item for the match id, to drop matches already listed.
     */
    boolean containsMatchs(List<MatchDetail> list, int id) {
        for (MatchDetail item : list) {
            if (item.getIdPartido() == id)
                return true;
        }
        return false;
    }

    /**
     * Compares titles ignoring case; used for both day and championship sections.
     */
    boolean containsSection(List<SectionModel> list, String title) {
        for (SectionModel item : list) {
            if (item.getTitle().equalsIgnoreCase(title))
                return true;
        }
        return false;
    }

    private ArrayList<Fixture> formatFixture(List<Fixture> championships) {
        ArrayList<Fixture> fixtures = new ArrayList<>();
        for (Fixture mFixture : championships) {
            // The championship's date is set to midnight of its fecha, and each match's date comes
            // from its own date and time.
            mFixture.setActualDate(DateUtils.getDateForFixture(mFixture.getFecha(), "00:00:00"));
            for (MatchDetail m : mFixture.getPartidos()) {
                m.setActualDate(DateUtils.getDateForFixture(m.getFecha(), m.getHora()));
                // Outside "live", each match keeps the live flag it already had.
                m.setLive(estado.equals("live") || m.isLive());
                // The click handler later looks up the championship names by this id.
                m.setChampionId(mFixture.getChampionId());
                m.setImage(mFixture.getImage());
            }
            // Matches sort earliest first for "next" and latest first for "live" or any other
            // state, and keep the server order for "last".
            if (!estado.equals("last")) {
                if (estado.equals("next")) {
                    Collections.sort(mFixture.getPartidos(), new Comparator<MatchDetail>() {
                        @Override
                        public int compare(MatchDetail o1, MatchDetail o2) {
                            return o1.getActualDate().compareTo(o2.getActualDate());
                        }
                    });
                } else {
                    Collections.sort(mFixture.getPartidos(), new Comparator<MatchDetail>() {
                        @Override
                        public int compare(MatchDetail o1, MatchDetail o2) {
                            return o2.getActualDate().compareTo(o1.getActualDate());
                        }
                    });
                }
            }
            fixtures.add(mFixture);
            // Sorts the championships collected so far by date, the current one with them. This
            // applies only to non-home, ungrouped lists.
            if (!isHome && !isGrouped) {
                // Collections.sort is stable, so championships with equal dates keep the server
                // order. Sorting after each add gives the same final order as one sort at the end.
                Collections.sort(fixtures, new Comparator<Fixture>() {
                    @Override
                    public int compare(Fixture o1, Fixture o2) {
                        return o1.getActualDate().compareTo(o2.getActualDate());
                    }
                });
            }
        }
        return fixtures;
    }

    private void showProgress() {
        try {
            // The dialog can be cancelled with back but not by touching outside it. Failures such
            // as showing it without a window are only logged.
            progressNew = new CustomProgressDialog(activity);

            progressNew.show();
            progressNew.setCancelable(true);
            progressNew.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            Log.d("TAAa", e.getMessage());
        }
    }

    private void dismissProgress() {
        try {
            // Closes the dialog only when one exists and is still showing, so repeated calls do
            // nothing.
            if (progressNew != null &&
                    progressNew.isShowing()) {
                progressNew.dismiss();
                progressNew.cancel();
            }
        } catch (Exception e) {}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the dialog left open when the details screen was launched; onResume does the
        // same.
        dismissProgress();
        Log.d("TAAa", "murio");
    }

}
