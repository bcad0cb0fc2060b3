/*
 * Backs a grid with a list of wrapped items and an inner adapter that asks the subclass for each
 * cell view. setItemList replaces the contents, wrapping each non-null value with state 0, then
 * notifies the adapter and scrolls to the first cell.
 */
package obnerel.li.xui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public abstract class XGridView<T> extends GridView {

	protected Context context=null;

	protected XGridView<T>.GridItemAdapter adapter=null;
	protected List<Item<T>> items=null;

	public XGridView(Context context,AttributeSet a) {
		super(context, a);
		this.context=context;
		init();
	}

	private void init(){
		this.items=new ArrayList<Item<T>>();
		this.adapter=new GridItemAdapter();
		this.setAdapter(this.adapter);
	}

	public void setItemList(List<T> list){
		// A null list leaves the current items untouched.
		if(list==null){return;}
		items.clear();
		for(T t:list){
			// Null values are dropped, so positions close up: [a, null, b] becomes cells 0 and 1.
			if(t==null){continue;}
			Item<T> item=new Item<T>();
			item.value=t;
			item.state=0;
			items.add(item);
		}
		refresh();
		setSelection(0);
	}

	public void refresh(){adapter.notifyDataSetChanged();}

	public abstract View getItemView(int position,View convertView,ViewGroup parent);

	class GridItemAdapter extends BaseAdapter{

		@Override
		public int getCount(){return items.size();}
		
		@Override
		public Object getItem(int position){return items.get(position);}

		@Override
		public long getItemId(int position){return position;}

		@Override
		public View getView(int position,View convertView,ViewGroup parent){
			return getItemView(position,convertView,parent);
		}
	}	
}
