package util;

/**
 * A condition that threads can wait on until it is opened.
 */
public class ConditionVariable extends android.os.ConditionVariable {
}
