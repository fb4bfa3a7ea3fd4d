package unnamed;

/**
 * The application's shared state object (MakeUpApplication.stateHolder); the app keeps nothing in
 * it yet.
 */
public class StateHolder {
}
