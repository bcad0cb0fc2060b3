package obnerel.li.log;

import com.zalrinex.bookreader.util.log.AppLog;

/** Another name for {@link AppLog}. */
public class LogUtil extends AppLog {
}
