package com.studio.weathersdk.models.search;

import java.util.List;

public class ResultSearch {
    public List<AddressComponent> results;
}
