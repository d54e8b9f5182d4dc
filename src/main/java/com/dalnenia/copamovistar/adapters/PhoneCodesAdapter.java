/*
 * Shows phone codes as rows, each with a state name and a bracketed code. Tapping a row sends a
 * local broadcast with the action "phonecode" and the code under the extra "phonecode_number". Any
 * receiver registered for that action with LocalBroadcastManager in the same process gets the
 * selected code.
 */
package com.dalnenia.copamovistar.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.phoneCodes;

import java.util.List;

/**
 * Adaptador de códigos telefónicos
 */

public class PhoneCodesAdapter extends RecyclerView.Adapter<PhoneCodesAdapter.ViewHolder> {


    private List<phoneCodes> listCodes;
    private OnItemClickListener listener;
    private Activity activity;


    /**
     * This constructor also stores a listener. The second constructor takes only the activity and
     * the list, which leaves the listener null.
     */
    public PhoneCodesAdapter(Activity activity, List<phoneCodes> codes, OnItemClickListener listener) {
        this.listCodes = codes;
        this.activity = activity;
        this.listener = listener;
    }


    public PhoneCodesAdapter(FragmentActivity activity, List<phoneCodes> codes) {
        this.listCodes = codes;
        this.activity = activity;

    }

    @Override
    public PhoneCodesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_codes, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final phoneCodes phoneCode = getItem(position);

        holder.city_textview.setText(phoneCode.getState());
        // Wraps the code in parentheses, so code 56 shows as "(56)".
        holder.code_textview.setText("(" + phoneCode.getCode() + ")");

        // The handler reads listCodes at the bound position, so the list must not change between
        // binding and the tap unless the adapter is notified.
        holder.city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("DFSDF", String.valueOf(listCodes.get(position).getCode()));
                Intent intent = new Intent("phonecode");
                intent.putExtra("phonecode_number", listCodes.get(position).getCode());
                // The activity supplies the context for LocalBroadcastManager, and only receivers
                // registered for "phonecode" see the code.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
        });
    }

    /**
     * No bounds check is done, so the position must be below listCodes.size().
     */
    private phoneCodes getItem(int position) {
        return listCodes.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView city_textview, code_textview;
        RelativeLayout city;

        ViewHolder(View itemView) {
            super(itemView);
            city_textview = (TextView) itemView.findViewById(R.id.city_textview);
            code_textview = (TextView) itemView.findViewById(R.id.code_textview);
            city = (RelativeLayout) itemView.findViewById(R.id.city);
        }
    }

    @Override
    public int getItemCount() {
        return listCodes.size();
    }

    public interface OnItemClickListener {

        void onItemClick(phoneCodes item);
    }
}
