/*
 * Generic callback with valued success and failure, then completion.
 */
package obnerel.li.xlib.callback;

//回调接口
public interface ResultCallback<T> {
	
	public void onSuccess(T info);
	public void onFailure(T info);
	public void onComplete();
}
