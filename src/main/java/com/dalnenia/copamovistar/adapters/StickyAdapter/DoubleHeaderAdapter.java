package com.dalnenia.copamovistar.adapters.StickyAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter for two levels of sticky headers: a header and a sub-header.
 */
public interface DoubleHeaderAdapter<H extends RecyclerView.ViewHolder, S extends RecyclerView.ViewHolder> {
    /**
     * Devuelve el último identificador de elemento en el índice dado
     * @param position posición del elemento a evaluar
     * @return el nuevo id de cabecera
     */
    long getHeaderId(int position);
    /**
     * Sub-header counterpart of getHeaderId.
     */
    long getSubHeaderId(int position);

    /**
     * Creo un viewHolder para la cabecera
     * @param parent padre
     * @return el nuevo view holder de la cabecera.
     */
    H onCreateHeaderHolder(ViewGroup parent);
    /**
     * Creates the view holder for a sub-header.
     */
    S onCreateSubHeaderHolder(ViewGroup parent);

    /**
     * Vincule el viewHolder a las posiciones de una cabecera
     * @param holder el holder de la cabecera
     * @param position la posición del elemento en dónde se ubica la cabecera
     */
    void onBindHeaderHolder(H holder, int position);
    /**
     * Binds the sub-header holder for the item at position.
     */
    void onBindSubHeaderHolder(S holder, int position);
}
