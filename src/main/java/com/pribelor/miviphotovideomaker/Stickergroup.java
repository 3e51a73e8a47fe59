/*
 * Shows a grid of sticker images drawn from four asset folders and returns the user's pick to the
 * calling screen. Each of the four category buttons marks itself pressed and the other three
 * unpressed, lists its assets folder, decodes every file into mBitArray and gives that array to a
 * fresh GalleryAdapter on the one shared GridView; the first folder is also loaded once on start.
 * A pick always ends the activity with RESULT_OK. A grid item click records its index in the
 * static pos or pos2, while a tap on the image itself puts its bitmap in Utils.pickedSticker. Back
 * also returns RESULT_OK, with an empty intent.
 */
package com.pribelor.miviphotovideomaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Stickergroup extends Activity{
	
	/**
	 * twidth is set in onCreate to half the screen width in pixels; width is the full width.
	 */
	int twidth,width;
	
	private static final int CAMERA_PIC_REQUEST = 1;
	
	
	/**
	 * pos and pos2 are public statics, so the index survives after finish; the category1 and funny
	 * grids write pos, the category2 and words grids write pos2.
	 */
	public static int pos,x;
	GridView gv;
	public static int pos2;
	protected static final int PICK_CONTACT_REQUEST = 2;
	
	
	AssetManager assetManager;
	String []images1;
	Context context;
	public static Bitmap bmp;
	/**
	 * Holds the decoded bitmaps for the category on screen, in the same order as the names in
	 * images1, so grid position i shows file images1[i].
	 */
	Bitmap[] mBitArray;
	ImageView b1,b2,cat3,cat4;
	ImageButton backbtn;
	ArrayList prgmName;
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_create);
		backbtn=(ImageButton)findViewById(R.id.backb);
		b1=(ImageView)findViewById(R.id.classic);
		b2=(ImageView)findViewById(R.id.Kids);
		cat3=(ImageView)findViewById(R.id.cat3);
		cat4=(ImageView)findViewById(R.id.cat4);
		// Sizes the four buttons from a 1080x1920 design with truncating integer maths, e.g. on a
		// 720x1280 screen 136*720/1080 = 90 and 133*1280/1920 = 88 pixels; one params object is
		// shared by all four views.
		RelativeLayout.LayoutParams llp=new RelativeLayout.LayoutParams((136*getResources().getDisplayMetrics().widthPixels)/1080,(133*getResources().getDisplayMetrics().heightPixels)/1920);
		llp.addRule(RelativeLayout.CENTER_IN_PARENT);
		b1.setLayoutParams(llp);
		b2.setLayoutParams(llp);
		cat3.setLayoutParams(llp);
		cat4.setLayoutParams(llp);
		backbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
				
			}
		});
		
		
		
		b1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				b1.setImageResource(R.drawable.classic_presed);
				b2.setImageResource(R.drawable.kids_unpresed);
				cat3.setImageResource(R.drawable.funny_unpresed);
				cat4.setImageResource(R.drawable.words_unpress);
				
				
				try {
					// list returns names relative to the folder, so each name needs the
					// "category1/" prefix before it can be opened.
					images1 = getResources().getAssets().list("category1");
					
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				try{
					
					 // An exception here ends the loop quietly; slots not yet reached stay null
					 // and the array is still passed to the adapter below.
					 mBitArray = new Bitmap[images1.length];
					 
					 for (int i = 0; i<images1.length; i++) {
					      mBitArray[i]= getBitmapFromAsset("category1/" + images1[i]);
					      }
					
					}

					catch (Exception ex)
					{

					}
			        
				   // A new adapter replaces the grid contents and the listener is replaced too, so
				   // the category shown last decides whether pos or pos2 is written.
				   gv.setAdapter(new GalleryAdapter(Stickergroup.this, mBitArray));
				   gv.setOnItemClickListener(new OnItemClickListener() {
						public void onItemClick(AdapterView<?> p, View v,
								int position, long id) {
						pos=position;
			            setResult(RESULT_OK);
		                finish();
						
					}
			    	});
			        
				  
				
				
			}
		});
		
		// Same flow as the first button, for the category2 folder, writing pos2 instead of pos.
		b2.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				b1.setImageResource(R.drawable.classic_unpresed);
				b2.setImageResource(R.drawable.kids_presed);
				cat3.setImageResource(R.drawable.funny_unpresed);
				cat4.setImageResource(R.drawable.words_unpress);
				try {
					images1 = getResources().getAssets().list("category2");
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				try{
					
					 mBitArray = new Bitmap[images1.length];
					 for (int i = 0; i<images1.length; i++) {
					      mBitArray[i]= getBitmapFromAsset("category2/" + images1[i]);
					      }
					
					}

					catch (Exception ex)
					{

					}				
				
				
				gv.setAdapter(new GalleryAdapter(Stickergroup.this, mBitArray));
			        gv.setOnItemClickListener(new OnItemClickListener() {
						public void onItemClick(AdapterView<?> p, View v,
								int position, long id) {
						pos2=position;
						
						

						setResult(RESULT_OK);
			            finish();
					}
			    	}); 
		    	}
		    	});
		
		// Same flow for the funny folder, writing pos.
		cat3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				b1.setImageResource(R.drawable.classic_unpresed);
				b2.setImageResource(R.drawable.kids_unpresed);
				cat3.setImageResource(R.drawable.funny_presed);
				cat4.setImageResource(R.drawable.words_unpress);
				
				try {
					images1 = getResources().getAssets().list("funny");
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				try{
					
					 mBitArray = new Bitmap[images1.length];
					 
					 for (int i = 0; i<images1.length; i++) {
					      mBitArray[i]= getBitmapFromAsset("funny/" + images1[i]);
					      }
					
					}

					catch (Exception ex)
					{

					}
			        
				   gv.setAdapter(new GalleryAdapter(Stickergroup.this, mBitArray));
				   gv.setOnItemClickListener(new OnItemClickListener() {
						public void onItemClick(AdapterView<?> p, View v,
								int position, long id) {
						pos=position;
			            setResult(RESULT_OK);
		                finish();
						
					}
			    	});
			        
				  
			}
		});
		
		// Same flow for the words folder, writing pos2.
		cat4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				b1.setImageResource(R.drawable.classic_unpresed);
				b2.setImageResource(R.drawable.kids_unpresed);
				cat3.setImageResource(R.drawable.funny_unpresed);
				cat4.setImageResource(R.drawable.words_press);
				
				try {
					images1 = getResources().getAssets().list("words");
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				try{
					
					 mBitArray = new Bitmap[images1.length];
					 
					 for (int i = 0; i<images1.length; i++) {
					      mBitArray[i]= getBitmapFromAsset("words/" + images1[i]);
					      }
					
					}

					catch (Exception ex)
					{

					}
			        
				   gv.setAdapter(new GalleryAdapter(Stickergroup.this, mBitArray));
				   gv.setOnItemClickListener(new OnItemClickListener() {
						public void onItemClick(AdapterView<?> p, View v,
								int position, long id) {
						pos2=position;
						
						
						setResult(RESULT_OK);
			            finish();
					}
			    	});
			        
				  
				
			}
		});
		
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		
		twidth=width/2;
		
				
		// gv is assigned only here, after the button listeners are registered; they use it only
		// when clicked, which happens after onCreate returns.
		gv = (GridView) findViewById(R.id.gridView1);
		assetManager = getAssets();
		
		
		// Initial load of category1, done like the first button but without changing any button
		// images.
		try {
			images1 = getResources().getAssets().list("category1");
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		try{
			
			 mBitArray = new Bitmap[images1.length];
			 
			 for (int i = 0; i<images1.length; i++) {
			      mBitArray[i]= getBitmapFromAsset("category1/" + images1[i]);
			      }
			
			}

			catch (Exception ex)
			{

			}
        
		   gv.setAdapter(new GalleryAdapter(Stickergroup.this, mBitArray));
		   gv.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> p, View v,
						int position, long id) {
				pos=position;
	            setResult(RESULT_OK);
                finish();
				
			}
	    	});
        
      
		
	}
	/**
	 * Does not call super; it sets RESULT_OK with an empty intent and finishes, so the caller gets
	 * no pick this way.
	 */
	public void onBackPressed() {
		Intent data = new Intent();
		setResult(RESULT_OK, data);
		finish(); 
	  
	}
	
	
	/**
	 * strName is relative to the assets root; BitmapFactory returns null for a file it cannot
	 * decode, and IOException reaches the caller's catch.
	 */
	private Bitmap getBitmapFromAsset(String strName) throws IOException
	{
	    AssetManager assetManager = getAssets();

	    InputStream istr = assetManager.open(strName);
	    Bitmap bitmap = BitmapFactory.decodeStream(istr);
	    istr.close();
	    return bitmap;
	}
	
	public class GalleryAdapter extends BaseAdapter {
		private Bitmap[] mImageArray;
		private Context mContext;

		public GalleryAdapter(Context context,Bitmap[] mBitmaps){
			mContext = context;
			this.mImageArray=mBitmaps;
		}

		 public int getCount() {
			
		     return mImageArray.length;
		 }

		 /**
		  * Returns the boxed position, not the bitmap; callers index mBitArray themselves.
		  */
		 public Object getItem(int position) {
		     return position;
		 }

		 public long getItemId(int position) {
		     return position;
		 }

		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is never reused.
            convertView = inflater.inflate(R.layout.grid_iitem, parent, false);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.img1);
                
                RelativeLayout b=(RelativeLayout)convertView.findViewById(R.id.box);
    			
    			// Each cell box is 300x300 on a 1080x1920 screen and 200x200 on 720x1280; the top
    			// margin is 7 raw pixels.
    			LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams((300*getResources().getDisplayMetrics().widthPixels)/1080,(300*getResources().getDisplayMetrics().heightPixels)/1920);
    			llp.topMargin=7;
    			 llp.gravity=Gravity.CENTER;
    			b.setLayoutParams(llp);
                
             
		     // Glide loads the bitmap already held in memory; nothing is read from disk here.
		     Glide.with(Stickergroup.this).load(mImageArray[position]).into(imageView);
		     imageView.setOnClickListener(new OnClickListener() {
				
		    	@Override
				public void onClick(View vw) {
		    		// Stores the tapped bitmap for other screens to read and returns an intent
		    		// naming EditActivity as the result; pos and pos2 are left unchanged on this
		    		// path.
		    		Utils.pickedSticker=mImageArray[position];
		    		
		    		Intent data = new Intent(mContext, EditActivity.class);
		    		setResult(RESULT_OK, data);
		    		finish();

				}
				});
		     
			return convertView ;
		}
	}

}
