/*
 * Shows each file path in the list as a thumbnail. getView reuses or inflates grid_ad, sizes both
 * image views to the same box scaled to the screen, and has Glide load the file at that position
 * into the first image.
 */
package com.pribelor.miviphotovideomaker;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class Adapter_Module_List extends ArrayAdapter<String> {


    Context cn;
    int id;
    ArrayList<String> allist = new ArrayList<String>();
    Dialog dialog;

    /**
     * The caller's list is kept as this adapter's list, so getView reads whatever that list holds
     * at each position when the row is bound.
     */
    public Adapter_Module_List(Context context, int m, ArrayList<String> allist) {
        super(context, m, allist);
        cn = context;
        this.allist=allist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.grid_ad, null);

        ImageView img = (ImageView) convertView.findViewById(R.id.image);
        ImageView img2 = (ImageView) convertView.findViewById(R.id.image2);

        // The box is 460 units of a 1080-wide, 1920-high design scaled to the real screen. On
        // 720x1280 that is 720*460/1080 = 306 by 1280*460/1920 = 306 pixels, with a top margin of
        // 1280*54/1920 = 36.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cn.getResources().getDisplayMetrics().widthPixels * 460 / 1080,
                cn.getResources().getDisplayMetrics().heightPixels * 460 / 1920);
        lp.setMargins(0,cn.getResources().getDisplayMetrics().heightPixels*54/1920,0,0);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setLayoutParams(lp);
        img2.setLayoutParams(lp);

        String s = allist.get(position);

        File pathcheak=new File(s);
        Glide.with(cn).load(Uri.fromFile(pathcheak)).into(img);

        return convertView;
    }
}
