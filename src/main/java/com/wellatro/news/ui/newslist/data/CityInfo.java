/*
 * Serializable holder for a city's name, location and uid.
 */
package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

public class CityInfo implements Serializable {
    public String city;
    public String name;
    public String location;
    public String uid;
}
