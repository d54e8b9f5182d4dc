/*
 * Builds one page of an upgrade tutorial. newInstance stores a page number (type) and a context
 * code (donde) in the arguments, and onCreateView reads both back, inflates the layout for pages 1
 * to 6 and gives each text view the bold or regular asset font. onCreateView also decides whether
 * the button row that finishes the host activity is shown. Pages 1 and 2 show it only for some
 * donde values, pages 3 and 5 hide it, page 6 shows it, and page 4 leaves it alone. A type outside
 * 1 to 6 inflates nothing, so the method returns null.
 */
package com.dalnenia.copamovistar.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;

public class TutorialInformationFragment extends Fragment {
	
	/**
	 * Page number read back from the arguments; it picks the layout and which views are looked up
	 * in onCreateView.
	 */
	private int type;
	private BaseActivity activity;
	private TextView txtTitle;
	private TextView txtTitleTwo;
	private TextView txtTitleThree;
	private TextView txtTitleFour;
	private TextView txtEntendido;
	private RelativeLayout rlEntendido;
	/**
	 * Context code read back from the arguments; only pages 1 and 2 use it, to decide whether the
	 * finishing button row stays visible.
	 */
	private int donde;
	public TutorialInformationFragment() {
	}

	/**
	 * type and donde are kept in the arguments, so a fragment that Android makes again (after a
	 * rotation or a restore) reads them back. The activity it is attached to supplies both the font
	 * assets and the finish() target.
	 */
	public static TutorialInformationFragment newInstance(int _type, BaseActivity _activity, int _donde) {
		TutorialInformationFragment fragment = new TutorialInformationFragment();
		Bundle args = new Bundle();
		args.putInt("type", _type);
		args.putInt("donde", _donde);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		// The values are read from the arguments here rather than held from newInstance, so they
		// survive the fragment being recreated. A missing key reads as 0, which matches no case
		// and leaves view null.
		type = getArguments().getInt("type");
		donde = getArguments().getInt("donde");
		// The cast needs the host to be a BaseActivity, because its assets load every font below
		// and its finish() closes the tutorial.
		activity = (BaseActivity) getActivity();
		switch(type){
			case 1:
				view = inflater.inflate(R.layout.tutorial_upgrade_1, container, false);
				txtTitle = (TextView) view.findViewById(R.id.txtTitle);
				txtTitleTwo = (TextView) view.findViewById(R.id.txtTitleTwo);
				txtTitleThree = (TextView) view.findViewById(R.id.txtTitleThree);
				txtTitleFour = (TextView) view.findViewById(R.id.txtTitleFour);
				// Each call builds a new Typeface from the asset file. The first two titles get
				// the bold file and the last two the regular one.
				txtTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
				txtTitleTwo.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
				txtTitleThree.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Regular.ttf"));
				txtTitleFour.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Regular.ttf"));
				txtEntendido = (TextView) view.findViewById(R.id.txtEntendido);
				rlEntendido = (RelativeLayout) view.findViewById(R.id.rlEntendido);
				//Solo mostramos el botón entendido para el tutorial tal y como esta ahora
				if(donde == 3){
					txtEntendido.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
					// cerramos el tutorial
					rlEntendido.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Finishing the host ends the whole tutorial, not just this page.
							activity.finish();
						}
					});
				} else {
					rlEntendido.setVisibility(View.GONE);
				}
			break;
			case 2:
				view = inflater.inflate(R.layout.tutorial_upgrade_2, container, false);
				txtTitle = (TextView) view.findViewById(R.id.txtTitle);
				txtTitleTwo = (TextView) view.findViewById(R.id.txtTitleTwo);
				txtTitleThree = (TextView) view.findViewById(R.id.txtTitleThree);
				txtTitleFour = (TextView) view.findViewById(R.id.txtTitleFour);
				txtTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
				txtTitleTwo.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
				txtTitleThree.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Regular.ttf"));
				txtTitleFour.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Regular.ttf"));
				txtEntendido = (TextView) view.findViewById(R.id.txtEntendido);
				rlEntendido = (RelativeLayout) view.findViewById(R.id.rlEntendido);
				//Solo mostramos el botón entendido para el tutorial tal y como esta ahora
				if(donde == 1 || donde == 3){
					txtEntendido.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
					// cerramos el tutorial
					rlEntendido.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							activity.finish();
						}
					});
				} else {
					rlEntendido.setVisibility(View.GONE);
				}
			break;
			case 3:
				view = inflater.inflate(R.layout.tutorial_upgrade_3, container, false);
				 txtTitle = (TextView) view.findViewById(R.id.txtTitle);
				 txtTitleTwo = (TextView) view.findViewById(R.id.txtTitleTwo);
				 txtTitleThree = (TextView) view.findViewById(R.id.txtTitleThree);
				 txtTitleFour = (TextView) view.findViewById(R.id.txtTitleFour);
				 txtTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
				 txtTitleTwo.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
				 txtTitleThree.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Regular.ttf"));
				 txtTitleFour.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Regular.ttf"));
				 txtEntendido = (TextView) view.findViewById(R.id.txtEntendido);
				 rlEntendido = (RelativeLayout) view.findViewById(R.id.rlEntendido);
				 // Page 3 always hides the button row, whatever donde is.
				 rlEntendido.setVisibility(View.GONE);
			break;
			case 4:
				// Page 4's case looks up only three title views and never touches the button row,
				// so its visibility stays as the layout defines it.
				view = inflater.inflate(R.layout.tutorial_upgrade_4, container, false);
				txtTitle = (TextView) view.findViewById(R.id.txtTitle);
				txtTitleTwo = (TextView) view.findViewById(R.id.txtTitleTwo);
				txtTitleThree = (TextView) view.findViewById(R.id.txtTitleThree);
				txtTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
				txtTitleTwo.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Regular.ttf"));
				txtTitleThree.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Regular.ttf"));
			break;
			case 5:
				view = inflater.inflate(R.layout.tutorial_upgrade_5, container, false);
				 txtTitle = (TextView) view.findViewById(R.id.txtTitle);
				 txtTitleTwo = (TextView) view.findViewById(R.id.txtTitleTwo);
				 txtTitleThree = (TextView) view.findViewById(R.id.txtTitleThree);
				 // These are local variables, so on page 5 the fields txtEntendido and rlEntendido
				 // are not assigned.
				 TextView txtEntendido = (TextView) view.findViewById(R.id.txtEntendido);
				 RelativeLayout rlEntendido = (RelativeLayout) view.findViewById(R.id.rlEntendido);
				 txtEntendido.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
				 txtTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
				 txtTitleTwo.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Regular.ttf"));
				 txtTitleThree.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Regular.ttf"));
				 // Page 5 hides the row after styling it, regardless of donde.
				 rlEntendido.setVisibility(View.GONE);
			 break;
			case 6:
				view = inflater.inflate(R.layout.tutorial_upgrade_6, container, false);
				 txtTitle = (TextView) view.findViewById(R.id.txtTitle);
				 txtTitleTwo = (TextView) view.findViewById(R.id.txtTitleTwo);
				 TextView txtEntendido_6 = (TextView) view.findViewById(R.id.txtEntendido);
				 RelativeLayout rlEntendido_6 = (RelativeLayout) view.findViewById(R.id.rlEntendido);
				 txtEntendido_6.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
				 txtTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Bold.ttf"));
				 txtTitleTwo.setTypeface(Typeface.createFromAsset(activity.getAssets(), "MovistarText-Regular.ttf"));
				 // The last page always shows the button, independent of donde, and a tap finishes
				 // the host activity.
				 rlEntendido_6.setVisibility(View.VISIBLE);
				 // cerramos el tutorial
					rlEntendido_6.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							activity.finish();
						}
					});
			 break;
		}
		// Null when type matched none of the six cases.
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
