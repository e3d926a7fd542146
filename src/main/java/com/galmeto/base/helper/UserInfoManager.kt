/*
 * Loads both models lazily from the user_info preferences, as Gson JSON, the first time either is
 * read, and writes both back whenever one is updated. The loaded flag keeps later reads from
 * hitting the preferences again; init clears it to force a reread.
 */
package com.galmeto.base.helper

import android.content.Context
import com.galmeto.base.bean.config.HostConfigModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.ext.appContext
import com.google.gson.Gson

/** The signed-in account (login answer) and its profile, kept in the app's preferences across launches. */
object UserInfoManager {
    private const val PREFS = "user_info"
    private val gson = Gson()
    private var loaded = false

    var loginInfo: LoginModel? = null
        get() = load().let { field }
        private set

    var userInfo: UserInfoModel? = null
        get() = load().let { field }
        private set

    /** The account id, "" when nobody is signed in. */
    val userIdtoString: String
        get() = loginInfo?.uid ?: userInfo?.uid?.toString() ?: ""

    val userName: String
        get() = userInfo?.nickname ?: loginInfo?.nickname ?: ""

    fun getToken(): String = loginInfo?.token ?: ""

    fun hasLogin() = loginInfo != null

    /** Reads the stored account again. */
    fun init() {
        loaded = false
        load()
    }

    fun updateLoginModel(model: LoginModel?) {
        // Loading first restores the other model, so save() does not write null over it.
        load()
        loginInfo = model
        save()
    }

    fun updateUserInfo(model: UserInfoModel?) {
        load()
        userInfo = model
        save()
    }

    /** Takes the host config's hosts and keys for the app's run. */
    fun updateConfig(config: HostConfigModel) = EnvironmentConfig.updateCahceConfig(config)

    private fun prefs() = appContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun load() {
        if (loaded) return
        loaded = true
        val p = prefs()
        loginInfo = p.getString("login", null)?.let { gson.fromJson(it, LoginModel::class.java) }
        userInfo = p.getString("user", null)?.let { gson.fromJson(it, UserInfoModel::class.java) }
    }

    private fun save() {
        // A null model is written as a null string, which SharedPreferences treats as removing the
        // key, so the next load reads it back as null.
        prefs().edit().putString("login", loginInfo?.let { gson.toJson(it) })
            .putString("user", userInfo?.let { gson.toJson(it) }).apply()
    }
}
