/*
 * Draws the track across the full width, then clips to the progress fraction and draws the same
 * shape again in the progress colour, all inside one offscreen layer. setProgress clamps its input
 * to 0..1 and setColors stores both colours; each of them requests a redraw.
 */
package obnerel.li.xui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a pill-shaped track and overlays its filled part. Both colours start at 0, which is
 * transparent, until set.
 */
public class XProgressBar extends View {

	private Context context=null;

	private Paint paint=null;

	private float progress=0;
	private int trackColor=0;
	private int progressColor=0;

	public XProgressBar(Context context,AttributeSet a) {
		super(context, a);
		this.context=context;
		init();
	}

	private void init(){
		this.paint=new Paint();
		this.paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// The two half-circle caps need the width to exceed the height, so a square or tall view
		// draws nothing.
		if(this.getWidth()<=this.getHeight()){return;}

		int clipCount=0;
		clipCount=canvas.saveLayer(0, 0, this.getWidth(), this.getHeight(), null, Canvas.ALL_SAVE_FLAG);

		this.paint.setColor(this.trackColor);
		// Each pass draws a left half-disc, a right half-disc and the rectangle between their
		// centres.
		canvas.drawArc(new RectF(0, 0, this.getHeight(), this.getHeight()), 90, 180, true, paint);
		canvas.drawArc(new RectF(this.getWidth()-this.getHeight(), 0, this.getWidth(), this.getHeight()), -90, 180, true, paint);
		canvas.drawRect(this.getHeight()/2, 0, this.getWidth()-this.getHeight()/2, this.getHeight(), this.paint);

		if(this.progress<1){
			// At width 200 and progress 0.5 the clip keeps x from 0 to 100; at 1 no clip is set,
			// and restoreToCount below drops the clip with the layer.
			canvas.clipRect(0, 0, (int)(this.getWidth()*this.progress), this.getHeight());
		}
		this.paint.setColor(this.progressColor);
		canvas.drawArc(new RectF(0, 0, this.getHeight(), this.getHeight()), 90, 180, true, paint);
		canvas.drawArc(new RectF(this.getWidth()-this.getHeight(), 0, this.getWidth(), this.getHeight()), -90, 180, true, paint);
		canvas.drawRect(this.getHeight()/2, 0, this.getWidth()-this.getHeight()/2, this.getHeight(), this.paint);

		canvas.restoreToCount(clipCount);
	}

	public void setColors(int trackColor,int progressColor){
		this.trackColor=trackColor;
		this.progressColor=progressColor;
		this.postInvalidate();
	}

	public void setProgress(float value){
		this.progress=Math.max(0f, Math.min(1f, value));
		this.postInvalidate();
	}
}
