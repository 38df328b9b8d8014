package lottery.event

/**
 * Posted after the simulator's bet slip was placed; it carries no payload.
 */
class PlaceBetEvent
