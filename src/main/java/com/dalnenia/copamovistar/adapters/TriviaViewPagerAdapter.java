/*
 * Shows one cell per trivia answer choice, with its image loaded through AQuery and a check mark
 * over the choice whose id matches selected. getView reuses a recycled cell's ViewHolder from its
 * tag. setSelected stores a choice id, not a position, and cells redraw only when the adapter is
 * told its data changed.
 */
package com.dalnenia.copamovistar.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.trivias.Choices;

import java.util.List;

public class TriviaViewPagerAdapter extends BaseAdapter {

	private List<Choices> choices;
	private AQuery aq;
	private LayoutInflater inflater;
	/**
	 * Holds an id compared with getIdChoice and starts at 0, so a choice with id 0 shows the mark
	 * until another id is set.
	 */
	public int selected=0;

	public TriviaViewPagerAdapter(Activity activity, List<Choices> choices) {
		this.choices = choices;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		aq =  new AQuery(activity);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		View vi = convertView;
		if (convertView == null) {
			h = new ViewHolder();
			vi = inflater.inflate(R.layout.fragment_trivia_item,parent, false);	
			h.imgItemtrivia=(ImageView) vi.findViewById(R.id.imgItemtrivia);
			h.imgItemtriviaSelect=(ImageView) vi.findViewById(R.id.imgItemtriviaSelect);
			vi.setTag(h);
		} else {
			h = (ViewHolder) vi.getTag();
		}

		Choices auxChoice = choices.get(position);
		// The else branch hides the mark again because a recycled cell may have been the selected
		// one.
		if (selected==auxChoice.getIdChoice()) {
			h.imgItemtriviaSelect.setVisibility(View.VISIBLE);
			h.imgItemtriviaSelect.setBackgroundResource(R.drawable.correct);

		} else {
			h.imgItemtriviaSelect.setVisibility(View.GONE);
		}
		aq.id(h.imgItemtrivia).image(auxChoice.getImage());
		return vi;

	}

	public class ViewHolder {
		ImageView imgItemtrivia;
		ImageView imgItemtriviaSelect;
	}

	@Override
	public int getCount() {
		return choices.size();
	}

	@Override
	public Choices getItem(int position) {
		return choices.get(position);
	}

	public void setSelected(int idchoice) {
		selected=idchoice;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public int getSelected() {
		return selected;
	}




}
