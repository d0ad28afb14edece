// Stand-in for the app core's play entry wrapper: one play-centre entry and the place it came from.
package com.yy.core.room.play;

import com.yy.mobile.nano.HomeProto;

public class PlayEntity {
    private final HomeProto.SideEntry entity;
    private final int source;

    public PlayEntity(HomeProto.SideEntry entity, int source) {
        this.entity = entity;
        this.source = source;
    }

    public HomeProto.SideEntry getEntity() {
        return entity;
    }

    public int getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "PlayEntity(id=" + entity.id + ", title=" + entity.title + ")";
    }
}
