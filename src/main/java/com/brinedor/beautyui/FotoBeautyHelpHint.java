package com.brinedor.beautyui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.camera.R;

/**
 * Full-area hint view; a touch that ends on it is reported to the callback as a tap.
 */
public class FotoBeautyHelpHint extends FrameLayout {
	
	TextView mText;
	ImageView mImg;
	
	HintCallback callback;
	
	/**
	 * Consumes every touch, so views beneath never receive it; a callback must be set before the
	 * first tap or this throws.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) callback.onHintTap();
		return true;
	}
	
	public void setCallback(HintCallback c){
		callback = c;
	}

	public FotoBeautyHelpHint(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.foto_beauty_help_hint, this, true);
		
		mText = (TextView) findViewById(R.id.help_hint_text);
		mImg = (ImageView) findViewById(R.id.help_hint_image);
		
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
	}
	
	public void setText(int stringRes){
		mText.setText(getResources().getString(stringRes));
	}
	
	public void setImage(int imgRes){
		mImg.setImageResource(imgRes);
	}
	
	public interface HintCallback{
		
		/**
		 * hint tap
		 */
		abstract void onHintTap();
	}

}
