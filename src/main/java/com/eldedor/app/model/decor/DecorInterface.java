package com.eldedor.app.model.decor;

public interface DecorInterface {

    /** The city tag last sent to the push service, "" before any. */
    String getUmengCityNameTag();

    void changeUmengTag(String cityName);
}
