package obnerel.li.utils;

/** Another name for {@link obnerel.li.util.JsonMapper}. */
public class JsonUtils extends obnerel.li.util.JsonMapper {
}
