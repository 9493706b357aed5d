/*
 * Shows the user's favourite wallpapers as a list. Each row gets a thumbnail loaded by Picasso, a
 * god name chosen by device language and a heart toggle. The toggle calls MyDatabase.setFavuorite
 * with the row's id. On either success result it swaps the icon and sends two broadcasts:
 * "favourite_receiver" with no extras, and "all_receiver" carrying favValue and favPosition.
 * Tapping the thumbnail opens ActivityFullScreen with the image path, the localized name and the
 * id. The list is held by reference and is not changed here.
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

public class AdapterFavuoriteImage extends RecyclerView.Adapter<AdapterFavuoriteImage.MyViewHolder> {

    Context context;
    ArrayList<ModelDatabase> arrayList;
    Activity activity;
    /**
     * Two-letter language code of the default locale, read once in the constructor, so a locale
     * change while this adapter exists is not picked up.
     */
    String currentLanguage;

    public AdapterFavuoriteImage(Context context, ArrayList<ModelDatabase> arrayList,Activity activity) {
        this.context = context;
        this.arrayList = arrayList;
        this.activity=activity;
        currentLanguage = Locale.getDefault().getLanguage();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.favurite_card_view,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The switch below sets this view again, so the text finally shown is the one that switch
        // picks.
        holder.textViewGodName.setText(arrayList.get(position).getGodname());
        // Picasso shows the progress drawable while loading and the no-internet drawable if the
        // thumbnail URL fails to load.
        Picasso.with(context)
                .load(arrayList.get(position).getThumbnail())
                .placeholder(R.drawable.progress_list)   // optional
                .error(R.drawable.icon_no_internet)      // optional
                .into(holder.imageViewGod);

        // For example, "ta" selects the Tamil getter; "en" and any code not listed here fall back
        // to the default name.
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

        // A new listener is set on every bind, and it reads arrayList at the position captured
        // then, so the list must not shift without a rebind.
        holder.selectFavuorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDatabase database=new MyDatabase(context);
                // The id is stored as a string and parsed here, so a non-numeric id throws
                // NumberFormatException. The returned status string tells which way the toggle
                // went.
                String result=database.setFavuorite(Integer.parseInt(arrayList.get(position).getId()));
                if (result.equals("FAVOURITE_SUCCESS"))
                {
                    // v is the clicked selectFavuorite view, so the cast to ImageView holds.
                    ImageView btnFav = (ImageView) v;
                    btnFav.setImageResource(R.drawable.ic_favorite);
                    Intent intentFav = new Intent();
                    // This implicit broadcast carries only the action name; whoever registered for
                    // it decides what to refresh.
                    intentFav.setAction("favourite_receiver");
                    context.sendBroadcast(intentFav);

                    Intent intentAll = new Intent();
                    // favValue "1" means now favourite. favPosition holds the item's id, not its
                    // adapter position.
                    intentAll.putExtra("favValue", "1");
                    intentAll.putExtra("favPosition", arrayList.get(position).getId());
                    intentAll.setAction("all_receiver");
                    context.sendBroadcast(intentAll);
                }
                else if (result.equals("UNFAVOURITE_SUCCESS"))
                {
                    // Only removals send an analytics event; additions do not.
                    AnalyticsHandler.sendAnalytics("FAVOURITE FRAGMENT", "GOD : " + arrayList.get(position).getGodname(), "REMOVED FROM FAVOURITE : " + arrayList.get(position).getId());
                    ImageView btnFav = (ImageView) v;
                    btnFav.setImageResource(R.drawable.ic_favorite_border);
                    Intent intentFav = new Intent();
                    intentFav.setAction("favourite_receiver");
                    context.sendBroadcast(intentFav);

                    Intent intentAll = new Intent();
                    // "0" tells receivers the item is no longer a favourite.
                    intentAll.putExtra("favValue", "0");
                    intentAll.putExtra("favPosition", arrayList.get(position).getId());
                    intentAll.setAction("all_receiver");
                    context.sendBroadcast(intentAll);
                }
                else
                {
                    // Any status other than the two success strings only shows a short "Failed!"
                    // message; the icon stays as it was.
                    Output.show(context,"Failed!");
                }
            }
        });

        // The icon must be set on every bind because recycled views keep the previous row's icon.
        // Only the exact string "1" shows the filled heart.
        if(arrayList.get(position).getFavuorite().equals("1")){
            holder.selectFavuorite.setImageResource(R.drawable.ic_favorite);
        }
        else{
            holder.selectFavuorite.setImageResource(R.drawable.ic_favorite_border);
        }

        // Opens the full-size image for this row, logging the tap first.
        holder.imageViewGod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHandler.sendAnalytics("FAVOURITE FRAGMENT", "GOD : " + arrayList.get(position).getGodname(), "CLICKED ID : " + arrayList.get(position).getId());
                Intent intent = new Intent();
                intent.setClass(context, ActivityFullScreen.class);
                intent.putExtra("path", arrayList.get(position).getImage());

                // Same language-to-name mapping as the row label, so the full-screen title matches
                // what the list shows.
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

                intent.putExtra("godId",arrayList.get(position).getId());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Called right after startActivity so the custom enter and exit animations replace
                // the default transition.
                activity.overridePendingTransition(R.anim.enter_transition,R.anim.exit_transition);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size.
        return arrayList.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textViewGodName;
        ImageView imageViewGod,selectFavuorite;

        public MyViewHolder(View view) {
            super(view);
            textViewGodName=(TextView)view.findViewById(R.id.textViewFavuoriteGodName);
            imageViewGod=(ImageView)view.findViewById(R.id.imageViewFavuoriteGod);
            selectFavuorite=(ImageView)view.findViewById(R.id.selectFavuorite);

        }
    }
}
