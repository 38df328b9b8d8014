package item;

/**
 * The one row of the recommended feed that marks where the last refresh ended; tapping it
 * refreshes the feed. The feed keeps a single instance, moved to the end of each new batch.
 */
public class FeedMarker {
}
