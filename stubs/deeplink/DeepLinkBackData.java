// Stand-in for the host's deep-link "back to the calling app" data: which app opened us (package,
// scheme, brand name, icon) and where its back button returns to.
package deeplink;

public class DeepLinkBackData {
    private String packageName;
    private String scheme;
    private String backUrl;
    private String brandName;
    private String iconUrl;
    private String channelType;

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public String getBackUrl() { return backUrl; }
    public void setBackUrl(String backUrl) { this.backUrl = backUrl; }
    public String getBrandName() { return brandName; }
    public void setBrandName(String brandName) { this.brandName = brandName; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getChannelType() { return channelType; }
    public void setChannelType(String channelType) { this.channelType = channelType; }
}
