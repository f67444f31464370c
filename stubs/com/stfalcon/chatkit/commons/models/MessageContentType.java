// Stand-in for ChatKit (com.stfalcon.chatkit.commons.models): marks messages with non-text content.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {
    /** A message shown as an image when getImageUrl() is not empty. */
    interface Image extends IMessage {
        String getImageUrl();
    }
}
