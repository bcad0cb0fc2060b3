package obnerel.li.xui.view;

/** A row of the x-list views: the value shown and a state the view keeps for it (0 when set). */
public class Item<T> {
	public T value;
	public int state;
}
