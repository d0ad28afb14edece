// Stands in for the game-center API module's recently played game under the name the list adapters
// use: the same bean as RecentPlayGameInfo (the game time page hands the query's datas straight to
// its adapter).
package com.yy.core.zennorio.bean

typealias RecentlyGameBeanNew = RecentPlayGameInfo
