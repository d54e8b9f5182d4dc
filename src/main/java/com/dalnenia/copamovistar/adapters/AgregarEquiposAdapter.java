/*
 * Feeds an expandable list whose groups are championships and whose children are each
 * championship's teams. It keeps a master copy of the constructor's list and a working copy that
 * the views read. Group rows show a check icon that follows the group's value flag and calls the
 * listener given at construction, plus a championship image loaded through Glide. Child rows show
 * the team shield, the team name, a check icon that follows the team's value flag, and a featured
 * mark for the team whose description matches selected, ignoring case. Filtering by text rebuilds
 * the working copy from the master copy, and setInflater must run before the list draws its first
 * row.
 */
package com.dalnenia.copamovistar.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import java.util.List;

public class AgregarEquiposAdapter extends BaseExpandableListAdapter implements Filterable {

    /**
     * Attached to every group row's check icon; the row passes no group position to it.
     */
    private View.OnClickListener clickListener;
    /**
     * Working copy that every getter and view reads; the filter clears and refills it in place,
     * leaving the list passed to the constructor unchanged.
     */
    private List<ListChampionship> equiposList;
    /**
     * Stays null until setInflater runs; both row builders inflate with it whenever no recycled
     * view is offered.
     */
    private LayoutInflater inflater;
    /**
     * Starts empty and is compared, ignoring case, against each team's description when a child
     * row is bound.
     */
    public String selected = "";
    /**
     * Created by the first getFilter call and reused by later calls.
     */
    private NameFilter filter;
    private Context mContext;
    /**
     * Master copy holding every championship given to the constructor; filtering reads from it and
     * does not change it.
     */
    private List<ListChampionship> auxList = new ArrayList<ListChampionship>();

    public AgregarEquiposAdapter(Context context, List<ListChampionship> equiposList, View.OnClickListener clickListener) {

        // Both lists hold the same group objects, so a change to a group's value flag or teams
        // shows through either list.
        auxList.addAll(equiposList);
        this.equiposList = new ArrayList<ListChampionship>();
        this.equiposList.addAll(equiposList);
        this.clickListener = clickListener;
        this.mContext = context;
    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }


    @Override
    public Teams getChild(int groupPosition, int childPosition) {

        // Positions index into the working copy, so after filtering they count only the matching
        // groups and teams.
        List<Teams> listTeams = equiposList.get(groupPosition).getTeams();
        return listTeams.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0; hasStableIds returns false, so the list does not rely on these
        // ids.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        Teams mTeams = getChild(groupPosition, childPosition);
        // Child rows use no holder, so the four views are looked up again on every bind, recycled
        // or not.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_equipos_child, null);
        }

        TextViewCustom textView = (TextViewCustom) convertView
                .findViewById(R.id.textViewChild);
        ImageView imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
        ImageView imgEquipoDestacado = (ImageView) convertView.findViewById(R.id.imgEquipoDestacado);
        ImageView childImage = (ImageView) convertView.findViewById(R.id.childImage);

        // Any exception while binding is printed and followed by a memory release call, and the
        // row is returned partly bound.
        try {
            // Cargar imagen hijo
            if (mTeams.getShield_images() != null) {
                if (!mTeams.getShield_images().isEmpty()) {
                    Glide.with(mContext)
                            .load(mTeams.getShield_images())
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .error(R.drawable.team_placeholder)
                            .placeholder(R.drawable.team_placeholder)
                            .fitCenter()
                            .into(childImage);
                } else {
                    Glide.with(mContext).load(R.drawable.team_placeholder).thumbnail(0.5f).
                            diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).
                            placeholder(R.drawable.team_placeholder).fitCenter().into(childImage);

                }
            } else {
                Glide.with(mContext).load(R.drawable.team_placeholder).thumbnail(0.5f).
                        diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).
                        placeholder(R.drawable.team_placeholder).fitCenter().into(childImage);
            }


            textView.setText(mTeams.getDescription());
            textView.setType(TextViewCustom.REGULAR);

            int imgSelect;
            int imgUnSelect;
            imgSelect = R.drawable.ic_btn_selected;
            imgUnSelect = R.drawable.ic_btn_unselected;

            // The featured team shows imgEquipoDestacado and gets the selected icon as the check
            // background; other rows set it to GONE so a recycled row does not keep the mark.
            if (selected.equalsIgnoreCase(mTeams.getDescription())) {
                imgEquipoDestacado.setVisibility(View.VISIBLE);
                imgCheck.setBackgroundResource(imgSelect);
            } else {
                imgEquipoDestacado.setVisibility(View.GONE);
                imgCheck.setBackgroundResource(imgUnSelect);

            }

            // The foreground check image follows the team's own value flag and is independent of
            // the featured background set above, so one row can show both states.
            if (mTeams.isValue()) {
                imgCheck.setImageResource(imgSelect);
            } else {
                imgCheck.setImageResource(imgUnSelect);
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

    @Override
    public ListChampionship getGroup(int groupPosition) {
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
        // Every group reports id 0 as well.
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {


        ViewHolder holder;
        ListChampionship group = getGroup(groupPosition);
        // Group rows keep their three views in a ViewHolder stored as the view's tag, so recycled
        // rows skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_equipos_parent, null);
            holder = new ViewHolder();
            holder.textViewGroupName = (TextViewCustom) convertView
                    .findViewById(R.id.textViewGroupName);
            holder.imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
            holder.parentImage = (ImageView) convertView.findViewById(R.id.parentImage);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (group.isValue()) {
            holder.imgCheck.setImageResource(R.drawable.ic_btn_selected);
        }else{
            holder.imgCheck.setImageResource(R.drawable.ic_btn_unselected);
        }

        // The same listener is set on every group's icon on each bind, because recycled rows may
        // come from any position.
        holder.imgCheck.setOnClickListener(clickListener);
        // Cargar imagen padre
        if (group.getImage() != null && !group.getImage().isEmpty() && !"".equalsIgnoreCase(group.getImage())) {
            Glide.with(mContext)
                    .load(group.getImage())
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.drawable.torneo_placeholder)
                    .placeholder(R.drawable.torneo_placeholder)
                    .centerCrop()
                    .into(holder.parentImage);
        } else {
            Glide.with(mContext).load(R.drawable.torneo_placeholder).thumbnail(0.5f).
                    diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).
                    placeholder(R.drawable.torneo_placeholder).centerCrop().into(holder.parentImage);
        }

        holder.textViewGroupName.setText(group.getTitle());
        // A new Typeface is created from the asset file each time a group row is bound.
        holder.textViewGroupName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "MovistarText-Regular.ttf"));

        return convertView;
    }


    /**
     * Holds the views of a group row; child rows do not use it.
     */
    class ViewHolder {
        TextViewCustom textViewGroupName;
        ImageView imgCheck, parentImage;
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
     * Setting this does not refresh the list; rows show the new value only when they are bound
     * again.
     */
    public void setSelected(String description) {
        this.selected = description;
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

            // Null or empty text takes the else branch and restores the whole master list.
            if (constraint != null && constraint.length() != 0) {

                List<ListChampionship> arrAux = new ArrayList<ListChampionship>();

                // Matching is case-insensitive. A team is kept when its description contains the
                // text, or when the championship title contains it, which keeps every team of that
                // championship. For example, "real" keeps a team named "Real Madrid" in any
                // championship and all teams under a title such as "Copa Real".
                for(ListChampionship obj:auxList){

                    List<Teams> listFavorite = obj.getTeams();
                    List<Teams> newList = new ArrayList<>();
                    for(Teams auxFavorite:listFavorite){
                        if(auxFavorite.getDescription().toLowerCase().startsWith(constraint.toString().toLowerCase()) ||
                                auxFavorite.getDescription().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                obj.getTitle().toLowerCase().startsWith(constraint.toString().toLowerCase()) ||
                                obj.getTitle().toLowerCase().contains(constraint.toString().toLowerCase())){
                            newList.add(auxFavorite);
                        }
                    }
                    // Groups left with no matching teams are dropped. Title, image, selected state
                    // and the matching teams are copied into the new group.
                    if(newList.size()>0) {
                        // A new group object is built, so the master group's team list is not
                        // replaced by the filtered one.
                        ListChampionship mObj = new ListChampionship();
                        mObj.setTitle(obj.getTitle());
                        mObj.setImage(obj.getImage());
                        mObj.setValue(obj.isValue());
                        mObj.setTeams(newList);

                        arrAux.add(mObj);
                    }
                }

                results.values = arrAux;
                results.count = arrAux.size();
            }else{
                // The master list object itself is handed over; publishResults copies its entries
                // into the working copy instead of keeping the reference.
                results.values = auxList;
                results.count = auxList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Zero results, from no matches or from an empty master list, empties the working copy
            // and invalidates the data set instead of only signalling a change.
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
