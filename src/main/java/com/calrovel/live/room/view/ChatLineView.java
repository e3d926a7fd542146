/*
 * Builds the room's message list as a vertical stack of white TextViews, one per line, each added
 * below the last. Chat models, bare type-and-text messages and gift messages all go through
 * addLine, and addChatLine picks each line's text from the model's userAction.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.GiftInfoMsgModel;

/** Lines of the room, newest last: chat, likes, entries, announcements (type 10) or gifts. */
public class ChatLineView extends LinearLayout {
    public ChatLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The model's other fields stay at their defaults, so this path fits types 10, 280 and 281,
     * which print msg alone.
     */
    public void buildMsgModle(int type, String msg, boolean isNoSpeek) {
        ChatLineModel line = new ChatLineModel();
        line.userAction = type;
        line.msg = msg;
        addChatLine(line);
    }

    public void addChatLine(ChatLineModel line) {
        switch (line.userAction) {
            case 10:
            case 280:
            case 281:
                addLine(line.msg);
                break;
            case 261:
                // The fan badge is added only when fans_level is above 0: level 3 with badge name
                // F puts "[F 3] " before the nickname.
                addLine((line.fans_level > 0 ? "[" + line.fans_name + " " + line.fans_level + "] " : "") + line.nickName + " 进入直播间");
                break;
            case 260:
                addLine(line.nickName + " 点亮了爱心");
                break;
            default:
                addLine(line.nickName + ": " + line.msg);
        }
    }

    public void addGiftInfoMsg(GiftInfoMsgModel item) {
        addLine(item.getMsg());
    }

    private void addLine(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        addView(tv);
    }
}
