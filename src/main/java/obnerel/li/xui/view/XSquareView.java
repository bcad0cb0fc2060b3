/*
 * Sizes itself from its measured width, taking height as width times heightRatio over widthRatio,
 * and measures its children with that height.
 */
package obnerel.li.xui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class XSquareView extends FrameLayout {

	protected Context context=null;

	private float widthRatio=1;
	private float heightRatio=1;

	public XSquareView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context=context;
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		int mode=MeasureSpec.getMode(widthMeasureSpec);
		int width=MeasureSpec.getSize(widthMeasureSpec);
		int height=(int)(width*this.heightRatio/this.widthRatio);
		// The height spec reuses the width's mode; with both ratios at 1, a width of 300 px gives
		// a height of 300 px.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode));
	}

	private void init(){}
}
