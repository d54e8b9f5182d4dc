/*
 * Builds the trivia question rows of a list adapter, one per Trivias, showing the question image,
 * a terms link and leave and continue buttons. getView reuses a recycled row's ViewHolder from the
 * row's tag. It tags the terms link and continue button with the row's trivia and attaches three
 * shared click listeners that pass it on to the TriviasFragment given at construction. Images are
 * loaded through AQuery.
 */
package com.dalnenia.copamovistar.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.trivias.Trivias;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.fragments.TriviasFragment;

import java.util.List;

public class TriviaQuestionPagerAdapter extends BaseAdapter {

	private List<Trivias> trivias;
	private AQuery aq;
	/**
	 * The trivia of the row being bound. Each row's buttons carry their own trivia as their tag,
	 * which the click listeners read.
	 */
	private Trivias auxTrivias;
	private LayoutInflater inflater;
	private TriviasFragment fragment;


	public TriviaQuestionPagerAdapter(Activity activity, List<Trivias> trivias, TriviasFragment fragment) {
		this.fragment=fragment;
		this.trivias = trivias;
		// The inflater and AQuery both come from the activity passed in, so rows are built with
		// its context.
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		aq =  new AQuery(activity);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		View vi = convertView;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are stored in a ViewHolder kept as the row's tag; otherwise that holder is read
		// back.
		if (convertView == null) {
			h = new ViewHolder();
			vi = inflater.inflate(R.layout.item_trivia_question,parent, false);	
			h.imgQuestion=(ImageView) vi.findViewById(R.id.imgQuestion);
			h.txtTerminos=(TextViewCustom) vi.findViewById(R.id.txtTerminos);
			h.txtSalirQuestion=(TextViewCustom) vi.findViewById(R.id.txtSalirQuestion);
			h.txtContinuarQuestion=(TextViewCustom) vi.findViewById(R.id.txtContinuarQuestion);
			h.rlSalir=(RelativeLayout) vi.findViewById(R.id.rlSalir);
			h.rlContinuar=(RelativeLayout) vi.findViewById(R.id.rlContinuar);
			vi.setTag(h);
		} else {
			h = (ViewHolder) vi.getTag();
		}
		auxTrivias = trivias.get(position);
		// Tags are reset on every call because a recycled row may still carry the trivia of the
		// position it showed before.
		h.txtTerminos.setTag(auxTrivias);
		h.rlContinuar.setTag(auxTrivias);
		h.txtContinuarQuestion.setType(TextViewCustom.REGULAR);
		h.txtSalirQuestion.setType(TextViewCustom.REGULAR);
		h.txtTerminos.setOnClickListener(clickTerminos);
		h.rlSalir.setOnClickListener(clickSalir);
		h.rlContinuar.setOnClickListener(clickResponder);
		aq.id(h.imgQuestion).image(auxTrivias.getImage());
		return vi;

	}

	public class ViewHolder {
		ImageView imgQuestion;
		TextViewCustom txtTerminos;
		TextViewCustom txtSalirQuestion;
		TextViewCustom txtContinuarQuestion;
		RelativeLayout rlSalir;
		RelativeLayout rlContinuar;
	}

	/**
	 * These three listeners are shared by all rows; the continue and terms listeners tell rows
	 * apart only by the Trivias in the clicked view's tag, and leaving needs no item.
	 */
	private View.OnClickListener clickResponder = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			fragment.checkCanVote((Trivias) v.getTag());
		}
	};

	private View.OnClickListener clickTerminos = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			fragment.terminosCondiciones(((Trivias) v.getTag()).getTermsAndConditions());

		}
	};

	private View.OnClickListener clickSalir = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			fragment.salirTrivias();

		}
	};

	@Override
	public int getCount() {
		return trivias.size();
	}

	@Override
	public Trivias getItem(int position) {
		return trivias.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}




}
