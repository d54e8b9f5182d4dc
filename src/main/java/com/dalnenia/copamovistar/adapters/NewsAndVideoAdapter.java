/*
 * Feeds a RecyclerView with rows of news and video cards. Each row is an array of
 * NewsVideoRequest, and even and odd rows alternate between a one-card layout that reads element 0
 * and a two-card layout that reads elements 0 and 1. getItemViewType picks the layout,
 * onCreateViewHolder inflates it into ViewHolder or ViewHolder2, and onBindViewHolder hands the
 * row to setdataRowOne or setdataRowTwo. Each card is drawn as news when its tipo is "noticia" and
 * as video otherwise, with a category label from its first tag and a badge when one of its teams
 * matches the favorite team. On a news click, getNewsPosition first rebuilds the shared temp list
 * of all news items, so the listener gets that list and the item's index in it.
 */
package com.dalnenia.copamovistar.adapters;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.core.models.news.NewsVideoRequest;
import com.dalnenia.copamovistar.core.models.news.Tags;
import com.dalnenia.copamovistar.core.models.team.Team;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.DateUtils;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.Utils;

import java.util.ArrayList;

/**
 * Every bind sets each view's visibility, text and click listener again, because RecyclerView
 * reuses holders across positions and any view left untouched would keep what the previous item
 * gave it.
 */
public class NewsAndVideoAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * One entry per adapter position, not per card: a row holds one card at even positions and two
     * at odd positions, and a null element leaves that card slot empty. The constructor keeps the
     * caller's list itself rather than a copy, so the caller's later changes to it reach the
     * adapter.
     */
    private ArrayList<NewsVideoRequest[]> data;
    /**
     * Used for the UserPreference lookups of user type and favorite team; loadUser is given its
     * application context instead.
     */
    private BaseActivity context;
    /**
     * Receives every card click; a null listener would only fail when a card is tapped, not while
     * binding.
     */
    private OnItemClickListener listener;
    /**
     * Null until the first news click; getNewsPosition replaces it with a new list on each news
     * click, so a listener that kept an earlier list still holds the old one.
     */
    private ArrayList<NewsVideoRequest> temp;

    /**
     * tipo is 1 for news, where position indexes arrayNews, and 2 for video, where position is
     * always 0 and arrayNews is null.
     */
    public interface OnItemClickListener {
        void onItemClick(Object item, int tipo, int position, ArrayList<NewsVideoRequest> arrayNews);
    }

    /**
     * Stores its arguments without checking them; data must not be null, since getItemCount reads
     * its size.
     */
    public NewsAndVideoAdapter(BaseActivity context, ArrayList<NewsVideoRequest[]> items, OnItemClickListener listener) {
        data = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * View type 0 inflates home_item_row_1 into ViewHolder and type 1 inflates home_item_row_2
     * into ViewHolder2; getItemViewType yields only these two, so the null default is not reached
     * for its types.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                holder = new ViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.home_item_row_1, parent, false)
                );
                break;

            case 1:
                holder = new ViewHolder2(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.home_item_row_2, parent, false)
                );
                break;
        }

        return holder;
    }

    /**
     * A NullPointerException or ClassCastException thrown while binding is printed and swallowed,
     * so the row is left only as far as binding got before the throw.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NewsVideoRequest[] d = getItem(position);

        try {
            // The holder's type comes from getItemViewType, so type 0 always pairs with a
            // ViewHolder and any other type with a ViewHolder2.
            if ( holder.getItemViewType() == 0 ) {
                ViewHolder mHolder = (ViewHolder) holder;
                setdataRowOne(mHolder,d);
            }
            else {
                ViewHolder2 viewHolder2 = (ViewHolder2) holder;
                setdataRowTwo(viewHolder2,d);

            }
        } catch (NullPointerException|ClassCastException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads only d[0], so arrays at even positions may have a single element.
     */
    private void setdataRowOne(ViewHolder holder, final NewsVideoRequest[] d) {
        // A null slot skips every other step and hides the card at the end of this method.
        if ( d[0] != null ) {
            holder.frameLayout.setVisibility(View.VISIBLE);
            // Only the exact string "noticia" selects the news layout; any other tipo is bound as
            // a video, and a null tipo throws into the catch in onBindViewHolder.
            if(d[0].getTipo().equals("noticia")) {
                holder.imgPlayVideo.setVisibility(View.GONE);
                holder.lyVideo.setVisibility(View.GONE);
                holder.lyNoticia.setVisibility(View.VISIBLE);
                holder.textView_newItemTitle.setText(d[0].getTitle());

                // The listener is replaced on each bind, so a recycled holder never reports the
                // item it showed before.
                holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Java evaluates arguments left to right, so getNewsPosition rebuilds temp
                        // before temp is read here; the listener therefore gets the list that the
                        // index refers to.
                        listener.onItemClick(d[0],1, getNewsPosition(d[0]),temp);
                    }
                });
            }else{
                // The txtContenido view is shown for videos only when the stored user type is 1
                // and is hidden for any other value.
                int typeUser = UserPreference.getUserType(context);
                if (typeUser == 1){
                    holder.txtContenido.setVisibility(View.VISIBLE);
                }
                else{
                    holder.txtContenido.setVisibility(View.GONE);
                }

                holder.imgPlayVideo.setVisibility(View.VISIBLE);
                holder.lyVideo.setVisibility(View.VISIBLE);
                holder.lyNoticia.setVisibility(View.GONE);
                holder.textView_videoItemTitle.setText(d[0].getTitle());

                holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Video clicks pass no list and a fixed position of 0, so the listener
                        // must not rely on either for tipo 2.
                        listener.onItemClick(d[0],2, 0, null);
                    }
                });
            }

            holder.image_display.setImageURI(Uri.parse(d[0].getImage()));
            // The font types for both layouts are set on every bind, whichever layout is visible.
            holder.textView_newItemTitle.setType(TextViewCustom.REGULAR);
            holder.textView_newItemDate.setType(TextViewCustom.REGULAR);
            holder.textView_itemLabelCategoria.setType(TextViewCustom.BOLD);

            holder.textView_videoItemTitle.setType(TextViewCustom.REGULAR);
            holder.textView_videoItemDate.setType(TextViewCustom.REGULAR);

            // The date goes into both the news and the video date views; only the one inside the
            // visible layout is seen.
            holder.textView_newItemDate.setText(DateUtils.getNewFormattedDate(d[0].getDate()));
            holder.textView_videoItemDate.setText(DateUtils.getNewFormattedDate(d[0].getDate()));
            // A null or empty tag list hides the label, which a recycled holder needs so it does
            // not keep a label from an earlier item.
            if (d[0].getTags() != null) {
                if (d[0].getTags().size() > 0) {
                    holder.textView_itemLabelCategoria.setVisibility(View.VISIBLE);
                    holder.textView_itemLabelCategoria.setText(d[0].getTags().get(0).getName());
                    // Only the first tag counts; its color string is split on commas, so
                    // "12,34,56" becomes {"12","34","56"} before it goes to Utils.changeColor with
                    // 10 for the background.
                    String[] newColor = d[0].getTags().get(0).getColor().split(",");
                    holder.textView_itemLabelCategoria.setBackgroundDrawable(Utils.changeColor(newColor,10));
                }else{
                    holder.textView_itemLabelCategoria.setVisibility(View.GONE);
                }
            }else{
                holder.textView_itemLabelCategoria.setVisibility(View.GONE);
            }
            try {
                // The saved favorite team takes precedence. The user's own favorite is checked
                // only when no saved team exists. Teams are matched by description. The badge
                // starts hidden, so an item without teams never keeps a recycled badge.
                Teams miEquipo = UserPreference.loadTeamFavorite(context);
                holder.imgDestacadoEquipo.setVisibility(View.GONE);

                if (miEquipo != null) {
                    for (int x = 0; x < d[0].getTeams().size(); x++) {
                        if (miEquipo.getDescription().equals(d[0].getTeams().get(x).getIdTeamTeam().getDescription())) {

                            // The break is what keeps the badge shown; without it, a later
                            // non-matching team would set it back to GONE.
                            holder.imgDestacadoEquipo.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            holder.imgDestacadoEquipo.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // loadUser is read only when no saved favorite team exists, and it may return
                    // null, which hides the badge.
                    User user = UserPreference.loadUser(context.getApplicationContext());
                    if (user != null){
                        for (int x = 0; x < d[0].getTeams().size(); x++) {
                            // Here a user without a favorite hides the badge without throwing.
                            if (user.getFavorite() != null) {
                                if (user.getFavorite().getIdTeam_Team().getDescription() != null) {
                                    if (user.getFavorite().getIdTeam_Team().getDescription().equals(d[0].getTeams().get(x).getIdTeamTeam().getDescription())) {
                                        holder.imgDestacadoEquipo.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        holder.imgDestacadoEquipo.setVisibility(View.GONE);
                                    }
                                }else{
                                    holder.imgDestacadoEquipo.setVisibility(View.GONE);
                                }
                            } else {
                                holder.imgDestacadoEquipo.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        holder.imgDestacadoEquipo.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any exception during the team lookup, such as a null team list or team
                // description, ends here and leaves the badge hidden.
                e.printStackTrace();
                Log.d("CONCHA", "Error: " + e.toString());
                holder.imgDestacadoEquipo.setVisibility(View.GONE);
            }
        }else{
            // INVISIBLE rather than GONE, so the empty slot still takes its place in the layout.
            holder.frameLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds both cards of an odd row from d[0] and d[1] by the same steps as setdataRowOne. The
     * array must have at least two elements: reading d[1] from a shorter one throws
     * ArrayIndexOutOfBoundsException, which the catch in onBindViewHolder does not cover.
     */
    private void setdataRowTwo(ViewHolder2 holder, final NewsVideoRequest[] d) {
        if (d[0] != null){
            holder.frameLayout_1.setVisibility(View.VISIBLE);
            if (d[0].getTipo().equals("noticia")){
                holder.imgPlayVideo_1.setVisibility(View.GONE);
                holder.lyVideo_1.setVisibility(View.GONE);
                holder.lyNoticia_1.setVisibility(View.VISIBLE);
                holder.textView_newItemTitle_1.setText(d[0].getTitle());
                holder.frameLayout_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(d[0],1, getNewsPosition(d[0]),temp);
                    }
                });
            }else{
                // A video in the first slot sets txtContenido_2 as well. If d[1] is also a video,
                // its branch sets it again from the same rule; if d[1] is news, it keeps the value
                // set here.
                int typeUser = UserPreference.getUserType(context);
                if (typeUser == 1){
                    holder.txtContenido.setVisibility(View.VISIBLE);
                    holder.txtContenido_2.setVisibility(View.VISIBLE);
                }
                else{
                    holder.txtContenido.setVisibility(View.GONE);
                    holder.txtContenido_2.setVisibility(View.GONE);
                }
                holder.imgPlayVideo_1.setVisibility(View.VISIBLE);
                holder.lyVideo_1.setVisibility(View.VISIBLE);
                holder.lyNoticia_1.setVisibility(View.GONE);
                holder.textView_videoItemTitle_1.setText(d[0].getTitle());

                holder.frameLayout_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same video click contract as the one-card row: tipo 2, position 0 and no
                        // list.
                        listener.onItemClick(d[0],2, 0, null);
                    }
                });
            }

            holder.image_display_1.setImageURI(Uri.parse(d[0].getImage()));
            holder.textView_newItemTitle_1.setType(TextViewCustom.REGULAR);
            holder.textView_newItemDate_1.setType(TextViewCustom.REGULAR);
            holder.textView_itemLabelCategoria_1.setType(TextViewCustom.BOLD);

            holder.textView_videoItemTitle_1.setType(TextViewCustom.REGULAR);
            holder.textView_videoItemDate_1.setType(TextViewCustom.REGULAR);


            // As in the one-card row, both date views are filled and the tag decides the label.
            holder.textView_newItemDate_1.setText(DateUtils.getNewFormattedDate(d[0].getDate()));
            holder.textView_videoItemDate_1.setText(DateUtils.getNewFormattedDate(d[0].getDate()));
            if (d[0].getTags() != null) {
                if (d[0].getTags().size() > 0) {
                    holder.textView_itemLabelCategoria_1.setVisibility(View.VISIBLE);
                    holder.textView_itemLabelCategoria_1.setText(d[0].getTags().get(0).getName());
                    String[] newColor = d[0].getTags().get(0).getColor().split(",");
                    holder.textView_itemLabelCategoria_1.setBackgroundDrawable(Utils.changeColor(newColor, 10));
                } else {
                    holder.textView_itemLabelCategoria_1.setVisibility(View.GONE);
                }
            }else{
                holder.textView_itemLabelCategoria_1.setVisibility(View.GONE);
            }
            try {
                // Same badge rule as the one-card row: the saved favorite team comes first, the
                // user's favorite is checked only without it, teams match by description, and the
                // badge starts hidden.
                Teams miEquipo = UserPreference.loadTeamFavorite(context);
                holder.imgDestacadoEquipo_1.setVisibility(View.GONE);

                if (miEquipo!=null) {
                    for (int x =0;x< d[0].getTeams().size();x++) {
                        if (miEquipo.getDescription().equals(d[0].getTeams().get(x).getIdTeamTeam().getDescription())) {

                            holder.imgDestacadoEquipo_1.setVisibility(View.VISIBLE);
                            break;
                        }else{
                            holder.imgDestacadoEquipo_1.setVisibility(View.GONE);
                        }

                    }

                }else{
                    User user = UserPreference.loadUser(context.getApplicationContext());
                    if (user != null){
                        for (int x =0;x< d[0].getTeams().size();x++) {
                            // This branch checks getIdTeam_Team() for null, not getFavorite(). A
                            // user with a null favorite throws here, and the catch then hides the
                            // badge.
                            if (user.getFavorite().getIdTeam_Team() != null){
                                if (user.getFavorite().getIdTeam_Team().getDescription()!=null) {
                                    if (user.getFavorite().getIdTeam_Team().getDescription().equals(d[0].getTeams().get(x).getIdTeamTeam().getDescription())) {
                                        holder.imgDestacadoEquipo_1.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        holder.imgDestacadoEquipo_1.setVisibility(View.GONE);
                                    }
                                }else{
                                    holder.imgDestacadoEquipo_1.setVisibility(View.GONE);
                                }
                            }else{
                                holder.imgDestacadoEquipo_1.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        holder.imgDestacadoEquipo_1.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("CONCHA", "Error: " + e.toString());
                holder.imgDestacadoEquipo_1.setVisibility(View.GONE);
            }


        }else{
            // The first slot is hidden without collapsing, and the second card is still bound on
            // its own below.
            holder.frameLayout_1.setVisibility(View.INVISIBLE);

        }

        // The second card is bound whether or not the first was null, so a row can show only its
        // second card.
        if (d[1] != null){
            holder.frameLayout_2.setVisibility(View.VISIBLE);
            if (d[1].getTipo().equals("noticia")){
                holder.imgPlayVideo_2.setVisibility(View.GONE);
                holder.lyVideo_2.setVisibility(View.GONE);
                holder.lyNoticia_2.setVisibility(View.VISIBLE);
                holder.textView_newItemTitle_2.setText(d[1].getTitle());
                holder.frameLayout_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As for the first card, getNewsPosition runs before temp is read, so the
                        // index matches the list the listener gets.
                        listener.onItemClick(d[1],1, getNewsPosition(d[1]),temp);
                    }
                });
            }else{
                // Same user-type rule as the first card, written as one expression for the second
                // card's view only.
                holder.txtContenido_2.setVisibility(UserPreference.getUserType(context) == 1 ? View.VISIBLE : View.GONE);
                holder.imgPlayVideo_2.setVisibility(View.VISIBLE);
                holder.lyVideo_2.setVisibility(View.VISIBLE);
                holder.lyNoticia_2.setVisibility(View.GONE);
                holder.textView_videoItemTitle_2.setText(d[1].getTitle());
                holder.frameLayout_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(d[1],2, 0, null);
                    }
                });
            }

            // Image, fonts, dates and category label follow the same steps as the first card, on
            // the _2 views.
            holder.image_display_2.setImageURI(Uri.parse(d[1].getImage()));
            holder.textView_newItemTitle_2.setType(TextViewCustom.REGULAR);
            holder.textView_newItemDate_2.setType(TextViewCustom.REGULAR);
            holder.textView_itemLabelCategoria_2.setType(TextViewCustom.BOLD);

            holder.textView_videoItemTitle_2.setType(TextViewCustom.REGULAR);
            holder.textView_videoItemDate_2.setType(TextViewCustom.REGULAR);

            holder.textView_newItemDate_2.setText(DateUtils.getNewFormattedDate(d[1].getDate()));
            holder.textView_videoItemDate_2.setText(DateUtils.getNewFormattedDate(d[1].getDate()));
            if (d[1].getTags() != null) {
                if (d[1].getTags().size() > 0) {
                    holder.textView_itemLabelCategoria_2.setVisibility(View.VISIBLE);
                    holder.textView_itemLabelCategoria_2.setText(d[1].getTags().get(0).getName());
                    String[] newColor = d[1].getTags().get(0).getColor().split(",");
                    holder.textView_itemLabelCategoria_2.setBackgroundDrawable(Utils.changeColor(newColor, 10));
                } else {
                    holder.textView_itemLabelCategoria_2.setVisibility(View.GONE);
                }
            }else{
                holder.textView_itemLabelCategoria_2.setVisibility(View.GONE);
            }

            try {
                // Same favorite-team lookup as the first card; the result only sets
                // imgDestacadoEquipo_2.
                Teams miEquipo = UserPreference.loadTeamFavorite(context);
                holder.imgDestacadoEquipo_2.setVisibility(View.GONE);

                if (miEquipo != null) {
                    for (int x = 0; x < d[1].getTeams().size(); x++) {
                        if (miEquipo.getDescription().equals(d[1].getTeams().get(x).getIdTeamTeam().getDescription())) {

                            holder.imgDestacadoEquipo_2.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            holder.imgDestacadoEquipo_2.setVisibility(View.GONE);
                        }
                    }
                } else {
                    User user = UserPreference.loadUser(context.getApplicationContext());
                    if (user != null) {
                        for (int x = 0; x < d[1].getTeams().size(); x++) {
                            if (user.getFavorite().getIdTeam_Team() != null) {
                                if (user.getFavorite().getIdTeam_Team().getDescription() != null) {
                                    if (user.getFavorite().getIdTeam_Team().getDescription().equals(d[1].getTeams().get(x).getIdTeamTeam().getDescription())) {
                                        holder.imgDestacadoEquipo_2.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        holder.imgDestacadoEquipo_2.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.imgDestacadoEquipo_2.setVisibility(View.GONE);
                                }
                            } else {
                                holder.imgDestacadoEquipo_2.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        holder.imgDestacadoEquipo_2.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("CONCHA", "Error: " + e.toString());
                // Failures in the second card's lookup hide only its own badge and leave the first
                // card as bound.
                holder.imgDestacadoEquipo_2.setVisibility(View.GONE);
            }
        }else{
            // Empty second slot, hidden without collapsing, as with the first.
            holder.frameLayout_2.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Returns the index of the given item among all news items in data, read row by row and within
     * a row from d[0] to d[1]. Nulls and videos are skipped. For data [[n1],[v1,n2],[n3,null]],
     * temp becomes [n1,n2,n3], and clicking n3 returns 2.
     */
    private int getNewsPosition(NewsVideoRequest newsVideoRequest) {
        int resp = 0;
        int i = 0;
        // A new list is built on every call instead of clearing the old one, so it always matches
        // data as it is at click time.
        temp = new ArrayList<>();
        for(NewsVideoRequest[] aux: data){
            for (NewsVideoRequest newsVideoRequestAux: aux ){
                if (newsVideoRequestAux != null){
                    if (newsVideoRequestAux.getTipo().equals("noticia")){
                        temp.add(newsVideoRequestAux);
                    }
                }

             }
        }
        for (NewsVideoRequest aux : temp){
            // The loop does not break, so with duplicate ids the last match wins; when nothing
            // matches, the result stays 0.
            if (aux.getIdNew() == newsVideoRequest.getIdNew()){
                resp = i;
            }
            i++;
        }
        return resp;
    }

    /**
     * Even positions give type 0 and odd ones type 1: positions 0,1,2,3 map to 0,1,0,1, which is
     * why odd rows must carry two elements.
     */
    @Override
    public int getItemViewType(int position) {
        return (position % 2);
    }

    /**
     * Positions come from RecyclerView and stay within getItemCount, so data.get does not go out
     * of range there.
     */
    private NewsVideoRequest[] getItem(int position) {
        return data.get(position);
    }

    /**
     * Adds nothing to the base behavior.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds two cards for home_item_row_2. The views ending in _1 belong to the card bound from
     * d[0] and those ending in _2 to the card bound from d[1]; setdataRowTwo also changes
     * txtContenido from the d[0] video branch.
     */
    private static class ViewHolder2 extends RecyclerView.ViewHolder {
        TextViewCustom
                textView_itemLabelCategoria_1,
                txtContenido_2,
                textView_videoItemTitle_1 ,
                textView_videoItemDate_1,
                textView_newItemTitle_1,
                textView_newItemDate_1,
                textView_itemLabelCategoria_2,
                textView_videoItemTitle_2,
                textView_videoItemDate_2,
                textView_newItemTitle_2,
                textView_newItemDate_2,
                txtContenido;

        LinearLayout lyVideo_1 , lyNoticia_1 , lyVideo_2 , lyNoticia_2 ;
        SimpleDraweeView image_display_1;
        SimpleDraweeView image_display_2;
        ImageView imgDestacadoEquipo_1,imgDestacadoEquipo_2;
        ImageView imgPlayVideo_1, imgPlayVideo_2;

        View frameLayout_1,frameLayout_2;

        /**
         * Each view is looked up once when the holder is created, so binding only sets values. A
         * missing id leaves its field null, which would throw in the bind and be caught in
         * onBindViewHolder.
         */
        ViewHolder2(View itemView) {
            super(itemView);
            frameLayout_1 = itemView.findViewById(R.id.frameLayout_1);
            frameLayout_2 = itemView.findViewById(R.id.frameLayout_2);
            txtContenido = (TextViewCustom) itemView.findViewById(R.id.txtContenido);
            txtContenido_2 = (TextViewCustom) itemView.findViewById(R.id.txtContenido_2);
            textView_itemLabelCategoria_1 = (TextViewCustom) itemView.findViewById(R.id.textView_itemLabelCategoria_1);
            textView_videoItemTitle_1 = (TextViewCustom) itemView.findViewById(R.id.textView_videoItemTitle_1);
            textView_videoItemDate_1 = (TextViewCustom) itemView.findViewById(R.id.textView_videoItemDate_1);
            textView_newItemTitle_1 = (TextViewCustom) itemView.findViewById(R.id.textView_newItemTitle_1);
            textView_newItemDate_1 = (TextViewCustom) itemView.findViewById(R.id.textView_newItemDate_1);

            lyVideo_1 = (LinearLayout) itemView.findViewById(R.id.lyVideo_1);
            lyNoticia_1 = (LinearLayout) itemView.findViewById(R.id.lyNoticia_1);

            image_display_1 = (SimpleDraweeView) itemView.findViewById(R.id.image_display_1);
            imgDestacadoEquipo_1 = (ImageView) itemView.findViewById(R.id.imgDestacadoEquipo_1);
            imgPlayVideo_1 = (ImageView) itemView.findViewById(R.id.imgPlayVideo_1);

            textView_itemLabelCategoria_2 = (TextViewCustom) itemView.findViewById(R.id.textView_itemLabelCategoria_2);
            textView_videoItemTitle_2 = (TextViewCustom) itemView.findViewById(R.id.textView_videoItemTitle_2);
            textView_videoItemDate_2 = (TextViewCustom) itemView.findViewById(R.id.textView_videoItemDate_2);
            textView_newItemTitle_2 = (TextViewCustom) itemView.findViewById(R.id.textView_newItemTitle_2);
            textView_newItemDate_2 = (TextViewCustom) itemView.findViewById(R.id.textView_newItemDate_2);

            lyVideo_2 = (LinearLayout) itemView.findViewById(R.id.lyVideo_2);
            lyNoticia_2 = (LinearLayout) itemView.findViewById(R.id.lyNoticia_2);

            image_display_2 = (SimpleDraweeView) itemView.findViewById(R.id.image_display_2);
            imgDestacadoEquipo_2 = (ImageView) itemView.findViewById(R.id.imgDestacadoEquipo_2);
            imgPlayVideo_2 = (ImageView) itemView.findViewById(R.id.imgPlayVideo_2);

        }

    }

    /**
     * Counts rows, not cards: a two-card row counts once.
     */
    @Override
    public int getItemCount() { return data.size(); }

    /**
     * Holds the views of the single card in home_item_row_1. Each card has a news layout and a
     * video layout, and binding shows exactly one of them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextViewCustom textView_itemLabelCategoria,txtContenido,textView_videoItemTitle,textView_videoItemDate,textView_newItemTitle,textView_newItemDate;
        LinearLayout lyVideo, lyNoticia;
        View frameLayout;
        SimpleDraweeView image_display;
        ImageView imgDestacadoEquipo;
        ImageView imgPlayVideo;

        /**
         * Looks up every view of home_item_row_1 once; the casts require the layout to use these
         * view types for these ids.
         */
        ViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frameLayout);
            txtContenido = (TextViewCustom) itemView.findViewById(R.id.txtContenido);
            textView_itemLabelCategoria = (TextViewCustom) itemView.findViewById(R.id.textView_itemLabelCategoria);
            textView_videoItemTitle = (TextViewCustom) itemView.findViewById(R.id.textView_videoItemTitle);
            textView_videoItemDate = (TextViewCustom) itemView.findViewById(R.id.textView_videoItemDate);
            textView_newItemTitle =  (TextViewCustom) itemView.findViewById(R.id.textView_newItemTitle);
            textView_newItemDate = (TextViewCustom) itemView.findViewById(R.id.textView_newItemDate);

            lyVideo =  (LinearLayout) itemView.findViewById(R.id.lyVideo);
            lyNoticia =  (LinearLayout) itemView.findViewById(R.id.lyNoticia);

            image_display = (SimpleDraweeView) itemView.findViewById(R.id.image_display);
            imgDestacadoEquipo = (ImageView) itemView.findViewById(R.id.imgDestacadoEquipo);
            imgPlayVideo = (ImageView) itemView.findViewById(R.id.imgPlayVideo);
        }
    }

}
