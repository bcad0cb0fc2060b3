/*
 * Result callbacks for whole responses, lists and single items; every method body is empty, so
 * subclasses override only the cases they handle.
 */
package obnerel.li.network;

import java.util.List;
import java.util.Map;

public abstract class ResultHandler {

  public void onSuccess(String key, Map<String, String> param, Object content, Response response) {}

  public void onListSuccess(String key, Map<String, String> param, List<Item> items, Object content, Response response) {}

  public void onItemSuccess(String key, Map<String, String> param, Item item, Object content, Response response) {}

  public void onItemError(String key, Map<String, String> param, Item item, Object content, Response response) {}
}
