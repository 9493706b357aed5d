/*
 * Holds one wallpaper record as plain strings, with a getter and setter pair per field and no
 * logic or validation. Each field of a new instance is null until a setter runs. FragmentAll
 * matches records by getId and writes setFavuorite from broadcast extras, and lists of these
 * objects feed the image adapters.
 */
package com.oblario.apps.dailygodwallpapers.model;

public class ModelDatabase {

    /**
     * Every field, including id and the favuorite and offline values, is a String, so checks such
     * as the id match in FragmentAll compare text with equals. The fields are package-private, so
     * code in this package can bypass the setters.
     */
    String id,godname,dayname,thumbnail,image,favuorite,offline,godNameHindi,godNameTamil,godNameTelugu,godNameGujarati,godNameKannada,godNameMarathi,godNameBengali;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getFavuorite() {
        return favuorite;
    }

    /**
     * Accepts any string without checking; the receiver in FragmentAll passes the favValue extra
     * straight in, so a missing extra stores null.
     */
    public void setFavuorite(String favuorite) {
        this.favuorite = favuorite;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDayname() {
        return dayname;
    }

    public void setDayname(String dayname) {
        this.dayname = dayname;
    }

    public String getGodname() {
        return godname;
    }

    public void setGodname(String godname) {
        this.godname = godname;
    }

    public String getGodNameHindi() {
        return godNameHindi;
    }

    public void setGodNameHindi(String godNameHindi) {
        this.godNameHindi = godNameHindi;
    }

    public String getGodNameTamil() {
        return godNameTamil;
    }

    public void setGodNameTamil(String godNameTamil) {
        this.godNameTamil = godNameTamil;
    }

    public String getGodNameTelugu() {
        return godNameTelugu;
    }

    public void setGodNameTelugu(String godNameTelugu) {
        this.godNameTelugu = godNameTelugu;
    }

    public String getGodNameGujarati() {
        return godNameGujarati;
    }

    public void setGodNameGujarati(String godNameGujarati) {
        this.godNameGujarati = godNameGujarati;
    }

    public String getGodNameKannada() {
        return godNameKannada;
    }

    public void setGodNameKannada(String godNameKannada) {
        this.godNameKannada = godNameKannada;
    }

    public String getGodNameMarathi() {
        return godNameMarathi;
    }

    public void setGodNameMarathi(String godNameMarathi) {
        this.godNameMarathi = godNameMarathi;
    }

    public String getGodNameBengali() {
        return godNameBengali;
    }

    public void setGodNameBengali(String godNameBengali) {
        this.godNameBengali = godNameBengali;
    }
}
