package lottery.event

/**
 * Posted after alert numbers were deleted; it carries no payload.
 */
class DeleteAlertNumberEvent
