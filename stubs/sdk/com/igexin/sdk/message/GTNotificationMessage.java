// Stand-in for the Getui push SDK's GTNotificationMessage (not served by any registry): a
// notification handed to GTIntentService; the app reads nothing from it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
