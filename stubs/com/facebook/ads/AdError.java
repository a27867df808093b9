// Stand-in for the Facebook Audience Network SDK: it never fills.
package com.facebook.ads;

public class AdError {
}
