/*
 * Lets the user choose which teams and championships to follow, grouped by championship in an
 * expandable list. Setup runs in lifecycle order: onAttach keeps the host activity, onCreateView
 * loads the stored user and favourite team and seeds the followed teams, and onViewCreated
 * requests the championship list, whose success callback builds the groups and the selection
 * state. Team taps toggle ids in teamsId, while championship header toggles arrive as broadcasts
 * that edit champId. The accept button turns both id lists back into objects, sends them as
 * comma-separated ids to the user service, and on success stores them and opens the favourites
 * screen, finishing the current activity.
 */
package com.dalnenia.copamovistar.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.activities.FavoritosActivity;
import com.dalnenia.copamovistar.adapters.AddTeamsAdapter;
import com.dalnenia.copamovistar.core.models.championship.Championship;
import com.dalnenia.copamovistar.core.models.championship.NuncheeChampionship;
import com.dalnenia.copamovistar.core.models.team.TeamData;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.Favorite;
import com.dalnenia.copamovistar.core.models.user.ListChampionship;
import com.dalnenia.copamovistar.core.models.user.NuncheeUser;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.core.views.ButtonCustom;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.util.Broadcasts;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AgregarEquiposFragment extends Fragment {

    public ExpandableListView listEquipos;
    public String selected = "";
    private BaseActivity activity;
    private AddTeamsAdapter adapter;
    private User user;
    /**
     * Team the user marked as favourite; read from preferences first, else taken from the user's
     * favourite list in initVariables, and used in initData to pre-check that team.
     */
    private Teams favoriteTeam = null;
    /**
     * One header per championship that has at least one team, in server order; its value flag
     * marks a followed championship.
     */
    private ArrayList<ListChampionship> parentItems = new ArrayList<ListChampionship>();
    /**
     * Team lists keyed by the championship's index in the server response; only non-empty lists
     * are stored, and LinkedHashMap keeps them in ascending index order so they can be paired with
     * parentItems.
     */
    private LinkedHashMap<Integer, List<Teams>> childItems = new LinkedHashMap<Integer, List<Teams>>();
    /**
     * Groups handed to the adapter; group positions from list clicks index into this list, so its
     * order must match what the adapter shows.
     */
    private List<ListChampionship> masterList = new ArrayList<ListChampionship>();
    /**
     * Teams the stored user follows without their being the favourite, built in initVariables and
     * used to pre-check teams and seed teamsId.
     */
    private List<Teams> listTeamsFollow = new ArrayList<Teams>();
    /**
     * Ids of the currently selected teams; edited by child clicks and read by checkFollowTeam when
     * saving.
     */
    private List<String> teamsId = new ArrayList<String>();
    /**
     * Ids of the currently selected championships; seeded in initData and edited by the header
     * broadcast receivers.
     */
    private List<String> champId = new ArrayList<String>();
    private ButtonCustom buttonAceptar;
    private CustomProgressDialog progress;

    public static AgregarEquiposFragment newInstance() {
        return new AgregarEquiposFragment();
    }

    /**
     * The host must be a BaseActivity, since its core services are used for both network calls;
     * any other activity makes the cast throw ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agregar_equipos, container, false);
        initVariables(view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The championship request starts only once the view exists, because its callback fills
        // listEquipos and sets its adapter.
        callService();
    }

    /**
     * Runs from onCreateView, after onAttach has set activity, which the preference reads need.
     */
    private void initVariables(View view) {
        user = UserPreference.loadUser(activity);
        favoriteTeam = UserPreference.loadTeamFavorite(activity);

        listEquipos = (ExpandableListView) view.findViewById(R.id.listEquipos);
        buttonAceptar = (ButtonCustom) view.findViewById(R.id.buttonAceptar);
        // Both selection lists are rebuilt from the current ids at click time, so the request
        // reflects the latest toggles.
        buttonAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFollowsTeams(checkFollowTeam(), checkFollowChampionship());
            }
        });
        listEquipos.setGroupIndicator(null);
        listEquipos.setChildDivider(getResources().getDrawable(R.color.transparent));
        listEquipos.setDivider(getResources().getDrawable(R.color.white));
        listEquipos.setDividerHeight(0);
        // Favourites not flagged as favourite are followed teams and are copied into Teams
        // objects; the first entry flagged as favourite becomes favoriteTeam only when preferences
        // held none.
        if (user.getListFavorite() != null && user.getListFavorite().size() > 0) {
            for (Favorite mFavorite : user.getListFavorite()) {
                if (!mFavorite.isFavorite()) {
                    TeamData data = mFavorite.getIdTeam_Team();
                    Teams aux = new Teams();
                    aux.setShield_images(data.getShieldImage());
                    aux.setUrls(data.getImage_url());
                    aux.setIdTeam(data.getIdTeam());
                    aux.setDescription(data.getDescription());
                    aux.setValue(data.isValue());
                    aux.setFavorite(mFavorite.isFavorite());
                    listTeamsFollow.add(aux);
                } else {
                    if (favoriteTeam == null) {
                        favoriteTeam = setFavoriteTeam(mFavorite);
                    }
                }
            }
        }
    }

    /**
     * Copies the display fields of the favourite's team data into a new Teams object, carrying
     * over the favourite flag of the entry itself.
     */
    private Teams setFavoriteTeam(Favorite favorite) {
        TeamData mFavorite = favorite.getIdTeam_Team();
        Teams aux = new Teams();
        aux.setShield_images(mFavorite.getShieldImage());
        aux.setUrls(mFavorite.getImage_url());
        aux.setIdTeam(mFavorite.getIdTeam());
        aux.setDescription(mFavorite.getDescription());
        aux.setValue(mFavorite.isValue());
        aux.setFavorite(favorite.isFavorite());
        return aux;

    }

    /**
     * Handles the championship list response: with data it calls saveCurrenTimePopup, stores the
     * list in preferences and builds the screen; with null data it only closes the progress
     * dialog, leaving the list empty.
     */
    private Callback<NuncheeChampionship> callbackDefault = new Callback<NuncheeChampionship>() {
        @Override
        public void success(NuncheeChampionship mChampionshipDefaultData, Response response) {
            Log.e("getChampionships", "url:2 " + response.getUrl());
            if (mChampionshipDefaultData.getData() != null) {
                UserPreference.saveCurrenTimePopup(activity);
                UserPreference.setChampionships(mChampionshipDefaultData.getData(), activity);
                initData(mChampionshipDefaultData.getData());
                dismissProgress();
            } else {
                dismissProgress();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("HomeTorneosActivity", " No data championships ");
            dismissProgress();
            UserUtils.showToast("Error al cargar los datos", activity);
        }

    };

    /**
     * The progress dialog opened here is closed by every branch of callbackDefault.
     */
    private void callService() {
        showProgress();
        activity.core.championship.getChampionships(callbackDefault);
    }

    /**
     * Method used for setting up the Expandable List View
     */
    private void initData(ArrayList<Championship> data) {
        //build the entire list of teams
        List<List<Teams>> listChild = new ArrayList<>();

        // Each championship with teams gets a header in parentItems; empty ones get none, so
        // parentItems positions no longer line up with data indexes.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getTeams().size() > 0) {
                ListChampionship championship = new ListChampionship();
                championship.setTitle(data.get(i).getTitle());
                championship.setIdChampionship(String.valueOf(data.get(i).getIdChampionship()));
                championship.setImage(data.get(i).getImage());
                parentItems.add(championship);
            }
            // A list is added at index i for every championship, even an empty one, so listChild
            // stays aligned with data and i can serve as the childItems key.
            listChild.add(i, new ArrayList<Teams>());
            List<Teams> listTeams = data.get(i).getTeams();
            for (Teams auxTeams : listTeams) {
                // Any exception while copying one team is printed and that team is left out, while
                // the loop goes on with the next team.
                try {
                    Teams mTeams = new Teams();
                    mTeams.setIdTeam(String.valueOf(auxTeams.getIdTeam()));
                    mTeams.setDescription(auxTeams.getDescription());
                    mTeams.setShield_images(auxTeams.getShield_images());
                    if (auxTeams.getUrls() != null)
                        mTeams.setUrls(auxTeams.getUrls());

                    // The favourite team is matched ignoring case and starts both favourite and
                    // checked; all other teams start unfavoured with the default value flag.
                    if (favoriteTeam != null && favoriteTeam.getIdTeam().equalsIgnoreCase(auxTeams.getIdTeam())) {
                        mTeams.setFavorite(true);
                        mTeams.setValue(true);
                    } else {
                        mTeams.setFavorite(false);
                    }

                    listChild.get(i).add(mTeams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Only non-empty team lists are kept, so data where championship 1 has no teams yields
        // keys 0 and 2, matching the two headers built above.
        for (int i = 0; i < listChild.size(); i++) {
            if (listChild.get(i).size() > 0) {
                childItems.put(i, listChild.get(i));
            }
        }

        //Para saber si estan habilitados los equipos para seguir
        if (listTeamsFollow != null && listTeamsFollow.size() > 0) {
            // Each followed team is checked wherever its id appears, so a team that plays in two
            // championships shows as selected in both groups.
            for (Teams s : listTeamsFollow) {
                for (Map.Entry<Integer, List<Teams>> e : childItems.entrySet()) {
                    List<Teams> listEquipos = e.getValue();
                    for (Teams aux : listEquipos) {
                        if (s.getIdTeam().equals(aux.getIdTeam())) {
                            if (s.isFavorite()) {
                                aux.setFavorite(true);
                                aux.setValue(true);
                            } else {
                                aux.setValue(true);
                            }

                        }
                    }
                }
            }
        }
        // Only followed non-favourite teams seed teamsId; the favourite team starts checked, but
        // its id enters teamsId only when a click adds it.
        for (Teams s : listTeamsFollow) {
            teamsId.add(s.getIdTeam());
        }
        // Saved championship follows take precedence; the user's own championship list is used
        // only when preferences hold none.
        List<ListChampionship> listChamp = UserPreference.loadChampionshipFollow(activity);
        if (listChamp == null) {
            listChamp = new ArrayList<>();
            listChamp.addAll(user.getListChampionships());
        }
        if (listChamp != null && listChamp.size() > 0) {
            for (ListChampionship championship : listChamp) {
                // Matching headers start checked and their ids seed champId, which the header
                // broadcasts then edit.
                for (ListChampionship auxParent : parentItems) {
                    if (championship.getIdChampionship().equals(auxParent.getIdChampionship())) {
                        auxParent.setValue(true);
                        champId.add(auxParent.getIdChampionship());
                    }
                }
            }
        }


        // aux accumulates the title plus id of headers already used, so each childItems entry, in
        // key order, is paired with the next unused header. Example: headers A1 and B2 with team
        // keys 0 and 2 give A1 holding the teams of key 0, then B2 holding key 2.
        String aux = "";
        for (Map.Entry<Integer, List<Teams>> e : childItems.entrySet()) {
            List<Teams> listEquipos = e.getValue();
            ListChampionship obj = new ListChampionship();
            for (ListChampionship parent : parentItems) {
                if (!aux.contains(parent.getTitle() + parent.getIdChampionship())) {
                    aux += parent.getTitle() + parent.getIdChampionship() + "-";
                    obj.setTitle(parent.getTitle());
                    obj.setIdChampionship(parent.getIdChampionship());
                    obj.setValue(parent.isValue());
                    obj.setImage(parent.getImage());
                    obj.setTeams(listEquipos);
                    break;
                }
            }
            masterList.add(obj);

        }

        // The cast holds because masterList is created as an ArrayList.
        adapter = new AddTeamsAdapter(activity, (ArrayList<ListChampionship>) masterList);
        listEquipos.setAdapter(adapter);
        // A tap flips the team's value flag and its check icon, and adds or removes its id in
        // teamsId, which is what the save step reads.
        listEquipos.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ListChampionship headerInfo = masterList.get(groupPosition);
                Teams detailInfo = headerInfo.getTeams().get(childPosition);

                ImageView imgCheck = (ImageView) v.findViewById(R.id.imgCheck);
                ImageView view = (ImageView) v.findViewById(R.id.imgEquipoDestacado);
                int imgSelect = R.drawable.ic_btn_selected;
                int imgUnSelect = R.drawable.ic_btn_unselected;
                Log.e("TAG", "" + detailInfo.getDescription());
                Log.e("TAG", "" + detailInfo.isFavorite());
                Log.e("TAG", "" + detailInfo.isValue());

                if (!detailInfo.isValue()) {
                    imgCheck.setBackgroundResource(imgSelect);
                    imgCheck.setImageResource(imgSelect);
                    detailInfo.setValue(true);
                    Log.e("TAG", "11" + detailInfo.getDescription());
                    addListTeams(detailInfo);
                } else {
                    imgCheck.setBackgroundResource(imgUnSelect);
                    Log.e("TAG", "22" + detailInfo.getDescription());
                    imgCheck.setImageResource(imgUnSelect);
                    detailInfo.setValue(false);
                    removeListTeams(detailInfo);
                }
                return false;
            }
        });

        listEquipos.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                ListChampionship headerInfo = masterList.get(groupPosition);
                // Returning false lets the list perform its default expand or collapse for the
                // tapped group.
                return false;
            }
        });
    }

    /**
     * The server call gets the stored user id and device id, a fixed "1" argument, then the team
     * ids and the championship ids, each as a comma-separated string.
     */
    private void saveFollowsTeams(final List<Teams> favorites, final List<ListChampionship> favoriteChampionship) {
        showProgress();
        activity.core.user.updateFollowedUser(UserPreference.iduser(activity), UserPreference.getIdDevice(activity), "1", formatSiguiendo(favorites), formatSiguiendoTeams(favoriteChampionship), new Callback<NuncheeUser>() {
            @Override
            public void success(NuncheeUser mUserData, Response response) {
                Log.e("updateDataUser", "url: " + response.getUrl());
                dismissProgress();
                // Only a reply with status OK, compared ignoring case, and non-null data counts as
                // success; then the user, the chosen teams and the chosen championships are all
                // stored before the favourites screen opens.
                if (mUserData.getStatus().equalsIgnoreCase("OK") && mUserData.getData() != null) {
                    UserPreference.saveUser(activity, mUserData.getData());
                    if (mUserData.getData() != null) {
                        UserPreference.saveTeamsFollows(activity, favorites);
                        UserPreference.saveChampionshipFollow(activity, favoriteChampionship);
                        UserUtils.showToast("Equipos guardados éxitosamente",activity);
                        startFavoriteView();
                    } else {
                        UserUtils.showToast("Error al cargar los datos", activity);
                    }
                } else {
                    UserUtils.showToast("Error al cargar los datos", activity);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("AgregarEquiposFragment", " No data user ");
                dismissProgress();
                UserUtils.showToast("Error al cargar los datos", activity);
            }
        });
    }

    /**
     * Joins team ids with commas and no trailing comma, for example ids 3, 8 and 12 give "3,8,12";
     * a null or empty list gives an empty string, and an exception keeps whatever was built so
     * far.
     */
    private String formatSiguiendo(List<Teams> favorites) {
        String siguiendo = "";
        if (favorites != null) {
            try {
                for (int i = 0; i < favorites.size(); i++) {
                    if (i != favorites.size() - 1) {
                        siguiendo += favorites.get(i).getIdTeam() + ",";
                    } else {
                        siguiendo += favorites.get(i).getIdTeam();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return siguiendo;
    }

    /**
     * Same joining as formatSiguiendo, but with championship ids.
     */
    private String formatSiguiendoTeams(List<ListChampionship> favorites) {
        String siguiendo = "";
        if (favorites != null) {
            try {
                for (int i = 0; i < favorites.size(); i++) {
                    if (i != favorites.size() - 1) {
                        siguiendo += favorites.get(i).getIdChampionship() + ",";
                    } else {
                        siguiendo += favorites.get(i).getIdChampionship();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return siguiendo;
    }

    /**
     * Add list teams
     */
    private void addListTeams(Teams childName) {
        Log.d("Econtre2", childName.getIdTeam());
        // Adds the id only if no equal id is present. Iterating a copy lets teamsId grow inside
        // the loop without a ConcurrentModificationException. Example: with ["5"], tapping team 7
        // finds "5" differs and yields ["5","7"], while tapping team 5 again adds nothing.
        if (teamsId.size() == 0) {
            teamsId.add(childName.getIdTeam());
        } else {
            List<String> thingsToBeAdd = new ArrayList<>();
            thingsToBeAdd.addAll(teamsId);
            for (String idElement : thingsToBeAdd) {
                if (!idElement.equalsIgnoreCase(childName.getIdTeam())) {
                    if (!teamsId.contains(childName.getIdTeam())) {
                        teamsId.add(childName.getIdTeam());
                    }
                }
            }
        }
    }

    /**
     * Add list parent
     */

    private void addListParent(ListChampionship parent) {
        Log.d("Econtre3", parent.getIdChampionship());
        // Same rule as addListTeams applied to champId, so a championship id is added at most
        // once.
        if (champId.size() == 0) {
            champId.add(parent.getIdChampionship());
        } else {
            List<String> thingsToBeAdd = new ArrayList<>();
            thingsToBeAdd.addAll(champId);
            for (String idElement : thingsToBeAdd) {
                if (!idElement.equalsIgnoreCase(parent.getIdChampionship())) {
                    if (!champId.contains(parent.getIdChampionship())) {
                        champId.add(parent.getIdChampionship());
                    }
                }
            }
        }
    }

    /**
     * Remove list parent
     */
    private void removeListParent(ListChampionship parent) {
        // Removes the championship's id from champId, comparing ignoring case.
        for (int i = 0; i < champId.size(); i++) {
            if (champId.get(i).equalsIgnoreCase(parent.getIdChampionship())) {
                champId.remove(i);
            }
        }
    }

    /**
     * Remove list teams
     */

    private void removeListTeams(Teams childName) {
        // Removes the team's id from teamsId, comparing ignoring case.
        for (int i = 0; i < teamsId.size(); i++) {
            if (teamsId.get(i).equalsIgnoreCase(childName.getIdTeam())) {
                teamsId.remove(i);
            }
        }
    }

    /**
     * Check and get data follow team
     */
    private List<Teams> checkFollowTeam() {
        List<Teams> auxList = new ArrayList<>();

        // Walks every group in childItems order and collects each team whose id is in teamsId,
        // comparing exactly; containsElement keeps a team found in several championships to one
        // entry, and both branches leave its value flag set.
        for (Map.Entry<Integer, List<Teams>> e : childItems.entrySet()) {
            List<Teams> listEquipos = e.getValue();
            for (int x = 0; x < listEquipos.size(); x++) {

                for (String aux : teamsId) {
                    if (listEquipos.get(x).getIdTeam().equals(aux)) {
                        Log.d("Encontre uno", "uno");
                        Log.d("Encontre uno", aux);
                        Log.d("Encontre uno", listEquipos.get(x).getIdTeam());
                        if (!containsElement(auxList, aux)) {
                            if (listEquipos.get(x).isFavorite()) {
                                listEquipos.get(x).setFavorite(true);
                                listEquipos.get(x).setValue(true);
                            } else {
                                listEquipos.get(x).setValue(true);
                            }
                            auxList.add(listEquipos.get(x));
                        }
                    }
                }
            }

        }

        return auxList;
    }

    /**
     * Linear search by exact id; null entries are skipped, and an empty list gives false.
     */
    public boolean containsElement(List<Teams> auxList, String id) {
        for (Teams team : auxList) {
            if (team != null) {
                if (team.getIdTeam().equals(id)) {
                    //element exists
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method that checked if Id list teams contains id follow parent
     */
    private List<ListChampionship> checkFollowChampionship() {
        // Collects the headers whose ids are in champId, in header order, and marks them as
        // followed.
        List<ListChampionship> auxList = new ArrayList<>();
        for (ListChampionship auxParent : parentItems) {
            for (String auxId : champId) {
                if (auxParent.getIdChampionship().equals(auxId)) {
                    auxParent.setValue(true);
                    auxList.add(auxParent);
                }
            }
        }


        return auxList;
    }

    /**
     * Method that redirect view
     */

    private void startFavoriteView() {
        // Opens the favourites screen with a custom transition and finishes the host, so back
        // navigation does not return here.
        Intent intent = new Intent(activity, FavoritosActivity.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        activity.finish();
    }

    /**
     * Expands every group the adapter reports that is not already open; needs initData to have
     * created the adapter first.
     */
    private void expandAll() {
        int count = adapter.getGroupCount();
        Log.d("EXP", "Exp");
        Log.d("EXP", String.valueOf(count));
        for (int i = 0; i < count; i++) {
            Log.d("EXP", "Exp");
            boolean isGroupExpanded = listEquipos.isGroupExpanded(i);
            if (!isGroupExpanded)
                listEquipos.expandGroup(i);

        }
    }

    /**
     * Mirror of expandAll, closing every open group.
     */
    private void collapseAll() {
        int count = adapter.getGroupCount();
        Log.d("EXP", "Exp");
        Log.d("EXP", String.valueOf(count));
        for (int i = 0; i < count; i++) {
            Log.d("EXP", "Exp");
            boolean isGroupExpanded = listEquipos.isGroupExpanded(i);
            if (isGroupExpanded)
                listEquipos.collapseGroup(i);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
        Broadcasts.unregisterFail(getActivity(), addParent);
        Broadcasts.unregisterSuccess(getActivity(), removeParent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Header toggles arrive by broadcast rather than through the child-click listener, so the
        // receivers are registered while the fragment is started, and released at stop.
        Broadcasts.registerSuccess(getActivity(), addParent, Broadcasts.ADD_PARENT);
        Broadcasts.registerFail(getActivity(), removeParent, Broadcasts.REMOVE_PARENT);
    }

    /**
     * Receives a championship header that was switched on; the parcelable stored under
     * CHAMPION_POSITION supplies the id added to champId.
     */
    private BroadcastReceiver addParent = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ListChampionship listChampionship = intent.getExtras().getParcelable(Broadcasts.CHAMPION_POSITION);
            addListParent(listChampionship);
        }
    };

    /**
     * Receives a championship header that was switched off and removes its id from champId.
     */
    private BroadcastReceiver removeParent = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ListChampionship listChampionship = intent.getExtras().getParcelable(Broadcasts.CHAMPION_POSITION);
            removeListParent(listChampionship);
        }
    };
    /**
     * Show Progress
     */
    private void showProgress() {
        // Each call builds a new dialog that back can cancel but a touch outside cannot; any
        // exception while showing is ignored.
        try {
            progress = new CustomProgressDialog(activity);
            progress.show();
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        } catch (Exception e) {

        }
    }

    /**
     * Closes the dialog only when it exists and is showing, so calling this with nothing shown
     * does nothing.
     */
    private void dismissProgress() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
                progress.cancel();
            }
        } catch (Exception e) {

        }
    }
}
