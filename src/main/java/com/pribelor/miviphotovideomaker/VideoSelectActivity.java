/*
 * Shows the app's bundled raw videos in a grid with their sizes and opens EditActivity on the one
 * tapped. onCreate makes sure a folder named after the app label exists on external storage, then
 * rebuilds the static lists Vidpaths and Vid_size in vidname order. It passes both lists, along
 * with Utils.video_NAME, to GalleryAdapter. A tap stores the grid position in Utils and sends that
 * video's resource URI to EditActivity. Back, from the device or the backy image, returns to
 * MainActivity.
 */
package com.pribelor.miviphotovideomaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class VideoSelectActivity extends Activity {

    AssetManager assetFiles;
    ImageView backy;
    GridView listView;
    /**
     * Static, so the lists outlive this activity; onCreate clears and refills them each time,
     * keeping duplicates out.
     */
    public static ArrayList<String> Vidpaths=new ArrayList<String>();
    public static ArrayList<String> Vid_size=new ArrayList<String>();

    /**
     * The order of these ids fixes each video's grid position, which is also the index stored in
     * Utils.VIDEONUMBER.
     */
    int[] vidname={R.raw.aaj_se_meri,R.raw.aisa_kyu_hota_hai,R.raw.aye_mere_khuda,R.raw.la_la_la,R.raw.maheroo_maheroo,R.raw.mere_khayaloo_ki_rani,R.raw.pal_ek_pal,R.raw.pal_ek_pal_me_hi, R.raw.sachi_si_hai,R.raw.tum_kyu_chale};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        backy=(ImageView)findViewById(R.id.backy);
        listView=(GridView)findViewById(R.id.list);

        create_appfolder(this);
        Vid_size.clear();
        Vidpaths.clear();
        // The paths follow vidname's order, as the sizes below do, because the adapter pairs
        // Vidpaths and Vid_size by index.
        for (int id : vidname) {
            Vidpaths.add("android.resource://" + getPackageName() + "/" + id);
        }


        for (int i = 0; i < vidname.length; i++) {
            InputStream ins = getResources().openRawResource(vidname[i]);
            try {
                // Sizes are truncated to whole KB before conversion, e.g. 3,500,000 bytes gives
                // 3417 KB, then 3.3369, shown as "3.34 mb".
                int sizeInKb = ins.available() / 1024;
                double d = ((double) sizeInKb) / 1024;
                DecimalFormat dec = new DecimalFormat("0.00");
                String vid_size_str = dec.format(d) + " mb";
                Vid_size.add(vid_size_str);
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        GalleryAdapter adapter=new GalleryAdapter(this,Vidpaths, Utils.video_NAME,Vid_size);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Sets the shared state that EditActivity reads: the position picked in the grid,
                // and shapeDone reset to 0.
                Utils.shapeDone=0;
                Utils.VIDEONUMBER=i;
                Intent inte=new Intent(VideoSelectActivity.this,EditActivity.class);
                // EditActivity receives the chosen video as a URI string under the "cur_vid" key.
                inte.putExtra("cur_vid",Vidpaths.get(i));
                startActivity(inte);
            }
        });

        backy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainActivity is started explicitly and this activity is
        // finished.
        startActivity(new Intent(VideoSelectActivity.this,MainActivity.class));
        finish();
    }

    /**
     * Returns the folder File, or null if building the path threw; the mkdirs result is not
     * checked.
     */
    public static File create_appfolder(Context context) {
        File dirsfile = null;
        try {

            dirsfile = new File(Environment.getExternalStorageDirectory().toString() + "/" + getAppName(context));

            if (!dirsfile.exists()) {
                dirsfile.mkdirs();
            }
        } catch (Exception e) {

        }
        return dirsfile;
    }

    public static String getAppName(Context paramContext) {
        ApplicationInfo localApplicationInfo = null;
        PackageManager localPackageManager = paramContext.getPackageManager();
        try {
            localApplicationInfo = localPackageManager.getApplicationInfo(
                    paramContext.getApplicationInfo().packageName, 0);
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }

        // Falls back to "Unknown" when the package lookup fails, so the folder then gets that
        // name.
        return (String) (localApplicationInfo != null ? localPackageManager
                .getApplicationLabel(localApplicationInfo) : "Unknown");

    }



}
