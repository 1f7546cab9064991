/*
 * Checks that Robolectric starts the manifest's application, GlobalLication, and that
 * BaseApplication reads the boolean "domain_tag" from the "config" preferences into isUseUrl,
 * which is true when nothing is saved.
 */
package com.peldetec.yuanzi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import com.peldetec.yuanzi.module.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application that the manifest names starts, and reads the saved domain choice. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationStartsAndUsesTheDefaultDomainWhenNoneIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GlobalLication);
        assertTrue(BaseApplication.getContext() != null);
        // No "domain_tag" has been saved in this test, so the default applies.
        assertTrue(BaseApplication.isUseUrl);
    }

    @Test
    public void savedDomainTagIsReadAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes at once, so the second onCreate reads false back into isUseUrl.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("domain_tag", false).commit();
        app.onCreate();
        assertFalse(BaseApplication.isUseUrl);
    }
}
