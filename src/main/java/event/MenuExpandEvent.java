package event;

/**
 * Posted on the EventBus when the home menu is expanded; the recommended feed scrolls back to its
 * top on it.
 */
public class MenuExpandEvent {
}
