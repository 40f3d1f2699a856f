// Stand-in for the Facebook Audience Network SDK, which no registry here serves: an ad's error.
package com.facebook.ads;

public class AdError {
}
