package com.studio.weather.forecast.helper.weather_warning;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WarningLevelRangeTest {

    @Test
    public void humidityLevelsFollowInclusiveRanges() {
        assertEquals(HumidityLevel.DRY, HumidityLevel.Companion.fromHumidity(40));
        assertEquals(HumidityLevel.GOOD, HumidityLevel.Companion.fromHumidity(41));
        assertEquals(HumidityLevel.TOO_HUMID, HumidityLevel.Companion.fromHumidity(100));
        // Between two ranges and past the last one the level falls back to DRY.
        assertEquals(HumidityLevel.DRY, HumidityLevel.Companion.fromHumidity(70.5));
        assertEquals(HumidityLevel.DRY, HumidityLevel.Companion.fromHumidity(120));
    }

    @Test
    public void rainLevelsFollowInclusiveRanges() {
        assertEquals(RainProbabilityLevel.MEDIUM, RainProbabilityLevel.Companion.fromPercent(80));
        assertEquals(RainProbabilityLevel.HIGH, RainProbabilityLevel.Companion.fromPercent(81));
        assertEquals(RainProbabilityLevel.LOW, RainProbabilityLevel.Companion.fromPercent(101));
    }
}
