package com.studio.weathersdk.models;

import java.util.ArrayList;

public class ResultOpenStreetMap {
    public ArrayList<PlacesOSM> placesOSMArrayList;
}
