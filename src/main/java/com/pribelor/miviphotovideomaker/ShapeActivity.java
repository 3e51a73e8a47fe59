package com.pribelor.miviphotovideomaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Cuts the crop in Utils.croppy to one of the shapes of Utils.mBitArray. Done hands the shaped
 * photo back in Utils.mynewbit with Utils.shapeDone = 1; back leaves Utils.shapeDone at 0.
 */
public class ShapeActivity extends Activity {

    ImageView backy, done, shapeimg;
    RecyclerView shapes;
    Bitmap shaped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.shapeDone = 0;
        setContentView(R.layout.activity_shape);
        backy = (ImageView) findViewById(R.id.backy);
        done = (ImageView) findViewById(R.id.done);
        shapeimg = (ImageView) findViewById(R.id.shapeimg);
        shapes = (RecyclerView) findViewById(R.id.shapes);

        shapes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shapes.setAdapter(new GlareAdapter(this, Utils.shapes_array));
        // GlareAdapter highlights item 0 before any tap.
        setglare(0);

        backy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.mynewbit = shaped;
                Utils.shapeDone = 1;
                finish();
            }
        });
    }

    /**
     * Keeps the photo where shape i, scaled to the photo, is opaque; elsewhere it is transparent.
     */
    public void setglare(int i) {
        Bitmap photo = Utils.croppy;
        Bitmap mask = Bitmap.createScaledBitmap(Utils.mBitArray[i], photo.getWidth(), photo.getHeight(), true);
        shaped = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shaped);
        canvas.drawBitmap(mask, 0f, 0f, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(photo, 0f, 0f, paint);
        shapeimg.setImageBitmap(shaped);
    }
}
