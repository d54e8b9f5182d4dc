/*
 * Lets the user pick teams and championships to follow, grouped by championship in an expandable
 * list, then saves the picks and moves on to the notifications screen. Groups come from the intent
 * extras or, when none were passed, from the stored championships. Stored follows and followed
 * championships then mark which rows start checked. The teamsId list is the shared selection
 * state: initData seeds it, child clicks and the add/remove broadcasts edit it, and the follow
 * button turns it into the saved team and championship lists. initApp runs the setup steps in a
 * fixed order because each step reads what the one before it set.
 */
package com.dalnenia.copamovistar.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.adapters.AddTeamsAdapter;
import com.dalnenia.copamovistar.core.models.championship.Championship;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.Favorite;
import com.dalnenia.copamovistar.core.models.user.ListChampionship;
import com.dalnenia.copamovistar.core.models.user.NuncheeUser;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.ButtonCustom;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.Broadcasts;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelectFollowActivity extends BaseActivity {

    private ButtonCustom buttonFollow;
    private TextViewCustom select_teams_title;
    /**
     * Loaded from preferences in initvalues; clean sets it back to null.
     */
    private Teams favoriteTeam = null;
    /**
     * Comes from the "first-time" extra. It decides whether back asks for confirmation, and it is
     * handed back to SelectTeamActivity.
     */
    private boolean isFirtTime = false;
    /**
     * Championship headers from the "campeonato" extra; initData marks the followed ones and pairs
     * them with the team groups.
     */
    private ArrayList<ListChampionship> parentItems = new ArrayList<>();
    private ExpandableListView expandableListView;
    /**
     * Team groups keyed by position. A TreeMap is used so that iteration, and so the list's group
     * order, follows ascending keys.
     */
    private TreeMap<Integer, List<Teams>> childItems = new TreeMap<>();
    private AddTeamsAdapter adapter;
    /**
     * Rows given to the adapter, one per childItems entry in key order, each carrying its group's
     * team list.
     */
    private List<ListChampionship> masterList = new ArrayList<>();
    /**
     * Every follow entry from the stored user, favourite or not; initData uses them to mark rows.
     */
    private List<Favorite> listTeamsFollow = new ArrayList<>();
    /**
     * The current selection: ids of checked teams plus ids of followed championships.
     * checkFollowTeam and checkFollowChampionship both match against it, so an id counts for
     * whichever list holds that id.
     */
    private List<String> teamsId = new ArrayList<>();
    private CustomProgressDialog progress;
    private ImageButton actionBar_back;

    @Override
    public void initApp() {
        setContentView(R.layout.activity_select_follow);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        // Order matters: initVariables finds the views that initvalues styles, and initvalues
        // fills childItems from the extras before initData checks whether it is empty.
        initVariables();
        initvalues();
        initClickListener();
        initData();

    }

    private void initVariables() {
        TrackingAnalitics.sendAnalitics("Equipos Favoritos", "Equipos_EquipoSeguido", "", this);
        TrackingAnalitics.sendAnaliticsScreen("Equipos_EquipoSeguido", this);
        buttonFollow = (ButtonCustom) findViewById(R.id.select_follow_button);
        select_teams_title = (TextViewCustom) findViewById(R.id.select_follow_title);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        actionBar_back = (ImageButton) findViewById(R.id.actionBar_back);

    }

    private void initvalues() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            isFirtTime = extras.getBoolean("first-time");
            parentItems = extras.getParcelableArrayList("campeonato");
            // When extras exist, the previous screen passed both the headers and a HashMap of
            // groups; copying the map into a TreeMap sorts the groups by key.
            HashMap<Integer, List<Teams>> hashMap = (HashMap<Integer, List<Teams>>) getIntent().getExtras().getSerializable("equipos");
            childItems = new TreeMap<>(hashMap);
        }

        try {
            favoriteTeam = UserPreference.loadTeamFavorite(SelectFollowActivity.this);
            User user = UserPreference.loadUser(SelectFollowActivity.this);

            // Every stored follow is copied, whichever branch runs; the isFavorite flag stays on
            // each Favorite and is read later in initData.
            if (user.getListFavorite() != null)
                for (Favorite mFavorite : user.getListFavorite()) {
                    if (!mFavorite.isFavorite()) {
                        listTeamsFollow.add(mFavorite);

                    } else if (mFavorite.isFavorite()) {
                        listTeamsFollow.add(mFavorite);
                    }
                }

        } catch (Exception e) {
            // A failure while loading preferences is only logged, and setup goes on with whatever
            // was loaded.
            e.printStackTrace();
            Log.e("SelectFollowActivity", "-> " + e.getMessage());
        }
        if (IS_TABLET) {
            // On tablets the button takes a width from calcSize(40.0) instead of the layout value.
            buttonFollow.getLayoutParams().width = calcSize(40.0);
        }
        select_teams_title.setType(TextViewCustom.REGULAR);
        // No group arrow, a transparent child divider and zero divider height, so rows sit flush.
        expandableListView.setGroupIndicator(null);
        expandableListView.setChildDivider(getResources().getDrawable(R.color.transparent));
        expandableListView.setDivider(getResources().getDrawable(R.color.white));
        expandableListView.setDividerHeight(0);
    }

    private void initClickListener() {
        buttonFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The bundle holds childItems itself, so the value marks that checkFollowTeam
                    // sets on its teams go out with the intent to the notifications screen.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("equipos", childItems);
                    // Each list is built from teamsId at click time, so it matches the checks
                    // currently shown.
                    UserPreference.saveTeamsFollows(SelectFollowActivity.this, checkFollowTeam());
                    UserPreference.saveChampionshipFollow(SelectFollowActivity.this, checkFollowChampionship());
                    Intent intent = new Intent(SelectFollowActivity.this, NotificationActivity.class);
                    // The next screen always gets first-time true, whatever this screen received.
                    intent.putExtra("first-time", true);
                    intent.putParcelableArrayListExtra("campeonato", parentItems);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
                    clean();
                    finish();
                    Utils.releaseMemory();
                } catch (Exception e) {
                    // Any exception in these steps is printed and the screen stays open.
                    e.printStackTrace();
                }
            }
        });

        actionBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to team selection, passing along the first-time flag this screen
                // received.
                Intent intent = new Intent(SelectFollowActivity.this, SelectTeamActivity.class);
                intent.putExtra("first-time", isFirtTime);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
                finish();
            }
        });

    }

    /**
     * Builds the team list to save: each team whose id is in teamsId, taken once, in ascending
     * group key and then row order, and marked value true (a favourite keeps its favourite flag).
     * Example: teamsId [7, 3] and groups {0: [3, 5], 1: [7, 3]} give [3 from group 0, 7]. The 3 in
     * group 1 is skipped as already listed and is not marked.
     */
    private List<Teams> checkFollowTeam() {
        List<Teams> auxList = new ArrayList<>();
        for (Map.Entry<Integer, List<Teams>> entry : childItems.entrySet()) {
            List<Teams> listEquipos = entry.getValue();
            for (int x = 0; x < listEquipos.size(); x++) {
                for (String aux : teamsId) {
                    if (listEquipos.get(x).getIdTeam().equals(aux)) {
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
     * Linear search by id over the list built so far; null entries are skipped, and ids are
     * compared exactly, case included.
     */
    public boolean containsElement(List<Teams> auxList, String id) {
        for (Teams list : auxList) {
            if (list != null && list.getIdTeam().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps each header whose id is in teamsId, once, in parentItems order, marking it value true.
     * Example: parents [10, 20] and teamsId [20, 7] give [20].
     */
    private List<ListChampionship> checkFollowChampionship() {
        List<ListChampionship> auxList = new ArrayList<>();
        for (ListChampionship auxParent : parentItems) {
            for (String auxId : teamsId) {
                if (auxParent.getIdChampionship().equals(auxId)) {
                    if (!containsElementChampionship(auxList, auxId)) {
                        auxParent.setValue(true);
                        auxList.add(auxParent);
                    }
                }
            }
        }
        return auxList;
    }

    /**
     * Same search as containsElement, by championship id.
     */
    public boolean containsElementChampionship(List<ListChampionship> auxList, String id) {
        for (ListChampionship list : auxList) {
            if (list != null && list.getIdChampionship().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private void initData() {
        // Empty only when no groups came in the extras; in that case they are rebuilt from the
        // stored championships.
        if (childItems.size() == 0) {
            ArrayList<Championship> data = UserPreference.getChampionships(this);
            List<List<Teams>> listChild = new ArrayList<>();
            // Only championships with at least one team get a group, so keys 0..n-1 count the
            // non-empty championships. For example, data [A with 2 teams, B with none, C with 3]
            // gives key 0 to A and key 1 to C.
            for (int i = 0; i < data.size(); i++) {

                if (data.get(i).getTeams().size() > 0) {
                    listChild.add(new ArrayList<Teams>());
                    List<Teams> listTeams = data.get(i).getTeams();
                    for (Teams auxTeams : listTeams) {
                        try {
                            // Each team is a fresh copy with its id turned into a String and
                            // favourite false, so the marks set below fall on these copies, not on
                            // the stored championship's team objects.
                            Teams team = new Teams();
                            team.setIdTeam(String.valueOf(auxTeams.getIdTeam()));
                            team.setDescription(auxTeams.getDescription());
                            team.setShield_images(auxTeams.getShield_images());
                            if (auxTeams.getUrls() != null)
                                team.setUrls(auxTeams.getUrls());
                            team.setFavorite(false);
                            listChild.get(listChild.size() - 1).add(team);
                        } catch (Exception e) {
                            // A team that fails to copy is printed and skipped; the rest of its
                            // group is still built.
                            e.printStackTrace();
                        }
                    }

                }

            }

            if (listChild.size() > 0) {
                for (int i = 0; i < listChild.size(); i++) {
                    childItems.put(i, listChild.get(i));
                }
            }
        }


        if (listTeamsFollow != null) {

            // Each stored follow marks every row with its team id, in every group: value is always
            // set true, and favourite is set true only when the follow is the favourite.
            for (Favorite s : listTeamsFollow) {
                for (Map.Entry<Integer, List<Teams>> entry : childItems.entrySet()) {
                    List<Teams> listEquipos = entry.getValue();

                    for (Teams aux : listEquipos) {

                        if (s.getIdTeam_Team().getIdTeam().equals(aux.getIdTeam())) {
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
        // Seeds teamsId with the teams shown as followed (the stored follows marked above, or the
        // marks brought back from the alerts screen), the favourite apart, so the follow button
        // saves what is shown, each id once.
        for (List<Teams> listEquipos : childItems.values()) {
            for (Teams aux : listEquipos) {
                if (aux.isValue() && !aux.isFavorite() && !teamsId.contains(aux.getIdTeam())) {
                    teamsId.add(aux.getIdTeam());
                }
            }
        }

        // Followed championships saved earlier are marked on their headers, and their ids join
        // teamsId, so saving again keeps them unless a remove broadcast takes them out.
        List<ListChampionship> listChamp = UserPreference.loadChampionshipFollow(this);
        if (listChamp != null) {

            for (ListChampionship championship : listChamp) {

                for (ListChampionship auxParent : parentItems) {
                    if (championship.getIdChampionship().equals(auxParent.getIdChampionship())) {
                        auxParent.setValue(true);
                        teamsId.add(auxParent.getIdChampionship());
                    }
                }
            }
        }


        // aux records each header already paired, written as title plus id followed by a dash.
        String aux = "";
        //Obtenemos los equipos de childitem
        for (Map.Entry<Integer, List<Teams>> entry : childItems.entrySet()) {
            List<Teams> listEquipos = entry.getValue();
            // obtenemos el titulo del parentItem debido que no esta llegando en childItem
            ListChampionship obj = new ListChampionship();

            // Pairs groups and headers by position: each group takes the first header whose
            // title-and-id text is not yet in aux. With headers Liga/10 and Copa/20, group 0 gets
            // Liga and aux becomes Liga10-; group 1 then skips Liga and gets Copa. If every header
            // is already used, the group is added as an empty ListChampionship.
            for (ListChampionship parent : parentItems) {

                if (aux.contains((parent.getTitle() + parent.getIdChampionship()))) {
                    continue;
                }
                aux = aux + parent.getTitle() + parent.getIdChampionship() + "-";
                obj.setTitle(parent.getTitle());
                obj.setIdChampionship(parent.getIdChampionship());
                obj.setValue(parent.isValue());
                obj.setImage(parent.getImage());
                // The row shares the group's list, so the team objects flagged through a row are
                // the same ones childItems holds and sends on.
                obj.setTeams(listEquipos);
                break;
            }

            masterList.add(obj);
        }

        // masterList is created as an ArrayList, which the raw cast relies on.
        adapter = new AddTeamsAdapter(this, (ArrayList) masterList);
        expandableListView.setAdapter(adapter);


        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick
                    (ExpandableListView parent, View v, int groupPosition, int childPosition,
                     long id) {

                // Rows are found by position in masterList, the list the adapter was built from.
                final ListChampionship headerInfo = masterList.get(groupPosition);
                final Teams detailInfo = headerInfo.getTeams().get(childPosition);

                final ImageView imgCheck = (ImageView) v.findViewById(R.id.imgCheck);
                final ImageView view = (ImageView) v.findViewById(R.id.imgEquipoDestacado);

                int imgSelect = R.drawable.ic_btn_selected;
                int imgUnSelect = R.drawable.ic_btn_unselected;

                Log.e("TAG", "" + detailInfo.getDescription());
                Log.e("TAG", "" + detailInfo.isFavorite());
                Log.e("TAG", "" + detailInfo.isValue());

                // Toggles the row: an unchecked team becomes checked and its id joins teamsId,
                // while a checked one is cleared and its id removed. The icon is set as both
                // background and image source.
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
                // Returning false leaves the click to the list's default handling.
                return false;
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                final ListChampionship headerInfo = masterList.get(groupPosition);
                // Returning false lets the list expand or collapse the group as usual.
                return false;
            }

        });


    }

    /**
     * Expands groups 0 to getGroupCount()-1 of the adapter set in initData, so initData must have
     * run first.
     */
    private void expandAll() {

        int count = adapter.getGroupCount();
        Log.d("EXP", "Exp");
        Log.d("EXP", String.valueOf(count));
        for (int i = 0; i < count; i++) {
            Log.d("EXP", "Exp");
            expandableListView.expandGroup(i);

        }
    }

    /**
     * Appends the team id at most once. The loop walks a copy because adding to teamsId while
     * iterating it directly would throw ConcurrentModificationException. The id is added when some
     * entry differs from it ignoring case and contains finds no exact match; with teamsId [abc]
     * and id ABC, the only entry equals it ignoring case, so nothing is added.
     */
    private void addListTeams(Teams childName) {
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
     * Same rule as addListTeams, for a championship id sent by the add broadcast.
     */
    private void addListParent(ListChampionship parent) {
        if (teamsId.size() == 0) {
            teamsId.add(parent.getIdChampionship());
        } else {
            List<String> thingsToBeAdd = new ArrayList<>();
            thingsToBeAdd.addAll(teamsId);
            for (String idElement : thingsToBeAdd) {
                if (!idElement.equalsIgnoreCase(parent.getIdChampionship())) {
                    if (!teamsId.contains(parent.getIdChampionship())) {
                        teamsId.add(parent.getIdChampionship());
                    }
                }
            }
        }

    }

    /**
     * Drops entries equal to the championship id, ignoring case, when the remove broadcast asks
     * for it.
     */
    private void removeListParent(ListChampionship parent) {

        for (int i = 0; i < teamsId.size(); i++) {
            if (teamsId.get(i).equalsIgnoreCase(parent.getIdChampionship())) {
                teamsId.remove(i);
            }
        }
    }

    /**
     * Drops entries equal to the team id, ignoring case; it runs when a checked row is cleared.
     */
    private void removeListTeams(Teams childName) {

        for (int i = 0; i < teamsId.size(); i++) {

            if (teamsId.get(i).equalsIgnoreCase(childName.getIdTeam())) {
                teamsId.remove(i);
            }
        }

    }

    /**
     * On the first run, leaving asks for confirmation: yes cleans up and closes the screen, and no
     * only closes the dialog. Otherwise the screen closes at once. Neither path saves the
     * selection.
     */
    @Override
    public void onBackPressed() {
        if (isFirtTime) {
            new AlertDialog.Builder(this)
                    .setTitle("F\u00fatbol Movistar")
                    .setMessage("\u00bfEst\u00e1 seguro que desea salir?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            clean();
                            finish();
                            Utils.releaseMemory();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {
            clean();
            finish();
            Utils.releaseMemory();
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onLowMemory() {
        Utils.releaseMemory();
    }

    public void onPause() {
        super.onPause();
        // Memory is released on every pause, not only when the screen finishes.
        Utils.releaseMemory();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();

        // Takes down the two receivers that onStart registers.
        Broadcasts.unregisterFail(this, addParent);
        Broadcasts.unregisterSuccess(this, removeParent);

    }

    /**
     * Drops the stored follows and the loaded favourite before the screen finishes; teamsId and
     * the groups are left as they are.
     */
    private void clean() {

        if (listTeamsFollow != null)
            listTeamsFollow.clear();
        favoriteTeam = null;


        Utils.releaseMemory();

    }

    /**
     * Creates a new dialog on each call. Back can cancel it, but a touch outside cannot, and
     * errors while showing it are ignored.
     */
    private void showProgress() {
        try {
            progress = new CustomProgressDialog(this);
            progress.show();
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
        }

    }

    /**
     * Only a dialog that is still showing is dismissed; errors are ignored.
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

    /**
     * Sends the follows to the server as two comma-joined id strings, along with the user id, the
     * device id and the fixed "1". It stores the returned user and both lists locally only when
     * the reply status is OK (in any case) and carries data; any other reply shows the error
     * toast.
     */
    private void saveFollowsTeams(final List<Teams> favorites, final List<ListChampionship> favoriteChampionship) {
        showProgress();
        core.user.updateFollowedUser(UserPreference.iduser(getApplicationContext())
                , UserPreference.getIdDevice(getApplicationContext()), "1", formatSiguiendo(favorites),
                formatSiguiendoTeams(favoriteChampionship), new retrofit.Callback<NuncheeUser>() {

                    @Override
                    public void success(NuncheeUser data, Response response) {
                        Log.e("updateDataUser", "url: " + response.getUrl());
                        if (data.getStatus().equalsIgnoreCase("OK") && data.getData() != null) {

                            UserPreference.saveUser(getApplicationContext(), data.getData());
                            if (data.getData() != null) {

                                UserPreference.saveTeamsFollows(getApplicationContext(), favorites);
                                UserPreference.saveChampionshipFollow(getApplicationContext(), favoriteChampionship);
                                UserUtils.showToast("Equipos guardados \u00e9xitosamente", getApplicationContext());
                            } else {
                                UserUtils.showToast("Error al cargar los datos", getApplicationContext());
                            }
                        } else {
                            UserUtils.showToast("Error al cargar los datos", getApplicationContext());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("AgregarEquiposFragment", " No data user ");
                        // The failure path closes the progress dialog before showing the toast.
                        dismissProgress();
                        UserUtils.showToast("Error al cargar los datos", getApplicationContext());
                    }

                });
    }

    /**
     * Joins the team ids with commas and no trailing comma: [3, 7] gives "3,7", a single team
     * gives its id alone, and null or empty gives an empty string. If reading an id fails, the ids
     * joined so far are returned.
     */
    private String formatSiguiendo(List<Teams> favorites) {
        String siguiendo = "";
        if (favorites != null) {
            try {
                for (int i = 0; i < favorites.size(); i++) {
                    if (i != favorites.size() - 1) {
                        siguiendo = siguiendo + favorites.get(i).getIdTeam() + ",";
                    } else {
                        siguiendo = siguiendo + favorites.get(i).getIdTeam();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return siguiendo;
    }

    /**
     * Same joining as formatSiguiendo, for championship ids.
     */
    private String formatSiguiendoTeams(List<ListChampionship> favorites) {
        String siguiendo = "";
        if (favorites != null) {
            try {

                for (int i = 0; i < favorites.size(); i++) {
                    if (i != favorites.size() - 1) {
                        siguiendo = siguiendo + favorites.get(i).getIdChampionship() + ",";
                    } else {
                        siguiendo = siguiendo + favorites.get(i).getIdChampionship();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return siguiendo;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Receivers are registered on every start and unregistered in onDestroy; while registered,
        // broadcasts can add or remove a championship id in teamsId.
        Broadcasts.registerSuccess(this, addParent, Broadcasts.ADD_PARENT);
        Broadcasts.registerFail(this, removeParent, Broadcasts.REMOVE_PARENT);

    }

    /**
     * Reads the ListChampionship sent under CHAMPION_POSITION and adds its id to teamsId, so the
     * next save follows that championship.
     */
    private BroadcastReceiver addParent = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ListChampionship listChampionship = intent.getExtras().getParcelable(Broadcasts.CHAMPION_POSITION);
            addListParent(listChampionship);
        }
    };

    /**
     * Reads the same extra and removes the id, so the next save drops that championship unless it
     * is added again.
     */
    private BroadcastReceiver removeParent = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ListChampionship listChampionship = intent.getExtras().getParcelable(Broadcasts.CHAMPION_POSITION);
            removeListParent(listChampionship);
        }
    };
}
