/*
 * Shows news in a RecyclerView where each adapter item is an array of NewsList cells. Even
 * positions use a one-cell layout filled from the first element, and odd positions use a two-cell
 * layout filled from the first two. onBindViewHolder resolves the user's favorite team name on
 * each bind and passes it to fillOneType or fillDoubleType. These set the title, date, first tag
 * label, favorite-team badge and Glide image for each non-null cell. Every filled cell shares
 * frontListener and carries its NewsList in the view tag. A click flattens all rows into one list
 * and opens the tablet details screen at the clicked item's index.
 */
package com.dalnenia.copamovistar.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.activities.ContentDetailsTabletActivity;
import com.dalnenia.copamovistar.core.models.news.NewsList;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.DateUtils;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewsFilterTabletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Used for preferences, date formatting, Glide requests, tracking and starting the details
     * activity.
     */
    private BaseActivity context;
    /**
     * Each array is one row and its elements may be null, which leaves that cell invisible.
     * One-cell rows read index 0; two-cell rows read indexes 0 and 1.
     */
    private List<NewsList[]> news;

    /**
     * Holder for the one-cell row layout. The cell's subviews are looked up inside frontView1,
     * while frameLayout_1 comes from the whole row and is what gets hidden when the cell is empty.
     */
    private static class ViewHolderOne extends RecyclerView.ViewHolder
    {
        View frontView1;
        TextViewCustom textView_newsItemTitle1;
        TextViewCustom textView_newsItemDate1;
        TextViewCustom textView_itemLabelCategoria_1;
        ImageView image_display1;
        /**
         * Favorite-team badge, shown when one of the item's teams has the user's favorite team
         * description.
         */
        ImageView imgDestacadoEquipo_1;
        View frameLayout_1;


        ViewHolderOne(View itemView)
        {
            super(itemView);
            frontView1       = itemView.findViewById(R.id.frontView1);

            textView_newsItemTitle1 = (TextViewCustom) frontView1.findViewById(R.id.textView_newsItemTitle1);
            textView_newsItemDate1  = (TextViewCustom) frontView1.findViewById(R.id.textView_newsItemDate1);
            textView_itemLabelCategoria_1 = (TextViewCustom) frontView1.findViewById(R.id.textView_itemLabelCategoria_1);
            image_display1 = (ImageView) frontView1.findViewById(R.id.image_display1);
            imgDestacadoEquipo_1  = (ImageView) frontView1.findViewById(R.id.imgDestacadoEquipo_1);
            frameLayout_1   = itemView.findViewById(R.id.frameLayout_1);
        }
    }

    /**
     * Holder for the two-cell row layout: the ViewHolderOne cell fields twice, with the second set
     * looked up inside frontView2 under ids ending in 2.
     */
    private static class ViewHolderTwo extends RecyclerView.ViewHolder
    {
        View frontView1;
        TextViewCustom textView_newsItemTitle1;
        TextViewCustom textView_newsItemDate1;
        TextViewCustom textView_itemLabelCategoria_1;
        ImageView image_display1;
        ImageView imgDestacadoEquipo_1;
        View frameLayout_1;

        View frontView2;
        TextViewCustom textView_newsItemTitle2;
        TextViewCustom textView_newsItemDate2;
        TextViewCustom textView_itemLabelCategoria_2;
        ImageView image_display2;
        ImageView imgDestacadoEquipo_2;
        View frameLayout_2;


        ViewHolderTwo(View itemView)
        {
            super(itemView);
            frontView1       = itemView.findViewById(R.id.frontView1);

            textView_newsItemTitle1 = (TextViewCustom) frontView1.findViewById(R.id.textView_newsItemTitle1);
            textView_newsItemDate1  = (TextViewCustom) frontView1.findViewById(R.id.textView_newsItemDate1);
            textView_itemLabelCategoria_1 = (TextViewCustom) frontView1.findViewById(R.id.textView_itemLabelCategoria_1);
            image_display1 = (ImageView) frontView1.findViewById(R.id.image_display1);
            imgDestacadoEquipo_1  = (ImageView) frontView1.findViewById(R.id.imgDestacadoEquipo_1);
            frameLayout_1   = itemView.findViewById(R.id.frameLayout_1);

            frontView2       = itemView.findViewById(R.id.frontView2);

            textView_newsItemTitle2 = (TextViewCustom) frontView2.findViewById(R.id.textView_newsItemTitle2);
            textView_newsItemDate2  = (TextViewCustom) frontView2.findViewById(R.id.textView_newsItemDate2);
            textView_itemLabelCategoria_2 = (TextViewCustom) frontView2.findViewById(R.id.textView_itemLabelCategoria_2);
            image_display2 = (ImageView) frontView2.findViewById(R.id.image_display2);
            imgDestacadoEquipo_2  = (ImageView) frontView2.findViewById(R.id.imgDestacadoEquipo_2);
            frameLayout_2 = itemView.findViewById(R.id.frameLayout_2);
        }
    }


    /**
     * Constructor de la clase NewsFilterTabletAdapter
     */
    public NewsFilterTabletAdapter(BaseActivity context, List<NewsList[]> news)
    {
        this.news    = news;
        this.context = context;
    }


    /**
     * on create View Holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Stays null for any view type other than 0 or 1. getItemViewType yields only those for
        // non-negative positions.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType)
        {
            case 0:
                // Inflated against the parent for its layout params but not attached, because
                // RecyclerView attaches the view itself.
                viewHolder = new ViewHolderOne(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_filter_row_1, viewGroup, false));
                break;

            case 1:
                viewHolder = new ViewHolderTwo(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_filter_row_2, viewGroup, false));
                break;
        }

        return viewHolder;
    }


    /**
     * on bind View Holder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // This local array shadows the news field inside this method.
        NewsList[] news = getItem(position);
        String nameFavoriteTeam = "";

        // The favorite comes first from the stored team, then from the stored user's favorite. Any
        // exception along the user chain is swallowed and leaves the name empty. The lookup
        // repeats on every bind.
        Teams miEquipo = UserPreference.loadTeamFavorite(context);
        if(miEquipo != null)
        {
            nameFavoriteTeam = miEquipo.getDescription();
        }
        else
        {
            try
            {
                User user = UserPreference.loadUser(context);
                nameFavoriteTeam = user.getFavorite().getIdTeam_Team().getDescription();
            }
            catch(Exception e){}
        }

        // Dispatch uses the holder's own view type, which matches the position parity it was
        // created for.
        switch (holder.getItemViewType())
        {
            case 0:
                ViewHolderOne mHolderOne = (ViewHolderOne) holder;
                fillOneType(mHolderOne, news, nameFavoriteTeam);
                break;

            case 1:
                ViewHolderTwo mHolderTwo = (ViewHolderTwo) holder;
                fillDoubleType(mHolderTwo, news, nameFavoriteTeam);
                break;
        }
    }



    /**
     * Fills the one-cell row from video[0] only; further elements are ignored here. Every
     * visibility is set in each branch because the holder may have been bound to another row
     * before.
     */
    private void fillOneType (ViewHolderOne holder, NewsList[] video, String nameEquipo)
    {
        //Item 1
        if(video[0] != null)
        {
            //NOTICIA
            if (video[0].getTitle() != null && !video[0].getTitle().equals(""))
            {
                holder.textView_newsItemTitle1.setText(video[0].getTitle());
            } else {
                holder.textView_newsItemTitle1.setText("");
            }

            // VISIBLE undoes an INVISIBLE left by an earlier bind of an empty cell.
            holder.frameLayout_1.setVisibility(View.VISIBLE);
            // Date text comes from DateUtils.niceDateFormat with the flag true; unlike the title,
            // it is not checked for null here.
            holder.textView_newsItemDate1.setText(DateUtils.niceDateFormat(context, video[0].getDate(), true));

            holder.textView_itemLabelCategoria_1.setType(TextViewCustom.BOLD);
            holder.textView_newsItemTitle1.setType(TextViewCustom.REGULAR);
            holder.textView_newsItemDate1.setType(TextViewCustom.REGULAR);

            //TAG COLOR
            if (video[0].getTags() != null)
            {
                if (video[0].getTags().size() > 0)
                {
                    holder.textView_itemLabelCategoria_1.setVisibility(View.VISIBLE);
                    holder.textView_itemLabelCategoria_1.setText(video[0].getTags().get(0).getName());
                    // The first tag's color string is split on commas and passed, with 10.0F, to
                    // Utils.changeColor. The result becomes the label background.
                    String[] newColor = video[0].getTags().get(0).getColor().split(",");
                    holder.textView_itemLabelCategoria_1.setBackgroundDrawable(Utils.changeColor(newColor, 10.0F));
                }
                else {
                    holder.textView_itemLabelCategoria_1.setVisibility(View.GONE);
                }
            }
            else {
                holder.textView_itemLabelCategoria_1.setVisibility(View.GONE);
            }

            //MI EQUIPO FAVORITO
            if (video[0].getTeams().size() > 0)
            {
                // The badge is shown on the first team that matches and the loop stops. Otherwise
                // it stays hidden as set here. In this row, errors are logged to Crashlytics and
                // hide the badge.
                holder.imgDestacadoEquipo_1.setVisibility(View.GONE);
                for (int x = 0; x < video[0].getTeams().size(); x++)
                {
                    try {
                        if(video[0].getTeams().get(x).getIdTeamTeam().getDescription() != null) {
                            if (nameEquipo.equals((video[0].getTeams().get(x).getIdTeamTeam()).getDescription()))
                            {
                                holder.imgDestacadoEquipo_1.setVisibility(View.VISIBLE);
                                break;
                            }
                            else
                                {
                                holder.imgDestacadoEquipo_1.setVisibility(View.GONE);
                            }
                        }
                    }
                    catch (Exception e) {
                        Crashlytics.logException(e);
                        holder.imgDestacadoEquipo_1.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.imgDestacadoEquipo_1.setVisibility(View.GONE);
            }

            //IMAGEN PORTADA
            if (video[0].getBigImage() != null && !video[0].getBigImage().isEmpty()) {
                Glide.with(context)
                        .load(video[0].getBigImage())
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.backdrop)
                        .placeholder(R.drawable.backdrop)
                        .centerCrop()
                        .into(holder.image_display1);

            } else
                {
                Glide.with(context)
                        .load(video[0].getImage())
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.backdrop)
                        .placeholder(R.drawable.backdrop)
                        .centerCrop()
                        .into(holder.image_display1);
            }

            // The tag carries the article to frontListener. It is reset on every bind; otherwise a
            // recycled cell would open the previous row's article.
            holder.frontView1.setTag(video[0]);
            holder.frontView1.setOnClickListener(frontListener);
        }
        else {
            // INVISIBLE rather than GONE keeps the cell's space, so the row layout does not shift.
            holder.frameLayout_1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the two-cell row: index 0 goes into the first cell and index 1 into the second, and
     * each cell is hidden on its own when null. The array needs at least two elements or reading
     * video[1] throws ArrayIndexOutOfBoundsException.
     */
    private void fillDoubleType (ViewHolderTwo holder, NewsList[] video, String nameEquipo)
    {
        //Item 1
        if(video[0] != null)
        {
            //NOTICIA
            if (video[0].getTitle() != null && !video[0].getTitle().equals(""))
            {
                holder.textView_newsItemTitle1.setText(video[0].getTitle());
            } else {
                holder.textView_newsItemTitle1.setText("");
            }

            holder.textView_itemLabelCategoria_1.setType(TextViewCustom.BOLD);
            holder.textView_newsItemTitle1.setType(TextViewCustom.REGULAR);
            holder.textView_newsItemDate1.setType(TextViewCustom.REGULAR);

            holder.frameLayout_1.setVisibility(View.VISIBLE);
            holder.textView_newsItemDate1.setText(DateUtils.niceDateFormat(context, video[0].getDate(), true));

            //TAG COLOR
            if (video[0].getTags() != null)
            {
                if (video[0].getTags().size() > 0) {
                    holder.textView_itemLabelCategoria_1.setVisibility(View.VISIBLE);
                    holder.textView_itemLabelCategoria_1.setText(video[0].getTags().get(0).getName());
                    String[] newColor = video[0].getTags().get(0).getColor().split(",");
                    holder.textView_itemLabelCategoria_1.setBackgroundDrawable(Utils.changeColor(newColor, 10.0F));
                } else {
                    holder.textView_itemLabelCategoria_1.setVisibility(View.GONE);
                }
            }
            else {
                holder.textView_itemLabelCategoria_1.setVisibility(View.GONE);
            }

            //MI EQUIPO FAVORITO
            if (video[0].getTeams().size() > 0)
            {
                // Stops at the first team whose description equals the favorite name. Each
                // non-matching team before it sets GONE, and once the badge is shown no later team
                // is examined.
                for (int x = 0; x < video[0].getTeams().size(); x++)
                {
                    // A team without team data hides the badge, as in the single-cell row.
                    if (video[0].getTeams().get(x).getIdTeamTeam() != null
                            && nameEquipo.equals((video[0].getTeams().get(x).getIdTeamTeam()).getDescription()))
                    {
                        holder.imgDestacadoEquipo_1.setVisibility(View.VISIBLE);
                        break;
                    }
                    else {
                        holder.imgDestacadoEquipo_1.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.imgDestacadoEquipo_1.setVisibility(View.GONE);
            }

            //IMAGEN PORTADA
            if (video[0].getMediumImage() != null && !video[0].getMediumImage().isEmpty()) {
                Glide.with(context)
                        .load(video[0].getMediumImage())
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.backdrop)
                        .placeholder(R.drawable.backdrop)
                        .centerCrop()
                        .into(holder.image_display1);

            } else {
                Glide.with(context)
                        .load(video[0].getImage())
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.backdrop)
                        .placeholder(R.drawable.backdrop)
                        .centerCrop()
                        .into(holder.image_display1);
            }

            holder.frontView1.setTag(video[0]);
            holder.frontView1.setOnClickListener(frontListener);
        }
        else {
            holder.frameLayout_1.setVisibility(View.INVISIBLE);
        }


        //Item 2
        if(video[1] != null) {

            //NOTICIA
            if (video[1].getTitle() != null && !video[1].getTitle().equals(""))
            {
                holder.textView_newsItemTitle2.setText(video[1].getTitle());
            } else {
                holder.textView_newsItemTitle2.setText("");
            }

            holder.textView_itemLabelCategoria_2.setType(TextViewCustom.BOLD);
            holder.textView_newsItemTitle2.setType(TextViewCustom.REGULAR);
            holder.textView_newsItemDate2.setType(TextViewCustom.REGULAR);

            //TAG COLOR
            if (video[1].getTags() != null)
            {
                if (video[1].getTags().size() > 0) {
                    holder.textView_itemLabelCategoria_2.setVisibility(View.VISIBLE);
                    holder.textView_itemLabelCategoria_2.setText(video[1].getTags().get(0).getName());
                    String[] newColor = video[1].getTags().get(0).getColor().split(",");
                    holder.textView_itemLabelCategoria_2.setBackgroundDrawable(Utils.changeColor(newColor, 10.0F));
                } else {
                    holder.textView_itemLabelCategoria_2.setVisibility(View.GONE);
                }
            }
            else {
                holder.textView_itemLabelCategoria_2.setVisibility(View.GONE);
            }

            //MI EQUIPO FAVORITO
            if (video[1].getTeams().size() > 0)
            {
                for (int x = 0; x < video[1].getTeams().size(); x++) {
                    if (video[1].getTeams().get(x).getIdTeamTeam() != null
                            && nameEquipo.equals((video[1].getTeams().get(x).getIdTeamTeam()).getDescription())) {
                        holder.imgDestacadoEquipo_2.setVisibility(View.VISIBLE);
                        break;
                    }
                    else {
                        holder.imgDestacadoEquipo_2.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.imgDestacadoEquipo_2.setVisibility(View.GONE);
            }

            // Shown only after the label and badge are set; a null second cell instead leaves the
            // frame INVISIBLE.
            holder.frameLayout_2.setVisibility(View.VISIBLE);
            holder.textView_newsItemDate2.setText(DateUtils.niceDateFormat(context, video[1].getDate(), true));

            //IMAGEN PORTADA
            if (video[1].getMediumImage() != null && !video[1].getMediumImage().isEmpty())
            {
                Glide.with(context)
                        .load(video[1].getMediumImage())
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.backdrop)
                        .placeholder(R.drawable.backdrop)
                        .centerCrop()
                        .into(holder.image_display2);

            } else {
                Glide.with(context)
                        .load(video[1].getImage())
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.backdrop)
                        .placeholder(R.drawable.backdrop)
                        .centerCrop()
                        .into(holder.image_display2);
            }

            holder.frontView2.setTag(video[1]);
            holder.frontView2.setOnClickListener(frontListener);
        }
        else {
            holder.frameLayout_2.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * get Item View Type
     */
    @Override
    public int getItemViewType(int position)
    {
        // Alternates layouts by position: 0, 2, 4 use the one-cell row and 1, 3, 5 the two-cell
        // row, regardless of how many non-null cells an array holds.
        return (position % 2);
    }


    /**
     * Row array at the adapter position; List.get throws IndexOutOfBoundsException when the
     * position is out of range.
     */
    private NewsList[] getItem(int position)
    {
        return news.get(position);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * get Item Count
     */
    @Override
    public int getItemCount() {
        // Counts rows, not cells, so a two-cell row is one item.
        return news.size();
    }



    /**
     * Shared by every cell. It reads the clicked article from the view tag set by fillOneType or
     * fillDoubleType.
     */
    private View.OnClickListener frontListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NewsList article = (NewsList) v.getTag();
            ArrayList<NewsList> temp = new ArrayList<NewsList>();
            // position ends as the index of the clicked article in temp, and j counts only
            // non-null cells, so empty cells do not shift indexes. Example: for rows [a] and [b,
            // c], clicking c gives temp [a, b, c] and position 2. If two cells share the clicked
            // id, the later one's index wins.
            int position = 0;
            int j = 0;

            for (NewsList[] video : news) {
                for (NewsList model : video)
                {
                    if (model != null) {
                        // Ids are compared with ==, and a match only records the index; every
                        // non-null cell is still added.
                        if (model.getIdNew() == article.getIdNew()) position = j;

                        temp.add(model);
                        j++;
                    }
                }
            }

            // Tracks the view with the article title and the stored championship before launching.
            GTM.trackNoticias(context, article.getTitle(), UserPreference.getCampeonato(context));
            Intent intent = new Intent(context, ContentDetailsTabletActivity.class);
            // The details screen receives the whole flattened list under "temp" and the start
            // index under "position", so it gets every article in the adapter, not just the
            // clicked one.
            intent.putParcelableArrayListExtra("temp", temp);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }

    };
}
