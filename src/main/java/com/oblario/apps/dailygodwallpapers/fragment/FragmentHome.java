/*
 * Builds a fixed grid of seven day cards, Monday through Sunday, and hands them to
 * AdapterHomeCardView in a two-column layout. onCreateView inflates the layout, looks up the views
 * in initialize, fills the list in setData and then runs setOnClickListner. No database or
 * broadcast is involved, so the list is rebuilt from scratch each time the view is created.
 */
package com.oblario.apps.dailygodwallpapers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.adapter.AdapterHomeCardView;
import com.oblario.apps.dailygodwallpapers.model.ModelHomeCardView;

import java.util.ArrayList;

public class FragmentHome extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private AdapterHomeCardView adapterHomeCardView;
    private ImageView imageView;
    private Context context;
    /**
     * Card order here is display order: seven items across two columns give four rows, and the
     * last row holds only the Sunday card.
     */
    private ArrayList<ModelHomeCardView> arrayList;
    private ModelHomeCardView modelHomeCardView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fagment_home,container,false);
        initialize(view);
        setData();
        setOnClickListner();
        return view;
    }

    /**
     * The context comes from the inflated view and is passed to both the layout manager and the
     * adapter.
     */
    private void initialize(View view){
        context=view.getContext();
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerviewHome);
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        imageView=(ImageView) view.findViewById(R.id.imageViewHomeGod);
    }
    private void setOnClickListner(){

    }

    private void setData(){
        arrayList=new ArrayList<>();
        // A new ModelHomeCardView is made for each day; reusing one instance would put the same
        // object in the list seven times, and every card would show the last day that was set.
        modelHomeCardView=new ModelHomeCardView();
        // Stores the drawable's integer resource id as a decimal string, the same icon for every
        // day.
        modelHomeCardView.setImageView(String.valueOf(R.drawable.app_icon));
        // The day name is a fixed English literal, while the day value comes from string resources
        // and so can follow the device locale.
        modelHomeCardView.setDayname("Monday");
        modelHomeCardView.setDayValue(getString(R.string.dayMonday));
        arrayList.add(modelHomeCardView);

        modelHomeCardView=new ModelHomeCardView();
        modelHomeCardView.setImageView(String.valueOf(R.drawable.app_icon));
        modelHomeCardView.setDayname("Tuesday");
        modelHomeCardView.setDayValue(getString(R.string.dayTuesday));
        arrayList.add(modelHomeCardView);

        modelHomeCardView=new ModelHomeCardView();
        modelHomeCardView.setImageView(String.valueOf(R.drawable.app_icon));
        modelHomeCardView.setDayname("Wednesday");
        modelHomeCardView.setDayValue(getString(R.string.dayWednesday));
        arrayList.add(modelHomeCardView);

        modelHomeCardView=new ModelHomeCardView();
        modelHomeCardView.setImageView(String.valueOf(R.drawable.app_icon));
        modelHomeCardView.setDayname("Thursday");
        modelHomeCardView.setDayValue(getString(R.string.dayThursday));
        arrayList.add(modelHomeCardView);

        modelHomeCardView=new ModelHomeCardView();
        modelHomeCardView.setImageView(String.valueOf(R.drawable.app_icon));
        modelHomeCardView.setDayname("Friday");
        modelHomeCardView.setDayValue(getString(R.string.dayFriday));
        arrayList.add(modelHomeCardView);

        modelHomeCardView=new ModelHomeCardView();
        modelHomeCardView.setImageView(String.valueOf(R.drawable.app_icon));
        modelHomeCardView.setDayname("Saturday");
        modelHomeCardView.setDayValue(getString(R.string.daySaturday));
        arrayList.add(modelHomeCardView);

        modelHomeCardView=new ModelHomeCardView();
        modelHomeCardView.setImageView(String.valueOf(R.drawable.app_icon));
        modelHomeCardView.setDayname("Sunday");
        modelHomeCardView.setDayValue(getString(R.string.daySunday));
        arrayList.add(modelHomeCardView);

        // getString and getActivity need the fragment to be attached, which holds while
        // onCreateView runs.
        adapterHomeCardView=new AdapterHomeCardView(context,arrayList,getActivity());
        recyclerView.setAdapter(adapterHomeCardView);

    }

    @Override
    public void onClick(View view) {
    }
}
