/*
 * Shows a scrolling list of apps, each row with a name and an icon loaded by Glide, and opens the
 * app's link with an ACTION_VIEW intent when the row or its get button is tapped. The RecyclerView
 * calls onCreateViewHolder and onBindViewHolder, which pass the work to createHolder and bindItem.
 * A holder is built once per row view and rebound as rows scroll, while its click handlers look up
 * the list entry only when tapped. The list given to the constructor is the one every method
 * reads.
 */
package dalbera.fruitslicecut.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import model.AppItem;

import java.util.ArrayList;

import dalbera.fruitslicecut.R;

public class AppListAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so later changes to that
     * list show only after the RecyclerView is told to refresh.
     */
    ArrayList<AppItem> apps = new ArrayList<>();
    LayoutInflater inflater;


    public AppListAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
        // The inflater is built once from the context and reused for every row in createHolder.
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter hands out comes from createHolder.
        bindItem((AppViewHolder) holder, position);
    }

    public void bindItem(AppViewHolder holder, int position) {
        holder.nameText.setText(apps.get(position).getAppName());
        // Glide decodes the icon URL as a bitmap, center-crops it into the logo view and shows the
        // launcher foreground image until loading ends; Glide.with(context) ties the request to
        // that context's lifecycle.
        Glide.with(context).asBitmap().load(apps.get(position).getIconUrl()).centerCrop().placeholder(R.mipmap.ic_launcher_foreground).into(holder.logo);
    }

    public AppViewHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout; attachToRoot is false because
        // the RecyclerView adds the view itself.
        View view = inflater.inflate( R.layout.appdata_ad_items,parent,false);
        AppViewHolder holder = new AppViewHolder(view);
        return holder;
    }

    class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView logo;
        TextView nameText;
        LinearLayout background,getApkButton,appLayout;

        public AppViewHolder(final View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.applogo);
            nameText = itemView.findViewById(R.id.appname);
            getApkButton =  itemView.findViewById(R.id.getapk);
            appLayout =  itemView.findViewById(R.id.ll_app);
            background =  itemView.findViewById(R.id.llbg);
            // A TextView only scrolls marquee text while selected, so this lets a long name scroll
            // if the layout asks for marquee ellipsizing.
            nameText.setSelected(true);
            getApkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // The position is read at tap time rather than bind time, so a recycled
                        // holder opens the link of the item it shows now.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(getAdapterPosition()).getAppLink())));
                    }
                    catch (ActivityNotFoundException anfe)
                    {
                        // When no activity can handle the view intent, startActivity throws and
                        // the user sees this toast instead of a crash.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Tapping anywhere on the row does the same as the get button.
            appLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(getAdapterPosition()).getAppLink())));
                    }
                    catch (ActivityNotFoundException anfe)
                    {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

}
