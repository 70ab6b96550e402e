package com.beldalor.kolkatacomiccarnival;

import com.beldalor.kolkatacomiccarnival.activities.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import standin.FacebookStandIn;

/**
 * Tests of the screens that read the Facebook page: the stand-in is up over its sample data, and
 * the app starts anew for each test. Its subclasses run with Conscrypt off: with it first among
 * the providers, the JDK's TLS classes that talk to the stand-in fail to load.
 */
public abstract class FacebookPageTest {

    static FacebookStandIn facebook;
    MainActivity activity;

    @BeforeClass
    public static void startFacebook() throws Exception {
        facebook = AppDriver.startFacebook();
    }

    @AfterClass
    public static void stopFacebook() throws Exception {
        facebook.stop();
    }

    @Before
    public void startApp() {
        activity = AppDriver.start();
    }

    @After
    public void forgetPicasso() throws Exception {
        AppDriver.forgetPicasso();
    }
}
