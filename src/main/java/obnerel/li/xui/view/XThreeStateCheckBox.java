/*
 * Button whose state field (0, 1 or 2) selects one of three background resources. Clicks toggle
 * between 0 and 1 and notify the listener, while state 2 can only be set through
 * setThreeStateCheckBoxType.
 */
package obnerel.li.xui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 自定义样式 & 三态选择框
 */
public class XThreeStateCheckBox extends Button {

	private OnStateChangedListener listener = null;
	private Context context = null;
	/**
	 * Starts at 0, but no state background is applied until one of the setters is called.
	 */
	private int state = 0;
	private int stateBackground0 = 0;
	private int stateBackground1 = 0;
	private int stateBackground2 = 0;

	public XThreeStateCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupClickListener();
	}

	public void setListener(OnStateChangedListener listener) {
		this.listener = listener;
	}

	private void setupClickListener() {
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From state 2 a click moves to 1, the same as from state 0.
				if (1 == state) {
					// toggle
					state = 0;
				} else {
					state = 1;
				}
				updateBackground();
				if (null != listener) {
					listener.onStateChanged(XThreeStateCheckBox.this, state);
				}
			}
		});
	}

	public interface OnStateChangedListener {
		
		void onStateChanged(View v, int newState);
		
	}

	/** The background resources of states 0, 1 and 2; the current state's is applied at once. */
	public void setStateBackgrounds(int background0, int background1, int background2) {
		this.stateBackground0 = background0;
		this.stateBackground1 = background1;
		this.stateBackground2 = background2;
		updateBackground();
	}

	public int getThreeStateCheckBoxType() {
		return this.state;
	}

	public void setThreeStateCheckBoxType(int state) {
		// Setting the state from code does not notify the listener.
		this.state = state;
		updateBackground();
	}

	private void updateBackground() {
		// Values other than 0, 1 and 2 leave the current background unchanged.
		if (0 == state) {
			setBackgroundResource(stateBackground0);
		} else if (1 == state) {
			setBackgroundResource(stateBackground1);
		} else if (2 == state) {
			setBackgroundResource(stateBackground2);
		}
	}

}
