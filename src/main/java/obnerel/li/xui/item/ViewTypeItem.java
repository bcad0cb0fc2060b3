package obnerel.li.xui.item;

/** An entry of an XRecycleView: it names the view type its row is made with. */
public interface ViewTypeItem {
	int getViewType();
}
