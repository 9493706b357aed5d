/*
 * Lists the records returned by MyDatabase.getFavuoriteGod() in a two-column grid and shows a
 * placeholder text whenever that list is empty. A "favourite_receiver" broadcast, registered in
 * onCreate and removed in onDestroy, re-reads the database through setData instead of patching
 * items. It keeps the scroll position across the adapter swap and then rechecks for emptiness.
 * onCreateView must run first, since the receiver and checkRecyclerViewEmpty use the views and
 * adapter it sets up.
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
import android.widget.TextView;

import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.adapter.AdapterFavuoriteImage;
import com.oblario.apps.dailygodwallpapers.database.MyDatabase;
import com.oblario.apps.dailygodwallpapers.model.ModelDatabase;

import java.util.ArrayList;

public class FragmentFavourite extends Fragment {

    private RecyclerView recyclerView;
    private AdapterFavuoriteImage adapterFavuoriteImage;
    private Context context;
    private String value="1";
    private TextView textViewfavourite;
    MyDatabase myDatabase;
    ArrayList<ModelDatabase> arrayList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().registerReceiver(favouriteReceiver,new IntentFilter("favourite_receiver"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(favouriteReceiver);
    }

    BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Saved before setData attaches a new adapter and restored afterwards, so the user
            // stays at the same place in the grid while favourites that were added or removed
            // appear.
            final Parcelable recyclerState = recyclerView.getLayoutManager().onSaveInstanceState();
            setData();
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);
            checkRecyclerViewEmpty();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_favourite,container,false);
        initialize(view);
        setData();
        checkRecyclerViewEmpty();
        return view;
    }

    private void initialize(View view) {
        context=view.getContext();
        myDatabase = new MyDatabase(context);
        textViewfavourite=(TextView)view.findViewById(R.id.textViewFavourite);
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerviewFavuorite);
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
    }

    private void setData() {
        // Re-queried on every call, so the grid reflects the database at that moment rather than
        // any earlier in-memory state.
        arrayList=myDatabase.getFavuoriteGod();
        adapterFavuoriteImage = new AdapterFavuoriteImage(context,arrayList,getActivity());
        recyclerView.setAdapter(adapterFavuoriteImage);
    }

    /**
     * Must follow setData, because it counts the adapter that setData just attached. An empty
     * result shows the text, and any other count hides it with INVISIBLE, which keeps its layout
     * space.
     */
    private void checkRecyclerViewEmpty() {
        if(adapterFavuoriteImage.getItemCount() == 0){
            textViewfavourite.setVisibility(View.VISIBLE);
        }else{
            textViewfavourite.setVisibility(View.INVISIBLE);
        }
    }
}
