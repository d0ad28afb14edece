// Stand-in for the unserved MagicIndicator: the indicator under the titles; gets the pager's events and
// the titles' positions (PositionData items).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<Object> dataList);
}
