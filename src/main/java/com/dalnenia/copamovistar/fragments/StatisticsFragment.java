/*
 * Shows one match's statistics, with each row pairing the home team's value with the visiting
 * team's value. newInstance packs the two team ids, a Parcelable Estadisticas and a state string,
 * and onAttach unpacks them before any view work runs. onViewCreated logs a screen name that
 * depends on the state and then calls loadStatistics. loadStatistics turns each per-statistic map
 * into a Statistics row through setValues, sorts the rows by their "order" entry, and binds them
 * to the ListView while keeping the scroll position. It also hands the elapsed minutes to the host
 * MatchDetailsActivity, and shows only the no-content text when no Estadisticas was supplied.
 */
package com.dalnenia.copamovistar.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.MatchDetailsActivity;
import com.dalnenia.copamovistar.adapters.StatisticsAdapter;
import com.dalnenia.copamovistar.core.models.statistics.Estadisticas;
import com.dalnenia.copamovistar.core.models.statistics.Statistics;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.TextViewCustom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class StatisticsFragment extends Fragment {

    private ListView listView_statistics;
    private String idLocal;
    private String idVisita;
    private Estadisticas estadisticas;
    private TextViewCustom textView_noContent;
    private String estado;
    private MatchDetailsActivity activity;

    public static StatisticsFragment newInstance(String idLocal, String idVisita,
                                                 Estadisticas estadisticas, String estado) {
        StatisticsFragment fragment = new StatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("local", idLocal);
        bundle.putString("visita", idVisita);
        bundle.putParcelable("estadisticas", estadisticas);
        bundle.putString("estado", estado);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activities) {
        super.onAttach(activities);
        // The host must be a MatchDetailsActivity, since loadStatistics calls its fillTiempo.
        // Reading the arguments here makes the ids and estado available before onViewCreated runs.
        activity = (MatchDetailsActivity) activities;
        TrackingAnalitics.sendAnaliticsScreen("Estadisticas", activities);
        Bundle bundle = getArguments();
        idLocal = bundle.getString("local");
        idVisita = bundle.getString("visita");
        estadisticas = bundle.getParcelable("estadisticas");
        estado = bundle.getString("estado");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_statistics, container, false);
        listView_statistics = (ListView) rootView.findViewById(R.id.listView_statistics);
        textView_noContent = (TextViewCustom) rootView.findViewById(R.id.textView_noContent);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // estado must be non-null. Any state other than "live" or "last" logs no extra screen, but
        // statistics still load.
        if (estado.equalsIgnoreCase("live")) {
            TrackingAnalitics.sendAnaliticsScreen("EnVivo_Estadisticas", activity);
        } else if (estado.equalsIgnoreCase("last")) {
            TrackingAnalitics.sendAnaliticsScreen("Anteriores_Estadisticas", activity);
        }
        loadStatistics();
    }

    private void loadStatistics() {
        if (estadisticas != null) {
            // The first visible row and its pixel offset are captured so that setSelectionFromTop
            // restores the scroll after the adapter is replaced. On an empty list, v is null and
            // both values resolve to 0.
            int index = listView_statistics.getFirstVisiblePosition();
            View v = listView_statistics.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();

            // The colours stay "" when the model has none, and the adapter receives these values
            // unchanged.
            String colorLocal = "";
            String colorVisita = "";

            if (estadisticas.getMinutos() != null)
                activity.fillTiempo(estadisticas.getMinutos());
            if (estadisticas.getColor_local() != null)
                colorLocal = estadisticas.getColor_local();
            if (estadisticas.getColor_away() != null)
                colorVisita = estadisticas.getColor_away();

            ArrayList<Statistics> allStatistics = new ArrayList<>();

            // All nine rows share one try block. If setValues throws, for example on a null map or
            // a null count, the remaining rows are skipped and the rows already added are still
            // shown.
            try {
                allStatistics.add(setValues(estadisticas.getGoles(), "goles"));
                allStatistics.add(setValues(estadisticas.getDisparos_al_arco(), "disparos_al_arco"));
                allStatistics.add(setValues(estadisticas.getDisparos_afuera(), "disparos_afuera"));
                allStatistics.add(setValues(estadisticas.getFaltas_cometidas(), "faltas_cometidas"));
                allStatistics.add(setValues(estadisticas.getFuera_de_juego(), "fuera_de_juego"));
                allStatistics.add(setValues(estadisticas.getTiros_de_esquina(), "tiros_de_esquina"));
                allStatistics.add(setValues(estadisticas.getTarjetas_amarillas(), "tarjetas_amarillas"));
                allStatistics.add(setValues(estadisticas.getTarjetas_rojas(), "tarjetas_rojas"));
                allStatistics.add(setValues(estadisticas.getPases_correctos(), "pases_correctos"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sorts ascending by order. With orders 3 and 1, compare returns 3 - 1 = 2, so the row
            // with order 1 comes first.
            Collections.sort(allStatistics, new Comparator<Statistics>() {
                @Override
                public int compare(Statistics o1, Statistics o2) {
                    return o1.getOrder() - o2.getOrder();
                }
            });


            StatisticsAdapter adapter = new StatisticsAdapter(activity, allStatistics, colorLocal,
                    colorVisita);
            listView_statistics.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listView_statistics.setSelectionFromTop(index, top);
        } else {
            textView_noContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each map key is matched, ignoring case, against idLocal, then idVisita, then "order", and
     * any other key is ignored. With idLocal "12", idVisita "34" and {"12":2,"34":1,"order":5},
     * the result is left 2, right 1, order 5.
     */
    private Statistics setValues(HashMap<String, Integer> values, String name) {
        Statistics statistics = new Statistics();
        for (String key : values.keySet()) {
            // Unboxing the Integer throws NullPointerException when a key maps to null.
            int count = values.get(key);
            if (idLocal.equalsIgnoreCase(key)) {
                statistics.setNumberLeft(count);
            } else if (idVisita.equalsIgnoreCase(key)) {
                statistics.setNumberRight(count);
            } else if (key.equalsIgnoreCase("order")) {
                statistics.setOrder(count);
            }
        }
        statistics.setName(name);
        return statistics;
    }
}
