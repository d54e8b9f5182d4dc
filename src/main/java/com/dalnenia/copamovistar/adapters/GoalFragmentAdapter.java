/*
 * Lists goal incidences in a RecyclerView, one goal_item_row card for each entry of the list
 * passed to the constructor. onBindViewHolder fills in the image, the scorer, the type with the
 * minute and the partial score. A tap on the card passes that Incidence to the
 * OnItemClickListener.
 */
package com.dalnenia.copamovistar.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.fixture.Incidence;
import com.dalnenia.copamovistar.core.views.TextViewCustom;

import java.util.ArrayList;
import java.util.List;

public class GoalFragmentAdapter extends RecyclerView.Adapter<GoalFragmentAdapter.ViewHolder> {

    /**
     * The initial empty list is replaced by the constructor's argument. The caller's list itself
     * is kept, so its changes appear after a notify call.
     */
    private List<Incidence> list = new ArrayList<>();
    private OnItemClickListener listener;

    public GoalFragmentAdapter(List<Incidence> incidences, OnItemClickListener listener) {
        this.list = incidences;
        this.listener = listener;
    }

    @Override
    public GoalFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.goal_item_row, viewGroup, false);
        return new GoalFragmentAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GoalFragmentAdapter.ViewHolder holder, int i) {
        final Incidence incidence = getItem(i);

        // Any exception while binding is printed, and the remaining steps for that row are
        // skipped.
        try {
            holder.imageGoal.setImageURI(incidence.getImage());
            holder.titleGoal.setText(incidence.getJugador());
            // Joins type and minute, for example "Gol" and "23" give "Gol 23'".
            holder.typeGoal.setText(incidence.getTipo() + " " + incidence.getMinuto() + "'");
            holder.resultGoal.setText("Resultado parcial " + incidence.getPartialScore());
            holder.titleGoal.setType(TextViewCustom.REGULAR);
            holder.resultGoal.setType(TextViewCustom.REGULAR);
            holder.typeGoal.setType(TextViewCustom.REGULAR);

            // Set on each bind so that a reused card reports the incidence bound last.
            holder.rlCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(incidence);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Incidence getItem(int position) {
        return list.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the card's views once, when the holder is created, so every bind reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextViewCustom titleGoal;
        TextViewCustom resultGoal;
        TextViewCustom typeGoal;
        SimpleDraweeView imageGoal;
        RelativeLayout rlCard;

        ViewHolder(View itemView) {
            super(itemView);
            titleGoal = (TextViewCustom) itemView.findViewById(R.id.goal_fragment_title);
            resultGoal = (TextViewCustom) itemView.findViewById(R.id.goal_fragment_result);
            typeGoal = (TextViewCustom) itemView.findViewById(R.id.goal_fragment_type);
            imageGoal = (SimpleDraweeView) itemView.findViewById(R.id.image_goal_fragment);
            rlCard = (RelativeLayout) itemView.findViewById(R.id.rlCard);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(Incidence item);
    }

}
