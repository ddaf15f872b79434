// Stand-in for a Flurry Ads SDK internal class com.flurry.ads.eg (Flurry is not served): a type y holds.
package com.flurry.ads;

final class eg {
}
