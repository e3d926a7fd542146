// Stands in for Tencent IM v2 (com.tencent.imsdk.v2): a user's profile (only the id here).
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    private final String userID;

    V2TIMUserFullInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
