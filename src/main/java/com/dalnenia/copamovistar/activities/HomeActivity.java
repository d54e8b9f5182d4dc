/*
 * Runs the app's main screen: a navigation drawer list built from the saved user and the cached or
 * freshly fetched championships, and a content container whose fragment changes as drawer entries
 * are picked. initApp loads the user, then preMenu either builds the menu at once from cached
 * championships or fetches them and builds it later in callbackDefault. Either way initData finds
 * the favorite team's url and initMenu fills the adapter. A drawer click updates the adapter's
 * selection and passes the item title to changeContentByMenu, or to changeTabletContentByMenu on
 * tablets, which swaps fragments or starts other activities. titleMenu, seccionFavorito and
 * urlFavorito are set while the menu is built and read again by click handling and onResume.
 */
package com.dalnenia.copamovistar.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.adapters.NavDrawerListAdapter;
import com.dalnenia.copamovistar.core.models.championship.Championship;
import com.dalnenia.copamovistar.core.models.championship.NuncheeChampionship;
import com.dalnenia.copamovistar.core.models.menu.NavDrawerItem;
import com.dalnenia.copamovistar.core.models.trivias.NuncheeInfoTrivias;
import com.dalnenia.copamovistar.core.models.trivias.NuncheeTrivias;
import com.dalnenia.copamovistar.core.models.trivias.Trivias;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.dialog.TerminosDialog;
import com.dalnenia.copamovistar.dialog.TutorialDialog;
import com.dalnenia.copamovistar.fragments.TriviasFragment;
import com.dalnenia.copamovistar.fragments.ViewPagerFragment;
import com.dalnenia.copamovistar.fragments.tablet.MainFragment;
import com.dalnenia.copamovistar.fragments.tablet.VideoTabletFragment;
import com.dalnenia.copamovistar.util.SystemUtils;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeActivity extends BaseActivity {

    private RecyclerView left_drawer;
    private NavDrawerListAdapter adapter;
    private DrawerLayout mDrawerLayout;
    private CustomProgressDialog progress;
    private User user;
    /**
     * Fragment last placed in R.id.container by this activity; it is reassigned before every
     * replace and nulled in onDestroy.
     */
    private Fragment currentFragment = null;
    /**
     * Passed to replaceFragment only for the first home fragment in preMenu; it is true unless
     * refresh ran earlier and set it to false.
     */
    private boolean addStack = true;
    /**
     * Urls of the user's favorite team as found by initData; it is handed to NavDrawerListAdapter
     * and stays empty when no team matches or the lookup throws.
     */
    private String urlFavorito = "";

    /**
     * Title of the favorite-team drawer item: the favorite team's description, or navMenuTitles[4]
     * when there is none. The menu dispatchers compare clicked titles against it, so it must match
     * that item's text.
     */
    private String seccionFavorito = "";
    /**
     * Drawer title that onResume marks as selected; it starts as navMenuTitles[3] when the menu is
     * built.
     */
    private String titleMenu = "";

    @Override
    public void initApp() {
        setContentView(R.layout.activity_home);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        left_drawer = (RecyclerView) findViewById(R.id.left_drawer);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
        Log.d("INICIO", "0-5");
        // The user must be loaded before preMenu, because initData and initMenu read the favorite
        // team and names from it.
        user = UserPreference.loadUser(this);

        GTM.TrackScreenTagManager("Home", "Home", getApplicationContext());

        // Runs before the action bar is created, so the championship request and the first
        // fragment are already started when openCloseMenu binds actionBar_menu.
        preMenu();

        createActionBarHome(new CustomClickListener());

        // Must come after createActionBarHome, since it puts the drawer toggle on actionBar_menu,
        // which that call sets up.
        openCloseMenu();

        dialogTutorial();

    }

    /**
     * Metodo que abre o cierra el menu lateral de la aplicacion
     */
    private void openCloseMenu() {
        actionBar_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the drawer, so one button both opens and closes it; open and close also
                // send their own tracking events.
                if (mDrawerLayout.isDrawerOpen(left_drawer)) {
                    closeMenu();
                } else {
                    openMenu();
                }
            }
        });
    }

    /**
     * Metodo que ejecuta o prepara el menu lateral
     */
    private void preMenu() {


        // A null list means nothing is cached yet. The menu is then built only after the network
        // callback succeeds, and adapter stays null until then.
        ArrayList<Championship> dataEquipos = UserPreference.getChampionships(this);
        if (dataEquipos == null) {
            showProgress();
            core.championship.getChampionships(callbackDefault);
        } else {
            initData(dataEquipos);
        }
        ViewTreeObserver vto = left_drawer.getViewTreeObserver();

        if (vto.isAlive()) {
            // The listener does nothing but remove itself on the first layout pass, using the API
            // 16 method name where it exists and the older spelling below that.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        left_drawer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        left_drawer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });

            // The home fragment is only placed when the observer is alive: MainFragment on
            // tablets, page 0 of ViewPagerFragment on phones, tagged "MainHomeFragment".
            if (IS_TABLET) {
                currentFragment = new MainFragment();
            } else {
                currentFragment = ViewPagerFragment.newInstance(0);
            }
            SystemUtils.replaceFragment(this, R.id.container, "MainHomeFragment", addStack, null, currentFragment);
        }

    }

    /**
     * Metodo que inicia todas las secciones dentro del menu
     * en función a los equipos
     *
     * @param data
     */
    private void initData(ArrayList<Championship> data) {


        ArrayList<Championship> listChampion = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {

            if (data.get(i).getTeams().size() > 0) {
                listChampion.add(data.get(i));
            }
            listChampion.add(data.get(i));
        }


        int x, a;
        try {
            // Scans every team of every listed championship against the favorite's description,
            // ignoring case. Each match overwrites urlFavorito, so the last matching team wins,
            // and a match with null urls resets it to "".
            for (x = 0; x < listChampion.size(); x++) {

                for (a = 0; a < listChampion.get(x).getTeams().size(); a++) {
                    assert user != null;
                    if (user.getFavorite() != null && user.getFavorite().getIdTeam_Team() != null && user.getFavorite().getIdTeam_Team().getDescription().equalsIgnoreCase(listChampion.get(x).getTeams().get(a).getDescription())) {
                        if (listChampion.get(x).getTeams().get(a).getUrls() != null) {
                            urlFavorito = listChampion.get(x).getTeams().get(a).getUrls();
                        } else {
                            urlFavorito = "";
                        }
                    }
                }
            }

        } catch (Exception e) {
            urlFavorito = "";
        }

        // The menu is built only after urlFavorito is settled, because the adapter gets it in its
        // constructor.
        initMenu();
    }

    /**
     * Metodo que Inicia todas las secciones
     * disponibles de la app, agrega iconos
     * correspondientes dependiendo si es free o premium
     */
    private void initMenu() {

        LinearLayoutManager llm = new LinearLayoutManager(this);
        // The list gets a vertical LinearLayoutManager and is marked fixed-size because its
        // content never changes its own bounds.
        left_drawer.setHasFixedSize(true);
        left_drawer.setLayoutManager(llm);

        String url = "";
        String team = "";

        ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<>();

        // nav drawer titles from resources
        String[] navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);

        String idDevice = UserPreference.getIdDevice(this);
        String name;
        // Any exception while building the header falls back to "Nuevo usuario" with whatever url
        // was set before the throw; a missing favorite leaves team empty.
        try {
            assert user != null;
            // A favorite whose team object is null throws here, and the catch below then adds the
            // fallback header.
            team = user.getFavorite() != null ? user.getFavorite().getIdTeam_Team().getDescription() : "";
            // Header name order: first and last name when the first name is not empty, else the
            // favorite team's description, else "Nuevo usuario". For example first "Ana", last
            // "Ruiz" gives "Ana Ruiz".
            if (!user.getListUser().getFirtsName().equals("")) {
                name = user.getListUser().getFirtsName() + " " + user.getListUser().getLastName();
            } else {
                if (user.getFavorite() != null) {
                    name = team;
                } else {
                    name = "Nuevo usuario";
                }
            }

            // A stored device id made only of digits and longer than two characters is used as a
            // Facebook Graph id for a 200x200 profile picture, so "12345" yields the graph picture
            // url. Any other id, including null or empty, falls back to the favorite's shield
            // image, or "" without a favorite.
            if (!"".equals(idDevice) && idDevice != null) {
                if (idDevice.matches("[0-9]+") && idDevice.length() > 2) {
                    url = "https://graph.facebook.com/" + idDevice + "/picture?width=200&height=200";
                } else {
                    if (user.getFavorite() != null) {
                        url = user.getFavorite().getIdTeam_Team().getShieldImage();
                    } else {
                        url = "";
                    }
                }
            } else {
                if (user.getFavorite() != null) {
                    url = user.getFavorite().getIdTeam_Team().getShieldImage();
                } else {
                    url = "";
                }
            }
            navDrawerItems.add(new NavDrawerItem(name, 1, url));

        } catch (Exception e) {
            navDrawerItems.add(new NavDrawerItem("Nuevo usuario", 1, url));
            e.printStackTrace();
        }

        // Without a favorite team, the favorite entry takes its title from navMenuTitles[4].
        if (team != null && !"".equals(team)) {
            seccionFavorito = team;
        } else {
            seccionFavorito = navMenuTitles[4];
        }

        // adding nav drawer items to array
        if (!UserPreference.isPremium(this)) {
            // UPGRADE
            navDrawerItems.add(new NavDrawerItem(navMenuTitles[1], R.drawable.ico_upgrade, 4));
        }
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[2], R.drawable.trivias, 2));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[3],R.drawable.ic_myteams, 2));

        navDrawerItems.add(new NavDrawerItem(seccionFavorito, R.drawable.ic_favorite_team, 2));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[5], R.drawable.ic_tournaments, 2));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[6], R.drawable.ic_videos, 2));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[7], 0));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[8], 2));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[9], 2));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[10], 2));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[11], 3));

        titleMenu = navMenuTitles[3];

        // setting the nav drawer list adapter
        adapter = new NavDrawerListAdapter(HomeActivity.this, navDrawerItems, urlFavorito, new NavDrawerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, View view) {
                // Rows that report a null title ignore the click entirely: no highlight and no
                // dispatch.
                if (data != null) {

                    RelativeLayout relativeLayout_menu = (RelativeLayout) view.findViewById(R.id.relativeLayout_menu);

                    // titleMenu takes the selection as it was before this click; onResume
                    // re-applies titleMenu to the adapter. Mis Equipos and Videos, shown in
                    // place, set it to themselves.
                    titleMenu = adapter.selected;

                    // The row is tinted and made the selection only when it differs from the
                    // current selection, so tapping the selected entry again still dispatches but
                    // does not redraw the list.
                    if (!adapter.selected.equalsIgnoreCase(adapter.getItem(position).getTitle())) {
                        relativeLayout_menu.setBackgroundColor(getResources().getColor(R.color.blue_base_2));

                        adapter.setSelected(adapter.getItem(position).getTitle());
                        adapter.notifyDataSetChanged();
                    }
                    if (IS_TABLET) {
                        changeTabletContentByMenu(data);
                    } else {
                        changeContentByMenu(data);
                    }
                }
            }
        });

        // Marks navMenuTitles[3] as selected before the adapter is attached.
        adapter.setSelected(titleMenu);

        left_drawer.setAdapter(adapter);


    }

    /**
     * Metodo que controla el cambio de valores
     * depende lo que se va a cambiar lanza el fragmento
     * correspondiente
     *
     * @param title
     */
    public void changeContentByMenu(String title) {

        // Titles are matched case-insensitively against fixed Spanish literals, so an entry whose
        // resource text matches none of them, or seccionFavorito, does nothing except release
        // memory.
        if (title.equalsIgnoreCase("Upgrade Usuario")) {
            Log.d("FM", "UPGRADE");
            // UPGRADE
            trackMenu("Upgrade Usuario");
            startActivity(new Intent(this, LoginPremiumActivity.class));
        } else if (title.equalsIgnoreCase("Trivias")) {
            // TRIVIAS
            trackMenu("Trivias");
            initTrivias();

        } else if (title.equalsIgnoreCase("Mis Equipos")) {
            // INICIO
            closeMenu();
            // Mis Equipos and Videos swap the content inside this activity, so they become the
            // title onResume restores; the other branches leave the activity or show a dialog.
            titleMenu = title;
            if (seccionFavorito != null) {
                trackMenu(seccionFavorito);
            } else {
                trackMenu("Equipo Favorito");
            }
            // Home goes back to page 0 of the view pager after the back stack is cleared, and
            // resetActionbar then restores the bar.
            currentFragment = ViewPagerFragment.newInstance(0);
            clearBackStack(true);
            changeFragment("MainHomeFragment", currentFragment);
            resetActionbar();
        } else if (title.equalsIgnoreCase(seccionFavorito)) {
            // EQUIPO FAVORITO
            GTM.TrackScreenTagManager(seccionFavorito, "Home", getApplicationContext());
            closeMenu();
            trackMenu("Equipo Favorito");
            startEquipoFavorito();
        } else if (title.equalsIgnoreCase("Torneos")) {
            // TORNEOS
            TrackingAnalitics.sendAnaliticsScreen("Vista_Torneos",HomeActivity.this);
            trackMenu("Torneos");
            startTorneos();
        } else if (title.equalsIgnoreCase("Videos")) {
            TrackingAnalitics.sendAnaliticsScreen("Vista_Videos", HomeActivity.this);
            // VIDEOS
            closeMenu();
            trackMenu("Videos");
            titleMenu = title;
            GTM.TrackScreenTagManager("Videos", "Home", getApplicationContext());
            // Videos is page 2 of the same view pager, shown under the "AllVideosFragment" tag
            // after clearBackStack(false).
            currentFragment = ViewPagerFragment.newInstance(2);
            clearBackStack(false);
            changeFragment("AllVideosFragment", currentFragment);
        } else if (title.equalsIgnoreCase("Notificaciones")) {
            // NOTIFICACIONES
            TrackingAnalitics.sendAnaliticsScreen("Vista_Notificaciones", HomeActivity.this);
            trackMenu("Notificaciones");
            startNotificaciones();
        } else if (title.equalsIgnoreCase("Términos y Condiciones")) {
            // TÉRMINOS Y CONDICIONES
            trackMenu("Términos y Condiciones");
            terminosCondiciones();
        } else if (title.equalsIgnoreCase("Cerrar sesión")) {
            // CERRAR SESIÓN
            trackMenu("Cerrar sesión");
            cerrarSesion();
        }

        Utils.releaseMemory();
    }

    /***
     * Metodo que controla el cambio de valores
     * depende lo que se va a cambiar lanza el fragmento
     * correspondiente
     *
     * @param title
     */
    private void changeTabletContentByMenu(String title) {
        if (title.equalsIgnoreCase("Upgrade Usuario")) {
            // UPGRADE
            trackMenu("Upgrade Usuario");
            startActivity(new Intent(this, LoginPremiumActivity.class));
        } else if (title.equalsIgnoreCase("Trivias")) {
            // TRIVIAS
            trackMenu("Trivias");
            initTrivias();

        } else if (title.equalsIgnoreCase("Mis Equipos")) {
            // INICIO
            closeMenu();
            trackMenu("Mis Equipos");
            titleMenu = title;
            // On a tablet the home fragment is only rebuilt when it is not already the one shown.
            if (!(getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment)) {
                currentFragment = new MainFragment();
                clearBackStack(true);
                changeFragment("MainHomeFragment", currentFragment);
            }
        } else if (title.equalsIgnoreCase(seccionFavorito)) {
            TrackingAnalitics.sendAnaliticsScreen("Vista_EquipoFavorito", HomeActivity.this);

            // EQUIPO FAVORITO
            closeMenu();
            trackMenu("Equipo Favorito");
            startEquipoFavorito();
        } else if (title.equalsIgnoreCase("Torneos")) {
            TrackingAnalitics.sendAnaliticsScreen("Vista_Torneos", HomeActivity.this);

            // TORNEOS
            trackMenu("Torneos");
            startTorneos();
        } else if (title.equalsIgnoreCase("Videos")) {
            TrackingAnalitics.sendAnaliticsScreen("Vista_Videos", HomeActivity.this);
            // VIDEOS
            closeMenu();
            trackMenu("Videos");
            titleMenu = title;
            // On tablets videos get their own fragment, and the back stack is not cleared before
            // it is added.
            currentFragment = new VideoTabletFragment();
            changeFragment("AllVideosFragment", currentFragment);

        } else if (title.equalsIgnoreCase("Notificaciones")) {
            TrackingAnalitics.sendAnaliticsScreen("Vista_Notificaciones", HomeActivity.this);

            // NOTIFICACIONES
            trackMenu("Notificaciones");
            startNotificaciones();
        } else if (title.equalsIgnoreCase("Términos y Condiciones")) {

            trackMenu("Términos y Condiciones");
            terminosCondiciones();
        } else if (title.equalsIgnoreCase("Cerrar sesión")) {
            // CERRAR SESIÓN
            trackMenu("Cerrar sesión");
            cerrarSesion();
        }

        Utils.releaseMemory();
    }

    private void terminosCondiciones() {
        closeMenu();
        // ABRE VENTANA DE TÉRMINOS Y CONDICIONES
        TerminosDialog termhDialog = new TerminosDialog(this);
        // The dialog loads its content from this fixed url.
        termhDialog.urlTerms("https://static.example/terms.html");
        termhDialog.show();
    }

    private void dialogTutorial() {
        // The flag is saved before the dialog is shown, so the tutorial appears once per stored
        // preference even if it is never finished; setCancelable(false) stops it being dismissed
        // with back.
        if (!UserPreference.isTutoHome(this)) {
            UserPreference.setTutorialHome(true, this);
            TutorialDialog dialog = new TutorialDialog(this);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Metodo que inicia las trivias, en caso de
     * ser un usuario movistar
     */
    private void initTrivias() {
        int userType = UserPreference.getUserType(this);

        closeMenu();
        // Only user types 2 and 3 may load trivias; others get a toast. The drawer closes in both
        // cases.
        if (userType == 3 || userType == 2) {
            restartToolbar();
            showProgress();
            core.trivias.getTrivias(callbackTrivias);
        } else {
            UserUtils.showToast("Lo sentimos, pero solo los usuarios movistar pueden participar por este premio.", this);
        }
    }

    /**
     * Metodo que carga el fragmento de trivias
     *
     * @param trivias
     */
    private void startTrivias(List<Trivias> trivias) {
        dismissProgress();
        final Gson gson = new Gson();
        // The trivia list is serialized to a JSON string with Gson because
        // TriviasFragment.newInstance takes a String.
        String list = gson.toJson(trivias);
        Log.d("TRivias", String.valueOf(trivias.size()));
        currentFragment = TriviasFragment.newInstance(list);
        // On phones the back stack is cleared before trivias are shown; on tablets the trivias
        // fragment is pushed on top of the current content.
        if (!IS_TABLET) {
            clearBackStack(false);
        }
        changeFragment("TriviasFragment", currentFragment);
        Utils.releaseMemory();
    }

    private void cerrarSesion() {
        closeMenu();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The session flag, device id, user type, trial days and premium flag are reset, and the
        // Facebook session is logged out, before LoginActivity starts in a new cleared task.
        UserPreference.setIniciarSesion(false, this);
        UserPreference.setIdDevice("", getApplication());
        UserPreference.setUserType(0, this);
        UserPreference.saveDiasFreeTrial("0", this);
        UserPreference.setPremium(false, this);
        LoginManager.getInstance().logOut();
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        // Preferences are destroyed after the new activity has been requested and this one
        // finished.
        UserPreference.destroy(getApplicationContext());
        clearBackStack(false);
        Utils.releaseMemory();
    }

    /**
     * Metodo que abre la vista de torneos
     */
    private void startTorneos() {
        closeMenu();
        Intent intent = new Intent(this, HomeTorneosActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        Utils.releaseMemory();
    }

    /**
     * Metodo que abre la vista de equipo favorito
     */
    private void startEquipoFavorito() {
        GTM.TrackScreenTagManager("Home", seccionFavorito, getApplicationContext());
        Intent intent = new Intent(this, EquipoFavoritoActivity.class);
        intent.putExtra("name", seccionFavorito);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
        Utils.releaseMemory();
    }


    /**
     * Metodo que abre la vista de las notificaciones
     */
    private void startNotificaciones() {

        // Notifications are refused while the stored championship is "copaamerica"; otherwise
        // NotificationActivity opens with "first-time" false and this activity finishes.
        if (!UserPreference.getCampeonato(this).equalsIgnoreCase("copaamerica")) {
            // ABRIMOS LA VISTA DE NOTIFICACIONES
            closeMenu();
            GTM.TrackScreenTagManager("Home", seccionFavorito, getApplicationContext());
            Intent intent = new Intent(this, NotificationActivity.class);
            // NO_HISTORY keeps NotificationActivity out of the task history once the user leaves
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("first-time", false);
            startActivity(intent);
            finish();
            Utils.releaseMemory();
            overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
            clearBackStack(false);
        } else {
            UserUtils.showToast("Debes seleccionar otro campeonato", this);
        }
        Utils.releaseMemory();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        // Memory is released without calling the superclass.
        Utils.releaseMemory();
    }

    private void closeMenu() {
        // Both tracking calls are made on every close, including closes started by the back
        // button.
        GTM.trackCloseMenu(this);
        mDrawerLayout.closeDrawer(left_drawer);
        GTM.TrackMenuTagManager(getApplicationContext(), "atm.cerrarMenu");

    }

    private void openMenu() {
        GTM.trackOpenMenu(this);
        GTM.TrackMenuTagManager(getApplicationContext(), "atm.abrirMenu");
        mDrawerLayout.openDrawer(left_drawer);
    }

    private void trackMenu(String title) {
        GTM.TrackItemMenuTagManager(title, getApplicationContext());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentFragment = null;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first instead of leaving the screen.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(left_drawer)) {
            closeMenu();
        } else {
            // With no adapter the menu was never built, for example while championships are
            // loading or after that call failed, so back just closes the activity; so does back
            // on the home fragment, the first entry of the back stack.
            if (adapter != null && getSupportFragmentManager().getBackStackEntryCount() > 1) {
                super.onBackPressed();
                // After popping a fragment, the highlighted entry always returns to "Mis Equipos"
                // and the Videos toolbar is undone.
                adapter.setSelected("Mis Equipos");
                adapter.notifyDataSetChanged();
                restartToolbar();
            } else {
                finish();
            }

        }
    }

    /***
     * Regresa el tollbar a sus estado inicial
     */
    private void restartToolbar() {
        // Only when the title reads "Videos" is the home action bar rebuilt and the toggle
        // listener bound again, because openCloseMenu puts the listener on the bar's menu view.
        if (textView_actionBarTitle != null && textView_actionBarTitle.getText().equals("Videos")) {
            createActionBarHome(new CustomClickListener());
            openCloseMenu();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from another activity the highlight goes back to titleMenu, so the entries
        // that open activities do not stay highlighted.
        if (adapter != null) {
            adapter.setSelected(titleMenu);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        showProgress();
        // Affects only the replaceFragment call in preMenu, so a later rebuild of the home
        // fragment would not be added to the back stack.
        addStack = false;

    }


    private void showProgress() {
        try {
            // Each call creates a new dialog and overwrites progress, so dismissProgress only
            // reaches the most recent one; any failure while showing it, such as the window being
            // gone, is ignored.
            progress = new CustomProgressDialog(this);
            progress.show();
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
        }
    }

    private void dismissProgress() {
        try {
            // Nothing is dismissed while the activity is finishing; a progress dialog other than
            // the latest one is not dismissed either.
            if (!isFinishing())
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                    progress.cancel();
                }
        } catch (Exception e) {
        }
    }

    private Callback<NuncheeChampionship> callbackDefault = new Callback<NuncheeChampionship>() {
        @Override
        public void success(NuncheeChampionship nuncheeChampionship, Response response) {
            Log.e("getChampionships", "url: " + response.getUrl());
            // With data, the fetch time and the championship list are saved, so the next launch
            // builds the menu from the cache. Without data only the progress is hidden and the
            // menu stays unbuilt.
            if (nuncheeChampionship.getData() != null) {
                UserPreference.saveCurrenTimePopup(HomeActivity.this);
                UserPreference.setChampionships(nuncheeChampionship.getData(), HomeActivity.this);
                initData(nuncheeChampionship.getData());
                dismissProgress();
            } else {
                dismissProgress();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("HomeActivity", " No data championships ");
            dismissProgress();
            UserUtils.showToast("Error al cargar los datos", HomeActivity.this);
        }
    };
    private Callback<NuncheeTrivias> callbackTrivias = new Callback<NuncheeTrivias>() {
        @Override
        public void success(NuncheeTrivias nuncheeTrivias, final Response response) {
            Log.e("getTrivias", "url: " + response.getUrl());

            // An "OK" status with nested data opens the active quests; startTrivias hides the
            // progress itself.
            if (nuncheeTrivias.getStatus().equals("OK")) {
                if (nuncheeTrivias.getData() != null && nuncheeTrivias.getData().getData() != null) {
                    startTrivias(nuncheeTrivias.getData().getData().getActive_quests());
                } else {
                    // An "OK" status without quests makes a second request and shows its
                    // empty_text in an alert; the progress stays up until that reply arrives.
                    core.trivias.infoTrivias(new Callback<NuncheeInfoTrivias>() {
                        @Override
                        public void success(NuncheeInfoTrivias nuncheeInfoTrivias, Response response) {
                            Log.e("infoTrivias", "url: " + response.getUrl());
                            dismissProgress();
                            if (nuncheeInfoTrivias.getData() != null) {
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this)
                                            .setTitle(getString(R.string.app_name))
                                            .setMessage(nuncheeInfoTrivias.getData().getEmpty_text())
                                            .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    dialog.cancel();
                                                }
                                            })
                                            .setIcon(android.R.drawable.ic_dialog_alert);
                                    // A failure while showing the alert, for example after the
                                    // activity has gone, is ignored.
                                    builder.show();
                                } catch (Exception ignored) {

                                }
                            } else {
                                UserUtils.showToast("Error al obtener trivias", HomeActivity.this);
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("HomeActivity", " No data infoTrivias ");
                            dismissProgress();
                        }
                    });
                }
            } else {
                // A status other than "OK" ends the load with a toast and no fragment change.
                dismissProgress();
                UserUtils.showToast("No hay resultados de trivias", HomeActivity.this);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("HomeActivity", " No data trivias ");
            dismissProgress();
            UserUtils.showToast("No se obtuvieron las trivias", HomeActivity.this);
        }
    };

    /**
     * Passed to createActionBarHome; each click tracks the tap and opens FavoritosActivity with
     * the slide-in animation.
     */
    class CustomClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Log.d("CLICK", "FAV");
            GTM.TrackEquiposTagManager(getApplicationContext());
            Intent intent = new Intent(HomeActivity.this, FavoritosActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.anim_bottom);
            Utils.releaseMemory();
        }
    }

    private void changeFragment(String nameFragment, Fragment currentFragment) {
        // Every change made through here is added to the back stack under the given tag, which is
        // what gives onBackPressed more than one entry to pop.
        SystemUtils.replaceFragment(this, R.id.container,
                nameFragment, true, null, currentFragment);
    }

    private void clearBackStack(boolean condition) {
        // The flag is passed unchanged to SystemUtils.cleanBackStack: true from the home entries,
        // false elsewhere.
        SystemUtils.cleanBackStack(this, condition);
    }

}
