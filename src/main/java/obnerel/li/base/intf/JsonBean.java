package obnerel.li.base.intf;

import org.json.JSONObject;

/** A bean that writes itself to JSON and reads itself back. */
public interface JsonBean {
    JSONObject Serialization();

    void Deserialization(JSONObject object);
}
