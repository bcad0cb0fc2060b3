package obnerel.li.utils;

/** Another name for {@link obnerel.li.util.JsonMapper}. */
public class JsonHelper extends obnerel.li.util.JsonMapper {
}
