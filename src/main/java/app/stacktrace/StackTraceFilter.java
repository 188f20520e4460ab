/*
 * Takes an array of stack trace elements and returns another array of them.
 */
package app.stacktrace;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTraceElementArr);
}
