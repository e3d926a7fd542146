// Stand-in for MagicIndicator's IPagerIndicator (not served): told the left and right edge of the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPositionChanged(int left, int right);
}
