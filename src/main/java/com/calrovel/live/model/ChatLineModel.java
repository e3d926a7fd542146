/*
 * Each builder stamps an action code, fills the fields that code needs and returns the model so
 * calls can chain. Lines about the signed-in user go through me, which copies the id, name and
 * avatar from UserInfoManager. These builders therefore need a signed-in user.
 */
package com.calrovel.live.model;

import com.galmeto.base.RoomInfoModel;
import com.galmeto.base.bean.NewEnterModel;
import com.galmeto.base.helper.UserInfoManager;

/** A line of the room's chat as room messages carry it; userAction is the message's action. */
public class ChatLineModel {
    public int userAction;
    public String userId;
    public String nickName;
    public String headPic;
    public String msg;
    public int isSpecial;
    public int fans_level;
    public String fans_name;
    public int whichEffect;

    /** The dating game's result line (action 280). */
    public ChatLineModel setRoomDogFinishModel(String contents) {
        userAction = 280;
        msg = contents;
        return this;
    }

    /** The dating game's progress line (action 281). */
    public ChatLineModel setRoomDogDoingModel(String contents) {
        userAction = 281;
        msg = contents;
        return this;
    }

    /** The signed-in user's entry line (action 261), with the user's fans medal of this room if medal. */
    public ChatLineModel setEnterRoomMedel(boolean medal, NewEnterModel enterModel, RoomInfoModel roomInfoModel) {
        me(261);
        if (medal) {
            // enterModel is read only when medal is true, so a null enterModel is accepted when
            // medal is false.
            fans_level = enterModel.getFans().getFans_level();
            fans_name = enterModel.getFans().getFans_Name();
        }
        return this;
    }

    /** The signed-in user's VIP entry (action 268): who came in and which entry effect plays. */
    public ChatLineModel setVVipModel() {
        // Builds a new model instead of filling this one, so callers must use the returned value.
        ChatLineModel vip = new ChatLineModel().me(268);
        vip.whichEffect = UserInfoManager.INSTANCE.getUserInfo().getWhichEffect();
        return vip;
    }

    /**
     * Overwrites the action, id, name and avatar of this instance and returns it for chaining.
     */
    private ChatLineModel me(int action) {
        userAction = action;
        userId = UserInfoManager.INSTANCE.getUserIdtoString();
        nickName = UserInfoManager.INSTANCE.getUserName();
        headPic = UserInfoManager.INSTANCE.getLoginInfo().avatar;
        return this;
    }
}
