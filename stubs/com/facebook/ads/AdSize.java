// Stand-in for the Facebook Audience Network SDK.
package com.facebook.ads;

public enum AdSize {
    /**
     * Only this one size exists here.
     */
    BANNER_HEIGHT_50
}
