package com.zalrinex.bookreader;

/** Runs a test's steps with the app's server address pointed at a closed port, then puts the address back. */
public final class ServerOutOfReach {

    public interface Steps {
        void run() throws Exception;
    }

    private ServerOutOfReach() {
    }

    public static void run(Steps steps) throws Exception {
        String base = System.getProperty("api_base_url");
        System.setProperty("api_base_url", "http://127.0.0.1:1");
        try {
            steps.run();
        } finally {
            if (base == null) {
                System.clearProperty("api_base_url");
            } else {
                System.setProperty("api_base_url", base);
            }
        }
    }
}
