package com.gartatra.dealer.bean.event;

/**
 * Asks the home screen to close the app.
 */
public class ExitAppEvent {
}
