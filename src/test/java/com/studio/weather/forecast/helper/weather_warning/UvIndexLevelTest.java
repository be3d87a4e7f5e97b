package com.studio.weather.forecast.helper.weather_warning;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UvIndexLevelTest {

    @Test
    public void levelThresholdsAreLowerBounds() {
        UvIndexLevel.Companion c = UvIndexLevel.Companion;
        assertEquals(UvIndexLevel.LOW, c.fromUvIndex(-1f));
        assertEquals(UvIndexLevel.LOW, c.fromUvIndex(2.9f));
        assertEquals(UvIndexLevel.MODERATE, c.fromUvIndex(3f));
        assertEquals(UvIndexLevel.HIGH, c.fromUvIndex(7.9f));
        assertEquals(UvIndexLevel.VERY_HIGH, c.fromUvIndex(8f));
        assertEquals(UvIndexLevel.EXTREME, c.fromUvIndex(11f));
    }
}
