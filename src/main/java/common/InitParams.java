package common;

/**
 * Start options of a plugin; none are read yet.
 */
public class InitParams {
}
