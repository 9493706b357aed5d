/*
 * Binds each weekday model to a card that shows its display name and drawable. Tapping a card
 * starts ActivityGodImageDayWise with the day's English name and shown name as extras. The context
 * starts that screen while the activity supplies the slide transition, so both must stay valid
 * while the adapter is attached.
 */
package com.oblario.apps.dailygodwallpapers.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.activities.ActivityGodImageDayWise;
import com.oblario.apps.dailygodwallpapers.model.ModelHomeCardView;

import java.util.ArrayList;

/**
 * Weekday cards of the catalog tab. Tapping a card opens that day's gods.
 */
public class AdapterHomeCardView extends RecyclerView.Adapter<AdapterHomeCardView.MyViewHolder> {

    Context context;
    ArrayList<ModelHomeCardView> arrayList;
    /**
     * Only used for overridePendingTransition, which has to be called on an Activity right after
     * the start it animates.
     */
    Activity activity;

    public AdapterHomeCardView(Context context, ArrayList<ModelHomeCardView> arrayList, Activity activity) {
        this.context = context;
        this.arrayList = arrayList;
        this.activity = activity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDay;
        ImageView imageViewDay;

        public MyViewHolder(View view) {
            super(view);
            textViewDay = (TextView) view.findViewById(R.id.textViewHomeDay);
            imageViewDay = (ImageView) view.findViewById(R.id.imageViewHomeDay);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_card_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.textViewDay.setText(arrayList.get(position).getDayValue());
        // The model keeps the drawable id as a decimal string, so a value that is not a whole
        // number makes parseInt throw NumberFormatException during binding.
        holder.imageViewDay.setImageResource(Integer.parseInt(arrayList.get(position).getImageView()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityGodImageDayWise.class);
                // The extras carry the English day name under dayName and the label shown on the
                // card under dayValue.
                intent.putExtra("dayName", arrayList.get(position).getDayname());
                intent.putExtra("dayValue", arrayList.get(position).getDayValue());
                // This flag lets startActivity run from a context that is not an Activity, such as
                // the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Called right after startActivity so the enter and exit animations replace the
                // default transition of the screen just started.
                activity.overridePendingTransition(R.anim.enter_transition, R.anim.exit_transition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
