/*
 * Process-wide flags written by IdentityState.init and read by its getters.
 */
package app.identity.state;

public class EmptyStub {
    public static boolean initialized = false;
    public static boolean ouidReady = false;
}
