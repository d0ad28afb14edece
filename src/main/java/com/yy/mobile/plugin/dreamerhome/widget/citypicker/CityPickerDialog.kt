/*
 * Shows a bottom-anchored dialog with two linked wheels for choosing a home province and city,
 * then hands the choice to the host. Saved province and city ids arrive through the arguments
 * built by newInstance and are read in onCreate. They are turned into wheel positions once
 * CityViewModel delivers the province list. Turning the province wheel refills the city adapter
 * from that province's city list. Only the first, programmatic fill restores the saved city, while
 * later province changes select the first city. Confirming reads both wheels' current items and
 * passes them to the parent fragment, or else the activity, as OnSelectCityListener.
 */
package com.yy.mobile.plugin.dreamerhome.widget.citypicker

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.picker.CityWheelAdapter
import app.picker.OnSelectCityListener
import app.picker.ProvinceWheelAdapter
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory
import com.yy.mobile.plugin.dreamerhome.widget.pickerview.wheel.OnWheelChangedListener
import com.yy.mobile.plugin.dreamerhome.widget.pickerview.wheel.WheelView
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.ScreenHelper
import com.yy.mobile.util.log.Logger

@SuppressLint("AvoidUsageApiCheck")
class CityPickerDialog : BasePopupComponent(), View.OnClickListener {

    /**
     * Assigned in onCreateView and read by the change listeners and onClick; they stay null until
     * the layout is inflated.
     */
    private var provinceWheel: WheelView? = null
    private var cityWheel: WheelView? = null

    /**
     * Created in initData during onCreate, so both exist before onCreateView attaches them to the
     * wheels.
     */
    private var provinceAdapter: ProvinceWheelAdapter? = null
    private var cityAdapter: CityWheelAdapter? = null

    /**
     * Kept as fields so the province-list observer can call the province listener directly for the
     * first fill.
     */
    private var provinceChangeListener: OnWheelChangedListener? = null
    private var cityChangeListener: OnWheelChangedListener? = null

    /**
     * These hold the saved province and city ids, not wheel positions; findIndexById turns an id
     * into a position.
     */
    private var provinceIndex = 0
    private var cityIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        LogInjectManager.info("Inject_CityPickerDialog", "onCreate", savedInstanceState)
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TimePickerDialog)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        initData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        LogInjectManager.info("Inject_CityPickerDialog", "onCreateDialog", savedInstanceState)
        val dialog = super.onCreateDialog(savedInstanceState)
        with(dialog) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            window?.apply {
                //设置背景变暗程度，数值范围为0-1，0表示不变暗
                setDimAmount(0.6f)
                //对话框背后变暗
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // 设置对话框入场、离场动画
                setWindowAnimations(R.style.dialogWindowAnim_bottom_to_rise)
            }
            // 设置对话框底部展示
            window?.setGravity(Gravity.BOTTOM)
            // onStart later resets the height to WRAP_CONTENT, so the full screen height set here
            // does not stay in effect once the dialog starts.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenHelper.getInstance().screenHeight)
        }
        return dialog
    }

    private fun initData() {
        LogInjectManager.info("Inject_CityPickerDialog", "initData")
        // Missing arguments or a missing key both give 0, and negative ids are clamped to 0 below.
        provinceIndex = arguments?.getInt("province") ?: 0
        cityIndex = arguments?.getInt("city") ?: 0
        if (provinceIndex < 0) {
            provinceIndex = 0
        }
        if (cityIndex < 0) {
            cityIndex = 0
        }
        // onCreate runs after the fragment is attached, so requireContext has a context here.
        provinceAdapter = ProvinceWheelAdapter(requireContext())
        cityAdapter = CityWheelAdapter(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogInjectManager.info("Inject_CityPickerDialog", "onCreateView", inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.layout_city_picker_dialog_fragment, container, false)

        root.findViewById<View>(R.id.iv_goback).setOnClickListener(this)
        root.findViewById<View>(R.id.tv_sure).setOnClickListener(this)
        root.findViewById<TextView>(R.id.tv_title).text = "选择家乡"
        root.findViewById<View>(R.id.iv_close).setOnClickListener { v ->
            LogInjectManager.info(
                "Inject_CityPickerDialog", "onCreateView\$lambda-4", this, v
            )
            dismissAllowingStateLoss()
        }

        // Every province change rebuilds the city wheel: the selected province's city list is
        // loaded into cityAdapter and the adapter is set on the wheel again.
        provinceChangeListener = OnWheelChangedListener { wheel, oldValue, newValue ->
            LogInjectManager.info(
                "Inject_CityPickerDialog", "onCreateView\$lambda-5", this, wheel, oldValue, newValue
            )
            val province = provinceAdapter?.getItemData(newValue)
            // A null province, for example before any data has arrived, leaves the city wheel with
            // an empty list.
            cityAdapter?.setData(province?.cityList ?: listOf())
            cityWheel?.setViewAdapter(cityAdapter)
            // The observer in initViewModel passes -1 for the first fill, so only then is the
            // saved city id looked up. For example, with saved city id C the wheel moves to C's
            // index, while a change from position 2 to 5 selects city 0.
            if (oldValue == -1) {
                cityWheel?.currentItem = cityAdapter?.findIndexById(cityIndex) ?: 0
            } else {
                cityWheel?.currentItem = 0
            }
            Logger.i("CityPickerDialog", "province " + newValue)
        }

        cityChangeListener = OnWheelChangedListener { wheel, oldValue, newValue ->
            LogInjectManager.info(
                "Inject_CityPickerDialog", "onCreateView\$lambda-6", wheel, oldValue, newValue
            )
            Logger.i("CityPickerDialog", "city " + newValue)
        }

        // The listeners are registered before the adapter is set, and the wheel reference is
        // stored for later use by the observer and onClick.
        root.findViewById<WheelView>(R.id.provice_wheel).apply {
            addChangingListener(provinceChangeListener)
            addChangingListener(cityChangeListener)
            setViewAdapter(provinceAdapter)
            provinceWheel = this
        }

        root.findViewById<WheelView>(R.id.city_wheel).apply {
            addChangingListener(cityChangeListener)
            setViewAdapter(cityAdapter)
            cityWheel = this
        }

        // This must run after both wheels are assigned, because the observer sets provinceWheel
        // and calls the province listener as soon as a list is delivered.
        initViewModel()

        return root
    }

    private fun initViewModel() {
        LogInjectManager.info("Inject_CityPickerDialog", "initViewModel")
        val factory = RxAndroidViewModelFactory.getInstance(requireActivity().application)
        val viewModel = ViewModelProvider(this, factory).get(CityViewModel::class.java)
        viewModel.provinceList.observe(this) { provinces ->
            LogInjectManager.info(
                "Inject_CityPickerDialog", "initViewModel\$lambda-2", this, provinces
            )
            if (provinces != null) {
                provinceAdapter?.setData(provinces.toMutableList())
                // Inside its own initializer the name still refers to the field holding the saved
                // id; the new local holds the wheel position found for that id.
                val provinceIndex: Int? = provinceAdapter?.findIndexById(provinceIndex)
                provinceWheel?.currentItem = provinceIndex ?: 0
                // The listener is called directly with oldValue -1 so the city wheel is filled and
                // the saved city is restored for this first load.
                provinceChangeListener?.onChanged(provinceWheel, -1, provinceIndex ?: 0)
            }
        }
        // A null list, which the view model sets on failure, is skipped by the check above, so the
        // wheels stay empty.
        viewModel.loadProvinces()
    }

    override fun onStart() {
        LogInjectManager.info("Inject_CityPickerDialog", "onStart")
        super.onStart()
        // This layout replaces the full-screen height set in onCreateDialog, and the bottom
        // gravity is applied again here.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onDestroyView() {
        LogInjectManager.info("Inject_CityPickerDialog", "onDestroyView")
        super.onDestroyView()
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        LogInjectManager.info("Inject_CityPickerDialog", "onClick", v)
        // A null view would throw here.
        when (v!!.id) {
            // The back button uses dismiss(), while the close icon and confirm use
            // dismissAllowingStateLoss().
            R.id.iv_goback -> {
                dismiss()
            }
            R.id.tv_sure -> {
                // A missing wheel falls back to position 0.
                val province = provinceAdapter?.getItemData(provinceWheel?.currentItem ?: 0)
                val city = cityAdapter?.getItemData(cityWheel?.currentItem ?: 0)
                val fragment = parentFragment
                val activity = activity
                // The parent fragment is checked first. If it implements the listener, the
                // activity is never tried, even when province or city is null and nothing is
                // delivered.
                if (fragment is OnSelectCityListener) {
                    if (province != null && city != null) {
                        fragment.onSelectCity(province, city)
                    }
                } else if (activity is OnSelectCityListener) {
                    if (province != null && city != null) {
                        activity.onSelectCity(province, city)
                    }
                } else {
                    Logger.w(
                        "CityPickerDialog", "parentFragment or activity must be implements OnSelectCityListener"
                    )
                }

                // The dialog closes whether or not any listener received the selection.
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {

        /**
         * 描述：新建一个实例对象
         */
        fun newInstance(
            selectedProvinceId: Int,
            selectedCityId: Int
        ): CityPickerDialog {
            // Both ids are stored under the keys that initData reads back in onCreate.
            LogInjectManager.info("Inject_CityPickerDialog\$Companion","newInstance",selectedProvinceId, selectedCityId)
            val frag = CityPickerDialog()
            val bundle = Bundle()
            bundle.putInt("province", selectedProvinceId)
            bundle.putInt("city", selectedCityId)
            frag.arguments = bundle
            return frag
        }

    }
}
