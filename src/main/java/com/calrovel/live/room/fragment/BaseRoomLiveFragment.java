package com.calrovel.live.room.fragment;

import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.live.LiveModel;
import com.quararen.frame.mvvm.architecture.BaseViewModel;

/** A live room's fragment. */
public abstract class BaseRoomLiveFragment<VM extends BaseViewModel> extends BaseFragment<VM> {
    /** The room's host: learns whether the anchor is live and whether the viewer is blacklisted. */
    public interface OnViewerFragmentListener {
        void isAnchorOnLine(LiveModel liveModel, Boolean status);

        void isOnBlckList();
    }
}
