/*
 * Shows the championships in a grid and opens TorneosActivity for the one tapped. initApp sets the
 * layout, binds the views, configures the grid and only then starts the request, because
 * initValues needs the views that seteoVariables finds. callbackDefault stores the result in
 * UserPreference, and initData keeps only championships that have teams, copies them into
 * listChamp and sets the adapter. A progress dialog covers the request and is closed in every
 * callback branch.
 */
package com.dalnenia.copamovistar.activities;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.adapters.TorneosAdapter;
import com.dalnenia.copamovistar.core.models.championship.Championship;
import com.dalnenia.copamovistar.core.models.championship.NuncheeChampionship;
import com.dalnenia.copamovistar.core.models.user.ListChampionship;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeTorneosActivity extends BaseActivity {

    private RecyclerView gridView;
    private TextViewCustom textView_actionBarTitle;
    private ImageButton actionBar_back;
    private CustomProgressDialog progress;
    /**
     * Filled only by initData and given to the adapter as is; nothing here clears it.
     */
    private List<ListChampionship> listChamp = new ArrayList<>();
    private retrofit.Callback<NuncheeChampionship> callbackDefault = new retrofit.Callback<NuncheeChampionship>() {
        @Override
        public void success(NuncheeChampionship championship , Response response) {
            Log.e("getChampionships", "url: " + response.getUrl());
            // Null data only closes the progress dialog, leaving the grid empty and UserPreference
            // unchanged.
            if(championship.getData() != null) {
                // The popup time and the championships are saved before the grid is built, so both
                // are stored even if building it fails.
                UserPreference.saveCurrenTimePopup(HomeTorneosActivity.this);
                UserPreference.setChampionships(championship.getData() , HomeTorneosActivity.this);
                initData(championship.getData());
                dismissProgress();
            } else {
                dismissProgress();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("HomeTorneosActivity", " No data championships ");
            dismissProgress();
            UserUtils.showToast("Error al cargar los datos" , HomeTorneosActivity.this);
        }
    };

    @Override
    public void refresh() {

    }

    @Override
    public void initApp() {
        setContentView(R.layout.activity_home_torneos);
        seteoVariables();
        initValues();
        getData();
    }

    private void seteoVariables() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        gridView = (RecyclerView) findViewById(R.id.gridView);
        textView_actionBarTitle = (TextViewCustom) findViewById(R.id.textView_actionBarTitle);
        actionBar_back = (ImageButton) findViewById(R.id.actionBar_back);
    }

    private void initValues() {

        textView_actionBarTitle.setType(TextViewCustom.BOLD);
        textView_actionBarTitle.setText("Torneos y Resultados");
        GTM.TrackScreenTagManager("no_tiene" , "Torneos y Resultados", getApplicationContext());
        GridLayoutManager lLayout;
        // IS_TABLET is inherited: 4 columns on a tablet, 2 on a phone.
        if (IS_TABLET) {
            lLayout = new GridLayoutManager(this, 4);
        } else {
            lLayout = new GridLayoutManager(this, 2);
        }

        // Tells the RecyclerView that adapter changes do not change its size, so it can skip
        // relayout on them.
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(lLayout);
        actionBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /*
    * Metodo que inicia la activity TorneosActivity
    *
    * varibles del Intent: ListChampionship
    *
    * */
    private void startView(ListChampionship item) {
        Intent intent = new Intent(this , TorneosActivity.class);
        // putExtra only accepts an object that is Serializable or Parcelable, so ListChampionship
        // must stay one of them.
        intent.putExtra("campeonato" , item);
        startActivity(intent);
    }

    private void getData() {
        showProgress();
        core.championship.getChampionships(callbackDefault);
    }

    /*
    * Metodo que inicializa los datos obtenidos del callback
    *
    * Parametros ArrayList de campeonatos obtenida de callbackDefault
    * */
    private void initData(ArrayList<Championship> data){
        for (Championship auxChamp : data){
            // Championships with no teams are skipped, e.g. 5 received with 2 empty give 3 tiles;
            // the numeric id is stored as a string.
            if(auxChamp.getTeams().size() > 0){
                ListChampionship listChampionship = new ListChampionship();
                listChampionship.setTitle(auxChamp.getTitle());
                listChampionship.setIdChampionship(String.valueOf(auxChamp.getIdChampionship()));
                listChampionship.setCallName(auxChamp.getCallName());
                listChampionship.setImage(auxChamp.getImage());
                listChampionship.setSeason(auxChamp.getSeason());
                listChamp.add(listChampionship);
            }

        }
        setAdapter();
    }

    /* Metodo que setea el adapter del recycler view*/
    private void setAdapter() {
        // A new adapter is built on each call; a tap on any tile goes to startView.
        TorneosAdapter adapter = new TorneosAdapter(this, listChamp,
                new TorneosAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ListChampionship championship) {
                            startView(championship);
                    }
                });
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /*
    * Metodo que muestra el progreso
    * */
    private void showProgress() {
        try {
            progress = new CustomProgressDialog(this);
            progress.show();
            // Unlike the player screen, this dialog can be cancelled with Back; the request
            // continues, and its callback then finds the dialog no longer showing.
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        } catch (Exception ignored) {
        }
    }

    /*
   * Metodo que elimina el progreso
   * */
    private void dismissProgress() {
        try {
            // The isFinishing check skips dismissing when the callback arrives after the activity
            // has started closing.
            if (!isFinishing() && progress != null && progress.isShowing()) {
                progress.dismiss();
                progress.cancel();
            }
        } catch (Exception ignored) {}
    }
}
