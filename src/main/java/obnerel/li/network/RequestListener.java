/*
 * Declares a listener that builds a Response from a key and two string maps, then dispatches
 * results as a list, a single item, a data map, a status or a flag. It also takes lifecycle calls
 * and success, failure and completion callbacks typed on ResultHandler.
 */
package obnerel.li.network;

import java.util.List;
import java.util.Map;

import obnerel.li.xlib.messaging.Lifecycle;
import obnerel.li.xlib.callback.ResultCallback;

public interface RequestListener extends Lifecycle, ResultCallback<ResultHandler> {

  public Response buildRequest(String key, Map<String, String> param, Map<String, String> content);

  public void dispatchList(String key, Map<String, String> param, List<Item> items, Map<String, String> body, Object content, ResultHandler handler);

  public void dispatchWithData(String key, Map<String, String> param, Map<String, String> data, Object content, ResultHandler handler);

  public void dispatchStatus(String key, Map<String, String> param, Status status);

  public void dispatchItem(String key, Map<String, String> param, Item item, Map<String, String> data, Object content, ResultHandler handler);

  public void dispatchFlag(String key, Map<String, String> param, boolean flag, Status status);
}
