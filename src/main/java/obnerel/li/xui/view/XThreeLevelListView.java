/*
 * Flattens a three-level tree into the two levels an ExpandableListView can show. The adapter
 * walks groups in order and counts each non-null level-1 item as one group row. When that item's
 * expanded flag is set, each non-null level-2 item from childrenByGroup adds a further group row,
 * and that item's entries in leavesByChild become its child rows. Every adapter call repeats this
 * walk from the start, so row positions always follow the current contents of the three
 * collections and the expanded flags. Subclasses fill the collections and supply the three view
 * factories, which receive level-relative indexes rather than flat list positions.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import obnerel.li.xlib.R;

/**
 * Three-level list built on an ExpandableListView: level-1 groups and the
 * level-2 sub-groups of expanded level-1 groups are both shown as group rows,
 * level-3 items are shown as child rows.
 * 
 * A recycled convertView is only handed to createGroupView/createChildView if
 * it was created for the same row type, otherwise null is passed.
 */
public abstract class XThreeLevelListView<T1, T2, T3> extends ExpandableListView {

	protected Context context = null;
	protected ThreeLevelAdapter adapter = null;
	/**
	 * Level-1 items in display order; null entries are skipped and take no row.
	 */
	protected List<GroupItem<T1>> groups = null;
	// 集合中为每个(1极)组的子组
	protected Map<GroupItem<T1>, List<GroupItem<T2>>> childrenByGroup = null;
	// 集合中为每个(2极)子组的项目列表
	protected Map<GroupItem<T2>, List<GroupItem<T3>>> leavesByChild = null;

	public XThreeLevelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		// 初始化
		groups = new ArrayList<>();
		childrenByGroup = new HashMap<>();
		leavesByChild = new HashMap<>();

		// The adapter reads the collections created above directly, so they must exist before the
		// adapter is attached.
		adapter = new ThreeLevelAdapter();
		setAdapter(adapter);
	}

	/**
	 * Creates the row view of a level-3 item.
	 */
	public abstract View createLeafView(int groupPosition, int childPosition,
			int leafPosition, boolean isLastItem, View convertView,
			ViewGroup parent);

	/**
	 * Creates the row view of a level-2 sub-group.
	 */
	public abstract View createChildView(int groupPosition, int childPosition,
			boolean isCollapsed, View convertView, ViewGroup parent);

	/**
	 * Creates the row view of a level-1 group.
	 */
	public abstract View createGroupView(int groupPosition, View convertView, ViewGroup parent);

	/**
	 * Maps the three levels onto the two levels of the ExpandableListView.
	 */
	class ThreeLevelAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			// Example: groups [A expanded with children a1, a2; B collapsed] give 1 + 2 + 1 = 4
			// group rows, numbered 0 = A, 1 = a1, 2 = a2, 3 = B.
			int count = 0;
			Iterator<GroupItem<T1>> itr = groups.iterator();
			while (itr.hasNext()) {
				GroupItem<T1> group = itr.next();
				if (null == group) {
					continue;
				}
				count++;
				// Children of a collapsed level-1 item take no rows, even when childrenByGroup
				// holds them.
				if (!group.expanded) {
					continue;
				}
				List<GroupItem<T2>> children = childrenByGroup.get(group);
				if (null != children) {
					count += children.size();
				}
			}
			return count;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// pos is incremented before the level-2 loop, so it holds the flat position of the
			// next level-2 row. A level-1 row's position therefore never matches, and level-1 rows
			// report 0 children.
			int count = 0;
			int pos = 0;
			Iterator<GroupItem<T1>> itr = groups.iterator();
			while (itr.hasNext()) {
				GroupItem<T1> group = itr.next();
				if (null == group) {
					continue;
				}
				pos++;
				if (!group.expanded) {
					continue;
				}
				List<GroupItem<T2>> children = childrenByGroup.get(group);
				if (null != children) {
					Iterator<GroupItem<T2>> itr1 = children.iterator();
					while (itr1.hasNext()) {
						GroupItem<T2> child = itr1.next();
						if (null == child) {
							continue;
						}
						if (pos == groupPosition) {
							// A sub-group's child count is the size of its leaf list; in the
							// example above, groupPosition 2 returns the size of the leaf list for
							// a2.
							count = leavesByChild.get(child).size();
							break;
						}
						pos++;
					}
				}
			}
			return count;
		}

		@Override
		public Object getGroup(int groupPosition) {
			Object group = null;
			// Returns the level-1 or level-2 GroupItem at the flat position, or null when the
			// position lies past the last row.
			int pos = 0;
			Iterator<GroupItem<T1>> itr = groups.iterator();
			while (itr.hasNext()) {
				GroupItem<T1> item = itr.next();
				if (null == item) {
					continue;
				}
				if (pos == groupPosition) {
					group = item;
					break;
				}
				pos++;
				if (!item.expanded) {
					continue;
				}
				List<GroupItem<T2>> children = childrenByGroup.get(item);
				if (null != children) {
					Iterator<GroupItem<T2>> itr1 = children.iterator();
					while (itr1.hasNext()) {
						GroupItem<T2> element = itr1.next();
						if (null == element) {
							continue;
						}
						if (pos == groupPosition) {
							return element;
						}
						pos++;
					}
				}
			}
			return group;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Finds the level-2 item at groupPosition in the same way as getChildrenCount and
			// returns its leaf at childPosition; the result stays null for level-1 positions.
			Object child = null;
			int pos = 0;
			Iterator<GroupItem<T1>> itr = groups.iterator();
			while (itr.hasNext()) {
				GroupItem<T1> item = itr.next();
				if (null == item) {
					continue;
				}
				pos++;
				if (!item.expanded) {
					continue;
				}
				List<GroupItem<T2>> children = childrenByGroup.get(item);
				if (null != children) {
					Iterator<GroupItem<T2>> itr1 = children.iterator();
					while (itr1.hasNext()) {
						GroupItem<T2> element = itr1.next();
						if (null == element) {
							continue;
						}
						if (pos == groupPosition) {
							child = leavesByChild.get(element).get(childPosition);
							break;
						}
						pos++;
					}
				}
			}
			return child;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids combine both positions, so group 2, child 5 gives 2005. They move whenever flat
			// positions move, which matches hasStableIds returning false.
			return groupPosition * 1000 + childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		// row type tag: 4096 = level-1 group view, 4097 = level-2 sub-group view
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View groupView = null;
			int pos = 0;
			// level1Pos counts only non-null level-1 items, so factories get an index among those
			// items rather than a flat row position.
			int level1Pos = 0;
			Iterator<GroupItem<T1>> itr = groups.iterator();
			while (itr.hasNext()) {
				GroupItem<T1> level1 = itr.next();
				if (null == level1) {
					continue;
				}
				if (pos == groupPosition) {
					// 检查 object cache
					if (null == convertView) {
						groupView = createGroupView(level1Pos, convertView, parent);
					} else {
						// The tag written below records which factory built a recycled view. A
						// view built by createChildView is not handed to createGroupView; null is
						// passed instead.
						int viewType = (int) convertView.getTag(R.id.id_key_three_level_list_view_group_type);
						if (4096 == viewType) {
							groupView = createGroupView(level1Pos, convertView, parent);
						} else {
							groupView = createGroupView(level1Pos, null, parent);
						}
					}
					if (null != groupView) {
						groupView.setTag(R.id.id_key_three_level_list_view_group_type,
								4096);
					}
					break;
				}
				pos++;
				if (!level1.expanded) {
					// A collapsed item still advances level1Pos, so the indexes of later level-1
					// items stay correct.
					level1Pos++;
					continue;
				}
				List<GroupItem<T2>> level2s = childrenByGroup.get(level1);
				if (null != level2s) {
					// level2Pos restarts at 0 for each expanded level-1 item and counts only its
					// non-null level-2 items.
					int level2Pos = 0;
					Iterator<GroupItem<T2>> itr1 = level2s.iterator();
					while (itr1.hasNext()) {
						GroupItem<T2> level2 = itr1.next();
						if (null == level2) {
							continue;
						}
						if (pos == groupPosition) {
							if (null == convertView) {
								// isCollapsed is true when the list's isExpanded state differs
								// from the item's own expanded flag, and false when they match.
								groupView = createChildView(level1Pos, level2Pos, 
										isExpanded == level2.expanded ? false : true, convertView, parent);
							} else {
								int viewType = (int) convertView.getTag(R.id.id_key_three_level_list_view_group_type);
								if (4097 == viewType) {
									groupView = createChildView(level1Pos, level2Pos, 
											isExpanded == level2.expanded ? false : true, convertView, parent);
								} else {
									groupView = createChildView(level1Pos, level2Pos, 
											isExpanded == level2.expanded ? false : true, null, parent);
								}
							}
							if (null != groupView) {
								groupView.setTag(R.id.id_key_three_level_list_view_group_type,
										4097);
							}
							return groupView;
						}
						pos++;
						level2Pos++;
					}
				}
				level1Pos++;
			}
			// Reached after a level-1 match, with the view set above, or with null for an
			// out-of-range position.
			return groupView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View childView = null;
			int pos = 0;
			int level1Pos = 0;
			Iterator<GroupItem<T1>> itr = groups.iterator();
			while (itr.hasNext()) {
				GroupItem<T1> level1 = itr.next();
				if (null == level1) {
					continue;
				}
				pos++;
				if (!level1.expanded) {
					level1Pos++;
					continue;
				}
				List<GroupItem<T2>> level2s = childrenByGroup.get(level1);
				if (null != level2s) {
					int level2Pos = 0;
					Iterator<GroupItem<T2>> itr1 = level2s.iterator();
					while (itr1.hasNext()) {
						GroupItem<T2> level2 = itr1.next();
						if (null == level2) {
							continue;
						}
						if (pos == groupPosition) {
							// Leaf rows have a single view type, so the recycled convertView is
							// passed through without a tag check.
							childView = createLeafView(level1Pos, 
									level2Pos, childPosition, isLastChild, convertView, parent);
							break;
						}
						pos++;
						level2Pos++;
					}
				}
				level1Pos++;
			}
			return childView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

	}

}
