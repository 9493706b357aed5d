/*
 * Binds a list of database records to cards that show a thumbnail, a name in the device language
 * and a favourite toggle. onCreateViewHolder inflates all_card_view, and onBindViewHolder fills
 * the card and attaches two click listeners on each bind. The heart button flips the record's
 * favourite state through MyDatabase and broadcasts the change. The image opens ActivityFullScreen
 * with the full image path, the localized name and the id. The record list and the language code
 * are kept for the adapter's lifetime, and getItemCount reads the list size whenever the
 * RecyclerView asks.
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
import com.oblario.apps.dailygodwallpapers.activities.ActivityFullScreen;
import com.oblario.apps.dailygodwallpapers.database.MyDatabase;
import com.oblario.apps.dailygodwallpapers.model.ModelDatabase;
import com.oblario.apps.dailygodwallpapers.utils.AnalyticsHandler;
import com.oblario.apps.dailygodwallpapers.utils.Output;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterAllImage extends RecyclerView.Adapter<AdapterAllImage.MyViewHolder> {

    /**
     * Context used for Picasso, database access, broadcasts and starting the full-screen activity.
     */
    Context context;
    /**
     * Stored as passed, so the item count and bound data follow whatever this list holds when the
     * RecyclerView next binds.
     */
    ArrayList<ModelDatabase> arrayList;
    /**
     * Language code read once in the constructor; a locale change made later is not seen by this
     * adapter instance.
     */
    String currentLanguage;

    /**
     * Kept apart from context because overridePendingTransition is an Activity method.
     */
    Activity activity;

    public AdapterAllImage(Context context, ArrayList<ModelDatabase> arrayList,
                           Activity activity) {
        this.context = context;
        this.arrayList = arrayList;
        this.activity = activity;

        currentLanguage = Locale.getDefault().getLanguage();

    }

    /**
     * Holds the three child views of one card so that binding skips repeated findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewGodName;
        ImageView imageViewGod, selectFavuorite;

        public MyViewHolder(View view) {
            super(view);
            textViewGodName = (TextView) view.findViewById(R.id.textViewAllGodName);
            imageViewGod = (ImageView) view.findViewById(R.id.imageViewAllGod);
            selectFavuorite = (ImageView) view.findViewById(R.id.selectFavuorite);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent is
        // passed only so the XML layout params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_card_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Shows a placeholder while the thumbnail loads and a no-internet image if loading fails;
        // the list only ever loads thumbnails, not full images.
        Picasso.with(context).load(arrayList.get(position).getThumbnail())
                .placeholder(R.drawable.progress_list)
                .error(R.drawable.icon_no_internet)
                .into(holder.imageViewGod);
        // Picks the name field that matches the language code; for example "bn" gives the Bengali
        // name, while "fr" or any other unlisted code falls to default and shows the English name,
        // as "en" does.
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

        // A new listener is attached on every bind so that a recycled holder acts on the record
        // now at this position.
        holder.selectFavuorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setFavuorite takes a numeric id, so getId must hold an integer string or
                // parseInt throws NumberFormatException; the returned string says whether the
                // record was just marked or unmarked.
                MyDatabase myDatabase = new MyDatabase(context);
                String result = myDatabase.setFavuorite(Integer.parseInt(
                        arrayList.get(position).getId())
                );

                if (result.equals("FAVOURITE_SUCCESS")) {
                    // Analytics always logs the English name, whatever the display language.
                    AnalyticsHandler.sendAnalytics(
                            "ALL FRAGMENT",
                            "GOD : " + arrayList.get(position).getGodname(),
                            "ADDED TO FAVOURITE : " + arrayList.get(position).getId());

                    ((ImageView) view).setImageResource(R.drawable.ic_favorite);
                    // Two broadcasts follow: "favourite_receiver" carries no extras, while
                    // "all_receiver" carries favValue "1" for added and the record id under
                    // favPosition, which is an id and not an adapter position.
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
                            "ALL FRAGMENT",
                            "GOD : " + arrayList.get(position).getGodname(),
                            "REMOVED FROM FAVOURITE : " + arrayList.get(position).getId());

                    ((ImageView) view).setImageResource(R.drawable.ic_favorite_border);
                    Intent intentFav = new Intent();
                    intentFav.setAction("favourite_receiver");
                    context.sendBroadcast(intentFav);
                    Intent intentAll = new Intent();
                    intentAll.putExtra("favValue","0");
                    intentAll.putExtra("favPosition",arrayList.get(position).getId());
                    intentAll.setAction("all_receiver");
                    context.sendBroadcast(intentAll);
                } else {
                    // Any result other than the two success strings leaves the icon unchanged and
                    // only shows a message.
                    Output.show(context,"Failed!");
                }
            }
        });

        // Runs on every bind so a recycled holder never keeps the previous item's heart;
        // getFavuorite must not be null, and only exactly "1" counts as a favourite.
        if (arrayList.get(position).getFavuorite().equals("1")) {
            holder.selectFavuorite.setImageResource(R.drawable.ic_favorite);
        } else {
            holder.selectFavuorite.setImageResource(R.drawable.ic_favorite_border);
        }

        holder.imageViewGod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHandler.sendAnalytics(
                        "ALL FRAGMENT",
                        "GOD : " + arrayList.get(position).getGodname(),
                        "CLICKED ID : " + arrayList.get(position).getId());
                // Passes the full image path rather than the thumbnail, plus a name chosen by the
                // same language rules as the card title.
                Intent intent = new Intent();
                intent.setClass(context, ActivityFullScreen.class);
                intent.putExtra("path", arrayList.get(position).getImage());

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
                intent.putExtra("godId", arrayList.get(position).getId());
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, and context here is not guaranteed to be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Called right after startActivity so the custom enter and exit animations replace
                // the default transition.
                activity.overridePendingTransition(R.anim.enter_transition, R.anim.exit_transition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Count comes straight from the shared list.
        return arrayList.size();
    }


}
