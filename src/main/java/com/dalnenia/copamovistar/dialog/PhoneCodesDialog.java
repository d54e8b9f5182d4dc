/*
 * Dialog fragment listing phone codes. onCreateView parses the raw JSON resource with Gson into
 * phoneCodes objects and shows them in a vertical RecyclerView built in code, handing the list to
 * PhoneCodesAdapter. The parse runs on every view creation, on the main thread.
 */
package com.dalnenia.copamovistar.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.adapters.PhoneCodesAdapter;
import com.dalnenia.copamovistar.core.models.phoneCodes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Picker of the phone codes listed in res/raw/phone_codes.json. A tap sends the code in the
 * "phonecode" local broadcast (PhoneCodesAdapter); the screen that receives it closes the dialog.
 */
public class PhoneCodesDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The TypeToken keeps the generic element type at runtime so Gson builds phoneCodes items
        // rather than maps; the file is read as UTF-8.
        List<phoneCodes> codes = new Gson().fromJson(
                new InputStreamReader(getResources().openRawResource(R.raw.phone_codes), Charset.forName("UTF-8")),
                new TypeToken<List<phoneCodes>>() {}.getType());
        // The list is the whole content view; no layout file is inflated.
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new PhoneCodesAdapter(getActivity(), codes));
        return list;
    }
}
