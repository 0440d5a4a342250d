/*
 * build() always returns a new, empty request.
 */
package unnamed;

/**
 * Stand-in for an ad network's ad request, handed to the InterstitialAd stand-in, which never
 * loads an ad.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
