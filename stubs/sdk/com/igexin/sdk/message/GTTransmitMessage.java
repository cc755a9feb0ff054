// Stand-in for the Getui push SDK's GTTransmitMessage (not served by any registry): a pass-through
// message whose payload the app decodes.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }
}
