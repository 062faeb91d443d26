// Stand-in for the Facebook Audience Network SDK: an ad that a callback reports on.
package com.facebook.ads;

public interface Ad {
}
