/*
 * Feeds an ExpandableListView with championships as group rows and each championship's teams as
 * child rows, binding names, images loaded through Glide, and check icons. Tapping a group's check
 * icon flips that championship's value flag and broadcasts an add or a remove of the parent, so
 * selection state lives in the model objects passed in. Child rows show their own value flag and
 * mark as featured the team whose description matches the public selected field. Ids are plain
 * positions, and no data-set observers are kept.
 */
package com.dalnenia.copamovistar.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.ListChampionship;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.Broadcasts;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;

public class AddTeamsAdapter implements ExpandableListAdapter{

	private ArrayList<ListChampionship> championships;
	private Context context;
	/**
	 * Description of the featured team; it is set from outside and compared case-insensitively
	 * with each child's description when child rows are bound.
	 */
	public String selected = "";

	public AddTeamsAdapter(Context context, ArrayList<ListChampionship> championships) {
		this.context = context;
		this.championships = championships;
		Log.d("NUEVO", "adapter");
	}

	/**
	 * Observers are not stored, so nothing is notified when championships or a value flag changes.
	 * Rows update only when they are redrawn.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {}

	@Override
	public int getGroupCount() {
		return championships.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The cast requires getTeams() to return an ArrayList; any other List type throws
		// ClassCastException here and in getChild.
		ArrayList<Teams> teams = (ArrayList<Teams>) championships.get(groupPosition).getTeams();
		return teams.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return championships.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ArrayList<Teams> teams = (ArrayList<Teams>) championships.get(groupPosition).getTeams();
		return teams.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
		
		final ListChampionship group = (ListChampionship) getGroup(groupPosition);
		// Rows are recycled, so every view below is rebound on each call, not only when the row is
		// inflated.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.row_equipos_parent, null);
		}
		
		final TextViewCustom textViewGroupName = (TextViewCustom) convertView.findViewById(R.id.textViewGroupName);
		final ImageView imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
		final ImageView parentImage = (ImageView) convertView.findViewById(R.id.parentImage);
		
		textViewGroupName.setText(group.getTitle().trim());

		// Both branches set the icon, so a recycled row never keeps the previous group's state.
		if(group.isValue())
			imgCheck.setImageResource(R.drawable.ic_btn_selected);
		else
			imgCheck.setImageResource(R.drawable.ic_btn_unselected);

		// The listener is replaced on every bind and captures this call's group and icon, so a
		// recycled row toggles the championship it now shows.
		imgCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Example: tapping an unselected championship turns its value true and sends an
				// add broadcast; a second tap sets it back to false and sends a remove.
				if(!group.isValue()){
					
					imgCheck.setBackgroundResource(R.drawable.ic_btn_selected);
					imgCheck.setImageResource(R.drawable.ic_btn_selected);
					group.setValue(true);
					Broadcasts.dispatchAddParent(context, group);
				}
				else{
					
					imgCheck.setBackgroundResource(R.drawable.ic_btn_unselected);
					imgCheck.setImageResource(R.drawable.ic_btn_unselected);
					group.setValue(false);
					Broadcasts.dispatchRemoveParent(context, group);
				}
			}
		});

		
		// A null or empty image URL falls back to the local tournament placeholder, loaded without
		// disk or memory caching. A URL is loaded with a half-size thumbnail first and the
		// transformed result cached on disk, and the placeholder is shown while loading or on
		// error.
		if(group.getImage() != null && !group.getImage().isEmpty() && !"".equalsIgnoreCase(group.getImage())){
			Glide.with(context)
			.load(group.getImage())
			.thumbnail(0.5f)
			.diskCacheStrategy(DiskCacheStrategy.RESULT)
			.error(R.drawable.torneo_placeholder)
			.placeholder(R.drawable.torneo_placeholder)
			.centerCrop()
			.into(parentImage);
		}
		else{
			Glide.with(context)
			.load(R.drawable.torneo_placeholder)
			.thumbnail(0.5f)
			.diskCacheStrategy(DiskCacheStrategy.NONE)
			.skipMemoryCache(true)
			.placeholder(R.drawable.torneo_placeholder)
			.centerCrop()
			.into(parentImage);
		}

		// The font is created from assets each time a group row is bound.
		textViewGroupName.setTypeface(Typeface.createFromAsset(context.getAssets(), "MovistarText-Regular.ttf"));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		
		final Teams mTeams = (Teams) getChild(groupPosition, childPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.row_equipos_child, null);
		}

		final TextViewCustom childItem = (TextViewCustom) convertView.findViewById(R.id.textViewChild);
		final ImageView imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
		final ImageView imgEquipoDestacado = (ImageView) convertView.findViewById(R.id.imgEquipoDestacado);
		final ImageView childImage = (ImageView) convertView.findViewById(R.id.childImage);

		
		// Any exception while binding is printed and followed by Utils.releaseMemory; the row is
		// still returned, possibly only partly bound.
		try {
			
			// Uses the same image rule as groups, but with the team placeholder and fitCenter, so
			// shields are scaled whole rather than cropped.
			if(mTeams.getShield_images() != null){
				if(!mTeams.getShield_images().isEmpty()){
					
					Glide.with(context)
					.load(mTeams.getShield_images())
					.thumbnail(0.5f)
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.error(R.drawable.team_placeholder)
					.placeholder(R.drawable.team_placeholder)
					.fitCenter()
					.into(childImage);
					
				}
				else{
					Glide.with(context)
					.load(R.drawable.team_placeholder)
					.thumbnail(0.5f)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(true)
					.placeholder(R.drawable.team_placeholder)
					.fitCenter()
					.into(childImage);
					
				}
			}else{
				Glide.with(context)
				.load(R.drawable.team_placeholder)
				.thumbnail(0.5f)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.skipMemoryCache(true)
				.placeholder(R.drawable.team_placeholder)
				.fitCenter()
				.into(childImage);
				
			}
			
			

			childItem.setText(mTeams.getDescription().trim());
			childItem.setType(TextViewCustom.REGULAR);
			
			final int imgSelect = R.drawable.ic_btn_selected;
			final int imgUnSelect = R.drawable.ic_btn_unselected;

			// The icon's background marks the featured team, while its image resource, set below,
			// reflects the team's own value flag, so one view carries two separate states.
			if(selected.equalsIgnoreCase(mTeams.getDescription())){

				imgEquipoDestacado.setVisibility(View.VISIBLE);
				imgCheck.setBackgroundResource(imgSelect);
			}
			else{
				imgEquipoDestacado.setVisibility(View.GONE);
				imgCheck.setBackgroundResource(imgUnSelect);
			}

			if(mTeams.isValue())
				imgCheck.setImageResource(imgSelect);
			else
				imgCheck.setImageResource(imgUnSelect);

		} catch (Exception e) {
			e.printStackTrace();
			Utils.releaseMemory();
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {}

	@Override
	public void onGroupCollapsed(int groupPosition) {}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
