package com.zalrinex.bookreader.mvp;

/** The third-party platforms a user signs in with, by the login type codes of the login handlers. */
public interface LoginPlatform {

    enum LoginEvent {
        NONE(0),
        WX(2),
        QQ(4);

        private final int code;

        LoginEvent(int code) {
            this.code = code;
        }

        public static LoginEvent fromCode(int code) {
            for (LoginEvent event : values()) {
                if (event.code == code) {
                    return event;
                }
            }
            return NONE;
        }
    }
}
