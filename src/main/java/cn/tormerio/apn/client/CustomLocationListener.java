/*
 * Extends Android's LocationListener with a submitted flag and a coordinate submit call.
 */
package cn.tormerio.apn.client;

import android.location.LocationListener;

public interface CustomLocationListener extends LocationListener{
    public boolean isSubmitted();
    public void submit(double latitude,double longitude);
}
