// Stand-in for a Flurry Ads SDK internal class com.flurry.ads.fe (Flurry is not served): a type y holds.
package com.flurry.ads;

final class fe {
}
