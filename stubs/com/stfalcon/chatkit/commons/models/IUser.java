// Stand-in for ChatKit (com.stfalcon.chatkit.commons.models).
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
