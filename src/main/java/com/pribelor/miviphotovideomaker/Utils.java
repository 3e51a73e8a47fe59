/*
 * Holds process-wide statics that screens use to hand bitmaps, paths, URIs and counters to one
 * another without intents.
 */
package com.pribelor.miviphotovideomaker;

import android.graphics.Bitmap;
import android.net.Uri;

public class Utils {
	public static Uri seturi;
	public static int x,previewExported,holdPlayback,shapeDone,fl,myCurrentPos,VIDEONUMBER,posa,curP;
	public static String[] video_NAME = {"aaj_se_meri","aisa_kyu_hota_hai","aye_mere_khuda","la_la_la",
		"maheroo_maheroo","mere_khayaloo_ki_rani","pal_ek_pal ","pal_ek_pal_me_hi","sachi_si_hai",
		"tum_kyu_chale" };
	
	public static Bitmap FINALBITMAP;
	public static String savedpath,fpaths,outget,maropath,sMusic;
	/**
	 * Stickergroup stores the tapped sticker bitmap in pickedSticker before finishing.
	 */
	public static Bitmap ImDone,pickedSticker,croppy, mynewbit,fbitmap;
	public static Bitmap[] mBitArray;
	public static String[] shapes_array;
}
