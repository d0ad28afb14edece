// Stand-in for the pendant SDK's slot configuration: feature flags (the first value; also written as
// priority / pendantFeature / styleType by loaders of other pendant kinds), size values and styles.
package test.dreamer.mobile.pendantview

class PendantConfig(
    feature: Int = 0,
    width: Int = -2,
    height: Int = -2,
    styles: List<PendantBaseStyle> = emptyList(),
    priority: Int = 0,
    styleConfigs: List<PendantBaseStyle> = emptyList(),
    pendantFeature: Int = 0,
    pendantSize: Int = -2,
    dragHeight: Int = -2,
    styleSpecs: List<PendantBaseStyle> = emptyList(),
    styleType: Int = 0,
    stylePadding: Int = -2,
    styleSpacing: Int = -2
) {
    val feature: Int = listOf(feature, priority, pendantFeature, styleType).firstOrNull { it != 0 } ?: 0
    val width: Int = listOf(width, pendantSize, stylePadding).firstOrNull { it != -2 } ?: -2
    val height: Int = listOf(height, dragHeight, styleSpacing).firstOrNull { it != -2 } ?: -2
    val styles: List<PendantBaseStyle> = styles + styleConfigs + styleSpecs
}
