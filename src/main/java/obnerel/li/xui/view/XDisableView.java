/*
 * Wraps child views in a frame that sends both touch interception and touch handling to an
 * optional listener, whose return values decide each step. With no listener set, it intercepts and
 * consumes every event, so its children receive no touches.
 */
package obnerel.li.xui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class XDisableView extends FrameLayout {

	public static interface TouchListener{
		public boolean onTouch(MotionEvent e);
		public boolean onInterceptTouch(MotionEvent e);
	}
	
	private TouchListener listener=null;
	private Context context=null;

	public XDisableView(Context context,AttributeSet a) {
		super(context, a);
		this.context=context;
		init();
	}

	public void setListener(TouchListener l){this.listener=l;}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e){
		if(listener!=null){
			return listener.onInterceptTouch(e);
		}
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e){
		if(listener!=null){
			return listener.onTouch(e);
		}
		return true;
	}

	private void init(){}
}
