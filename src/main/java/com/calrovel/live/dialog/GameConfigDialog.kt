/*
 * Shows a cancellable, bottom-anchored dialog with a four-column grid of game entries, which are
 * parsed from a JSON string passed in through the fragment arguments. A tapped entry reacts only
 * when its onclick is 1 and its href is not blank. With open_type 2 the entry goes to the
 * registered OnGameClick listener, and with open_type 1 its href and title open in a web page. In
 * either case the dialog then closes. The listener should be set before the user taps, because the
 * click handler reads it only at tap time.
 */
package com.calrovel.live.dialog

import androidx.recyclerview.widget.GridLayoutManager

import com.calrovel.live.R
import com.calrovel.live.adapter.GameModelAdapter
import com.galmeto.base.bean.RoomGameModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.fragment.list.CommonListFragment
import com.galmeto.base.fragment.list.findFragment
import com.galmeto.base.utils.JsonUtil
import com.galmeto.base.utils.delegates.CommonDelegates
import com.calrovel.live.utils.WebPageInject

/**
 * Callers build the dialog with newInstance, so the model JSON always arrives through the argument
 * delegate; the fragment manager remakes it after a configuration change with the same arguments.
 */
class GameConfigDialog : BaseDialogFragment() {
    private var _GameModelJson: String by CommonDelegates.fragmentArgumentNotNull()
    private var mGameModel: MutableList<RoomGameModel> =  mutableListOf()
    var mLiveModel : LiveModel? = null

    // 延时加载
    private val mAdapter : GameModelAdapter by lazy {
        GameModelAdapter().apply {
            setOnItemClickListener{ _, _, position ->
                val  item= getItem(position)
                item?.let { model->
                    if(1== model.onclick){
                        if(!model.href.isNullOrBlank()){
                            if(2== model.open_type){
                                // If title is null, Kotlin's toString on a nullable passes the
                                // text "null" as the game name.
                                mOnGameClickListener?.onClick(model.title.toString(), model)
                            }else if(1 == model.open_type ){
                                WebPageInject.jumpWebActivity(requireActivity(),WebTransportModel().apply {
                                    url = model.href
                                    title = model.title
                                })
                            }
                            dismiss()
                        }
                    }
                }
            }
        }
    }
    private var mOnGameClickListener:OnGameClick?= null

    /**
     * The JSON is parsed only while mGameModel is empty, and nothing shown fills that list, so
     * each read parses the argument string again.
     */
    private val gameModels
        get() = if(mGameModel.isEmpty()) JsonUtil.getInstance().fromJsonArray(this._GameModelJson,RoomGameModel::class.java) else mGameModel

    companion object {
        fun newInstance(gameModel:String) = GameConfigDialog().apply {
            this._GameModelJson = gameModel
        }
    }

    /**
     * Runs in the constructor, so cancelability, gravity and animation are all configured before
     * any view exists.
     */
    init {
        applyCancelable(true)
        applyGravityStyle(GravityEnum.Bottom)
        setAnimationStyle(R.style.BottomDialogAnimation)
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_game_config
    override fun init() {
        // The block receives a nullable fragment, and when it is null the grid is left unset.
        findFragment<CommonListFragment>(R.id.frgm_game_config){ it?.run {
            setLayoutManager(GridLayoutManager(requireActivity(),4))
            addGridItemDecoration(4)
            setListData(mAdapter, gameModels)
        } }
    }

    fun setOnGameClickListener(onGameClick: OnGameClick) {
        mOnGameClickListener = onGameClick
    }

    public interface OnGameClick {
        fun onClick(gameName: String,roomGameModel: RoomGameModel)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }



}
