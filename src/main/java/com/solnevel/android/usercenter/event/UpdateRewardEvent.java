package com.solnevel.android.usercenter.event;

/**
 * Posted on the event bus after a task reward was granted, so screens showing the points balance
 * reload it.
 */
public class UpdateRewardEvent {
}
