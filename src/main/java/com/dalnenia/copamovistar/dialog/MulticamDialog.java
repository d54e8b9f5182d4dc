/*
 * Dialog fragment listing camera feeds for the player screen. setmVideos, setContext and
 * setDelegate must be called before the view is created, since onCreateView builds the adapter
 * from the list and context; tapping a row sends that entry's URL to the delegate. Cancel and the
 * back key both call cerrar on the context, which must therefore be a HomePlayerActivity.
 */
package com.dalnenia.copamovistar.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.HomePlayerActivity;
import com.dalnenia.copamovistar.adapters.MultiCamaraAdapter;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.delegates.DelegateMulticam;

import java.util.List;

public class MulticamDialog extends DialogFragment {

    private List<String> mVideos;
    private Context context;
    private DelegateMulticam delegate;


    public MulticamDialog(){
        // The no-title style is set in the constructor so it is in place before the dialog is
        // created; getTheme() keeps the current theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.dialog_multicamaras, container, false);

        TextViewCustom title = (TextViewCustom) rootView.findViewById(R.id.title);
        TextViewCustom subtitle = (TextViewCustom) rootView.findViewById(R.id.subtitle);
        TextViewCustom cancelar = (TextViewCustom) rootView.findViewById(R.id.cancelar);
        ListView listCamaras = (ListView) rootView.findViewById(R.id.listCamaras);

        title.setType(TextViewCustom.BOLD);
        cancelar.setType(TextViewCustom.BOLD);
        subtitle.setType(TextViewCustom.REGULAR);


        MultiCamaraAdapter adapter= new MultiCamaraAdapter(mVideos, context);
        listCamaras.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listCamaras.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Failures such as an out-of-range position or a null list are printed and the tap
                // is ignored.
                try {
                    // Each entry is "url;..."; only the url part is passed on
                    String url = (mVideos.get(position).split(";"))[0];
                    // The delegate is optional; without one a tap does nothing.
                    if (delegate != null) {
                        delegate.getUrl(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the player screen is asked to close.
                MulticamDialog.this.dismiss();
                ((HomePlayerActivity)context).cerrar();
            }
        });

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back closes the player screen instead of just the dialog
        return new Dialog(getActivity(), getTheme()){
            // super.onBackPressed is not called, so the back key does not dismiss the dialog by
            // itself.
            @Override
            public void onBackPressed() {
                ((HomePlayerActivity)context).cerrar();
            }
        };


    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    public void setmVideos(List<String> mVideos) {
        this.mVideos = mVideos;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDelegate(DelegateMulticam delegate) {
        this.delegate = delegate;
    }
}
