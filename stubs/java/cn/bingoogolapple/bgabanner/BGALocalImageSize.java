// Stands in for BGABanner's BGALocalImageSize: size bounds for decoding local drawables, in pixels.
package cn.bingoogolapple.bgabanner;

public class BGALocalImageSize {

    final int maxWidth;
    final int maxHeight;
    final int minWidth;
    final int minHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, int minWidth, int minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }
}
