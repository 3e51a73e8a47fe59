/*
 * Shows the shape images stored under assets/shapes as a RecyclerView strip and lets one be
 * chosen. onBindViewHolder highlights the row whose position equals x, loads the asset by name
 * with Glide and sizes the tile. A tap records the position, tells the hosting ShapeActivity
 * through setglare, and redraws every row so the highlight moves.
 */
package com.pribelor.miviphotovideomaker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.ArrayList;

public class GlareAdapter extends RecyclerView.Adapter<GlareAdapter.MyViewHolder> {

    /**
     * This field is static, so creating another adapter replaces the array for all instances, and
     * getItemCount reads whichever array was set last.
     */
    public static String[] images;
    AssetManager manager;
    InputStream is;
    String receipename;
    Drawable d;
    ArrayList<String> arrlst_images;
    /**
     * Holds the selected position. It starts at 0, so the first shape is highlighted before any
     * tap.
     */
    int  x=0;
    Context context;
    private int pos;
    Context con;

    public GlareAdapter(Context context, String[] images)
    {

        GlareAdapter.images = images;

        con=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.cardlayout
                        , parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        if (x == position)
            holder.box.setSelected(true);
        else
            holder.box.setSelected(false);

        Glide
                .with(con)
                .load("file:///android_asset/shapes/"+images[position]).into(holder.img_shape);


        // Each tile is 150 by 150 on a 1080x1920 design. On 720x1280 it is 720*150/1080 = 100 by
        // 1280*150/1920 = 100 pixels.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(con.getResources().getDisplayMetrics().widthPixels * 150 /1080,
                con.getResources().getDisplayMetrics().heightPixels* 150 /1920);
        holder.box.setLayoutParams(lp);
        holder.box.setPadding(5,0,5,0);
        Log.e("val","file:///android_asset/shapes/"+images[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The context given to the constructor must be a ShapeActivity, or the cast on the
                // next call throws ClassCastException.
                pos = position;
                x=position;
                ((ShapeActivity) con).setglare(position);
                // notifyDataSetChanged rebinds all rows, which clears the old highlight and sets
                // the new one from x.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return images.length;
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvReceipeName;
        public ImageView img_shape;
        public RelativeLayout box;
        public ImageButton next;


        public MyViewHolder(View view) {
            super(view);
            img_shape = (ImageView) view.findViewById(R.id.card_img);
            box = (RelativeLayout) view.findViewById(R.id.box);
        }
    }
}
