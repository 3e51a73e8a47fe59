/*
 * Plays a chosen video on a loop and lets the user lay stickers, styled text and a cropped gallery
 * image over it, then starts an export. The video path arrives in the cur_vid extra and is kept in
 * Utils.fpaths. Sticker bitmaps pass through the static stickbit into StickerView children of
 * addframe. The cropped image goes into moova, which the blend and alpha seek bars edit.
 * Utils.holdPlayback decides whether onResume restarts the video: the text dialog and export set
 * it to 1, and the dialog buttons set it back to 0. Export snapshots savelay on the main thread,
 * then writes that PNG and copies a raw video on a worker thread, and finally hands both paths to
 * MyMpegclass.BgMixer.
 */
package com.pribelor.miviphotovideomaker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.pribelor.sticker.BubbleInputDialog;
import com.pribelor.sticker.BubbleTextView;
import com.pribelor.sticker.StickerView;
import com.pribelor.sticker.StickerView2;
import com.pribelor.sticker.Utilsdata;
import com.pribelor.zoomview.Devsoft_MultiTouchListener;
import com.roger.catloadinglibrary.CatLoadingView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;
import nl.bravobit.ffmpeg.FFprobe;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Most fields are views looked up once in onCreate. The text dialog reassigns colorcodes and
 * bit_txt each time it opens, so displayColor, openDialog and the font popup act on the views of
 * the dialog opened last.
 */
public class EditActivity extends AppCompatActivity {
    VideoView videoView;
    ImageView addimg;
    ImageView colorcodes;
    ImageView stickers;
    ImageView blurs;
    ImageView texts;
    ImageView backy;
    FrameLayout addframe;
    ImageView moova;
    ImageView bgcolor;
    LinearLayout bgedit;
    LinearLayout allsick;
    ImageView done;
    RelativeLayout savelay;
    TextView bit_txt;
    /**
     * Color the picker opens with. openDialog's OK writes the chosen color back here, so the next
     * picker starts from the last choice.
     */
    int color;
    int color2;
    /**
     * These are static, so onDestroy empties them; else they would keep this screen's views
     * after it is gone.
     */
    public static StickerView mCurrentView;
    public static StickerView2 mCurrentView2;
    /**
     * Stickers in the order they were added. onTop moves one to the end, and onEdit treats the
     * last entry as the top one.
     */
    static ArrayList<View> sticker_Views =new ArrayList<>();
    /**
     * stickbit carries a bitmap into addStickerView; the text dialog and the sticker picker result
     * set it right before that call. stickbit2 holds the cropped image shown in moova and is the
     * unblurred source that each blendseek change starts from.
     */
    public static Bitmap stickbit,stickbit2;
    static ArrayList<View> sticker_Views2 =new ArrayList<>();
    /**
     * Request code for the gallery pick. onActivityResult also handles 169 for the sticker picker
     * and 123 for the crop screen.
     */
    private int  PICK_IMAGE_REQUEST = 1;
    /**
     * Raw video stream, opened in AsyncHelper.doInBackground and closed there after copying.
     */
    InputStream in;
    private ProgressBar progressBar;
    private TextView txtProgress;
    private int pStatus = 0;
    private Handler handler = new Handler();
    CatLoadingView mView;
    RelativeLayout myprog;
    SeekBar blendseek,alphaseek;
    private FFmpeg ffmpeg;
    String newString;
    /**
     * Set in AsyncHelper.doInBackground. newpaths is the timestamped output file and pathSDCard is
     * the fixed copy target for the raw video; onPostExecute passes both on.
     */
    String newpaths,pathSDCard;
    /**
     * values is the fixed list of font file names that the popup maps a tapped row to. fontlist is
     * what the assets folder lists, and it fills the adapter.
     */
    String[] fontlist, values;

    private BubbleInputDialog mBubbleInputDialog;
    private BubbleTextView mCurrentEditTextView;
    Bitmap bitmapx;

    static float BLUR_RADIUS = 7.5f;
    static float BITMAP_SCALE = 0.05f;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        color = Color.parseColor("#000000");
        color2 = Color.parseColor("#000000");
        ffmpeg = FFmpeg.getInstance(this);


        // Only a version query runs here and its result is at most logged; nothing later in
        // onCreate waits for it.
        if (ffmpeg.isSupported()) {
            // ffmpeg is supported
            versionFFmpeg();


        } else {
            Log.e("ss","ffmpeg not supported!");
        }

        FFprobe ffprobe = FFprobe.getInstance(this);
        if (ffprobe.isSupported()) {
            // ffprobe is supported

            versionFFprobe();

        } else {
            Log.e("ss","ffprobe not supported!");
        }

        // The video to edit comes in the cur_vid extra. If there are no extras, newString stays
        // null and is still stored in Utils.fpaths.
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            newString= null;
        } else {
            newString= extras.getString("cur_vid");
        }
        // holdPlayback 0 lets onResume restart playback. It is set to 1 while a dialog or export
        // owns the screen.
        Utils.holdPlayback=0;
        try {
            // Shape file names from assets/shapes go into Utils.shapes_array and the first is
            // logged. An IOException leaves the array as it was.
            Utils.shapes_array = getAssets().list("shapes");
            Log.e("val",Utils.shapes_array[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }



        try {
            // One bitmap per shape name is decoded from assets, in order. Any exception ends the
            // loop and is swallowed, so entries from the failing one onward stay null.
            Utils.mBitArray= new Bitmap[Utils.shapes_array.length];
            for(int i=0;i<Utils.shapes_array.length;i++) {
                Utils.mBitArray[i] = getBitmapFromAsset("shapes/" + Utils.shapes_array[i]);
            }
        }catch (Exception e){

        }

        // Utils.fpaths is the path played here and reloaded by onResume.
        Utils.fpaths=newString;
        videoView=(VideoView)findViewById(R.id.videoview);

        addimg=(ImageView)findViewById(R.id.addimage);
        stickers=(ImageView)findViewById(R.id.stickers);
        texts=(ImageView)findViewById(R.id.texts);
        addframe=(FrameLayout)findViewById(R.id.addframe);

        backy=(ImageView)findViewById(R.id.backy);
        allsick=(LinearLayout)findViewById(R.id.allsucks);
        blendseek=(SeekBar)findViewById(R.id.blendseek);
        alphaseek=(SeekBar)findViewById(R.id.alphaseek);
        moova=(ImageView)findViewById(R.id.moova);
        done=(ImageView)findViewById(R.id.done);
        savelay=(RelativeLayout)findViewById(R.id.savelay);
        txtProgress=(TextView)findViewById(R.id.txtProgress);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        myprog=(RelativeLayout)findViewById(R.id.myprog);

        mView=new CatLoadingView();
        mView.setClickCancelAble(false);
        mView.setCancelable(false);
        // Button size scales a 190 x 137 box from a 1080 x 1920 reference screen. Multiplying
        // before dividing keeps integer math from truncating to 0: on a 720 x 1280 screen, 190 *
        // 720 / 1080 = 126 and 137 * 1280 / 1920 = 91. All three buttons share this one params
        // object.
        int w1 = 190 * getResources().getDisplayMetrics().widthPixels / 1080;

        int h1 =137 * getResources().getDisplayMetrics().heightPixels / 1920;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                w1,
                h1);
        layoutParams.gravity = Gravity.CENTER;
        addimg.setLayoutParams(layoutParams);
        stickers.setLayoutParams(layoutParams);
        texts.setLayoutParams(layoutParams);

        blendseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is skipped, so moova keeps its last blurred image. Otherwise the
                // radius is progress + 7: progress 1 blurs with radius 8 and progress 10 with 17.
                // Each change starts again from stickbit2, so the blurs never stack.
                if(progress>0) {
                    sideBlurt(stickbit2, progress + 7);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        moova.setOnTouchListener(new Devsoft_MultiTouchListener());
        // ImageView.setAlpha(int) takes 0 to 255, so starting at 255 shows moova fully opaque. The
        // listener passes the progress straight through.
        alphaseek.setProgress(255);
        alphaseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                moova.setAlpha(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // setOnClickListener makes myprog clickable even with a null listener. While the overlay
        // is visible, it takes taps that would otherwise reach the views beneath it.
        myprog.setOnClickListener(null);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leave edit mode first so the sticker's selection handles are not captured in the
                // snapshot of savelay. holdPlayback = 1 stops onResume from restarting the video
                // during export.
                if(mCurrentView!=null)
                    mCurrentView.setInEdit(false);
                myprog.setVisibility(View.VISIBLE);
                mView.show(getSupportFragmentManager(),"");
                Utils.holdPlayback=1;
                videoView.pause();
                new AsyncHelper().execute();
            }
        });
        backy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The path is set and playback starts before the prepared listener is attached. Looping is
        // switched on once the player is prepared.
        videoView.setVideoPath(Utils.fpaths);
        Log.e("path",Utils.fpaths);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });
        // Any touch that reaches the frame first takes the current sticker out of edit mode.
        // Returning false leaves the event unconsumed.
        addframe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(mCurrentView!=null)
                    mCurrentView.setInEdit(false);
                return false;
            }
        });

        // The gallery pick is the first of three steps: its result opens CroppyActivity, and that
        // result places the image in moova.
        addimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
            }
        });
        // The picker's result, code 169, is read back from Utils.pickedSticker in
        // onActivityResult.
        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EditActivity.this,Stickergroup.class);
                startActivityForResult(intent,169);
            }
        });
        texts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback pauses while the text dialog is open. Both dialog buttons restart it
                // and reset holdPlayback to 0.
                Utils.holdPlayback=1;
                videoView.pause();
                // Local copy of the font names; entry 0 is the font the dialog opens with.
                final String[] values = new String[]{"01.ttf","02.TTF","03.ttf","04.ttf","05.otf","06.ttf","07.ttf","08.ttf","09.ttf","10.otf","11.otf","12.ttf","13.ttf","15.otf"};
                final Dialog dialog =  new Dialog(EditActivity.this, android.R.style.Theme_Black_NoTitleBar);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                // 1080 * width / 1080 is just the screen width, and the same holds for the height,
                // so the dialog fills the screen.
                int widths = 1080 * getResources().getDisplayMetrics().widthPixels / 1080;
                int height = 1920 * getResources().getDisplayMetrics().heightPixels / 1920;
                dialog.getWindow().setLayout(widths, height);
                dialog.setContentView(R.layout.dialog_textsticker);
                ImageView yes=(ImageView) dialog.findViewById(R.id.yes);
                ImageView no=(ImageView) dialog.findViewById(R.id.no);
                ImageView sbtn=(ImageView) dialog.findViewById(R.id.sbtn);
                final EditText edit1=(EditText) dialog.findViewById(R.id.edit1);
                final TextView t1=(TextView) dialog.findViewById(R.id.textView1);
                ImageView check=(ImageView) dialog.findViewById(R.id.check);
                colorcodes=(ImageView)dialog.findViewById(R.id.colorcodes);
                RelativeLayout mv=(RelativeLayout) dialog.findViewById(R.id.mv);
                final LinearLayout mybox=(LinearLayout)dialog.findViewById(R.id.mybox);
                bit_txt=(TextView)dialog.findViewById(R.id.bit_txt);
                final LinearLayout catchme=(LinearLayout)dialog.findViewById(R.id.catchme);
                final LinearLayout sbox=(LinearLayout)dialog.findViewById(R.id.sbox);
                final RelativeLayout tbox=(RelativeLayout)dialog.findViewById(R.id.tbox);
                // Sets both the swatch and the preview text to the default color. The color field
                // is not changed, so the picker still opens on the last chosen color.
                displayColor(Color.parseColor("#213ed2"));
                Typeface eet=Typeface.createFromAsset(getAssets(), "fontstyle/" + values[0]);
                bit_txt.setTypeface(eet);
                t1.setText("ABC");
                t1.setTypeface(eet);
                colorcodes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialog(false);
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.holdPlayback=0;
                        videoView.start();
                        dialog.dismiss();
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty preview text shows a toast and keeps the dialog open. The preview
                        // is filled by the check button, not directly from the EditText.
                        if(bit_txt.getText().toString().equals(""))
                        {
                            Toast.makeText(EditActivity.this,"Please enter text to get sticker",Toast.LENGTH_SHORT).show();
                        }

                        else {
                            dialog.dismiss();
                            // catchme is captured as drawn, so the sticker bitmap is the styled
                            // preview rather than the typed string. scalet is set to 3 just before
                            // addStickerView, while picked stickers use 6.
                            catchme.setDrawingCacheEnabled(true);
                            catchme.buildDrawingCache();
                            Bitmap bm = catchme.getDrawingCache();
                            Utilsdata.scalet=3;
                            EditActivity.stickbit=bm;
                            EditActivity.this.addStickerView();
                            Utils.holdPlayback=0;
                            videoView.start();

                        }

                    }
                });
                // Closes the keyboard, then copies the typed text into the preview bit_txt.
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideSoftKeyboard(edit1);
                        String value = edit1.getText().toString();
                        bit_txt.setText(value);
                    }
                });
                // Opens the font popup anchored to sbox; the chosen font is applied to t1 and
                // bit_txt.
                sbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideSoftKeyboard(edit1);
                        more(EditActivity.this,sbox,t1);
                    }
                });


                LinearLayout boox = (LinearLayout) dialog.findViewById(R.id.boox);

                // These boxes scale from the 1080 x 1920 reference like the toolbar buttons: 980 x
                // 150 becomes 653 x 100 on a 720 x 1280 screen.
                int wid = 980 *
                        getResources().getDisplayMetrics().widthPixels / 1080;
                int heit =150 *
                        getResources().getDisplayMetrics().heightPixels / 1920;
                LinearLayout.LayoutParams mylayoutParams = new LinearLayout.LayoutParams(
                        wid,
                        heit);
                mybox.setLayoutParams(mylayoutParams);
                LinearLayout.LayoutParams layoutParamnss = new LinearLayout.LayoutParams(
                        980 *
                                getResources().getDisplayMetrics().widthPixels / 1080,
                        150 *
                                getResources().getDisplayMetrics().heightPixels / 1920);
                layoutParamnss.gravity= Gravity.CENTER_HORIZONTAL;
                layoutParamnss.gravity= Gravity.BOTTOM;
                sbox.setLayoutParams(layoutParamnss);

                // 1010 x 568 at the reference size, which is 673 x 378 on a 720 x 1280 screen.
                LinearLayout.LayoutParams layoutParamsa = new LinearLayout.LayoutParams(
                        1010 *
                                getResources().getDisplayMetrics().widthPixels / 1080,
                        568 *
                                getResources().getDisplayMetrics().heightPixels / 1920);
                layoutParamsa.gravity= Gravity.CENTER_HORIZONTAL;
                tbox.setLayoutParams(layoutParamsa);
                dialog.show();
            }
        });


    }

    /**
     * Runs ffprobe -version and logs both progress and success output under the tag ss.
     */
    private void versionFFprobe() {
        ExecuteBinaryResponseHandler ffmpegExecuteResponseHandler = new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String message) {
                Log.e("ss",message);
            }

            @Override
            public void onProgress(String message) {
                Log.e("ss",message);
            }
        };
        FFprobe.getInstance(this).execute(new String[]{"-version"}, ffmpegExecuteResponseHandler);

    }

    /**
     * Runs ffmpeg -version with a handler that ignores all output.
     */
    private void versionFFmpeg() {

        ExecuteBinaryResponseHandler ffmpegExecuteResponseHandler = new ExecuteBinaryResponseHandler() {
            @Override
            public void onProgress(String message) {

            }

            @Override
            public void onSuccess(String message) {

            }
        };
        FFmpeg.getInstance(this).execute(new String[]{"-version"}, ffmpegExecuteResponseHandler);

    }

    /**
     * Shows a popup of fonts next to view. Picking a row sets that font on bit_txt, sets sp to ABC
     * in the same font, and closes the popup.
     */
    public void more(Context ctx, View view, final TextView sp)
    {

        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.stylepopup, null, false);
        final RelativePopupWindow popupWindow = new RelativePopupWindow();

        popupWindow.setContentView(layout);

        // Set content width and height
        int width = 975 * ctx.getResources().getDisplayMetrics().widthPixels / 1080;
        int hei = 1010 * ctx.getResources().getDisplayMetrics().heightPixels / 1920;
        popupWindow.setWidth(width);
        popupWindow.setHeight(hei);
        // Closes the popup window when touch outside of it - when
        // looses focus
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showOnAnchor(view, 2, 0);

        ListView liststyle = (ListView) layout.findViewById(R.id.liststyle);
        LinearLayout mpops = (LinearLayout) layout.findViewById(R.id.mpops);

        values = new String[]{"01.ttf","02.TTF","03.ttf","04.ttf","05.otf","06.ttf","07.ttf","08.ttf","09.ttf","10.otf","11.otf","12.ttf","13.ttf","15.otf"};


        int ws = 975 * ctx.getResources().getDisplayMetrics().widthPixels / 1080;

        int h1s = 1010 * ctx.getResources().getDisplayMetrics().heightPixels / 1920;
        LinearLayout.LayoutParams layoutParamesa = new LinearLayout.LayoutParams(
                ws,
                h1s);
        layoutParamesa.gravity = Gravity.CENTER;

        mpops.setLayoutParams(layoutParamesa);
        // Fill the ListView with the font assets

        try {
            // The adapter shows the names that assets/fontstyle lists. On IOException the list is
            // left without an adapter.
            fontlist= getAssets().list("fontstyle");
            StyleAdapter customAdapter=new StyleAdapter(EditActivity.this,fontlist);
            liststyle.setAdapter(customAdapter);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Bind a click listener
        liststyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes values, the fixed 14-name array, and the typeface is
                // loaded from fontstyle/ plus that name.
                String item = values[position];
                Typeface eet=Typeface.createFromAsset(getAssets(), "fontstyle/" + item);
                bit_txt.setTypeface(eet);
                sp.setText("ABC");
                sp.setTypeface(eet);
                popupWindow.dismiss();

            }
        });




    }

    /**
     * Hides the keyboard of the window that holds view. Flags 0 hides it whether it was shown
     * explicitly or implicitly.
     */
    public void hideSoftKeyboard(View view){
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The colorcodes drawable must be a GradientDrawable, or the cast throws. Its fill and the
     * bit_txt text color both take clx.
     */
    void displayColor(int clx) {
        GradientDrawable shape = (GradientDrawable) colorcodes.getDrawable();
        shape.setColor(clx);
        colorcodes.setImageDrawable(shape);
        bit_txt.setTextColor(clx);
    }
    /**
     * Opens the picker on the stored color. OK stores the pick and shows it; Cancel changes
     * nothing. The text dialog passes false for supportsAlpha.
     */
    void openDialog(boolean supportsAlpha) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, supportsAlpha,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int clx) {
                        color = clx;
                        displayColor(color);
                    }
                });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sticker picker: the chosen bitmap arrives through Utils.pickedSticker, which is cleared
        // at once so the same bitmap is added only once.
        if (requestCode == 169 && resultCode == RESULT_OK) {
            if (Utils.pickedSticker!=null) {
                Utilsdata.scalet=6;
                stickbit=Utils.pickedSticker;
                Utils.pickedSticker=null;
                addStickerView();
            }
        }
        // Gallery pick: the image Uri is left in Utils.seturi and the crop screen is opened under
        // code 123.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Utils.seturi = data.getData();
            Intent mIntent = new Intent(EditActivity.this, CroppyActivity.class);

            startActivityForResult(mIntent, 123);

        }


        // Crop result: Utils.mynewbit becomes stickbit2 and is shown in moova, and allsick is made
        // visible.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            stickbit2 = Utils.mynewbit;
            moova.setImageBitmap(stickbit2);
            allsick.setVisibility(View.VISIBLE);


        }

    }

    /**
     * Writes finalBitmap as PNG to dir/fname and replaces any existing file. PNG is lossless, so
     * the quality value 90 is ignored. Returns null if the file could not be written.
     */
    public static String saveImage(Context context, Bitmap finalBitmap, String dir, String fname) {
        // mkdirs also creates missing parent folders. An existing file is deleted and created
        // again before writing.
        File myDir = new File(dir);
        myDir.mkdirs();

        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try
        {

            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();


        }
        catch (Exception e) { return null; }

        return file.getPath();

    }
    /**
     * Twin of addStickerView for StickerView2, using stickbit2, sticker_Views2 and mCurrentView2.
     * Any exception while building or adding the view is logged.
     */
    private void addStickerView2() {
        try {
            final StickerView2 stickerView2 = new StickerView2(EditActivity.this);
            stickerView2.SetStickBitmap(stickbit2);

            stickerView2.setOperationListener(new StickerView2.OperationListener() {
                @Override
                public void onDeleteClick() {
                    sticker_Views2.remove(stickerView2);
                    addframe.removeView(stickerView2);
                }

                @Override
                public void onEdit(final StickerView2 stickerView2) {
                    // The text bubble and the current StickerView2 leave edit mode, and the tapped
                    // one becomes current.
                    int index = sticker_Views2.indexOf(stickerView2);
                    if (index == sticker_Views2.size() - 1){
                        if (mCurrentEditTextView != null) {
                            mCurrentEditTextView.setInEdit(false);
                        }
                        mCurrentView2.setInEdit(false);
                        mCurrentView2 = stickerView2;
                        mCurrentView2.setInEdit(true);
                    } else {

                        if (mCurrentEditTextView != null) {
                            mCurrentEditTextView.setInEdit(false);
                        }
                        mCurrentView2.setInEdit(false);
                        mCurrentView2 = stickerView2;
                        mCurrentView2.setInEdit(true);
                    }


                }

                @Override
                public void onTop(StickerView2 stickerView) {
                    // Moves this sticker to the end of sticker_Views2, or returns at once if it is
                    // already last. For [A, B, C], onTop(A) gives [B, C, A].
                    int position = sticker_Views2.indexOf(stickerView);
                    if (position == sticker_Views2.size() - 1) {
                        return;
                    }
                    StickerView2 mcurr = (StickerView2) sticker_Views2.remove(position);
                    sticker_Views2.add(sticker_Views2.size(), mcurr);
                }
            });
            // Each sticker view is added at the full size of addframe.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);



            addframe.addView(stickerView2, lp);
            sticker_Views2.add(stickerView2);
            setCurrentEdit(stickerView2);
        } catch (Exception ex) {

            Log.e("err",ex.toString());

        }
    }


    /**
     * Makes a copy of bm whose edges fade out and shows it in moova. A blurred rectangle is drawn
     * as an alpha mask first, then bm is drawn through that mask.
     */
    public void sideBlurt(Bitmap bm, int radius) {
        Bitmap bitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
        Canvas c = new Canvas(bitmap);

        Paint p = new Paint();
        p.setAntiAlias(true);

        // BlurMaskFilter softens the shape's edge by radius; NORMAL blurs both inside and outside
        // the edge.
        p.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));

        // The rectangle is inset by radius on every side. For a 400 x 300 bitmap and radius 8, it
        // runs from (8, 8) to (392, 292), which leaves room for the blur to fade before the
        // border.
        Path path = new Path();
        path.moveTo(radius, radius);
        path.lineTo(c.getWidth() - radius, radius);
        path.lineTo(c.getWidth() - radius, c.getHeight() - radius);
        path.lineTo(radius, c.getHeight() - radius);
        path.lineTo(radius, radius);
        path.close();
        c.drawPath(path, p);

        // SRC_IN keeps source pixels only where the mask already has alpha, so the image stays
        // solid in the middle and fades along the blurred rim.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(bm, 0f, 0f, p);
        // Glide puts the result into moova and replaces the shown image; stickbit2 itself is not
        // changed.
        Glide.with(this).load(bitmap).into(moova);

    }
    /**
     * Wraps stickbit in a new StickerView, adds it to addframe and to the end of sticker_Views,
     * and puts it in edit mode. Exceptions are logged.
     */
    private void addStickerView() {
        try {
            final StickerView stickerView = new StickerView(EditActivity.this);
            stickerView.SetStickBitmap(stickbit);

            stickerView.setOperationListener(new StickerView.OperationListener() {
                @Override
                public void onDeleteClick() {
                    // Delete removes the sticker from both the list and the frame, so the two stay
                    // in step.
                    sticker_Views.remove(stickerView);
                    addframe.removeView(stickerView);
                }

                @Override
                public void onEdit(final StickerView stickerView) {
                    // Tapping a sticker makes it current. The text bubble and the previous sticker
                    // leave edit mode first, so only one sticker shows handles.
                    int index = sticker_Views.indexOf(stickerView);
                    if (index == sticker_Views.size() - 1){
                        if (mCurrentEditTextView != null) {
                            mCurrentEditTextView.setInEdit(false);
                        }
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    } else {

                        if (mCurrentEditTextView != null) {
                            mCurrentEditTextView.setInEdit(false);
                        }
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }


                }

                @Override
                public void onTop(StickerView stickerView) {
                    // Moves this sticker to the end of sticker_Views, or returns if it is already
                    // last. For [A, B, C], onTop(A) gives [B, C, A].
                    int position = sticker_Views.indexOf(stickerView);
                    if (position == sticker_Views.size() - 1) {
                        return;
                    }
                    StickerView mcurr = (StickerView) sticker_Views.remove(position);
                    sticker_Views.add(sticker_Views.size(), mcurr);
                }
            });
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);



            addframe.addView(stickerView, lp);
            sticker_Views.add(stickerView);
            setCurrentEdit(stickerView);
        } catch (Exception ex) {

            Log.e("err",ex.toString());

        }
    }

    /**
     * Opens, decodes and closes one asset. A failed open throws IOException to the caller, and
     * BitmapFactory returns null for data it cannot decode.
     */
    private Bitmap getBitmapFromAsset(String strName) throws IOException {
        AssetManager assetManager = getAssets();
        InputStream istr = assetManager.open(strName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }

    /**
     * Only one StickerView2 and the text bubble can be in edit mode at once, so the previous ones
     * are turned off before the new one is turned on.
     */
    private void setCurrentEdit(StickerView2 stickerViewa2) {
        if (mCurrentView2 != null) {
            mCurrentView2.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView2 = stickerViewa2;
        stickerViewa2.setInEdit(true);
    }
    /**
     * Same rule for StickerView: the old current sticker and the text bubble leave edit mode, then
     * the new one enters it.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on return only when no dialog or export holds it. The path is set
        // again so the player starts fresh.
        if(Utils.holdPlayback==0)
        {
            videoView.setVideoPath(Utils.fpaths);
            videoView.start();
        }
    }

    /**
     * Returns a copy drawn with the paint's alpha: nValue 255 keeps full opacity, 128 gives about
     * half, and 0 is fully transparent. The ARGB_8888 output can hold alpha whatever the source's
     * config.
     */
    public Bitmap setAlphaToBitmap(Bitmap myBitmap, int nValue) {
        Bitmap bmOut = Bitmap.createBitmap(myBitmap.getWidth(),myBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOut);
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00); // make background transparent
        Paint paint = new Paint();
        paint.setAlpha(nValue);
        canvas.drawBitmap(myBitmap, 0f, 0f, paint);
        return bmOut;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the video selection screen is started and this activity
        // is finished.
        super.onBackPressed();
        Intent ivideoselect=new Intent(EditActivity.this,VideoSelectActivity.class);
        startActivity(ivideoselect);
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCurrentView = null;
        mCurrentView2 = null;
        sticker_Views.clear();
        sticker_Views2.clear();
    }

    /**
     * Export runs in three steps: a snapshot on the main thread, file work in the background, then
     * BgMixer started back on the main thread.
     */
    class AsyncHelper extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        Bitmap bmsampledp;

        public AsyncHelper() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // savelay is drawn on the main thread, so its drawing cache is built and read here,
            // before the worker thread starts.
            savelay.setDrawingCacheEnabled(true);
            savelay.buildDrawingCache();
            bmsampledp = savelay.getDrawingCache();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String pathvid;
            // Files go into a folder named after the app on external storage.
            String app_name=getResources().getString(R.string.app_name);

            // The overlay snapshot is written as tmp.png next to the output and replaces the
            // previous one. A failed save returns null and the export goes on.
            saveImage(EditActivity.this, bmsampledp,
                    Environment.getExternalStorageDirectory() + "/" + app_name, "tmp.png");

            Calendar cs = Calendar.getInstance();
            // yyyyMMddHHmmss gives a 14-digit timestamp, so output names sort by time and differ
            // for each second. An existing file with the same name is deleted.
            SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMddHHmmss");
            String formattedDates = dfs.format(cs.getTime());
            pathvid="vid_"+formattedDates+".mp4";
            File myDir = new File(Environment.getExternalStorageDirectory() + "/" + app_name);
            File file = new File(myDir, pathvid);
            if (file.exists()) file.delete();
            // The raw video is copied to one fixed path, which each export overwrites.
            pathSDCard = Environment.getExternalStorageDirectory() + "/Android/data/vid.mp4";
            newpaths =  file.getPath();

            // Utils.VIDEONUMBER from 0 to 9 selects which of the ten raw videos is copied.
            if(Utils.VIDEONUMBER==0)
                in= getResources().openRawResource(R.raw.aaj_se_meri);
            else if (Utils.VIDEONUMBER==1)
                in= getResources().openRawResource(R.raw.aisa_kyu_hota_hai);
            else if (Utils.VIDEONUMBER==2)
                in= getResources().openRawResource(R.raw.aye_mere_khuda);
            else if(Utils.VIDEONUMBER==3)
                in= getResources().openRawResource(R.raw.la_la_la);
            else if(Utils.VIDEONUMBER==4)
                in= getResources().openRawResource(R.raw.maheroo_maheroo);
            else if(Utils.VIDEONUMBER==5)
                in= getResources().openRawResource(R.raw.mere_khayaloo_ki_rani);
            else if(Utils.VIDEONUMBER==6)
                in= getResources().openRawResource(R.raw.pal_ek_pal);
            else if(Utils.VIDEONUMBER==7)
                in= getResources().openRawResource(R.raw.pal_ek_pal_me_hi);
            else if(Utils.VIDEONUMBER==8)
                in= getResources().openRawResource(R.raw.sachi_si_hai);
            else if(Utils.VIDEONUMBER==9)
                in= getResources().openRawResource(R.raw.tum_kyu_chale);


            FileOutputStream out = null;

            try {
                out = new FileOutputStream(pathSDCard);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Nothing is copied, so BgMixer finds no video and reports the failure.
                return null;
            }

            // Copies in 1024-byte chunks; read returns -1 at the end of the stream, which stops
            // the loop. A read or write error is logged, and both streams are still closed.
            byte[] buff = new byte[1024];
            int read = 0;

            try {
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the main thread after the copy and gives BgMixer the copied video's path and
            // the output path.
            MyMpegclass.BgMixer obj = new MyMpegclass.BgMixer(EditActivity.this,pathSDCard,newpaths);
            obj.execute();

        }
    }

}
