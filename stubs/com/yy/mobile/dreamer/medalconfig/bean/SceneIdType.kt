// Stands in for the medal config's scene ids (where a medal row is shown).
package com.yy.mobile.dreamer.medalconfig.bean

enum class SceneIdType(val id: Int) {
    UserInfoPage(1)
}
