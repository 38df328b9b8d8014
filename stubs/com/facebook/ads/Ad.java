// Stand-in for Facebook Audience Network: an ad object, as callbacks receive it.
package com.facebook.ads;

public interface Ad {
}
