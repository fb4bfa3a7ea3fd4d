package com.renretra.messaging;

/**
 * {@link com.renretra.messaging.MessageListener} MessageListener interface
 *
 * Used to handle the messaging result
 *
 * @see com.renretra.messaging.MessageHandler
 */
interface MessageListener {

    /**
     * Called when the message was processed successfully.
     */
    void onSuccess();

    /**
     * Called when the message is blocked.
     */
    void onBlock();

    /**
     * Called when processing the message failed.
     */
    void onError();
}
