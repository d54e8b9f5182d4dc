/*
 * Fills a ListView with one row_mis_equipos row per Teams entry. getView reuses convertView when
 * given; otherwise it inflates a row and initVariables builds a ViewHolder stored as that row's
 * tag. The rowView field carries the row from getView into initVariables, so initVariables is only
 * valid right after getView has set it. The team's description decides which of three row kinds is
 * shown, and setData sets the image, the trimmed text and the action icon to match. Every action
 * icon gets the single click listener passed to the constructor.
 */
package com.dalnenia.copamovistar.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.views.TextViewCustom;

import java.util.List;

public class MisEquiposAdapter extends BaseAdapter {
    private Activity activity;
    private List<Teams> listTeams;
    private LayoutInflater inflater;
    /**
     * Scratch field shared by getView and initVariables, overwritten on each getView call; it
     * holds no per-row state.
     */
    private View rowView;
    private View.OnClickListener mOnClickElement;

    public MisEquiposAdapter(Activity activity, List<Teams> listTeams, View.OnClickListener mOnClickSelectedFavorito) {
        this.activity = activity;
        this.listTeams = listTeams;
        this.mOnClickElement = mOnClickSelectedFavorito;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listTeams.size();
    }

    @Override
    public Object getItem(int position) {
        return listTeams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        rowView = convertView;
        Teams equipo = (Teams) getItem(position);
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.row_mis_equipos, parent, false);
            initVariables();
        } else {
            rowView = convertView;
        }
        // Works because every row this adapter returns was tagged with a ViewHolder by
        // initVariables when it was inflated.
        ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.textRowEquipos.setType(TextViewCustom.REGULAR);

        // Checked in this order, so the first marker found wins; a description containing none of
        // the three leaves text, image and icon as the holder last had them.
        if (equipo.getDescription().contains("Equipo Favorito")) {
            setData(holder, equipo, " - Equipo Favorito", R.drawable.ic_edit_favorite, R.drawable.team_placeholder);
        } else if (equipo.getDescription().contains("Campeonatos seguidos")) {
            setData(holder, equipo, " - Campeonatos seguidos", R.drawable.ic_btn_delete, R.drawable.torneo_placeholder);
        } else if (equipo.getDescription().contains("Equipos seguidos")) {
            setData(holder, equipo, " - Equipos seguidos", R.drawable.ic_btn_delete, R.drawable.team_placeholder);
        }
        return rowView;
    }

    private void setData(ViewHolder holder, Teams equipo, String text, int drawable, int teamPlaceholder) {
        // Only an exact empty string takes the placeholder branch; any other value, null included,
        // goes to Glide as the image source.
        if (!"".equals(equipo.getShield_images())) {
            Glide.with(activity)
                    .load(equipo.getShield_images())
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(teamPlaceholder)
                    .placeholder(teamPlaceholder)
                    .centerCrop()
                    .into(holder.imgRowEquipos);
        } else {
            // The placeholder resource itself is loaded, with both disk and memory caching turned
            // off.
            Glide.with(activity)
                    .load(teamPlaceholder)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(teamPlaceholder)
                    .placeholder(teamPlaceholder)
                    .centerCrop()
                    .into(holder.imgRowEquipos);
        }

        // Removes every occurrence of the marker with its " - " prefix, e.g. "Lions - Equipo
        // Favorito" becomes "Lions"; a marker without that prefix stays in the text.
        holder.textRowEquipos.setText(equipo.getDescription().replace(text, ""));
        holder.iconActionRow.setBackgroundResource(drawable);
        // The same listener is shared by all rows and receives only the clicked icon view, which
        // carries no position set here.
        holder.iconActionRow.setOnClickListener(mOnClickElement);
    }

    private void initVariables() {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.textRowEquipos = (TextViewCustom) rowView.findViewById(R.id.textRowEquipos);
        viewHolder.imgRowEquipos = (ImageView) rowView.findViewById(R.id.imgRowEquipos);
        viewHolder.iconActionRow = (ImageView) rowView.findViewById(R.id.iconActionRow);
        rowView.setTag(viewHolder);
    }

    public static class ViewHolder {
        TextViewCustom textRowEquipos;
        ImageView imgRowEquipos;
        ImageView iconActionRow;
    }
}
