/*
 * Checks that a rating of 4.5 reaches both the rating bar and its text, and that the text keeps a
 * decimal point even under a German default locale. The default locale is captured when the test
 * instance is built and restored after each test so other tests see the usual one.
 */
package com.we.sdk.core.api.ad.nativead.layout;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLayoutTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void aRatingShowsInTheBarAndAsTextWhereTheLocaleWritesADecimalComma() {
        // German writes decimals with a comma, so a text formatted with the default locale would
        // read 4,5.
        Locale.setDefault(Locale.GERMANY);
        NativeAdLayout layout = NativeAdLayout.getLargeLayout1();
        layout.inflate(RuntimeEnvironment.getApplication());
        layout.setRating(4.5);
        assertEquals(4.5f, layout.getRatingBar().getRating(), 0f);
        assertEquals("4.5", layout.getRatingTextView().getText().toString());
    }
}
