// Stand-in for the game plug-in's game-card dialog: shown with the user's cards ("intent_my_game_card") and
// every game's card ("intent_all_gamecard_list_rsp") from the Bundle; lists the user's cards, then the games
// without one. The last Bundle shown is kept in lastShown.
package com.yy.mobile.ui.game

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.yy.mobile.ui.game.entity.MyGameCardRsp

class GameCardFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mine = arguments?.getSerializable("intent_my_game_card") as? MyGameCardRsp
        val all = arguments?.getSerializable("intent_all_gamecard_list_rsp") as? MyGameCardRsp
        val rows = ArrayList<String>()
        mine?.cards?.forEach { rows.add("${it.gameName}: ${it.content ?: ""}") }
        all?.cards?.filter { game -> mine?.cards?.none { it.cardId == game.cardId } != false }
            ?.forEach { rows.add("+ ${it.gameName}") }
        val list = ListView(requireContext())
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, rows)
        return Dialog(requireContext()).apply { setContentView(list) }
    }

    companion object {
        const val TAG = "GameCardFragment"
        @JvmStatic
        var lastShown: Bundle? = null

        @JvmStatic
        fun show(manager: FragmentManager, bundle: Bundle) {
            lastShown = bundle
            GameCardFragment().apply { arguments = bundle }.show(manager, TAG)
        }
    }
}
