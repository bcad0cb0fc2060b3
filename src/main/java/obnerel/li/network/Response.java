/*
 * A response with a lifecycle whose body can be read as text, bytes, JSON or a parsed object.
 */
package obnerel.li.network;

import org.json.JSONObject;

import obnerel.li.xlib.messaging.Lifecycle;

public interface Response extends Lifecycle {

  public String getText();

  public boolean isSuccess();

  public double getRatio();

  public <T> T parse(Class<T> clazz);

  public boolean isEmpty();

  public byte[] getBytes();

  public JSONObject getJson();
}
