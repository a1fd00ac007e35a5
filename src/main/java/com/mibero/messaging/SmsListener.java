/*
 * Callback that receives the text of one incoming message.
 */
package com.mibero.messaging;

public interface SmsListener {
    public void messageReceived(String messageText);
}
