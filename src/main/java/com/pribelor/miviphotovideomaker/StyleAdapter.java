/*
 * Backs a list of font previews: each row shows the text "ABC" in a typeface loaded from the
 * assets fontstyle folder, using the file name at that row's index in title.
 */
package com.pribelor.miviphotovideomaker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class StyleAdapter extends BaseAdapter {
	  LayoutInflater inflater=null;
	    private Context mContext;
	    private ArrayList<String> image;
	    Typeface custom_font;
	    private String[] title;

	    public StyleAdapter(Context c,String[] title) {
	       
	        this.mContext = c;
	        this.title = title;
	        
	        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }

	    public int getCount() {
	        return title.length;
	    }

	    public Object getItem(int position) {
	        return position;
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	    	
	    	// Rows are reused when given and inflated without a parent otherwise.
	    	if (convertView == null) 
	    		convertView = inflater.inflate(R.layout.list_text, null);

	    	 TextView tv = (TextView)convertView.findViewById(R.id.mytxt);
	    	
		        // custom_font is a field shared by all rows, so if this load throws, the row keeps
		        // the typeface loaded last by any row, or none if nothing has loaded yet.
		        try{
		        	custom_font = Typeface.createFromAsset(mContext.getAssets(), "fontstyle/"+title[position]);
		        	
		        }
		        catch(Exception e){
		        }
		        tv.setText("ABC");
		        tv.setTypeface(custom_font);
		        
	    	return convertView;
	        
	    }

	   
}
