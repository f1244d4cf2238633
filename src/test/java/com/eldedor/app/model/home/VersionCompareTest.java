package com.eldedor.app.model.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eldedor.app.model.ModelFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings page's update check compares versions by number, part by part. */
@RunWith(RobolectricTestRunner.class)
public class VersionCompareTest {

    @Test
    public void versionsCompareByNumberNotText() {
        ModelFactory.init(RuntimeEnvironment.getApplication());
        HomeInterface home = ModelFactory.getHomeService();
        assertTrue(home.checkVersionUpdate("6.7.9", "6.7.10"));
        assertFalse(home.checkVersionUpdate("6.7.1", "6.7.1"));
        assertFalse(home.checkVersionUpdate("6.8.0", "6.8"));
        assertFalse(home.checkVersionUpdate("6.7.1", "6.6.9"));
    }
}
