// Stand-in for the Facebook Audience Network SDK: no ad server can be reached here.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
}
