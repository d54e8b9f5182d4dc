/*
 * Feeds an expandable list whose groups are championships and whose children are their teams. It
 * keeps a master copy of the constructor's list and a working copy that the views read. Child rows
 * show the team shield through Glide, the name, and a featured mark for the team whose description
 * matches selected, ignoring case. Group rows show the title in bold and a hidden checkbox whose
 * state is remembered per position for recycled rows. The text filter matches team descriptions
 * only and rebuilds the working copy from the master copy, and setInflater must run before any row
 * is drawn.
 */
package com.dalnenia.copamovistar.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.ListChampionship;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CampeonatoAdapter extends BaseExpandableListAdapter implements  Filterable {

    /**
     * Working copy read by every getter and view; the filter clears and refills it in place.
     */
    private List<ListChampionship> equiposList;
    private LayoutInflater inflater;
    /**
     * One entry per group position drawn so far; getGroupView grows it by padding with false, and
     * positions are not reset when a filter changes the groups.
     */
    private ArrayList<Boolean> selectedParentState = new ArrayList<Boolean>();
    /**
     * Starts empty and is compared, ignoring case, against each child's description when it is
     * bound.
     */
    public String selected = "";
    private NameFilter filter;
    private Context mContext;
    /**
     * Master copy of every championship given to the constructor; filtering reads it and does not
     * change it.
     */
    private List<ListChampionship> auxList = new ArrayList<ListChampionship>();

    public CampeonatoAdapter(Context context, List<ListChampionship> equiposList) {

        // Both lists share the same group objects, so changes to a group show through either list.
        auxList.addAll(equiposList);
        this.equiposList = new ArrayList<ListChampionship>();
        this.equiposList.addAll(equiposList);
        this.mContext = context;

    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public Teams getChild(int groupPosition, int childPosition) {

        List<Teams> listTeams = equiposList.get(groupPosition).getTeams();
        return listTeams.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are child positions, so the same id repeats across groups; hasStableIds
        // returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        Teams child = getChild(groupPosition, childPosition);

        // Child rows use no holder, so views are looked up again on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_equipos_child, null);
        }

        TextViewCustom textView = (TextViewCustom) convertView
                .findViewById(R.id.textViewChild);
        ImageView imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
        ImageView imgEquipoDestacado = (ImageView) convertView.findViewById(R.id.imgEquipoDestacado);
        ImageView childImage = (ImageView) convertView.findViewById(R.id.childImage);
        // Any exception while binding is printed, followed by a memory release call, and the row
        // is returned partly bound.
        try {
            int imgSelect;
            int imgUnSelect;
            // Only the background of imgCheck is set here; its foreground image is left as the
            // layout defines it.
            imgSelect = R.drawable.ic_check_selected;
            imgUnSelect = R.drawable.ic_check_disabled;

            // Cargar imagen hijo
            if (child.getShield_images() != null) {
                if (!child.getShield_images().isEmpty()) {
                    Glide.with(mContext)
                            .load(child.getShield_images())
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .error(R.drawable.team_placeholder)
                            .placeholder(R.drawable.team_placeholder)
                            .centerCrop()
                            .into(childImage);
                } else {
                    Glide.with(mContext).load(R.drawable.team_placeholder).thumbnail(0.5f).
                            diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).
                            placeholder(R.drawable.team_placeholder).centerCrop().into(childImage);

                }
            } else {
                Glide.with(mContext).load(R.drawable.team_placeholder).thumbnail(0.5f).
                        diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).
                        placeholder(R.drawable.team_placeholder).centerCrop().into(childImage);
            }

            textView.setText(child.getDescription());
            textView.setType(TextViewCustom.REGULAR);

            // The matching team shows imgEquipoDestacado with the selected background; other rows
            // set it to GONE so recycled rows do not keep the mark.
            if (selected.equalsIgnoreCase(child.getDescription())) {
                imgEquipoDestacado.setVisibility(View.VISIBLE);
                imgCheck.setBackgroundResource(imgSelect);
            } else {
                imgEquipoDestacado.setVisibility(View.GONE);
                imgCheck.setBackgroundResource(imgUnSelect);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.releaseMemory();
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        List<Teams> listTeams = equiposList.get(groupPosition).getTeams();
        return listTeams.size();
    }

    /**
     * Declared as Object, so getGroupView has to cast the result to ListChampionship.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return equiposList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        int size = 0;
        if (equiposList != null) {
            size = equiposList.size();
        }
        return size;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group reports id 0.
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        ViewHolder holder;
        ListChampionship group = (ListChampionship) getGroup(groupPosition);
        // Group rows keep their title and checkbox in a ViewHolder tag, so recycled rows skip the
        // lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_equipos_parent, null);
            holder = new ViewHolder();
            holder.textViewGroupName = (TextViewCustom) convertView
                    .findViewById(R.id.textViewGroupName);
            holder.groupCheckBox = (CheckBox) convertView.findViewById(R.id.group_chk_box);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first draw of a position records false, for it and for any position before it not
        // drawn yet. Later draws apply the stored state to the recycled checkbox.
        if (selectedParentState.size() <= groupPosition) {
            // Example: with two stored entries and groupPosition 4, nCopies adds 4 + 1 - 2 = 3
            // entries, giving five. On that first draw a recycled checkbox keeps the state it
            // already had.
            selectedParentState.addAll(Collections.nCopies(groupPosition + 1 - selectedParentState.size(), false));
        } else {
            holder.groupCheckBox.setChecked(selectedParentState.get(groupPosition));
        }
        // Hidden on every bind, so the restored checked state is never shown on screen.
        holder.groupCheckBox.setVisibility(View.GONE);
        holder.textViewGroupName.setText(group.getTitle());
        // A bold Typeface is created from the asset file on each group bind.
        holder.textViewGroupName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "MovistarText-Bold.ttf"));

        return convertView;
    }


    /**
     * Holds the views of a group row; child rows do not use it.
     */
    class ViewHolder {
        TextViewCustom textViewGroupName;
        CheckBox groupCheckBox;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Does not refresh the list; the new name is applied as rows are bound again.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new NameFilter();
        }
        return filter;
    }

    private class NameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // Null or empty text restores the full master list through the else branch.
            if (constraint != null && constraint.length() != 0) {

                List<ListChampionship> arrAux = new ArrayList<ListChampionship>();

                for(ListChampionship obj:auxList){

                    List<Teams> listFavorite = obj.getTeams();
                    List<Teams> newList = new ArrayList<>();
                    // Only team descriptions are matched, ignoring case, with championship titles
                    // left out. For example, "fc" keeps any team whose description contains "FC"
                    // and drops championships with no such team.
                    for(Teams auxFavorite:listFavorite){
                        if(auxFavorite.getDescription().toLowerCase().startsWith(constraint.toString().toLowerCase()) ||
                                auxFavorite.getDescription().toLowerCase().contains(constraint.toString().toLowerCase())){
                            newList.add(auxFavorite);
                        }
                    }
                    if(newList.size()>0) {
                        // The copied group carries only the title and the matching teams; the
                        // master group's other fields are not copied.
                        ListChampionship mObj = new ListChampionship();
                        mObj.setTitle(obj.getTitle());
                        mObj.setTeams(newList);

                        arrAux.add(mObj);
                    }
                }

                results.values = arrAux;
                results.count = arrAux.size();
            }else{
                // The master list object is handed over, and publishResults copies its entries
                // into the working copy.
                results.values = auxList;
                results.count = auxList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Zero results, from no matches or an empty master list, empties the working copy and
            // invalidates the data set.
            if(results.count > 0 ) {
                equiposList.clear();
                // The cast holds because both branches of performFiltering store a List of
                // ListChampionship.
                equiposList.addAll((List<ListChampionship>) results.values);
                notifyDataSetChanged();
            }else{
                equiposList.clear();
                notifyDataSetInvalidated();
            }
        }

    }
}
