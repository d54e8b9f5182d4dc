/*
 * Builds one page of a five-page match-screen tutorial. newInstance stores the page number and the
 * match data in the arguments. onCreateView reads them back, inflates that page's layout and gives
 * its title and subtitle the regular asset font through setTypeFace. Only page 5 adds a button: it
 * records the tutorial flag, opens MatchDetailsActivity with the host's extras plus the match
 * data, and then finishes the host. Any other type value returns a null view.
 */
package com.dalnenia.copamovistar.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.activities.MatchDetailsActivity;
import com.dalnenia.copamovistar.core.views.ButtonCustom;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.Utils;

public class TutorialPartidoFragment extends Fragment {
	
	private int type;
	private BaseActivity activity;
	private TextView txtTitle;
	private TextView txtSubTitle;
	private String idpartido;
	private String torneo;
	private String NameTorneo;
	public TutorialPartidoFragment() {
	}

	/**
	 * The match id, tournament and name are held only so page 5 can forward them to
	 * MatchDetailsActivity. All are kept in the arguments, so a fragment that Android makes again
	 * (after a rotation or a restore) reads them back.
	 */
	public static TutorialPartidoFragment newInstance(int _type, BaseActivity _activity, String _idpartido, String _torneo, String _namePartido) {
		// Asks the VM to run garbage collection before each page is built; the runtime treats the
		// request only as a hint.
		System.gc();
		TutorialPartidoFragment fragment = new TutorialPartidoFragment();
		Bundle args = new Bundle();
		args.putInt("type", _type);
		args.putString("idpartido", _idpartido);
		args.putString("torneo", _torneo);
		args.putString("NameTorneo", _namePartido);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Utils.releaseMemory();
		View view = null;
		// Everything is read from the arguments each time the view is made. A missing string key
		// gives null, and a missing type gives 0, which matches no case.
		type = getArguments().getInt("type");
		idpartido = getArguments().getString("idpartido");
		torneo = getArguments().getString("torneo");
		NameTorneo = getArguments().getString("NameTorneo");
		// The host must be a BaseActivity, because its assets supply the fonts and its intent
		// supplies the extras forwarded on page 5.
		activity = (BaseActivity) getActivity();
		switch(type){
			case 1://ENVIVO
				view = inflater.inflate(R.layout.tutorial_envivo_1, container, false);
				txtTitle = (TextView) view.findViewById(R.id.txtTitle);
				txtSubTitle = (TextView) view.findViewById(R.id.txtSubTitle);
				setTypeFace();
			break;
			case 2: //INCIDENCIAS
				view = inflater.inflate(R.layout.tutorial_incidencias_2, container, false);
				txtTitle = (TextView) view.findViewById(R.id.txtTitle);
				txtSubTitle = (TextView) view.findViewById(R.id.txtSubTitle);
				setTypeFace();
			break;
			case 3: //CLIPGOLES
				view = inflater.inflate(R.layout.tutorial_clipgoles_3, container, false);
				txtTitle = (TextView) view.findViewById(R.id.txtTitle);
				txtSubTitle = (TextView) view.findViewById(R.id.txtSubTitle);
				setTypeFace();
			break;
			case 4: //ESTADISTICAS
				view = inflater.inflate(R.layout.tutorial_estadisticas_4, container, false);
				txtTitle = (TextView) view.findViewById(R.id.txtTitle);
				txtSubTitle = (TextView) view.findViewById(R.id.txtSubTitle);
				setTypeFace();
			break;
			case 5: //FORMACIONES
				view = inflater.inflate(R.layout.tutorial_formaciones_5, container, false);
				txtTitle = (TextView) view.findViewById(R.id.txtTitle);
				txtSubTitle = (TextView) view.findViewById(R.id.txtSubTitle);
				setTypeFace();
				// The confirm button is looked up only on page 5, the last page.
				ButtonCustom tutorial_ok = (ButtonCustom) view.findViewById(R.id.ok_button);
				tutorial_ok.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));

				tutorial_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The flag is written first, before the match screen starts and this
						// activity finishes.
						UserPreference.setFirstTimeTutorial(false,activity);
						Intent intent = new Intent(getActivity(), MatchDetailsActivity.class);
						// The match screen's extras come back as they were handed over (status and
						// matchDetail with them). A null idpartido is sent as the text "null".
						intent.putExtras(getActivity().getIntent());
						intent.putExtra("idpartido", String.valueOf(idpartido));
						// These putExtra calls come after putExtras, so they overwrite any
						// same-named keys copied from the host's intent. That way idpartido,
						// tournament and NameTorneo always carry this fragment's values.
						intent.putExtra("tournament", torneo);
						intent.putExtra("NameTorneo", NameTorneo);
						// Set before startActivity, using the left_in and anim_bottom animations.
						getActivity().overridePendingTransition(R.anim.left_in, R.anim.anim_bottom); 
						getActivity().startActivity(intent);
						// Finishing the host takes the tutorial off the back stack, so pressing
						// Back on the match screen does not return here.
						getActivity().finish();
						Utils.releaseMemory();
					}
				});
			break;
		}
		return view;
	}
	
	/**
	 * Needs txtTitle and txtSubTitle already assigned, which is why each case calls it only after
	 * its findViewById lookups.
	 */
	private void setTypeFace(){
		txtTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Regular.ttf"));
		txtSubTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Regular.ttf"));
		Utils.releaseMemory();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
