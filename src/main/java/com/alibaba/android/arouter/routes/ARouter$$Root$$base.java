/*
 * Registers three activities with ARouter in two levels: the root's loadInto maps each group name
 * to a group class, and a group's loadInto adds its path and RouteMeta entry to the atlas. A group
 * class is reached only through the name the root put in, so the root must be loaded before any of
 * its groups. Each path's first segment equals the group it sits under, as ARouter expects when it
 * finds a path's group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.galmeto.base.fragment.photo.PhotoListActivity;
import com.galmeto.base.video.VideoListActivity;
import com.quararen.c2cmsg.MsgChatActivity;

import java.util.Map;

/** The base module's route table, as ARouter's annotation processor writes it. */
public class ARouter$$Root$$base implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("ImgList", ImgList.class);
        routes.put("VideoWatch", VideoWatch.class);
        routes.put("c2cmsg", C2cMsg.class);
    }

    public static class C2cMsg implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // null means no typed parameters, -1 is the priority and Integer.MIN_VALUE the extra
            // flags; all three routes use the same values.
            atlas.put("/c2cmsg/msgchat", RouteMeta.build(RouteType.ACTIVITY, MsgChatActivity.class, "/c2cmsg/msgchat", "c2cmsg", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class ImgList implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/ImgList/photoList", RouteMeta.build(RouteType.ACTIVITY, PhotoListActivity.class, "/ImgList/photoList", "ImgList", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class VideoWatch implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/VideoWatch/VideoList", RouteMeta.build(RouteType.ACTIVITY, VideoListActivity.class, "/VideoWatch/VideoList", "VideoWatch", null, -1, Integer.MIN_VALUE));
        }
    }
}
