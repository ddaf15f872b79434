// Stand-in for the Flurry Ads SDK internal ad object com.flurry.ads.ad (Flurry is not served): an
// ad for one ad space.
package com.flurry.ads;

final class ad {
}
