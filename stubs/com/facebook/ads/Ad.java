// Stand-in for the Facebook Audience Network SDK: no ad server can be reached here.
package com.facebook.ads;

/** An ad that a listener's callbacks name. */
public interface Ad {
}
