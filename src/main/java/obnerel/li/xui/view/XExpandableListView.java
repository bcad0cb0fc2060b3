/*
 * Gives subclasses an expandable list built from two collections: a list of group items, and a map
 * from each group item to its child items. The constructor creates both collections and an inner
 * adapter, then attaches the adapter. The adapter reads the current collections on every call and
 * asks the two abstract methods for row views at the positions it is given.
 */
package obnerel.li.xui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class XExpandableListView<T1,T2> extends ExpandableListView {

	protected Context context=null;

	protected XExpandableListView<T1,T2>.ExpandableItemAdapter adapter=null;
	protected List<Item<T1>> groups=null;
	protected Map<Item<T1>,List<Item<T2>>> childItems=null;

	public XExpandableListView(Context context, AttributeSet a) {
		super(context, a);
		this.context=context;
		init();
	}

	private void init(){
		this.groups=new ArrayList<>();
		this.childItems=new HashMap<>();

		this.adapter=new ExpandableItemAdapter();
		this.setAdapter(this.adapter);
	}

	public abstract View getGroupView2(int p,boolean exp,View v,ViewGroup parent);

	public abstract View getChildView2(int groupPosition,int childPosition,boolean isLast,View convertView,ViewGroup parent);

	class ExpandableItemAdapter extends BaseExpandableListAdapter{

		@Override
		public int getGroupCount() {
			return XExpandableListView.this.groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Looks up the children by the group item at that position, so every item in groups
			// needs a matching key in childItems.
			return XExpandableListView.this.childItems.get(XExpandableListView.this.groups.get(groupPosition)).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return XExpandableListView.this.groups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return XExpandableListView.this.childItems.get(XExpandableListView.this.groups.get(groupPosition)).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Group 2, child 5 gives 2005; ids stay distinct across groups only while child
			// positions stay below 1000.
			return groupPosition*1000+childPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are positions rather than being tied to items, so they are reported as unstable.
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
			return XExpandableListView.this.getGroupView2(groupPosition, isExpanded, convertView, parent);
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
			return XExpandableListView.this.getChildView2(groupPosition, childPosition, isLastChild, convertView, parent);
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
	}
}
