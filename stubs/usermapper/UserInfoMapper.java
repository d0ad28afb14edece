// Stand-in for the app's user-info mapper: the editable profile of a base user info.
package usermapper;

import com.garvato.core.user.UserInfo;
import com.yy.core.user.bean.DreamerUserInfo;
import com.yy.core.user.bean.GenderState;

public final class UserInfoMapper {
    private UserInfoMapper() {
    }

    public static DreamerUserInfo convert(UserInfo info) {
        if (info == null) {
            return null;
        }
        DreamerUserInfo d = new DreamerUserInfo();
        d.userId = info.userId;
        d.nickName = info.nickName;
        d.signature = info.signature;
        d.description = info.description;
        d.area = info.area;
        d.birthday = info.birthday;
        d.city = info.city;
        d.province = info.province;
        d.gender = info.gender == 0 ? GenderState.Female : info.gender == 1 ? GenderState.Male : GenderState.Unknown;
        d.iconUrl = info.iconUrl;
        return d;
    }
}
