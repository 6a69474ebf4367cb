package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

/**
 * The device's last known position, read at start when location is granted. Region, city, area and AOI names come
 * from a geocoder that this app has not got, so they stay "".
 */
public class LocationUtils {
    private static Location location;

    @SuppressLint("MissingPermission")
    public static void init() {
        // Cleared first, so a permission withdrawn since the last call leaves no stale position.
        location = null;
        if (!PermissionHelper.isLocationGranted()) {
            return;
        }
        LocationManager manager = (LocationManager) AppConfig.getInstance().getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            // Only enabled providers are read. The newest fix among them wins, by its time.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                // A provider with no fix yet returns null and is skipped.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        }
    }

    /**
     * "lat,lng", or "" with no position.
     */
    public static String getLatLngString() {
        return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
    }

    /**
     * The position as a query, "lat=..&lng=..", or "".
     */
    public static String getEncodedQuery() {
        if (location == null) {
            return "";
        }
        // Uri.Builder percent-encodes the values. The order is lat first, then lng.
        return new Uri.Builder().appendQueryParameter("lat", String.valueOf(location.getLatitude()))
                .appendQueryParameter("lng", String.valueOf(location.getLongitude())).build().getEncodedQuery();
    }

    public static String getCityCode() {
        return "";
    }

    public static String getAdCode() {
        return "";
    }

    public static String getBusinessAreas() {
        return "";
    }

    public static String getAois() {
        return "";
    }
}
