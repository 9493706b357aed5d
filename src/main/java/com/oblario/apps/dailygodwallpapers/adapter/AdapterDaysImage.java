/*
 * Binds the database records shown for one day to cards with a thumbnail, a localized name and a
 * favourite toggle. onCreateViewHolder inflates days_card_view, and onBindViewHolder sets the
 * title, loads the thumbnail and wires two click listeners. The heart button toggles the favourite
 * through MyDatabase, updates its own icon and sends two broadcasts. The image opens
 * ActivityFullScreen. The day string passed to the constructor is used only to label analytics
 * events, so the same adapter serves any day's list.
 */
package com.oblario.apps.dailygodwallpapers.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.activities.ActivityFullScreen;
import com.oblario.apps.dailygodwallpapers.database.MyDatabase;
import com.oblario.apps.dailygodwallpapers.model.ModelDatabase;
import com.oblario.apps.dailygodwallpapers.utils.AnalyticsHandler;
import com.oblario.apps.dailygodwallpapers.utils.Output;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterDaysImage extends RecyclerView.Adapter<AdapterDaysImage.MyViewHolder> {

    Context context;
    /**
     * Stored as passed; bound data and item count follow its current contents.
     */
    ArrayList<ModelDatabase> arrayList;

    /**
     * Captured once at construction from the default locale, so the name shown does not change
     * until a new adapter is built.
     */
    String currentLanguage;
    Activity activity;
    FragmentTransaction fragmentTransaction;

    /**
     * Used as the analytics category, for example "Activity : " followed by the day value given by
     * the caller.
     */
    String day;

    public AdapterDaysImage(Context context, ArrayList<ModelDatabase> arrayList,
                            Activity activity, String day) {
        this.context = context;
        this.arrayList = arrayList;
        this.activity = activity;
        this.day = day;

        currentLanguage = Locale.getDefault().getLanguage();
    }

    /**
     * Caches the card's title, thumbnail and heart views for reuse across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewGodName;
        FrameLayout frameLayout;
        ImageView imageViewGod, selectFavuorite;

        public MyViewHolder(View view) {
            super(view);
            textViewGodName = (TextView) view.findViewById(R.id.textViewDaysGodName);
            imageViewGod = (ImageView) view.findViewById(R.id.imageViewDaysGod);
            selectFavuorite = (ImageView) view.findViewById(R.id.selectFavuorite);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because the RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.days_card_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.textViewGodName.setText(arrayList.get(position).getGodname());

        // Picasso shows progress_list while loading and icon_no_internet if the thumbnail cannot
        // be fetched.
        Picasso.with(context).load(arrayList.get(position).getThumbnail())
                .placeholder(R.drawable.progress_list).error(R.drawable.icon_no_internet)
                .into(holder.imageViewGod);

        // Selects the localized name by language code; "ta" gives the Tamil name, and any code not
        // listed, such as "de", falls back to the English name.
        switch (currentLanguage) {
            case "en":
                holder.textViewGodName.setText(arrayList.get(position).getGodname());
                break;

            case "hi":
                holder.textViewGodName.setText(arrayList.get(position).getGodNameHindi());
                break;

            case "ta":
                holder.textViewGodName.setText(arrayList.get(position).getGodNameTamil());
                break;

            case "te":
                holder.textViewGodName.setText(arrayList.get(position).getGodNameTelugu());
                break;

            case "gu":
                holder.textViewGodName.setText(arrayList.get(position).getGodNameGujarati());
                break;

            case "kn":
                holder.textViewGodName.setText(arrayList.get(position).getGodNameKannada());
                break;

            case "mr":
                holder.textViewGodName.setText(arrayList.get(position).getGodNameMarathi());
                break;

            case "bn":
                holder.textViewGodName.setText(arrayList.get(position).getGodNameBengali());
                break;

            default:
                holder.textViewGodName.setText(arrayList.get(position).getGodname());
                break;
        }

        // Attached again on every bind, because holders are reused for other positions and the
        // listener captures this bind's position.
        holder.selectFavuorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id string is parsed to an int before the toggle, so a non-numeric id throws
                // before the database is touched; the returned string decides which branch runs.
                MyDatabase myDatabase = new MyDatabase(context);
                String result = myDatabase.setFavuorite(Integer.parseInt(
                        arrayList.get(position).getId())
                );
                // On "FAVOURITE_SUCCESS" the clicked view switches to the filled heart; the cast
                // holds because this listener is only set on an ImageView.
                if (result.equals("FAVOURITE_SUCCESS")) {
                    AnalyticsHandler.sendAnalytics(
                            "Activity : " + day,
                            "GOD : " + arrayList.get(position).getGodname(),
                            "ADDED TO FAVOURITE : " + arrayList.get(position).getId());
                    ((ImageView) view).setImageResource(R.drawable.ic_favorite);

                    // "favourite_receiver" is sent bare; "all_receiver" carries favValue "1" and
                    // the record id as favPosition so listeners can find the record by id.
                    Intent intentFav = new Intent();
                    intentFav.setAction("favourite_receiver");
                    context.sendBroadcast(intentFav);
                    Intent intentAll = new Intent();
                    intentAll.putExtra("favValue","1");
                    intentAll.putExtra("favPosition",arrayList.get(position).getId());
                    intentAll.setAction("all_receiver");
                    context.sendBroadcast(intentAll);
                } else if (result.equals("UNFAVOURITE_SUCCESS")) {
                    AnalyticsHandler.sendAnalytics(
                            "Activity : " + day,
                            "GOD : " + arrayList.get(position).getGodname(),
                            "REMOVED FROM FAVOURITE : " + arrayList.get(position).getId());
                    ((ImageView) view).setImageResource(R.drawable.ic_favorite_border);

                    // Same broadcast pair as above with favValue "0", marking removal.
                    Intent intentFav = new Intent();
                    intentFav.setAction("favourite_receiver");
                    context.sendBroadcast(intentFav);
                    Intent intentAll = new Intent();
                    intentAll.putExtra("favValue","0");
                    intentAll.putExtra("favPosition",arrayList.get(position).getId());
                    intentAll.setAction("all_receiver");
                    context.sendBroadcast(intentAll);
                } else {
                    // Reached for any other result, including an unexpected string; the icon stays
                    // as it was.
                    Output.show(context,"Failed!");
                }
            }
        });

        // Resets the heart on every bind from the stored flag, where only the exact string "1"
        // means favourite; a null flag would throw here.
        if (arrayList.get(position).getFavuorite().equals("1")) {
            holder.selectFavuorite.setImageResource(R.drawable.ic_favorite);
        } else {
            holder.selectFavuorite.setImageResource(R.drawable.ic_favorite_border);
        }

        holder.imageViewGod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the English name and id under the day's category before opening the full
                // view.
                AnalyticsHandler.sendAnalytics(
                        "Activity : " + day,
                        "GOD : " + arrayList.get(position).getGodname(),
                        "CLICKED ID : " + arrayList.get(position).getId());

                Intent intent = new Intent();
                intent.setClass(context, ActivityFullScreen.class);
                // Hands over the full image path, not the thumbnail shown in the card.
                intent.putExtra("path", arrayList.get(position).getImage());

                // Repeats the card title's language choice so the full-screen title matches the
                // name in the list.
                switch (currentLanguage) {
                    case "en":
                        intent.putExtra("GodName", arrayList.get(position).getGodname());
                        break;

                    case "hi":
                        intent.putExtra("GodName", arrayList.get(position).getGodNameHindi());
                        break;

                    case "ta":
                        intent.putExtra("GodName", arrayList.get(position).getGodNameTamil());
                        break;

                    case "te":
                        intent.putExtra("GodName", arrayList.get(position).getGodNameTelugu());
                        break;

                    case "gu":
                        intent.putExtra("GodName", arrayList.get(position).getGodNameGujarati());
                        break;

                    case "kn":
                        intent.putExtra("GodName", arrayList.get(position).getGodNameKannada());
                        break;

                    case "mr":
                        intent.putExtra("GodName", arrayList.get(position).getGodNameMarathi());
                        break;

                    case "bn":
                        intent.putExtra("GodName", arrayList.get(position).getGodNameBengali());
                        break;

                    default:
                        intent.putExtra("GodName", arrayList.get(position).getGodname());
                        break;
                }
                // The id is passed as a string, as read from the record.
                intent.putExtra("godId", arrayList.get(position).getId());
                // Required because context may not be an Activity, and Android needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity from any other Context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Must follow startActivity for the custom animations to apply to this transition.
                activity.overridePendingTransition(R.anim.enter_transition, R.anim.exit_transition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Taken from the list each time, so it reflects the list's size at the moment the
        // RecyclerView asks.
        return arrayList.size();
    }
}
