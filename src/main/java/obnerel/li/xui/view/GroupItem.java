package obnerel.li.xui.view;

/** A row of {@link XThreeLevelListView} that holds rows of the next level, shown while expanded. */
public class GroupItem<T> extends Item<T> {
	public boolean expanded;
}
