package events;

/**
 * Posted when a scan result screen closes: the crop, manual entry and result screens of the
 * ticket scan flow that are still open finish on it.
 */
public class LotteryResultCloseEvent {
}
