/*
 * Feeds a RecyclerView one ImageView cell per drawable resource id, in list order, with the item
 * count read from the list on every call. Cells are inflated from item_wallpaper and wrapped in an
 * anonymous ViewHolder that holds no fields of its own. Binding only swaps the image on a cell, so
 * a recycled cell never keeps its old picture.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordalor.footballwallpapershd4k.R;

import java.util.ArrayList;

/** The wallpaper grid: one cell (layout item_wallpaper, an ImageView) a drawable id, in list order. */
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<Integer> wallpaperIds;

    public WallpaperAdapter(Context context, ArrayList<Integer> wallpaperIds) {
        this.context = context;
        // The list is kept by reference, not copied, so later changes by the caller show up on the
        // next count or bind and need a notify call to be redrawn.
        this.wallpaperIds = wallpaperIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(wallpaperIds.get(position));
    }

    @Override
    public int getItemCount() {
        return wallpaperIds.size();
    }
}
