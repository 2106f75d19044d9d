/*
 * Writes a message at INFO level to a shared java.util.logging logger, tagged with the given
 * source class but no method name, then returns 1.
 */
package app.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class InfoLogger {
    private static final Logger logger = Logger.getLogger(InfoLogger.class.getName());

    private InfoLogger() {
    }

    public static int log(String sourceClass, String msg) {
        logger.logp(Level.INFO, sourceClass, null, msg);
        return 1;
    }
}
