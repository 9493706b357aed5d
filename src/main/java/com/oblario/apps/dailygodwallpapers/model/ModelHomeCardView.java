package com.oblario.apps.dailygodwallpapers.model;

/**
 * One weekday card of the catalog tab. imageView holds a drawable resource id as a decimal
 * string, dayname the English day name and dayValue the name shown.
 */
public class ModelHomeCardView {

    String imageView, dayname, dayValue;

    public String getImageView() {
        return imageView;
    }

    public void setImageView(String imageView) {
        this.imageView = imageView;
    }

    public String getDayname() {
        return dayname;
    }

    public void setDayname(String dayname) {
        this.dayname = dayname;
    }

    public String getDayValue() {
        return dayValue;
    }

    public void setDayValue(String dayValue) {
        this.dayValue = dayValue;
    }
}
