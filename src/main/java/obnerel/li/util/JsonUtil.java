package obnerel.li.util;

/** Another name for {@link obnerel.li.util.JsonMapper}. */
public class JsonUtil extends obnerel.li.util.JsonMapper {
}
