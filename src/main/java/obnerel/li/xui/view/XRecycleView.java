/*
 * Couples a RecyclerView with an inner adapter that takes its item count and view types from the
 * held item list and hands the creating and binding of holders to the subclass. Each item's
 * getViewType value is what the subclass receives as viewType.
 */
package obnerel.li.xui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.xui.item.ViewTypeItem;

public abstract class XRecycleView<T extends ViewTypeItem> extends RecyclerView {

	protected Context context=null;

	protected XRecycleView<T>.RecycleItemAdapter adapter=null;
	protected List<T> items=null;

	public XRecycleView(Context context,AttributeSet a) {
		super(context, a);
		this.context=context;
		init();
	}

	private void init(){
		this.items=new ArrayList<T>();
		this.adapter=new RecycleItemAdapter();
		this.setAdapter(this.adapter);
	}

	/**
	 * Returns the live list the adapter reads.
	 */
	public List<T> getItemList(){return this.items;}

	public void setItemList(List<T> list){
		if(list==null){return;}
		// Keeps the caller's list itself rather than a copy, so later changes to it show after
		// refresh; a null list is ignored.
		this.items=list;
		refresh();
	}

	public void refresh(){adapter.notifyDataSetChanged();}

	public abstract ViewHolder createViewHolder(ViewGroup parent, int viewType);

	public abstract void bindViewHolder(ViewHolder holder, int position);

	class RecycleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
			return XRecycleView.this.createViewHolder(arg0, arg1);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			XRecycleView.this.bindViewHolder(holder, position);
		}

		@Override
		public int getItemCount() {
			return XRecycleView.this.items.size();
		}

		@Override
		public int getItemViewType(int position){
			return XRecycleView.this.items.get(position).getViewType();
		}
	}
}
