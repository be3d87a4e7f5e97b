package com.studio.weathersdk.models.search;

import java.util.ArrayList;

public class Components {
    public String long_name;
    public String short_name;
    public ArrayList<String> types;
}
