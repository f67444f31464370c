// Stand-in for Huawei HMS push (com.huawei.hms.push): a received push message (no members are read).
package com.huawei.hms.push;

public class RemoteMessage {
}
