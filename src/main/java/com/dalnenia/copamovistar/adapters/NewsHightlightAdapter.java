/*
 * Binds a list of news items into highlight cards, each showing the headline, a formatted date, a
 * large image, an optional category label and a favorite-team badge. onBindViewHolder fills the
 * text and image from one item, wires the image tap to the caller's OnItemClickListener, then
 * hands off to setData for the label and badge. The badge depends on state saved through
 * UserPreference: the stored favorite team is checked first, and the stored user's favorite is
 * checked only when no team is stored. The list and the listener are kept as given, so the caller
 * owns the list and must notify the adapter of its changes.
 */
package com.dalnenia.copamovistar.adapters;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.news.NewsList;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.DateUtils;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.Utils;

import java.util.List;

public class NewsHightlightAdapter extends RecyclerView.Adapter<NewsHightlightAdapter.ViewHolder> {


    /**
     * Backing list read by getItem and getItemCount; adapter positions index directly into it.
     */
    private List<NewsList> news;
    /**
     * Receives the tapped item; it is called without a null check, so it must be set.
     */
    private OnItemClickListener listener;
    /**
     * Serves as the Glide lifecycle owner and as the context for reading saved preferences.
     */
    private AppCompatActivity activity;

    public NewsHightlightAdapter(AppCompatActivity activity, List<NewsList> news, OnItemClickListener listener) {
        this.activity = activity;
        this.news = news;
        this.listener = listener;

    }


    @Override
    public NewsHightlightAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.vp_image, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder mViewHolder, int i) {
        // The RecyclerView only passes positions below news.size(), the count that getItemCount
        // reports.
        final NewsList unaNoticia = getItem(i);
        mViewHolder.textView_homeItemProgram.setType(TextViewCustom.REGULAR);
        mViewHolder.textView_homeItemChannelVideo.setType(TextViewCustom.BOLD);
        mViewHolder.textView_itemLabelCategoria.setType(TextViewCustom.BOLD);
        mViewHolder.textView_homeItemChannel.setType(TextViewCustom.REGULAR);
        mViewHolder.textView_homeItemProgramVideo.setType(TextViewCustom.REGULAR);
        // Title and date each go into two views, a plain and a video variant of the card, so
        // either layout shows the same data.
        mViewHolder.textView_homeItemProgram.setText(unaNoticia.getTitle());
        mViewHolder.textView_homeItemChannelVideo.setText(unaNoticia.getTitle());
        mViewHolder.textView_homeItemChannel.setText(DateUtils.getNewFormattedDate(unaNoticia.getDate()));
        mViewHolder.textView_homeItemProgramVideo.setText(DateUtils.getNewFormattedDate(unaNoticia.getDate()));
        try {
            Log.d("IMG", "IMG");
            // With a big image URL, Glide first shows a half-resolution thumbnail and caches the
            // transformed result on disk. The backdrop shows while loading and on failure. With no
            // URL, the backdrop is set directly so a recycled card does not keep the previous
            // item's picture.
            if (unaNoticia.getBigImage() != null) {
                Log.d("IMG", "IMG BIG");

                Glide.with(activity).load(unaNoticia.getBigImage()).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.drawable.backdrop).placeholder(R.drawable.backdrop).crossFade().into(mViewHolder.mImageView);
            } else {
                mViewHolder.mImageView.setImageResource(R.drawable.backdrop);
            }
        } catch (Exception e) {
            // Any failure while starting the load leaves the card with the backdrop rather than an
            // empty or stale image.
            mViewHolder.mImageView.setImageResource(R.drawable.backdrop);
        }

        // unaNoticia is captured on each bind, so a recycled holder reports the item it currently
        // shows.
        mViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(unaNoticia);
            }
        });
        setData(mViewHolder, unaNoticia);
    }

    /**
     * Sets the category label and the favorite-team badge; visibility is set on every path because
     * holders are reused.
     */
    private void setData(ViewHolder mViewHolder, NewsList unaNoticia) {
        if (unaNoticia.getTags() != null) {
            if (unaNoticia.getTags().size() > 0) {
                mViewHolder.textView_itemLabelCategoria.setVisibility(View.VISIBLE);
                mViewHolder.textView_itemLabelCategoria.setText(unaNoticia.getTags().get(0).getName());
                // Only the first tag is shown. Its color string is split on commas, so "10,20,30"
                // becomes {"10","20","30"}, and Utils.changeColor builds the label background from
                // those parts with 10 as its second argument.
                String[] newColor = unaNoticia.getTags().get(0).getColor().split(",");
                mViewHolder.textView_itemLabelCategoria.setBackgroundDrawable(Utils.changeColor(newColor, 10));
            } else {
                mViewHolder.textView_itemLabelCategoria.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.textView_itemLabelCategoria.setVisibility(View.GONE);
        }

        try{
            Teams miEquipo = UserPreference.loadTeamFavorite(activity);
            // The play icon is always hidden in this adapter. The badge starts hidden, so an
            // item without teams never keeps a recycled badge.
            mViewHolder.imgPlayVideo.setVisibility(View.GONE);
            mViewHolder.imgDestacadoEquipo.setVisibility(View.GONE);
            // The stored favorite team takes precedence: the badge turns visible on the first item
            // team whose description equals it, and the loop stops there.
            if (miEquipo != null) {

                for (int x = 0; x < unaNoticia.getTeams().size(); x++) {
                    if (miEquipo.getDescription().equals(unaNoticia.getTeams().get(x).getIdTeamTeam().getDescription())) {
                        mViewHolder.imgDestacadoEquipo.setVisibility(View.VISIBLE);
                        break;
                    } else
                        mViewHolder.imgDestacadoEquipo.setVisibility(View.GONE);
                }
            } else {
                // With no stored favorite team, the stored user's favorite is compared the same
                // way; a missing user, team or description keeps the badge hidden.
                User user = UserPreference.loadUser(activity.getApplicationContext());
                if (user != null) {
                    for (int x = 0; x < unaNoticia.getTeams().size(); x++) {
                        if(user.getFavorite().getIdTeam_Team() != null){
                            if(user.getFavorite().getIdTeam_Team().getDescription() != null){
                                if (user.getFavorite().getIdTeam_Team().getDescription().equals(unaNoticia.getTeams().get(x).getIdTeamTeam().getDescription())) {
                                    mViewHolder.imgDestacadoEquipo.setVisibility(View.VISIBLE);
                                    break;
                                } else
                                    mViewHolder.imgDestacadoEquipo.setVisibility(View.GONE);
                            } else
                                mViewHolder.imgDestacadoEquipo.setVisibility(View.GONE);
                        } else
                            mViewHolder.imgDestacadoEquipo.setVisibility(View.GONE);
                    }
                } else
                    mViewHolder.imgDestacadoEquipo.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // A null team list or team entry throws inside the block; the catch logs it and hides
            // the badge so the card still binds.
            e.printStackTrace();
            Log.d("CONCHA","Error: "+e.toString());
            mViewHolder.imgDestacadoEquipo.setVisibility(View.GONE);
        }
    }


    /**
     * No bounds check is done; an index past the end of the list throws IndexOutOfBoundsException.
     */
    private NewsList getItem(int position) {
        return news.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up the card's views once per inflated layout, so binding needs no further lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextViewCustom textView_homeItemProgram, textView_homeItemChannel,
                textView_itemLabelCategoria, textView_homeItemChannelVideo, textView_homeItemProgramVideo;
        ImageView imgDestacadoEquipo, imgPlayVideo;

        ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.image_display);
            textView_homeItemProgram = (TextViewCustom) itemView.findViewById(R.id.textView_homeItemProgram);
            textView_homeItemChannel = (TextViewCustom) itemView.findViewById(R.id.textView_homeItemChannel);
            textView_itemLabelCategoria = (TextViewCustom) itemView.findViewById(R.id.textView_itemLabelCategoria);
            imgDestacadoEquipo = (ImageView) itemView.findViewById(R.id.imgDestacadoEquipo);
            imgPlayVideo = (ImageView) itemView.findViewById(R.id.imgPlayVideo);
            textView_homeItemChannelVideo = (TextViewCustom) itemView.findViewById(R.id.textView_homeItemChannelVideo);
            textView_homeItemProgramVideo = (TextViewCustom) itemView.findViewById(R.id.textView_homeItemProgramVideo);
        }
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    /**
     * Implemented by the host to react when a card's image is tapped.
     */
    public interface OnItemClickListener {

        void onItemClick(NewsList item);
    }
}
