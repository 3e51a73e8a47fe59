/*
 * Plays one saved video with a play/pause button, a seek bar and elapsed and total labels, and
 * offers share and delete. The file comes from the intent extra "selvideo" when
 * Utils.previewExported is 0, otherwise from Utils.outget, and previewExported also picks the
 * screen that back returns to. Once the player is prepared, SeekUpdation reposts itself every
 * second, until the screen is destroyed, to move the seek bar and elapsed label. Delete removes the
 * file only after confirmation in a full-screen custom dialog.
 */
package com.pribelor.miviphotovideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.Locale;

public class VideoPreview extends Activity {
	VideoView videoView;
	private ImageView ivPlay;  
	private int stopPosition;
	ImageView btnshare,btndelete,btnback;
	ImageView back,btn1,btn2,btn3;
	String selvideo;
	Context cn=this;
	RelativeLayout box;
	MediaController mediaControls;
	TextView starts,ends,sticktext;
	SeekBar sb;
	MediaPlayer ses;
	int l=0;
	
	/**
	 * Each SeekUpdation call posts run again after 1000 ms, so one call from onPrepared starts a
	 * once-per-second refresh on the main thread.
	 */
	Handler han=new Handler();
	Runnable run=new Runnable() {
		public void run() {
			SeekUpdation();
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_preview);
		
		// Must run first: every view field stays null until init looks it up.
		init();
				
		btnback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				onBackPressed();
			}
		});
		
		// previewExported 0 means the video was opened from a list and its path came in the intent;
		// any other value uses the path kept in Utils.outget.
		if(Utils.previewExported==0)
		{
			Intent i=getIntent();
			selvideo=i.getStringExtra("selvideo");
		}
		else
			selvideo=Utils.outget;
		
		// The plain path string is later parsed as a URI by playVideo.
		playVideo(new File(selvideo).getPath());
		
		 // Scales the 80x80 design size of the play button, e.g. 53x53 on a 720x1280 screen.
		 LinearLayout.LayoutParams jl=new LinearLayout.LayoutParams((80*getResources().getDisplayMetrics().widthPixels)/1080,(80*getResources().getDisplayMetrics().heightPixels)/1920);
		 jl.gravity=Gravity.CENTER;
		 ivPlay.setLayoutParams(jl);
		
		btnshare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
				
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);

					// Shares the file as a file URI typed video/mp4 through a chooser; any
					// exception is only logged.
					Uri screenshotUri = Uri.fromFile(new File(selvideo));

					sharingIntent.setType("video/mp4");
					sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
					startActivity(Intent.createChooser(sharingIntent, "Share Video"));
					
				} catch (Exception e) {
					Log.e("Err",e.toString());
				}
			}
		});
		
		btndelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(VideoPreview.this, android.R.style.Theme_Black_NoTitleBar);
	    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    		dialog.setContentView(R.layout.dialog_deletes);
	    		ImageView yes=(ImageView)dialog.findViewById(R.id.yes);
	    		ImageView no=(ImageView)dialog.findViewById(R.id.no);
	    		LinearLayout boxed=(LinearLayout)dialog.findViewById(R.id.pops);
	    		RelativeLayout abc=(RelativeLayout)dialog.findViewById(R.id.ab);
	    		// The dialog box is 1054x427 on a 1080x1920 screen, centred.
	    		RelativeLayout.LayoutParams llp=new RelativeLayout.LayoutParams((1054*getResources().getDisplayMetrics().widthPixels)/1080,(427*getResources().getDisplayMetrics().heightPixels)/1920);
				llp.addRule(RelativeLayout.CENTER_IN_PARENT);
				boxed.setLayoutParams(llp);
				
				LinearLayout.LayoutParams llp1=new LinearLayout.LayoutParams((290*getResources().getDisplayMetrics().widthPixels)/1080,(100*getResources().getDisplayMetrics().heightPixels)/1920);
				llp1.gravity=Gravity.CENTER_HORIZONTAL;
				yes.setLayoutParams(llp1);
				no.setLayoutParams(llp1);
	    		
				// A null listener still marks the box clickable, so taps inside it are consumed
				// and only taps on the outer abc area dismiss the dialog.
				boxed.setOnClickListener(null);
				abc.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
					}
				});
				yes.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						File f=new File(selvideo);
						// The file is deleted only if it still exists; then a toast shows and back
						// navigation leaves this screen before the dialog is dismissed.
						if(f.exists()){
							f.delete();	
							MyUtils.Toast(cn,"Video Delete Successfully...");
							onBackPressed();
						}
						
						dialog.dismiss();
					}
				});
				no.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						dialog.dismiss();
					}
				});
	    		
	    		
				
				dialog.show();
			}
		});
		
		ivPlay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// stopPosition is only logged; start resumes from the point where VideoView itself
				// paused.
				if(videoView.isPlaying()){
					ivPlay.setImageResource(R.drawable.play);	
					videoView.pause();
					stopPosition = videoView.getCurrentPosition();
					
					
					Log.e("stop->", stopPosition+"");
				}else{
					
					ivPlay.setImageResource(R.drawable.pause);
					Log.e("start->", stopPosition+"");
					
					videoView.start();
				}
				
			}

		});

		 

		// Dragging pauses playback; letting go seeks to the bar's second and plays on from there.
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

	           public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	           }
	           public void onStartTrackingTouch(SeekBar seekBar) {
	           	if (videoView != null) {
	           		videoView.pause();
				}
	           }
	           public void onStopTrackingTouch(SeekBar seekBar) {
	           	
	           	if (videoView != null) {
	           		videoView.seekTo(seekBar.getProgress() * 1000);
	           		videoView.start();
				}
	           }
	       });
		 
	}
	
	 public void SeekUpdation() {
		 
		 	if (videoView != null) {

		 		// The bar works in whole seconds; the label shows minutes and seconds, e.g. 7 s
		 		// shows "00:07" and 75 s shows "01:15".
		 		sb.setProgress(videoView.getCurrentPosition()/1000);
		 		
		 		starts.setText(timeLabel(videoView.getCurrentPosition()));
		 		han.postDelayed(run, 1000);
			}
		}
	// Minutes and seconds of a time in milliseconds, for both labels.
	private static String timeLabel(int ms) {
		return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
	}

	private void playVideo(final String paths) {

		videoView.setVideoURI(Uri.parse(paths));
		videoView.setOnPreparedListener(new OnPreparedListener() {		
			@Override
			public void onPrepared(MediaPlayer mp) {
				try {

					 // Duration is in milliseconds, e.g. 45,800 ms gives a bar max of 45 and the
					 // label "00:45", in minutes and seconds as the start label.
					 sb.setMax(videoView.getDuration()/1000);

					 ends.setText(timeLabel(videoView.getDuration()));
					
				} catch (Exception e) {
					Log.e("JJ", e.toString());
					
				}
				
				// Starts the once-per-second refresh only once playback is ready.
				SeekUpdation();
				setVolume(mp, 100);
			}
		});
	

		videoView.setOnCompletionListener(new OnCompletionListener() {			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// On completion the player is rewound to 0 and the play icon is shown, so the next
				// tap starts from the beginning.
				setVolume(mp, 100);
				ivPlay.setImageResource(R.drawable.play);	
				stopPosition = 0;
				videoView.seekTo(stopPosition);
				
			}
		});
		videoView.setOnErrorListener(new OnErrorListener() {			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Says the video cannot be played and returns true, which marks the error as
				// handled so VideoView shows no default error dialog.
				MyUtils.Toast(cn, "Video could not be played");
				return true;
			}
		});

		videoView.start();
	}
	// Maps a 0..100 value to a logarithmic volume; 100 gives full volume.
	private void setVolume(MediaPlayer mp, int value) {
		
		final int max = 100;
		// Worked values: 100 and 99 both give log 0 and volume 1.0; 50 gives 1 - ln 50 / ln 100 ≈
		// 0.15; 0 gives 1 - 1 = 0.
		final double numerator = max - value > 0 ? Math.log(max - value) : 0;

	    final float volume = (float) (1 - (numerator / Math.log(max)));

	    mp.setVolume(volume, volume);
		
	}
	
	/**
	 * Builds a standard confirm dialog with the same delete, toast and back steps as the custom
	 * dialog; the argument a is not read.
	 */
	private AlertDialog AskOption(int a)
	{
	AlertDialog myQuittingDialogBox = new AlertDialog.Builder(cn)
	    
	    .setTitle("Delete")
	    .setMessage("Do you want to delete?")
	    .setPositiveButton("Delete", new DialogInterface.OnClickListener() {

	        @Override
	        public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			
			File f=new File(selvideo);
			if(f.exists()){
			f.delete();	
			MyUtils.Toast(cn,"Video Delete Successfully...");
			onBackPressed();
			}
			
			
	        }   
	    })
	    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {

	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	    	
	    	
	       dialog.dismiss();
	    
	    }
	
	})

	.create();
	return myQuittingDialogBox;
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		han.removeCallbacks(run);
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity before the next screen starts: MyCreation when
		// previewExported is 0, MainActivity otherwise.
		super.onBackPressed();
		 Intent i;
		 if(Utils.previewExported==0)
		 {
			 i=new Intent(cn,MyCreation.class);
		 }
		 else
		  i=new Intent(cn,MainActivity.class);
		 startActivity(i);
		  finish();  
	}
	
	void init() {
		videoView = (VideoView) findViewById(R.id.videoView);
		btnshare=(ImageView)findViewById(R.id.btnshare);
		btndelete=(ImageView)findViewById(R.id.btndelete);
		ivPlay = (ImageView) findViewById(R.id.iv_play);
		btnback=(ImageView)findViewById(R.id.btnback);
		box=(RelativeLayout)findViewById(R.id.box);
		starts=(TextView)findViewById(R.id.starts);
		ends=(TextView)findViewById(R.id.ends);
		sticktext=(TextView)findViewById(R.id.sticktext);
		sb=(SeekBar)findViewById(R.id.seekBar1);
	}

}
