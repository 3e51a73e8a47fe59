/*
 * Lets the user rotate and crop the picture named by Utils.seturi, then passes the crop on to
 * ShapeActivity and relays that screen's outcome to its own caller. onCreate resolves the URI to a
 * file path and loads it into the crop view. The crop button stores the cropped bitmap in the
 * static cropbit and in Utils.croppy, then starts ShapeActivity with request code 444. When that
 * returns, onActivityResult reads Utils.shapeDone and finishes with OK or CANCELED, so
 * ShapeActivity must set that flag before it closes.
 */
package com.pribelor.miviphotovideomaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.theartofdev.edmodo.cropper.CropImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public class CroppyActivity extends Activity {

    ImageView disimg, btncrop, btnleft;
    ImageButton backy, btnright;
    CropImageView img;
    /**
     * These are static, so the last crop outlives this activity and other screens can read it
     * without an Intent.
     */
    public static Bitmap cropbit, bc;
    Bitmap rotatebit;

    Rvs rvs;
    float angle = 0F;

    public static Bitmap finbit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sivraman_activity_crop);

        img = (CropImageView) findViewById(R.id.img1);
        img.setFixedAspectRatio(false);
        img.setAspectRatio(2, 2);
        btnleft = findViewById(R.id.btnleft);

        btncrop = findViewById(R.id.btncrop);
        disimg = findViewById(R.id.disimg);
        backy = findViewById(R.id.backy);

        LinearLayout patti= (LinearLayout)findViewById(R.id.pops);
        RelativeLayout laycntr= (RelativeLayout)findViewById(R.id.laycenter);

        Log.e("xy2", ""+Utils.seturi);

        // Utils.seturi must be set before this activity starts. Its resolved path is wrapped back
        // into a file URI, and the crop view loads it asynchronously.
        img.setImageUriAsync(Uri.fromFile(new File(getRealPathFromURI(Utils.seturi))));


        Log.e("xy21", "" +getRealPathFromURI(Utils.seturi));


        // The buttons scale from a 129 by 137 design on a 1080x1920 screen. On 720x1280 they
        // become 720*129/1080 = 86 by 1280*137/1920 = 91 pixels.
        RelativeLayout.LayoutParams lp_next=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels *  129 / 1080,
                getResources().getDisplayMetrics().heightPixels * 137 / 1920);

        btnleft.setLayoutParams(lp_next);
        btncrop.setLayoutParams(lp_next);

        backy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CroppyActivity.this.finish();
            }
        });

        btnleft.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // Each tap turns the view's image by a further -90
                                           // degrees. angle is assigned, not accumulated, so it
                                           // stays -90 after any number of taps.
                                           angle = -90;
                                           img.rotateImage(-90);
                                       }
                                   }
        );


        btncrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The crop reflects the window as the user left it. Request code 444 is the one
                // matched in onActivityResult.
                cropbit = img.getCroppedImage();

                Utils.croppy = cropbit;

                Intent intent = new Intent(CroppyActivity.this,  ShapeActivity.class);
                startActivityForResult(intent, 444);


            }
        });
    }

    /**
     * Decodes the full image through a read-only file descriptor from the content resolver. On
     * IOException the trace is printed and null is returned.
     */
    public static Bitmap getBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(
                    uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor
                    .getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {

            // If this decode succeeds but compression then throws, the catch keeps the full-size
            // bitmap, so the caller gets that rather than null. Only a failed decode yields null.
            bitmap = MediaStore.Images.Media.getBitmap( getContentResolver(), uri );

            // the compressed file replaces the full-size bitmap
            bitmap=new Compressor(this)
                    .setQuality(60)
                    .compressToBitmap(new File(uri.getPath()));

        } catch( Exception e ) {
            Log.e("nthi", e.toString() );
        }

        return bitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 444) {

            // ShapeActivity signals success through Utils.shapeDone == 1. Any other value reports a
            // cancel to this activity's caller.
            if (Utils.shapeDone == 1) {
                setResult(RESULT_OK, new Intent());
                finish();
            }else{
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        }
    }
    /**
     * Reads the DATA column of the first row. When the resolver returns no cursor, no row or no
     * such column, the URI's own path is used instead.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String path = null;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            path = contentUri.getPath();
        } else {
            int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            path = cursor.moveToFirst() && column_index >= 0 ? cursor.getString(column_index) : contentUri.getPath();
            cursor.close();
        }
        return path;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The caller receives RESULT_CANCELED, the same outcome as a cancel relayed from
        // ShapeActivity.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
