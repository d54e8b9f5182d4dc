/*
 * Lets the user pick a favorite team from the teams of one championship. On first run it passes
 * the team catalogue on to the follow-selection screen; otherwise it saves the choice on the
 * server and returns to the favorites screen. initApp wires the views, preloads the user's stored
 * favorite and starts an asynchronous championship request. callbackDefault builds the grouped
 * team lists and only then enables the confirm button. favoriteTeam is the shared state: set from
 * the stored user, replaced on each child tap, and read by the confirm button and
 * saveTeamFavorite, while isFirtTime picks the button label, back behaviour and confirm path.
 */
package com.dalnenia.copamovistar.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.adapters.CampeonatoAdapter;
import com.dalnenia.copamovistar.core.models.championship.NuncheeChampionship;
import com.dalnenia.copamovistar.core.models.team.TeamData;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.Favorite;
import com.dalnenia.copamovistar.core.models.user.ListChampionship;
import com.dalnenia.copamovistar.core.models.user.NuncheeUser;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.ButtonCustom;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Clase para seleccionar un team favorito del usuario
 *
 * @see BaseActivity
 */
@SuppressWarnings("deprecation")
public class SelectTeamActivity extends BaseActivity {

    /**
     * Currently chosen team. It is null until initData finds a stored favorite or a child row is
     * tapped, and the confirm button only acts when it is non-null.
     */
    private Teams favoriteTeam = null;
    private ExpandableListView expandableListView;
    private CampeonatoAdapter adapter;
    private ButtonCustom buttonFavorito;
    /**
     * Read from the "first-time" extra and stays false when the intent has no extras. True selects
     * the onboarding path to SelectFollowActivity, false the edit path with a server update and a
     * return to FavoritosActivity.
     */
    private boolean isFirtTime;

    /**
     * Championships that have at least one team, in response order, passed on to
     * SelectFollowActivity. It is never cleared, so each championship response appends to it.
     */
    private ArrayList<ListChampionship> parentItems = new ArrayList<ListChampionship>();
    private ArrayList<String> codesChampion = new ArrayList<String>();

    /**
     * Teams per championship, keyed by the championship's position in the full response, with
     * empty championships absent, so keys can skip numbers. The TreeMap keeps keys ascending,
     * which callbackDefault relies on to map parentItems positions to keys.
     */
    private TreeMap<Integer, List<Teams>> childItems = new TreeMap<Integer, List<Teams>>();
    /**
     * Groups handed to the adapter; callbackDefault adds a single group, the active championship.
     */
    private List<ListChampionship> masterList = new ArrayList<ListChampionship>();
    private TextViewCustom titleFavoritos;
    private ImageButton actionBar_back;
    private User user;
    /**
     * Holds the latest dialog from showProgress. Each call creates a new one, so dismissProgress
     * closes only the most recent.
     */
    private CustomProgressDialog progress;

    /**
     * Inicializacion de la app
     */
    @Override
    public void initApp() {
        Utils.releaseMemory();
        setContentView(R.layout.fragment_equipo_favorito);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        // Order matters: initData uses the views and the isFirtTime flag set by initVariables, the
        // listeners need the button, and the championship request comes last because its callback
        // builds the list the listeners act on.
        initVariables();
        initData();
        initClickListener();
        getListChampionship();
    }

    /**
     * metodo para setear los elementos en memoria
     */
    private void initVariables() {
        TrackingAnalitics.sendAnalitics("Equipos Favoritos", "Equipos_EquipoFavorito", "", this);
        TrackingAnalitics.sendAnaliticsScreen("Equipos_EquipoFavorito", this);
        expandableListView = (ExpandableListView) findViewById(R.id.listFavoritos);
        buttonFavorito = (ButtonCustom) findViewById(R.id.button_favorito);
        titleFavoritos = (TextViewCustom) findViewById(R.id.titleFavoritos);
        actionBar_back = (ImageButton) findViewById(R.id.actionBar_back);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.isFirtTime = extras.getBoolean("first-time");
        }
    }


    /**
     * metodo para realizar configuracion de pantalla
     */
    private void initData() {
        this.user = UserPreference.loadUser(this);
        // First run hides the back arrow, so leaving goes through the confirm dialog in
        // onBackPressed, and the button reads CONTINUAR.
        if (this.isFirtTime) {
            this.titleFavoritos.setType(TextViewCustom.REGULAR);
            this.actionBar_back.setVisibility(View.GONE);
            this.buttonFavorito.setText("CONTINUAR");
        } else {
            this.actionBar_back.setVisibility(View.VISIBLE);
            this.buttonFavorito.setText("Aceptar");
            this.actionBar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startFavoriteView();
                }
            });
        }
        // Disabled and dimmed until callbackDefault has built the list. Alpha returns to 1 once a
        // team is tapped or a stored favorite exists, but enabling happens only in
        // callbackDefault.
        this.buttonFavorito.setAlpha(0.5f);
        this.buttonFavorito.setEnabled(false);
        this.expandableListView.setGroupIndicator(null);
        this.expandableListView.setChildDivider(getResources().getDrawable(
                R.color.transparent));
        this.expandableListView.setDivider(getResources().getDrawable(
                R.color.white));
        this.expandableListView.setDividerHeight(0);
        if (IS_TABLET) {
            // On tablets the button width comes from calcSize(40.0) instead of the layout.
            this.buttonFavorito.getLayoutParams().width = calcSize(40.0);
        }

        // Copies the first favorite flagged isFavorite into a Teams object, and the break ignores
        // any later ones. This lets the confirm button work without a new tap and lets
        // callbackDefault highlight that team by description.
        if (this.user != null && this.user.getListFavorite() != null) {
            for (Favorite mFavorite : this.user.getListFavorite()) {
                if (mFavorite.isFavorite()) {
                    TeamData data = mFavorite.getIdTeam_Team();
                    Teams aux = new Teams();
                    aux.setShield_images(data.getShieldImage());
                    aux.setUrls(data.getImage_url());
                    aux.setIdTeam(data.getIdTeam());
                    aux.setDescription(data.getDescription());
                    aux.setValue(data.isValue());
                    aux.setFavorite(mFavorite.isFavorite());
                    this.favoriteTeam = aux;
                    break;
                }
            }
        }
    }

    /**
     * <b> Descripcion</b> <br>
     * Metodo para inicializar los listener de la pantalla
     */
    @SuppressWarnings("deprecation")
    private void initClickListener() {
        this.buttonFavorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored favorite or a tap, favoriteTeam is null and a toast asks for a
                // selection instead.
                if (SelectTeamActivity.this.favoriteTeam != null) {
                    SelectTeamActivity.this.favoriteTeam.setValue(true);
                    SelectTeamActivity.this.favoriteTeam.setFavorite(true);
                    Log.d("EQUIPO ", "FAV");
                    // The choice is stored locally before either path, so it is kept even if the
                    // server update in saveTeamFavorite fails.
                    UserPreference.saveTeamFavorite(SelectTeamActivity.this, SelectTeamActivity.this.favoriteTeam);
                    GTM.trackFavoriteTeam(SelectTeamActivity.this, favoriteTeam.getDescription());
                    // First run skips the server call and hands the lists on. Otherwise the update
                    // request runs and navigation waits for callbackUpdate.
                    if (SelectTeamActivity.this.isFirtTime) {
                        continueSelectFollow();
                    } else {
                        saveTeamFavorite(); //send server request
                    }

                } else {
                    UserUtils.showToast("Primero Seleccione un Equipo", SelectTeamActivity.this);
                }
            }
        });

        this.expandableListView
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        ImageView imgCheck = (ImageView) v.findViewById(R.id.imgCheck);
                        ImageView imgEquipoDestacado = (ImageView) v.findViewById(R.id
                                .imgEquipoDestacado);
                        // Compares descriptions case-insensitively against the adapter's selected
                        // text. Only a different team updates the row icons and redraws the list,
                        // but favoriteTeam is replaced on every tap.
                        if (!SelectTeamActivity.this.adapter.selected.equalsIgnoreCase(SelectTeamActivity.this.adapter.getChild(groupPosition, childPosition).getDescription())) {
                            imgEquipoDestacado.setVisibility(View.GONE);
                            imgEquipoDestacado.setVisibility(View.VISIBLE);
                            imgCheck.setBackgroundResource(R.drawable.ic_check_disabled);
                            imgCheck.setBackgroundResource(R.drawable.ic_check_selected);
                            SelectTeamActivity.this.adapter.setSelected(adapter.getChild
                                    (groupPosition, childPosition).getDescription());
                            SelectTeamActivity.this.adapter.notifyDataSetChanged();
                        }
                        onClickList(adapter.getChild(groupPosition, childPosition));
                        // Returning true marks the child click as handled.
                        return true;
                    }
                });
    }

    /**
     * metodo para continuar en el flujo de la pantalla
     * luego de seleccionar el equipo favorito
     */

    private void continueSelectFollow() {
        Bundle bundle = new Bundle();
        // The receiving screen gets every non-empty championship in childItems, not only the
        // single one shown here.
        bundle.putSerializable("equipos", childItems);
        Intent intent = new Intent(this, SelectFollowActivity.class);
        intent.putParcelableArrayListExtra("campeonato", parentItems);
        intent.putExtras(bundle);
        intent.putExtra("first-time", this.isFirtTime);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        // finish removes this screen, so back from the next screen does not return here.
        finish();
    }


    /**
     * <b> Descripcion</b> <br>
     * Metodo para guardar el team favorito <br>
     */
    private void saveTeamFavorite() {
        this.showProgress();
        // The team id falls back to the stored user's favorite when favoriteTeam is null. From the
        // confirm button it is always non-null, because that path checks it first. callbackUpdate
        // receives the result and dismisses the dialog.
        core.user.updateTeamUser(UserPreference.iduser(this),
                UserPreference.getIdDevice(this),
                this.favoriteTeam!=null?this.favoriteTeam.getIdTeam()
                        :this.user.getFavorite().getIdTeam_Team().getIdTeam(),
                "1", callbackUpdate);
    }

    /**
     * <b> Descripcion</b> <br>
     * Metodo que devuelve a la pantalla anterior <br>
     */
    private void startFavoriteView() {
        Intent intent = new Intent(this, FavoritosActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        // finish keeps this screen out of the back stack.
        finish();
    }

    /**
     * <b> Descripcion</b> <br>
     * Metodo para obtener la lista de campeonatos <br>
     */
    private void getListChampionship() {
        // The dialog stays up until callbackDefault dismisses it on success, on null data, on an
        // exception or on failure.
        this.showProgress();
        core.championship
                .getChampionships(this.callbackDefault);
    }


    /**
     * <b> Descripcion</b> <br>
     * Metodo listener para cada item de la lista <br>
     */
    private void onClickList(Teams childName) {
        // Enabling is left to callbackDefault, which has already run by the time a row exists to
        // tap.
        this.buttonFavorito.setAlpha(1.0f);
        this.favoriteTeam = childName;
    }

    /**
     * <b> Descripcion</b> <br>
     * Metodo para crear el dialogo de espera <br>
     */
    private void showProgress() {
        // Any exception while creating or showing the dialog is swallowed, so the request still
        // goes ahead. The back key can cancel the dialog, but touches outside it cannot.
        try {
            this.progress = new CustomProgressDialog(this);
            this.progress.show();
            this.progress.setCancelable(true);
            this.progress.setCanceledOnTouchOutside(false);
        } catch (Exception e) {

        }
    }

    /**
     * <b> Descripcion</b> <br>
     * Metodo para desbloquear el dialogo de espera <br>
     */
    private void dismissProgress() {
        try {
            // The isShowing check makes a call with no dialog up, or a second call, do nothing.
            if (this.progress != null && this.progress.isShowing()) {
                this.progress.dismiss();
                this.progress.cancel();
            }
        } catch (Exception e) {

        }
    }

    /**
     * <b> Descripcion</b> <br>
     * Metodo de retrofit para recibir la respuesta de actualizar el usuario <br>
     */
    private retrofit.Callback<NuncheeUser> callbackUpdate = new retrofit.Callback<NuncheeUser>() {
        @Override
        public void success(NuncheeUser user, Response response) {
            Log.e("updateDataUser", "url: " + response.getUrl());
            dismissProgress();
            // Only an OK status, compared case-insensitively, with non-null data saves the
            // returned user and followed championships and leaves for FavoritosActivity. Anything
            // else shows an error toast and stays here.
            if (user.getStatus().equalsIgnoreCase(
                    "OK")
                    && user.getData() != null) {
                UserPreference.saveUser(SelectTeamActivity.this, user.getData());
                UserPreference.saveChampionshipFollow(SelectTeamActivity.this, user.getData().getListChampionships());
                if (user.getData() != null) {
                    UserUtils
                            .showToast(
                                    "Equipo Favorito guardado correctamente",
                                    SelectTeamActivity.this);
                    startFavoriteView();
                } else {
                    dismissProgress();
                    UserUtils.showToast("Error al cargar los datos",
                            SelectTeamActivity.this);
                }
            } else {
                UserUtils.showToast("Error al cargar los datos",
                        SelectTeamActivity.this);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("NotificationActivity", " No data user ");
            dismissProgress();
            UserUtils.showToast("Error al cargar los datos",
                    SelectTeamActivity.this);
        }
    };

    /**
     * <b> Descripcion</b> <br>
     * Metodo de retrofit para recibir la respuesta para obtener los championship <br>
     */
    private retrofit.Callback<NuncheeChampionship> callbackDefault = new retrofit.Callback<NuncheeChampionship>() {
        @Override
        public void success(NuncheeChampionship championships, Response response) {
            Log.e("getChampionships", "url: " + response.getUrl());
            // Null data only dismisses the dialog: no toast appears and the button stays disabled.
            if (championships.getData() != null) {
                UserPreference.saveCurrenTimePopup(SelectTeamActivity.this);
                UserPreference.setChampionships(championships.getData(), SelectTeamActivity.this);
                // Any exception while building the lists is caught below, for example a
                // championship whose team list is null or a response with no championship that has
                // teams. The catch dismisses the dialog, shows an error toast and leaves the
                // button disabled.
                try {
                List<List<Teams>> listChild = new ArrayList<List<Teams>>();
                // Championships without teams are left out of parentItems, but i and listChild
                // still count every championship, so the two lists can use different
                // positions.
                for (int i = 0; i < championships.getData().size(); i++) {
                        // The team filter applies only to parentItems. codesChampion and listChild
                        // get an entry for every championship, so listChild index i always equals
                        // the response position.
                        if (championships.getData().get(i).getTeams().size() > 0) {
                            ListChampionship listChampionship = new ListChampionship();
                        listChampionship.setTitle(championships.getData().get(i).getTitle());
                        listChampionship.setIdChampionship(String.valueOf(championships
                                .getData().get(i).getIdChampionship()));
                        listChampionship.setImage(championships.getData().get(i).getImage());
                        listChampionship.setCallName(championships.getData().get(i).getCallName());
                        listChampionship.setStatusActive(championships.getData().get(i).isStatusActive());
                        SelectTeamActivity.this.parentItems.add(listChampionship);
                    }
                        SelectTeamActivity.this.codesChampion.add(String.valueOf(championships.getData().get(i).getIdChampionship()));
                        List<Teams> child = new ArrayList<Teams>();
                        // add(i, ...) appends, since listChild holds exactly i entries at this
                        // point.
                        listChild.add(i, new ArrayList<Teams>());
                        for (Teams auxTeams : championships.getData().get(i).getTeams()) {
                        // A failure on one team dismisses the dialog, but the loop goes on with
                        // the next team.
                        try {
                                Teams team = new Teams();
                            team.setIdTeam(String.valueOf(auxTeams.getIdTeam()));
                            team.setDescription(auxTeams.getDescription());
                            team.setShield_images(auxTeams.getShield_images());
                            if (auxTeams.getUrls() != null) {
                                team.setUrls(auxTeams.getUrls());
                            }
                            // Every team starts unmarked; the current choice is shown through
                            // adapter.setSelected instead.
                            team.setFavorite(false);
                            child.add(team);
                            listChild.get(i).add(team);
                        } catch (Exception e) {
                            e.printStackTrace();
                            SelectTeamActivity.this.dismissProgress();
                        }
                    }
                }
                // Example: three championships with 3, 0 and 5 teams give childItems keys 0 and 2,
                // while parentItems holds the first and third championships.
                for (int i = 0; i < listChild.size(); i++) {
                    if (listChild.get(i).size() > 0) {
                        SelectTeamActivity.this.childItems.put(i, listChild.get(i));
                    }
                }
                // Last active entry of parentItems, the filtered list. In the example above, with
                // the third championship active, namePos is 1 and selected becomes key 2.
                int namePos = 0;
                // If no championship is active, namePos stays 0 and the first championship with
                // teams is shown.
                for (int i = 0; i < parentItems.size(); i++) {
                    if (parentItems.get(i).isStatusActive()) {
                        namePos = i;
                    }
                }
                // The championship shown is the one at namePos; selected is its key in childItems,
                // its position in the full response.
                int selected = new ArrayList<Integer>(childItems.keySet()).get(namePos);
                // Holds only the shown championship's title, the header of the single group.
                ArrayList<String> parentAux = new ArrayList<String>(1);
                parentAux.add(parentItems.get(namePos).getTitle());
                TreeMap<Integer, List<Teams>> childAux = new TreeMap<Integer, List<Teams>>();
                childAux.putAll(childItems);
                // Drops every entry except the one keyed selected, leaving one group. childItems
                // itself keeps all entries for SelectFollowActivity.
                Iterator iterator = childAux.entrySet().iterator();
                String keyselected = "";
                    while (iterator.hasNext()) {
                        Map.Entry pairs = (Map.Entry) iterator.next();
                        keyselected = pairs.getKey().toString();
                        if (!keyselected.equals(String.valueOf(selected))) {
                            iterator.remove();
                    }
                }
                String aux = "";
                List<Teams> listEquipos;
                // Runs once, for the one remaining entry, building the single group from the title
                // in parentAux and that entry's teams.
                for (Map.Entry<Integer, List<Teams>> entry : childAux.entrySet()) {
                        listEquipos = entry.getValue();
                    ListChampionship obj = new ListChampionship();
                    for (String dataaux : parentAux) {
                        if (!aux.contains(dataaux)) {
                                aux = aux.concat(championships.getData() + "-");
                            obj.setTitle(dataaux);
                            obj.setTeams(listEquipos);
                            break;
                        }
                    }
                    masterList.add(obj);
                }
                SelectTeamActivity.this.adapter = new CampeonatoAdapter(SelectTeamActivity.this, SelectTeamActivity.this.masterList);
                SelectTeamActivity.this.adapter.setInflater((LayoutInflater) SelectTeamActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE));
                SelectTeamActivity.this.expandableListView.setAdapter(SelectTeamActivity.this.adapter);
                SelectTeamActivity.this.adapter.notifyDataSetChanged();
                // Group 0 is the only group, expanded so its teams show at once.
                SelectTeamActivity.this.expandableListView.expandGroup(0);
                // The stored favorite is highlighted by description, so it only shows as checked
                // if a team in the displayed championship has the same text.
                if (SelectTeamActivity.this.favoriteTeam != null) {
                        SelectTeamActivity.this.adapter.setSelected(SelectTeamActivity.this.favoriteTeam.getDescription());
                        SelectTeamActivity.this.buttonFavorito.setAlpha(1.0f);
                }
                // This is the only place the confirm button is enabled, once the list exists.
                SelectTeamActivity.this.buttonFavorito.setEnabled(true);
                    dismissProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                    UserUtils.showToast("Error al cargar los datos", SelectTeamActivity.this);
                }
            } else {
                dismissProgress();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("HomeTorneosActivity", " No data championships ");
            // The button stays disabled after a failure, and refresh does nothing, so this class
            // makes no new request.
            dismissProgress();
            UserUtils.showToast("Error al cargar los datos",
                    SelectTeamActivity.this);
        }
    };

    /**
     * Does nothing; no reload is done from here.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // On first run, leaving needs confirmation and closes the screen without opening another.
        // Otherwise back returns to FavoritosActivity without any server update.
        if (isFirtTime) {
            new AlertDialog.Builder(this)
                    .setTitle("Fútbol Movistar")
                    .setMessage("¿Está seguro que desea salir?")
                    .setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    clean();
                                    finish();
                                    Utils.releaseMemory();
                                }
                            })
                    .setNegativeButton(android.R.string.no,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface,
                                        int i) {
                                    dialogInterface.dismiss();
                                }

                            }).setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {
            clean();
            startFavoriteView();
            Utils.releaseMemory();
        }
    }

    /**
     * Drops references to the list, adapter and selection. Afterwards the list field is null, so
     * this only runs just before the screen is left.
     */
    private void clean() {
        expandableListView = null;
        adapter = null;
        favoriteTeam = null;
        Utils.releaseMemory();
    }

}
