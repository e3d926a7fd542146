/*
 * Calls LoginReposity's observables directly against the stub server and compares their results
 * with the server's own user and SMS records. Code login signs in a known phone's user, registers
 * an unknown phone and reports an empty code as an error.
 */
package com.calrovel.live

import org.robolectric.RuntimeEnvironment
import com.calrovel.live.service.LoginReposity
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.ext.ApiException
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginReposityTest {
    private val server = StubServer.start()

    @Before
    fun setUp() {
        server.reset()
        EnvironmentConfig.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Subscribes and waits until either callback stores a Result, so an onError emission becomes a
     * failure the test can inspect instead of an exception.
     */
    private fun <T> await(observable: io.reactivex.Observable<T>): Result<T> {
        var result: Result<T>? = null
        observable.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        waitUntil { result != null }
        return result!!
    }

    @Test
    fun codeLoginSignsInThePhonesUser() {
        val known = await(LoginReposity().sendCodeLogin("13800000001", "1234", "cid", "75")).getOrThrow()
        assertEquals("100001", known.uid)
        assertEquals(server.userByPhone("13800000001").token, known.token)

        // An unknown phone is registered on login: is_yyNewReg is 1 and the stub now maps that
        // phone to the returned uid.
        val made = await(LoginReposity().sendCodeLogin("13900001234", "5678", "cid", "75")).getOrThrow()
        assertEquals(1, made.is_yyNewReg)
        assertEquals(made.uid, server.userByPhone("13900001234").uid)
    }

    @Test
    fun emptyCodeIsRefusedAsAnError() {
        // An empty code arrives through onError as an ApiException with code 1001, not as a
        // success.
        val error = await(LoginReposity().sendCodeLogin("13800000001", "", "cid", "75")).exceptionOrNull()
        assertEquals(1001, (error as ApiException).code)
    }

    @Test
    fun smsOverseasIsSentByTheServer() {
        val sms = await(LoginReposity().sendSmsOverseas("13700000000", "1", "86")).getOrThrow()
        assertEquals("13700000000", sms.cellphone)
        assertEquals("13700000000", server.smsSent().single().phone)
    }
}
