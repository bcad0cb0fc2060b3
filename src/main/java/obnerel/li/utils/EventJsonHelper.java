package obnerel.li.utils;

/** Another name for {@link obnerel.li.util.JsonMapper}. */
public class EventJsonHelper extends obnerel.li.util.JsonMapper {
}
