// Stand-in for the Getui push SDK's GTCmdMessage (not served by any registry): a command result
// handed to GTIntentService; the app reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
