/*
 * AccountManager keeps one session for either a regular user or a distributor, storing account
 * type, token, user and distributor through StorageUtil so every read returns the stored value
 * rather than an in-memory copy. Each network method launches a coroutine on the main dispatcher,
 * wraps an ApiClient call in runCatching, treats response code 0 as success and passes any other
 * code to onFailure. A thrown exception becomes code -1 with its localized message. A successful
 * user login or registration stores the session, then connects the WebSocket and refreshes the
 * device list, and init repeats that startup path after refetching the user.
 */
package com.velrator.app.manager

import android.content.Context
import android.util.Log
import androidx.core.os.LocaleListCompat
import com.velrator.app.api.ApiClient
import com.velrator.app.api.WebSocketClient
import com.velrator.app.data.Country
import com.velrator.app.data.DistributorToken
import com.velrator.app.data.User
import com.velrator.app.data.UserToken
import com.velrator.app.util.StorageUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 账户管理器
 */
object AccountManager {
    private const val TAG = "AccountManager"

    /**
     * SupervisorJob keeps one failed request from cancelling the others launched here, and
     * Main.immediate means every callback below is invoked on the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // 账户类型
    var type: Type
        get() = Type.values()[StorageUtil.accountType]
        private set(value) {
            StorageUtil.accountType = value.ordinal
        }

    // Token
    var token
        get() = StorageUtil.token
        private set(value) {
            StorageUtil.token = value
        }

    // 用户信息
    var user
        get() = StorageUtil.user
        private set(value) {
            StorageUtil.user = value
        }

    // 经销商信息
    var distributor
        get() = StorageUtil.distributor
        private set(value) {
            StorageUtil.distributor = value
        }

    /**
     * Only a stored USER session with a token triggers any startup work; a distributor session is
     * left as stored.
     */
    fun init() {
        when(type) {
            Type.USER -> {
                // The user is refetched before connecting, so the WebSocket and device list start
                // only after the server accepts the stored token.
                if (token != null) {
                    getUser(
                        onSuccess = {
                            WebSocketClient.connect()
                            DeviceManager.updateDeviceList()
                        }
                    )
                }
            }
            Type.DISTRIBUTOR -> {

            }
        }
    }

    // 获取用户信息
    private fun getUser(
        onSuccess: ((user: User) -> Unit)? = null,
        onFailure: ((code: Int, message: String?) -> Unit)? = null,
    ) {
        coroutineScope.launch {
            runCatching {
                ApiClient.getUser()
            }.onSuccess {
                when(it.code) {
                    0 -> {
                        user = it.data
                        // The callback receives the user read back through the user property, that
                        // is, from storage, after it.data has been written there.
                        onSuccess?.invoke(user!!)
                    }
                    // A 401000 response clears only the token. Type and the cached user stay
                    // stored; like any other code it goes to onFailure.
                    401000 -> {
                        // This runs when a stored token is rejected during init or after
                        // updateUser, so later starts skip the refetch until a new login.
                        token = null
                        onFailure?.invoke(it.code, it.message)
                    }
                    else -> onFailure?.invoke(it.code, it.message)
                }
            }.onFailure {
                Log.e(TAG, "getUser: ", it)
                onFailure?.invoke(-1, it.localizedMessage)
            }
        }
    }

    // 登录/注册成功
    private fun loginSuccess(userToken: UserToken) {
        // All session fields are written to storage before the WebSocket and device list calls
        // start.
        type = Type.USER
        token = userToken.token
        user = userToken.user

        WebSocketClient.connect()
        DeviceManager.updateDeviceList()
    }

    // 登录成功
    private fun distributorLoginSuccess(distributorToken: DistributorToken) {
        // A distributor session replaces type and token but leaves the stored user untouched and
        // opens no WebSocket or device list.
        type = Type.DISTRIBUTOR
        token = distributorToken.token
        distributor = distributorToken.distributor
    }

    // 获取国家
    fun getCountry(context: Context): Country? {
        // A stored choice always wins; otherwise the first listed country whose domain equals the
        // default locale's country code is returned, e.g. "US" for en-US, without being saved, and
        // null if none matches.
        var country = StorageUtil.country
        if (country == null) {
            val list = Country.getList(context)
            for (c in list) {
                if (c.domain == LocaleListCompat.getDefault()[0]?.country) {
                    country = c
                    break
                }
            }
        }
        return country
    }

    // 设置国家
    fun setCountry(country: Country) {
        StorageUtil.country = country
    }

    /**
     * 登录
     * @param countryCode 国家区号
     * @param account 账号
     * @param code 验证码
     * @param password 密码
     * @param onSuccess 登录成功
     * @param onFailure 登录失败
     */
    fun login(
        countryCode: String,
        account: String,
        code: String,
        password: String,
        onSuccess: () -> Unit,
        onFailure: (code: Int, message: String?) -> Unit,
    ) {
        coroutineScope.launch {
            runCatching {
                ApiClient.login(countryCode, account, code, password)
            }.onSuccess {
                if (it.code == 0) {
                    // Code 0 is taken to guarantee a non-null UserToken in data.
                    loginSuccess(it.data!!)
                    onSuccess()
                } else {
                    onFailure(it.code, it.message)
                }
            }.onFailure {
                Log.e(TAG, "login: ", it)
                onFailure(-1, it.localizedMessage)
            }
        }
    }

    /**
     * 注册
     * @param countryCode 国家区号
     * @param account 账号
     * @param code 验证码
     * @param password 密码
     * @param onSuccess 注册成功
     * @param onFailure 注册失败
     */
    fun register(
        countryCode: String,
        account: String,
        code: String,
        password: String,
        onSuccess: () -> Unit,
        onFailure: (code: Int, message: String?) -> Unit,
    ) {
        coroutineScope.launch {
            runCatching {
                ApiClient.register(countryCode, account, code, password)
            }.onSuccess {
                if (it.code == 0) {
                    // Registration reuses loginSuccess, so a new account is signed in at once;
                    // unlike login, failures here are not logged.
                    loginSuccess(it.data!!)
                    onSuccess()
                } else {
                    onFailure(it.code, it.message)
                }
            }.onFailure {
                onFailure(-1, it.localizedMessage)
            }
        }
    }

    /**
     * 重置密码
     * @param countryCode 国家区号
     * @param account 账号
     * @param code 验证码
     * @param password 密码
     * @param onSuccess 重置成功
     * @param onFailure 重置失败
     */
    fun resetPassword(
        countryCode: String,
        account: String,
        code: String,
        password: String,
        onSuccess: () -> Unit,
        onFailure: (code: Int, message: String?) -> Unit,
    ) {
        coroutineScope.launch {
            runCatching {
                ApiClient.resetPassword(countryCode, account, code, password)
            }.onSuccess {
                // Resetting a password changes no stored session state; the caller must log in
                // afterwards.
                if (it.code == 0) {
                    onSuccess()
                } else {
                    onFailure(it.code, it.message)
                }
            }.onFailure {
                onFailure(-1, it.localizedMessage)
            }
        }
    }

    /**
     * 更改密码
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param onSuccess 修改成功
     * @param onFailure 修改失败
     */
    fun changePassword(
        oldPassword: String,
        newPassword: String,
        onSuccess: () -> Unit,
        onFailure: (code: Int, message: String?) -> Unit,
    ) {
        coroutineScope.launch {
            runCatching {
                ApiClient.changePassword(oldPassword, newPassword)
            }.onSuccess {
                if (it.code == 0) {
                    onSuccess()
                } else {
                    onFailure(it.code, it.message)
                }
            }.onFailure {
                onFailure(-1, it.localizedMessage)
            }
        }
    }

    // 修改用户信息
    fun updateUser(
        avatarUrl: String? = null,
        nickName: String? = null,
        onSuccess: (user: User) -> Unit,
        onFailure: (code: Int, message: String?) -> Unit,
    ) {
        coroutineScope.launch {
            runCatching {
                ApiClient.updateUser(avatarUrl, nickName)
            }.onSuccess {
                if (it.code == 0) {
                    // A successful update is followed by a full refetch, so both the stored user
                    // and onSuccess get the server's copy rather than the submitted fields. This
                    // starts a second coroutine, and a 401000 from it clears the token.
                    getUser(
                        onSuccess = onSuccess,
                        onFailure = onFailure,
                    )
                } else {
                    onFailure(it.code, it.message)
                }
            }.onFailure {
                onFailure(-1, it.localizedMessage)
            }
        }
    }

    // 退出登录
    fun logout() {
        // The connection and device list are torn down before the token is cleared; type, user and
        // distributor remain in storage.
        WebSocketClient.disconnect()
        DeviceManager.clearDeviceList()
        token = null
    }

    /**
     * 经销商登录
     * @param account 账号
     * @param password 密码
     * @param onSuccess 登录成功
     * @param onFailure 登录失败
     */
    fun distributorLogin(
        account: String,
        password: String,
        onSuccess: () -> Unit,
        onFailure: (code: Int, message: String?) -> Unit,
    ) {
        coroutineScope.launch {
            runCatching {
                ApiClient.distributorLogin(account, password)
            }.onSuccess {
                if (it.code == 0) {
                    // Code 0 is taken to guarantee a non-null DistributorToken in data.
                    distributorLoginSuccess(it.data!!)
                    onSuccess()
                } else {
                    onFailure(it.code, it.message)
                }
            }.onFailure {
                onFailure(-1, it.localizedMessage)
            }
        }
    }

    /**
     * Ordinals are persisted by the type property, so reordering or inserting constants changes
     * what existing stored values mean.
     */
    enum class Type {
        USER,
        DISTRIBUTOR
    }
}
