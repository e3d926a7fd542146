/*
 * Shows the signed-in user's profile page and routes each menu entry to its screen. onResume asks
 * MineViewModel for fresh user info, and the observer registered in observeLiveData stores the
 * result in UserInfoManager, in userInfo and on screen through setData. setData also sets isNoPass
 * and strNoPass, which onClick later reads to decide whether live management and identity
 * verification may open. Web entries open WebActivity with a WebTransportModel under "msgBanner";
 * native screens open a host activity with a fragment name under "FRAGMENTNAME". The class also
 * gives its ad banner base class a key and a horizontal padding.
 */
package com.calrovel.live.outroom.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.calrovel.live.R
import com.calrovel.live.activity.FragmentMgrActivity
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.activity.IdentityAuthActivity
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.application.AppConfig
import com.calrovel.live.outroom.viewmodel.MineViewModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.galmeto.base.ConsConfig
import com.galmeto.base.activity.UserDetailActivity
import com.galmeto.base.ad.BaseAdBannerFragment
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.dialog.TouristBindingDialog
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.RoundImageView
import com.galmeto.base.widget.addiction.PreventAddictionView
import com.galmeto.customerservicemodule.CustomerserviceManager
import com.sobot.chat.api.model.Information

class MineFragment : BaseAdBannerFragment<MineViewModel>(), View.OnClickListener {
    /**
     * Last user received from the view model; it stays null until the first result arrives, and
     * llFollowOrFans reads it.
     */
    private var userInfo: UserInfoModel? = null
    /**
     * True once setData has seen auth status 1 or 2. onClick opens live management only when it is
     * true and identity verification only when it is false.
     */
    private var isNoPass=false
    /**
     * Holds authName from the last user info; it is shown as a toast when the authentication entry
     * is tapped while isNoPass is true.
     */
    private var strNoPass="";
    /**
     * Kept from the last user info; 0 hides the verifying image and label, and any other value
     * shows them.
     */
    private var avatarstatus = 0
    /**
     * Starts at 20 and is handed to the ad banner base class through the getter; the setter
     * replaces it.
     */
    private var adPaddingHorizontal = 20

    override fun initData(argments: Bundle?) {

    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Every entry is wired to this fragment, so all taps go through the single onClick dispatch by
     * view id; a new entry needs both a line here and a branch there.
     */
    override fun initView(rootView: View?) {
        requireView().findViewById<LinearLayout>(R.id.llSetting).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llUserLevel).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llLiveManage).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llProfit).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llInviteFriend).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llOrderVip).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llRecharge).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llMyReward).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llAuthentication).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llCustomer).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llFollowOrFans).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.headImg).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llAnchorLevel).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llFansChat).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llFansChatManage).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvTouristTip).setOnClickListener(this)
        // Registering the addiction view as a lifecycle observer lets it follow the fragment's
        // lifecycle; it then gets the current user id as a string.
        lifecycle.addObserver(requireView().findViewById<PreventAddictionView>(R.id.addictionView))
        requireView().findViewById<PreventAddictionView>(R.id.addictionView).setUid(UserInfoManager.userIdtoString)
    }

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun observeLiveData() {
        // The fragment is the owner, so updates stop when it is destroyed; a null result is
        // skipped and the page keeps showing the previous data.
        viewModel.getUserInfo.observe(this, Observer<CommonParseModel<UserInfoModel>> { t ->
            if (t != null) {
                // The shared manager is updated before the page is drawn; the customer service
                // entry and the addiction view read user data from UserInfoManager, not from this
                // fragment.
                UserInfoManager.updateUserInfo(t.data)
                userInfo = t.data
                setData(t.data)
            }


        })
    }

    /*
       设置用户数据
     */
    @SuppressLint("SetTextI18n")
    private fun setData(data: UserInfoModel){
        // Each view!! throws NullPointerException if the fragment's view is gone when data
        // arrives. The catch only prints it, so any fields set before that point keep their new
        // values.
        try {
            avatarstatus = data.getAvatarstatus()
            // For example, a status of 1 or 2 shows both verifying views; only exactly 0 hides
            // them.
            if (avatarstatus == 0) {
                view!!.findViewById<RoundImageView>(R.id.verifyingImg).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tvVerifying).visibility = View.GONE
            } else {
                view!!.findViewById<RoundImageView>(R.id.verifyingImg).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tvVerifying).visibility = View.VISIBLE
            }

            // A value of 1 shows the tourist tip, which opens the binding dialog when tapped; any
            // other value hides it.
            if (data.is_tourist==1) {//是否为游客
                view!!.findViewById<TextView>(R.id.tvTouristTip).visibility = View.VISIBLE
            } else {
                view!!.findViewById<TextView>(R.id.tvTouristTip).visibility = View.GONE
            }
            // The tourist flag is also copied into the global ConsConfig for use outside this
            // page.
            ConsConfig.tourist = data.is_tourist
            //头像
            GlideHelper.loadCircleHead(view!!.findViewById<ImageView>(R.id.headImg),data.avatar)
            // For example, uid 123 is shown as "ID : 123".
            view!!.findViewById<TextView>(R.id.tv_user_id).text = String.format("ID : %s", data.getUid().toString())
            view!!.findViewById<TextView>(R.id.nickname).text = data.nickname

            view!!.findViewById<TextView>(R.id.strFollow_size).text = data.concern

            view!!.findViewById<TextView>(R.id.strFans_size).text = data.fans
            // strNoPass is taken from authName on every update, before the status check below, so
            // the toast always shows the latest value.
            strNoPass=data.authName;
            val userAuth = data.getAuthstatus()

            // Status 0 enables the authentication entry, clears isNoPass and hides fan chat
            // management. Statuses 1 and 2 disable the entry and set isNoPass. Any other value, or
            // null, leaves the previous state, and only status 0 changes the visibility of fan
            // chat management.
            if (userAuth != null) {
                //0 未认证 1 已认证 2 认证中

                if (userAuth== 0) {
                    view!!.findViewById<LinearLayout>(R.id.llAuthentication).setEnabled(true);
                    isNoPass=false;
                    view!!.findViewById<TextView>(R.id.tvStatus).setText("未认证");
                    view!!.findViewById<LinearLayout>(R.id.llFansChatManage).visibility=View.GONE
                } else if (userAuth== 1) {
                    isNoPass=true;
                    view!!.findViewById<LinearLayout>(R.id.llAuthentication).setEnabled(false);
                    view!!.findViewById<TextView>(R.id.tvStatus).setText("已认证");
                } else  if (userAuth== 2) {
                    view!!.findViewById<LinearLayout>(R.id.llAuthentication).setEnabled(false);
                    isNoPass=true;
                    view!!.findViewById<TextView>(R.id.tvStatus).setText("认证中");
                }
            }

        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }

    /**
     * Key read from EnvironmentConfig and returned to the ad banner base class through getAppKey.
     */
    private val appKey: String = EnvironmentConfig.AD_BANNER_MINE

    override fun getAppKey(): String = appKey

    override fun getAdPaddingHorizontal(): Int = adPaddingHorizontal

    override fun setAdPaddingHorizontal(adPaddingHorizontal: Int) {
        this.adPaddingHorizontal = adPaddingHorizontal
    }
    /**
     * Web entries all follow one pattern: build a WebTransportModel, skip the launch if its url is
     * empty, put the model as Serializable under "msgBanner", and start WebActivity through
     * context, which does nothing if the fragment is detached.
     */
    override fun onClick(v: View) {
        // The one model variable is reassigned in each web branch and is not used by the others.
        var model: WebTransportModel
        when (v.id) {
            R.id.llMyReward -> {
                model = WebTransportModel()
                model.url = AppConfig.goldHostroy
                model.title = "我的奖励"
                // An empty url, for example before AppConfig has been filled, silently does
                // nothing instead of opening a blank page.
                if (model.url.length != 0) {
                    var intent = Intent(activity, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("msgBanner", model)
                    intent.putExtras(bundle)
                    context?.startActivity(intent)
                }

            }
            R.id.llRecharge -> {
                model = WebTransportModel()
                model.url = AppConfig.payPal
                model.title = "充值"
                if (model.url.length != 0) {
                    var intent = Intent(activity, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("msgBanner", model)
                    intent.putExtras(bundle)
                    context?.startActivity(intent)
                }

            }
            R.id.llOrderVip -> {
                model = WebTransportModel()
                model.url = WebUrlConfig.vipLevel
                model.title = "贵族"
                // Only this entry sets hideTitle to 1, so the web page for this entry is opened
                // with that flag set.
                model.hideTitle = 1;

                if (model.url.length != 0) {
                    var intent = Intent(activity, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("msgBanner", model)
                    intent.putExtras(bundle)
                    context?.startActivity(intent)
                }

            }
            R.id.llInviteFriend -> {
                model = WebTransportModel()
                model.url = WebUrlConfig.shareIndex
                model.title = "邀请好友"
                if (model.url.length != 0) {
                    var intent = Intent(activity, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("msgBanner", model)
                    intent.putExtras(bundle)
                    context?.startActivity(intent)
                }

            }
            R.id.llProfit -> {
                model = WebTransportModel()
                model.url = WebUrlConfig.cashIncome
                model.title = "收益"
                if (model.url.length != 0) {
                    var intent = Intent(activity, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("msgBanner", model)
                    intent.putExtras(bundle)
                    context?.startActivity(intent)
                }

            }
            R.id.llLiveManage -> {
                // Returns early when the fragment is not attached, because the Intent below needs
                // the activity.
                if (activity == null) {
                    return
                }
                // isNoPass is true only after an auth status of 1 or 2, so a user whose status is
                // 0, or whose info has not loaded yet, gets the toast instead.
                if(isNoPass){
                    var intent = Intent(activity, FragmentMgrActivity::class.java)
                    intent.putExtra("FRAGMENTNAME", "LiveRoomManagerFragment")
                    startActivity(intent)
                }else{
                    ToastUtils.showToast(activity,"你还不是主播~");
                }

            }

            R.id.llUserLevel -> {
                // FragmentTransparentActivtiy hosts the fragment named in "FRAGMENTNAME", the same
                // way FragmentMgrActivity does for other entries.
                var intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "MyLevelFragment")
                startActivity(intent)
            }
            R.id.llAnchorLevel ->{//主播星级
                model = WebTransportModel()
                model.url = WebUrlConfig.anchorLevel
                model.title = "主播星级"
                if (model.url.length != 0) {
                    var intent = Intent(activity, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("msgBanner", model)
                    intent.putExtras(bundle)
                    context?.startActivity(intent)
                }
            }
            R.id.llSetting -> {
                var intent = Intent(activity, FragmentMgrActivity::class.java)
                intent.putExtra("FRAGMENTNAME", "SettingFragment")
                startActivity(intent)
            }
            // While auth status is 0 (or not yet known), the verification screen opens; otherwise
            // strNoPass is shown as a toast.
            R.id.llAuthentication -> {
                if(!isNoPass){
                    var intent = Intent(activity, IdentityAuthActivity::class.java)
                    // Request code 1; when the user comes back, onResume fetches user info again,
                    // so the status labels refresh.
                    startActivityForResult(intent,1)

                }else{
                    ToastUtils.showToast(activity,strNoPass);
                }
            }
            R.id.headImg -> {
                var intent = Intent(activity, FragmentMgrActivity::class.java)
                intent.putExtra("FRAGMENTNAME", "EditInfoFragment")
                startActivity(intent)
            }
            R.id.llCustomer -> {
                // Builds a customer service session from UserInfoManager. It needs
                // UserInfoManager.userInfo to be non-null, because the avatar is read with !!.
                var info = Information()
                info.appkey = EnvironmentConfig.ZC_APPKEY
                info.uid = UserInfoManager.userIdtoString
                info.uname = UserInfoManager.userName;
                info.realname = UserInfoManager.userIdtoString;
                info.face = UserInfoManager.userInfo!!.avatar;
                info.remark = "";
                info.visitUrl = "官方客服";
                info.skillSetId = EnvironmentConfig.ZC_GROUPID;
                val map  = HashMap<String,String>()
                map.put("customField5",UserInfoManager.userIdtoString)
                // Brand and build version are joined with no separator between them.
                map.put("customField6",Utility.getPhoneBrand()+Utility.getBuildVersion());
                map.put("customField7","平台 "+ AppConfig.AppChannel+"渠道 "+AppConfig.chanic)
                map.put("customField8","官方客服");
                map.put("customField9",75.toString())
                info.customerFields = map;
                CustomerserviceManager.instance().start(context, info);
            }
            R.id.llFollowOrFans -> {
                var intent = Intent(activity, UserDetailActivity::class.java)
                var bundle = Bundle()
                // Passes the uid as text, or the literal string "null" when no user info has
                // arrived yet.
                bundle.putString("userinfo", userInfo?.getUid()?.toString()?:"null")
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.llFansChat ->{//粉丝群聊
                var intent = Intent(activity, FragmentMgrActivity::class.java)
                intent.putExtra("FRAGMENTNAME", "FansChatListFragment")
                startActivity(intent)
            }
            R.id.llFansChatManage ->{//粉丝群聊群配置
                var intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "FansChatManageFragment")
                startActivity(intent)
            }
            R.id.tvTouristTip ->{
                // The dialog uses the child fragment manager, so it belongs to this fragment.
                var dialog = TouristBindingDialog.newInstance()
                dialog.show(childFragmentManager)
            }
        }
    }

    /**
     * Each resume asks for fresh user info; the result reaches the page through the observer set
     * up in observeLiveData.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getUserInfo()
    }

}
