/*
 * Shows every record returned by MyDatabase.getAllGod() in a two-column grid and keeps each
 * record's favourite value in step with "all_receiver" broadcasts. onCreate registers the receiver
 * on the host activity and onDestroy unregisters it. onCreateView builds the views and the list
 * through initialize and then setData. The receiver edits the in-memory list rather than
 * re-reading the database, then swaps in a fresh adapter and restores the saved scroll position.
 * It reads recyclerView and arrayList, so it relies on onCreateView having run first.
 */
package com.oblario.apps.dailygodwallpapers.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.adapter.AdapterAllImage;
import com.oblario.apps.dailygodwallpapers.database.MyDatabase;
import com.oblario.apps.dailygodwallpapers.model.ModelDatabase;

import java.util.ArrayList;
import java.util.Set;

public class FragmentAll extends Fragment {

    private RecyclerView recyclerView;
    private AdapterAllImage adapterAllImage;
    private Context context;
    MyDatabase myDatabase;
    /**
     * Indexed copy of the database set that both the adapter and the receiver walk by position;
     * changes the receiver makes to its items last until setData rebuilds it.
     */
    ArrayList<ModelDatabase> arrayList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().registerReceiver(allReceiver, new IntentFilter("all_receiver"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(allReceiver);
    }

    BroadcastReceiver allReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Saved before the adapter is replaced, so the grid returns to the same scroll
            // position once the new adapter is attached.
            final Parcelable recyclerState = recyclerView.getLayoutManager().onSaveInstanceState();
            // There is no break after a match, so every item whose id equals the favPosition extra
            // gets the favValue extra.
            for(int i =0; i<arrayList.size(); i++){
                if(arrayList.get(i).getId().equals(intent.getStringExtra("favPosition"))){
                    try {
                       arrayList.get(i).setFavuorite(intent.getStringExtra("favValue"));
                    } catch (Exception e) {
                    }

                }
            }
            adapterAllImage = new AdapterAllImage(context, arrayList, getActivity());
            recyclerView.setAdapter(adapterAllImage);
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_all,container,false);
        initialize(view);
        setData();
        return view;
    }

    private void initialize(View view) {
        context=view.getContext();
        myDatabase = new MyDatabase(context);
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerviewAll);
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
    }

    private void setData() {
        Set<ModelDatabase> dataSet = myDatabase.getAllGod();
        arrayList = new ArrayList<>();
        // The order in the grid follows the set's iteration order.
        arrayList.addAll(dataSet);
        adapterAllImage = new AdapterAllImage(context,arrayList,getActivity());
        recyclerView.setAdapter(adapterAllImage);
    }
}
