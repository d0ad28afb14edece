// Stand-in for the user SDK's album photo bean: the photo's URL and its type.
package com.yy.core.user.bean;

public class UserPhoto {
    public String url;
    public int type;

    public UserPhoto() {
    }

    public UserPhoto(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() { return url; }
    public int getType() { return type; }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserPhoto && type == ((UserPhoto) o).type
                && (url == null ? ((UserPhoto) o).url == null : url.equals(((UserPhoto) o).url));
    }

    @Override
    public int hashCode() {
        return (url == null ? 0 : url.hashCode()) * 31 + type;
    }
}
