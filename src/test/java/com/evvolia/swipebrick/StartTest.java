/*
 * Checks that launching the game tells the native game the network country, a country code and a
 * language code. Each test sets the default locale it needs, and restoreLocale puts the saved one
 * back because that default is shared by the whole JVM.
 */
package com.evvolia.swipebrick;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.Locale;

public class StartTest extends GameHarness {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void launcherGivesTheGameNationCountryAndLanguage() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("kr");
        Locale.setDefault(Locale.JAPANESE);
        launch(launcherIntent());
        assertTrue(calls().containsAll(List.of("doneGooPlayNation(kr)", "doneCountryCode(1)", "doneLangageCode(2)")));
    }

    @Test
    public void unknownNetworkCountryIsZz() throws Exception {
        // With no network country set, the game reports zz and country code 0.
        launch(launcherIntent());
        assertTrue(calls().containsAll(List.of("doneGooPlayNation(zz)", "doneCountryCode(0)")));
    }
}
