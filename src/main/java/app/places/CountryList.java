/*
 * Country names for which CityLoader.loadLocalCities reads a city asset. The caller's name is
 * compared against these ignoring case and then used as the asset file name.
 */
package app.places;

public interface CountryList {

    String[] countries = {
            "Brazil",
            "China",
            "France",
            "Germany",
            "Indonesia",
            "Korea_South",
            "Malaysia",
            "Mexico",
            "Portugal",
            "Russia",
            "Spain",
            "Sweden",
            "Thailand",
            "Turkey",
            "Vietnam",
    };

}
