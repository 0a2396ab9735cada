/*
 * Base of the tests: each runs under Robolectric with the backend stand-in up, and ends with the
 * app's requests answered, its screens no longer listening and logged out, since the app's
 * singletons outlive a test.
 */
package com.velvabex.zww.host;

import com.velvabex.zww.data.impl.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public abstract class HostedTest {
    @Before
    public void startHost() {
        AppHost.backend();
    }

    @After
    public void endSession() {
        AppHost.quiet();
        AppHost.endScreens();
        AccountManager.getInstance().logout();
    }
}
