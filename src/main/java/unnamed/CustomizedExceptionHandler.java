package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Main_Activity's crash handler: writes the stack trace of an uncaught exception into the folder it
 * was given, then hands the exception on to the handler that was installed before it.
 */
public class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final String localPath;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CustomizedExceptionHandler(String localPath) {
        this.localPath = localPath;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(localPath, "stack.trace")))) {
            throwable.printStackTrace(writer);
        } catch (IOException ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
