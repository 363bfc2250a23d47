package com.bazooka.networklibs.core.model;

/**
 * The navigate ad: the app it points to and the country (local) it was fetched for. The server
 * sends it as {"data": {"advertisement": {...}}}, so the data object holds the ad under
 * getAdvertisement().
 */
public class Advertisement {
    /**
     * The class nests itself: the object under data has only this field set, and the inner one
     * holds the app fields.
     */
    private Advertisement advertisement;
    private String appName;
    private String packageName;
    private String local;

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    @Override
    public String toString() {
        return "Advertisement[appName=" + appName + ", packageName=" + packageName
                + ", local=" + local + "]";
    }
}
