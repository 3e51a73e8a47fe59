/*
 * Fills a list with one card per entry in vidpaths. Each row shows the name from video_NAME, the
 * size text from mysize, and a Glide thumbnail from the path string parsed as a URI. Rows are
 * reused when the list passes a convertView. Every bind re-applies layout sizes computed from the
 * screen, so the card follows a 1080x1920 design scaled to the device. The static im_play fields
 * are reassigned on each bind, so they refer to the views of whichever row was bound last.
 */
package com.pribelor.miviphotovideomaker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * List adapter over three parallel collections indexed by position. getCount follows vidpaths, so
 * video_NAME and mysize must hold at least as many entries, or binding throws.
 */
public class GalleryAdapter extends BaseAdapter {

    static int k;
    private Context mContext;
    private ArrayList<String> vidpaths,image,mysize;
    private String[] title2,title3,title4;
    LayoutInflater inflater = null;
    public static ImageView im_play,im_play2;
    RelativeLayout im_more;
    String[] video_NAME;


    public GalleryAdapter(Context c, ArrayList<String> myimage, String[] video_NAME,ArrayList<String> mysize) {
        mContext = c;
        vidpaths = myimage;
        this.video_NAME =video_NAME;
        this.mysize=mysize;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return vidpaths.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position itself, not the path, so callers must look entries up in
        // their own lists.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.notepad_list_text_image, null);
        }

        TextView text = (TextView)convertView.findViewById(R.id.text);
        TextView text2 = (TextView)convertView.findViewById(R.id.text2);
        TextView text3 = (TextView)convertView.findViewById(R.id.text3);

        LinearLayout patti=(LinearLayout)convertView.findViewById(R.id.patti);

        im_play = (ImageView) convertView.findViewById(R.id.imglayi);
        im_play2 = (ImageView) convertView.findViewById(R.id.imglayi2);

        RelativeLayout item = (RelativeLayout) convertView.findViewById(R.id.item);

        // On 720x1280 the card is 720*1000/1080 = 666 by 1280*460/1920 = 306 pixels. Its margins
        // are 1280*50/1920 = 33 above and 1280*4/1920 = 2 below.
        RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels * 1000 / 1080,
                mContext.getResources().getDisplayMetrics().heightPixels * 460 / 1920);
        vp.setMargins(0,mContext.getResources().getDisplayMetrics().heightPixels * 50 / 1920,0,mContext.getResources().getDisplayMetrics().heightPixels * 4 / 1920);
        item.setLayoutParams(vp);

        text.setText(video_NAME[position]);
        text2.setText(mysize.get(position));

        // This is a bar 75 design units high, pinned to the card's bottom edge and as wide as the
        // card.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels * 1000 / 1080,
                mContext.getResources().getDisplayMetrics().heightPixels * 75 / 1920);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        patti.setLayoutParams(lp);

        Glide.with(mContext)
                    .load(Uri.parse(vidpaths.get(position)))
                    .into(im_play);


        return convertView;

    }

}
