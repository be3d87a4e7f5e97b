package com.studio.weathersdk.models;

import com.studio.weathersdk.models.search.Components;

import java.util.ArrayList;

public class AddressLocation {
    public ArrayList<Components> address_components;
    public String formatted_address;
    public ArrayList<String> types;
}
