package com.studio.weathersdk.models;

import java.util.ArrayList;

public class CurrentLocation {
    public ArrayList<AddressLocation> results;
}
