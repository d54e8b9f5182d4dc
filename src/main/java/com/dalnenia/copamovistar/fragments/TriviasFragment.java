/*
 * Shows the trivia questions passed in as a JSON argument and lets the user answer one. For the
 * chosen question, it first asks the server whether the stored phone number may vote, then shows
 * that question's choices, sends the picked answer and shows a right or wrong panel with a
 * Facebook share action. initData parses the argument into trivias, and showQuestion hands that
 * list and this fragment to TriviaQuestionPagerAdapter. The public methods are reachable from the
 * adapter through that fragment reference. idQuest and idChoice carry the pending answer from the
 * choice list's click listener to voteTrivia. Every server call goes through activity.core.trivias
 * with a Retrofit callback, between showProgress and dismissProgress.
 */
package com.dalnenia.copamovistar.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.devsmart.android.ui.HorizontalListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.adapters.TriviaQuestionPagerAdapter;
import com.dalnenia.copamovistar.adapters.TriviaViewPagerAdapter;
import com.dalnenia.copamovistar.core.models.trivias.NuncheeCanVote;
import com.dalnenia.copamovistar.core.models.trivias.NuncheeInfoTrivias;
import com.dalnenia.copamovistar.core.models.trivias.NuncheeVote;
import com.dalnenia.copamovistar.core.models.trivias.Trivias;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.dialog.TerminosDialog;
import com.dalnenia.copamovistar.util.SocialUtil;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;

import java.lang.reflect.Type;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment de Trivias.
 */
public class TriviasFragment extends Fragment {

    /**
     * Holds only the latest dialog, because showProgress builds a new one on each call and
     * dismissProgress closes whichever one this field holds.
     */
    private CustomProgressDialog progress;
    private TextViewCustom txtTriviaTitle;
    private TextViewCustom txtItemTriviaTitle;
    private TextViewCustom txtNoTriviaTitle;
    private TextViewCustom txtNoTriviaSubTitle;
    private TextViewCustom txtAction;
    private TextViewCustom txtTitleResponse;
    private TextViewCustom txtSubTitleResponse;
    private TextViewCustom txtTitleFacebook;
    private RelativeLayout rlNoTrivias;
    private RelativeLayout rlDataTrivias;
    private RelativeLayout rlRespuesta;
    private RelativeLayout rlShareFacebook;
    private RelativeLayout rlQuestion;
    private RelativeLayout rlTrivias;
    private LinearLayout lybtnAction;
    private ImageView imgIconNext, imgIconResponse;
    private HorizontalListView listTrivias, listPreguntas;
    private BaseActivity activity;
    /**
     * Zero in either field means no answer is picked; the confirm button only calls voteTrivia
     * when both are non-zero.
     */
    private int idQuest = 0, idChoice = 0;
    private SocialUtil socialUtil;
    /**
     * Set by initData from the "trivias" argument; it stays null when the fragment has no
     * arguments.
     */
    private List<Trivias> trivias;

    /**
     * The JSON is kept in the arguments under the key "trivias", so a fragment that Android makes
     * again still has it, and initData reads it back from there.
     */
    public static TriviasFragment newInstance(String trivias) {
        TriviasFragment fragment = new TriviasFragment();
        Bundle b = new Bundle();
        b.putString("trivias", trivias);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity, or this cast throws ClassCastException; its core field
        // is used for every server request here.
        this.activity = (BaseActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trivias, container, false);
        GTM.TrackScreenTagManager("no_tiene", "Trivias", activity);
        initVariables(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before showQuestion, because the adapter is built from trivias, which
        // initData fills.
        initData();
        showQuestion();
    }

    private void initVariables(View view) {
        TrackingAnalitics.sendAnalitics("Trivias", "Trivias_menutrivias", "", activity);
        TrackingAnalitics.sendAnaliticsScreen("Trivias_menutrivias", activity);

        txtTriviaTitle = (TextViewCustom) view.findViewById(R.id.txtTriviaTitle);
        txtNoTriviaTitle = (TextViewCustom) view.findViewById(R.id.txtNoTriviaTitle);
        txtNoTriviaSubTitle = (TextViewCustom) view.findViewById(R.id.txtNoTriviaSubTitle);
        txtAction = (TextViewCustom) view.findViewById(R.id.txtAction);
        txtTitleResponse = (TextViewCustom) view.findViewById(R.id.txtTitleResponse);
        txtSubTitleResponse = (TextViewCustom) view.findViewById(R.id.txtSubTitleResponse);
        txtTitleFacebook = (TextViewCustom) view.findViewById(R.id.txtTitleFacebook);
        txtItemTriviaTitle = (TextViewCustom) view.findViewById(R.id.txtItemTriviaTitle);
        rlNoTrivias = (RelativeLayout) view.findViewById(R.id.rlNoTrivias);
        rlDataTrivias = (RelativeLayout) view.findViewById(R.id.rlDataTrivias);
        rlRespuesta = (RelativeLayout) view.findViewById(R.id.rlRespuesta);
        rlShareFacebook = (RelativeLayout) view.findViewById(R.id.rlShareFacebook);
        rlQuestion = (RelativeLayout) view.findViewById(R.id.rlQuestion);
        rlTrivias = (RelativeLayout) view.findViewById(R.id.rlTrivias);
        lybtnAction = (LinearLayout) view.findViewById(R.id.lybtnAction);
        imgIconNext = (ImageView) view.findViewById(R.id.imgIconNext);
        imgIconResponse = (ImageView) view.findViewById(R.id.imgIconResponse);
        listTrivias = (HorizontalListView) view.findViewById(R.id.listTrivias);
        listPreguntas = (HorizontalListView) view.findViewById(R.id.listPreguntas);

        socialUtil = SocialUtil.getInstance().init(activity);

    }

    /**
     * Gson parses the argument into trivias; the label fonts are set next, and an empty list
     * switches straight to the no-trivia panel.
     */
    private void initData() {
        Gson gson = new Gson();
        Bundle extras = getArguments();
        if (extras != null) {
            String json = extras.getString("trivias");
            // The anonymous TypeToken subclass keeps the generic type List<Trivias>, so Gson
            // builds Trivias objects and not plain maps.
            Type entityType = new TypeToken<List<Trivias>>() {
            }.getType();
            trivias = gson.fromJson(json, entityType);
        }

        Log.d("Trivias list", String.valueOf(trivias.size()));

        txtTriviaTitle.setType(TextViewCustom.BOLD);
        txtNoTriviaTitle.setType(TextViewCustom.BOLD);
        txtTitleResponse.setType(TextViewCustom.BOLD);
        txtNoTriviaSubTitle.setType(TextViewCustom.REGULAR);
        txtTitleFacebook.setType(TextViewCustom.REGULAR);
        txtSubTitleResponse.setType(TextViewCustom.REGULAR);
        txtItemTriviaTitle.setType(TextViewCustom.REGULAR);
        txtAction.setType(TextViewCustom.REGULAR);

        // With an empty list noTriviasViewR shows the no-trivia panel, and showQuestion still runs
        // afterwards and sets an adapter over the empty list.
        if (trivias.size() == 0) {
            Log.d("Trivia", "ssds");
            noTriviasViewR();
        }

    }

    /**
     * The adapter gets this fragment as well as the list, so its items can call back into the
     * public methods below.
     */
    private void showQuestion() {
        TriviaQuestionPagerAdapter adapter = new TriviaQuestionPagerAdapter(activity, trivias, TriviasFragment.this);
        listPreguntas.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the server whether the stored phone number may answer this question. A status of
     * exactly "ERROR" shows the server's description. Otherwise a can_vote string equal to "true"
     * in any case opens the question, and any other value shows the description as a toast. The
     * progress dialog is closed in both the success and the failure path, before any message
     * shows.
     */
    public void checkCanVote(final Trivias unaTrivia) {
        showProgress();
        activity.core.trivias.canVoteTrivia(unaTrivia.getIdQuest(), UserPreference.getTelefono(activity), new Callback<NuncheeCanVote>() {
            @Override
            public void success(NuncheeCanVote canVote, Response response) {
                Log.e("canVoteTrivia", "url: " + response.getUrl());
                Log.e("canVoteTrivia", "url: " + canVote.getStatus());
                dismissProgress();
                if (canVote.getStatus().equals("ERROR")) {
                    Log.e("canVoteTrivia", "url: " + canVote.getStatus());
                    UserUtils.showToast(canVote.getDescription(), activity);
                } else {
                    String message = canVote.getDescription();
                    if (canVote.getData().getCan_vote().equalsIgnoreCase("true")) {
                        startTrivias(unaTrivia);
                    } else {
                        UserUtils.showToast(message, activity);
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                Log.e("TriviasFragment", " No data canVote ");
                dismissProgress();
                UserUtils.showToast("Problemas al consultar el servidor. Intente mas tarde.", activity);
            }
        });
    }

    /**
     * Hides the question list panel and shows the answer panel, then fills it through loadData.
     */
    private void startTrivias(Trivias unaTrivia) {
        rlQuestion.setVisibility(View.GONE);
        rlTrivias.setVisibility(View.VISIBLE);
        Log.d("Trivia", "sfd");
        loadData(unaTrivia);
    }

    /**
     * Pops the top entry of the host's fragment back stack.
     */
    public void salirTrivias() {
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.popBackStack();
    }

    public void terminosCondiciones(String terms) {
        TerminosDialog termhDialog = new TerminosDialog(activity);
        termhDialog.urlTerms(terms);
        termhDialog.show();
    }

    /**
     * An active trivia fills the answer panel with its text and choices, and an inactive one shows
     * the no-trivia panel with the exit button.
     */
    private void loadData(Trivias unaTrivia) {
        Log.d("TAG", String.valueOf(unaTrivia.isActive()));
        if (unaTrivia.isActive()) {
            rlNoTrivias.setVisibility(View.GONE);
            rlDataTrivias.setVisibility(View.VISIBLE);
            initValuesWithTrivia(unaTrivia);
            initTrivias(unaTrivia);
        } else {
            Log.d("TAG", "no triva");
            noTriviasView();
        }
    }

    /**
     * The adapter's selected value holds the idChoice of the marked item, with 0 meaning none. Say
     * the first tap is on choice 7: selected is 0, so the check shows, selected becomes 7, and
     * idQuest and idChoice are set. A tap on choice 9 then takes the second branch, because 7
     * differs from 9. Tapping 9 again reaches the third branch, which refills both ids.
     */
    private void initTrivias(final Trivias unaTrivia) {
        final TriviaViewPagerAdapter adapter = new TriviaViewPagerAdapter(activity, unaTrivia.getChoices());
        listTrivias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView imgCheck = (ImageView) view.findViewById(R.id.imgItemtriviaSelect);
                // Both ids are cleared on every tap, so in the third branch both of them are
                // always 0 and it always refills them.
                idQuest = 0;
                idChoice = 0;
                if (adapter.getSelected() == 0) {
                    imgCheck.setVisibility(View.VISIBLE);
                    adapter.setSelected((adapter.getItem(position).getIdChoice()));
                    idQuest = unaTrivia.getIdQuest();
                    idChoice = adapter.getItem(position).getIdChoice();
                    adapter.notifyDataSetChanged();
                } else if (adapter.getSelected() != adapter.getItem(position).getIdChoice()) {
                    imgCheck.setVisibility(View.GONE);
                    adapter.setSelected(adapter.getItem(position).getIdChoice());
                    idQuest = unaTrivia.getIdQuest();
                    idChoice = adapter.getItem(position).getIdChoice();
                    adapter.notifyDataSetChanged();
                } else if (adapter.getSelected() == adapter.getItem(position).getIdChoice() && idQuest == 0 && idChoice == 0) {
                    idQuest = unaTrivia.getIdQuest();
                    idChoice = adapter.getItem(position).getIdChoice();
                }
            }
        });
        // The listener is set before the adapter, and the listener reads the same adapter instance
        // for each tap.
        listTrivias.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The title falls back to "Trivia" when it is null, the text "null" in any case, or empty. The
     * action button is wired to send the vote.
     */
    private void initValuesWithTrivia(Trivias unaTrivia) {
        txtItemTriviaTitle.setText(unaTrivia.getDescription());
        if (unaTrivia.getTitle() == null || unaTrivia.getTitle().equalsIgnoreCase("null") || "".equals(unaTrivia.getTitle())) {
            txtTriviaTitle.setText("Trivia");
        } else {
            txtTriviaTitle.setText(unaTrivia.getTitle());
        }
        txtAction.setText("Confirmar respuesta");
        imgIconNext.setVisibility(View.VISIBLE);
        lybtnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (idQuest != 0 && idChoice != 0) {
                    voteTrivia();
                } else {
                    UserUtils.showToast("Debe seleccionar una opción", activity);
                }
            }
        });
    }

    /**
     * Replaces the action button's listener, so once a result or the no-trivia panel shows, the
     * same button pops the back stack instead of voting.
     */
    private void initValuesNoTrivia() {
        txtAction.setText("Salir");
        imgIconNext.setVisibility(View.GONE);
        lybtnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = activity.getSupportFragmentManager();
                fm.popBackStack();
            }
        });
    }

    /**
     * Sends the phone number and the chosen idQuest and idChoice. The success panel shows only
     * when the status equals "OK" ignoring case, data is non-null and isCorrect is true; every
     * other reply shows the error panel. The progress dialog is closed inside showMessageSucess
     * and showMessageError. A network failure shows the no-trivia panel instead.
     */
    private void voteTrivia() {
        showProgress();
        activity.core.trivias.voteQuest(UserPreference.getTelefono(activity), idQuest, idChoice, new Callback<NuncheeVote>() {
            @Override
            public void success(NuncheeVote vote, Response response) {
                Log.e("voteQuest", "url: " + response.getUrl());
                if (vote.getStatus().equalsIgnoreCase("OK")) {
                    if (vote.getData() != null) {
                        if (vote.getData().isCorrect()) {
                            showMessageSucess();
                        } else {
                            showMessageError();
                        }
                    } else {
                        showMessageError();
                    }
                } else {
                    showMessageError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("TriviasFragment", " No data voteQuest ");
                dismissProgress();
                noTriviasView();
            }
        });
    }

    /**
     * Used when a trivia is inactive or a vote request fails; it hides the answer and result
     * panels and leaves the subtitle text as it was.
     */
    private void noTriviasView() {
        Log.d("Trivia", "ssds");
        rlNoTrivias.setVisibility(View.VISIBLE);
        rlDataTrivias.setVisibility(View.GONE);
        rlRespuesta.setVisibility(View.GONE);
        initValuesNoTrivia();
    }

    /**
     * Used only when the parsed list is empty. Unlike noTriviasView it also hides the question
     * list, shows the trivia container and sets the subtitle text.
     */
    private void noTriviasViewR() {
        Log.d("Trivia", "ssds");
        rlQuestion.setVisibility(View.GONE);
        rlDataTrivias.setVisibility(View.GONE);
        rlTrivias.setVisibility(View.VISIBLE);
        rlNoTrivias.setVisibility(View.VISIBLE);
        txtNoTriviaSubTitle.setText("No hay Trivias disponibles para el dia de Hoy");
        initValuesNoTrivia();
    }

    /**
     * Shows the correct-answer panel and records the event with the phone number. It then turns
     * the button into the exit action and arms the share action with true.
     */
    private void showMessageSucess() {
        dismissProgress();
        txtTitleResponse.setText("Respuesta Correcta");
        txtSubTitleResponse.setText("Has acertado a la pregunta del día, vuelve\nmañana para continuar participando");
        imgIconResponse.setBackgroundResource(R.drawable.like);
        rlRespuesta.setVisibility(View.VISIBLE);
        rlDataTrivias.setVisibility(View.GONE);
        TrackingAnalitics.sendAnalitics("Trivias", "Trivia_Correcta",UserPreference.getTelefono(activity), activity);
        initValuesNoTrivia();
        showShareFacebook(true);
    }

    /**
     * Mirrors showMessageSucess for a wrong answer or a failed reply, arming the share action with
     * false.
     */
    private void showMessageError() {
        dismissProgress();
        txtTitleResponse.setText("Respuesta Incorrecta");
        txtSubTitleResponse.setText("No has acertado a la pregunta del día, vuelve\nmañana para continuar participando");
        imgIconResponse.setBackgroundResource(R.drawable.dont_like);
        rlRespuesta.setVisibility(View.VISIBLE);
        rlDataTrivias.setVisibility(View.GONE);
        TrackingAnalitics.sendAnalitics("Trivias", "Trivia_Incorrecta",UserPreference.getTelefono(activity), activity);
        initValuesNoTrivia();
        showShareFacebook(false);
    }

    /**
     * Only sets the click listener; the visibility of rlShareFacebook is not changed here. The
     * flag is captured so the later share knows whether the answer was right.
     */
    private void showShareFacebook(final boolean response) {
        rlShareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTrivias(response);
            }
        });
    }

    /**
     * Fetches the share data first. With non-null data it records a right-answer or wrong-answer
     * share event and passes the data to socialUtil. Null data or a network failure shows the same
     * retry toast.
     */
    private void shareTrivias(final boolean response) {
        showProgress();
        activity.core.trivias.infoTrivias(new Callback<NuncheeInfoTrivias>() {
            @Override
            public void success(NuncheeInfoTrivias info, Response httpResponse) {
                Log.e("infoTrivias", "url: " + httpResponse.getUrl());
                dismissProgress();
                if (info.getData() != null) {
                    if (response){
                        TrackingAnalitics.sendAnalitics("Trivias", "Trivias_Compartir_Facebook_Correcta", UserPreference.getTelefono(activity), activity);
                    }else{
                        TrackingAnalitics.sendAnalitics("Trivias", "Trivias_Compartir_Facebook_Incorrecta", UserPreference.getTelefono(activity), activity);
                    }
                    socialUtil.fbshareTrivias(activity, info, response);
                } else {
                    UserUtils.showToast("Error al compartir la publicación, intente nuevamente", activity);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("TriviasFragment", " No data infoTrivias ");
                dismissProgress();
                UserUtils.showToast("Error al compartir la publicación, intente nuevamente", activity);
            }
        });
    }

    /**
     * Each call makes a new dialog that the back key can cancel but a touch outside cannot. Any
     * exception is caught and dropped, so a failed dialog never stops the request that follows.
     */
    private void showProgress() {
        try {
            progress = new CustomProgressDialog(activity);
            progress.show();
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
        }
    }

    /**
     * Closes the dialog only while it is showing, and drops any exception just as showProgress
     * does.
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
