/*
 * Robolectric tests for the model layer, run against a local Backend that WareScreens.startBackend
 * starts before each test and that is stopped after it. They cover a login with a sent code, the
 * saved login being restored after ModelFactory.init runs again, a wrong code producing an
 * ApiException that carries the server's message, and a token that comes back as ExpiredException
 * once the backend clock has moved ahead. Each request goes through run(), which blocks until the
 * Single has delivered a value or an error.
 */
package com.eldedor.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.decor.page.systemsetting.SettingsPagesTest;
import com.eldedor.app.model.base.ApiException;
import com.eldedor.app.model.base.ExpiredException;
import com.eldedor.app.model.profile.ProfileInterface;
import com.eldedor.app.model.profile.bean.UserBean;
import com.eldedor.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

/** The model layer against the backend stand-in: envelope, failures, session, login kept. */
@RunWith(RobolectricTestRunner.class)
public class ModelLayerTest {
    /**
     * The phone number used throughout. backend.codeSentTo(MOBILE) reads the code the backend
     * issued for it.
     */
    private static final String MOBILE = "13800000001";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loginComesBackFromServerAndSurvivesRestart() {
        UserBean user = login();
        assertEquals(1L, user.getUserId());
        assertEquals("小装", user.getNickName());

        // Calling init again acts like an app restart. The fresh profile service must report the
        // saved login and token, and refreshLoginUser then contacts the server with that stored
        // token.
        ModelFactory.init(RuntimeEnvironment.getApplication());
        ProfileInterface restarted = ModelFactory.getProfileService();
        assertTrue(restarted.isUserLogin());
        assertEquals(user.getToken(), restarted.getLoginUserBean().getToken());
        assertEquals(MOBILE, run(restarted.refreshLoginUser()).values().get(0).getMobile());
    }

    @Test
    public void aTimeOfDateStartsItsMinute() {
        // A result divisible by 60,000 ms is a whole number of minutes, with no seconds or
        // milliseconds left over.
        assertEquals(0, com.eldedor.app.model.base.ext.ModelKitKt.timeOfDate(2026, 12, 17, 0, 0) % 60_000);
    }

    @Test
    public void failureCodeComesBackWithServerMessage() {
        ProfileInterface profile = ModelFactory.getProfileService();
        run(profile.sendLoginCode(MOBILE)).assertNoErrors();
        // Appending "9" makes the code differ from the one sent, so the backend rejects it. The
        // error has to arrive as the observer's first error.
        Throwable error = run(profile.loginWithCode(MOBILE, backend.codeSentTo(MOBILE) + "9", null)).errors().get(0);
        assertTrue(error instanceof ApiException);
        assertEquals("验证码错误或已过期", error.getMessage());
        assertFalse(profile.isUserLogin());
    }

    @Test
    public void expiredTokenComesBackAsExpiredException() {
        login();
        // Moves only the backend's clock forward. The stored token is then expected to be refused
        // as expired.
        backend.advanceClock(TimeUnit.DAYS.toMillis(31));
        run(ModelFactory.getProfileService().refreshLoginUser()).assertError(ExpiredException.class);
    }

    private UserBean login() {
        ProfileInterface profile = ModelFactory.getProfileService();
        run(profile.sendLoginCode(MOBILE)).assertNoErrors();
        // Sends a code, reads it back from the backend, then logs in with it. values().get(0)
        // throws IndexOutOfBoundsException if the login ended in an error instead of a value.
        return run(profile.loginWithCode(MOBILE, backend.codeSentTo(MOBILE), null)).values().get(0);
    }

    /** Subscribes and runs the main looper until the answer is delivered there. */
    private static <T> TestObserver<T> run(Single<T> single) {
        TestObserver<T> observer = single.test();
        // Waits until exactly one outcome, either a value or an error, has been delivered. Callers
        // then read values() or errors() directly.
        SettingsPagesTest.await(() -> observer.valueCount() + observer.errorCount() > 0);
        return observer;
    }
}
