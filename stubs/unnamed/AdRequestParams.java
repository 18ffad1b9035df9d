// Stand-in for the ad service's request, which can't be had here: it carries nothing.
package unnamed;

public class AdRequestParams {

    public static class Builder {
        public AdRequestParams build() {
            return new AdRequestParams();
        }
    }
}
