/*
 * A text view that carries a long and a double value alongside its text. Both start at 0 and are
 * read through the two getters.
 */
package obnerel.li.xui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class XDynamicValueTextView extends AppCompatTextView {

	private Context context=null;

	private long longValue=0;
	private double doubleValue=0;

	public XDynamicValueTextView(Context context, AttributeSet a) {
		super(context, a);
		this.context=context;
		init();
	}

	public long getLongDynamicValue(){return longValue;}

	public double getDoubleDynamicValue(){return doubleValue;}

	private void init(){}
}
