/*
 * Shows a list of feedback categories and hands the chosen one to a SuggestDialogCallback, or
 * skips the list and opens a category straight away when its title contains the page passed in the
 * arguments. onCreate reads the arguments and asks SuggestClassifyProvider to fetch categories.
 * onCreateView builds the list from whatever the provider has already cached. onFeedbackClassify
 * then receives the fetched wrappers, tries the forced jump, and otherwise shows and refreshes the
 * list. Row clicks first pass through the cash-withdrawal interception dialog, and the callback
 * must be set through setSuggestDiffApi, or jumps and clicks do nothing.
 */
package com.yy.dreamer.feedback.suggest;

import com.yy.peiwan.baseui.widget.dialog.DialogManager;

import service.ServiceLocator;

import navigation.WebViewNavigator;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.logannotation.LogValueClazz;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.util.ActivityUtil;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.util.StringUtils2;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.baseui.widget.dialog.CommonDialog;
import com.garvato.core.setting.SuggestClassify;

import java.util.ArrayList;
import java.util.List;

@LogValueClazz("反馈")
public class SuggestClassifyFragment extends BaseLinkFragment {

    /**
     * Reassigned in onCreate, onCreateView and onFeedbackClassify; the adapter copies its elements
     * into its own list, so later changes to this field do not reach the rows until
     * setSuggestClassifyData is called again.
     */
    private ArrayList<SuggestClassify> classifyList = new ArrayList<>();
    private SuggestClassifyListAdapter adapter;
    private View rootView;
    private ListView listView;
    private View footerView;
    private EventBinder eventBinder;

    private final static String ARG_FORCE_JUMP_PAGE = "ARG_FORCE_JUMP_PAGE";
    private final static String ARG_NEED_FORCE_FINISH = "ARG_NEED_FORCE_FINISH";
    /**
     * The empty default disables the forced jump, because findForceJumpClassify returns false when
     * this is empty.
     */
    private String forceJumpPage = "";

    /**
     * Only decides whether rootView starts GONE; onFeedbackClassify makes it visible again when no
     * forced jump happens.
     */
    private boolean needForceFinish = false;
    private SuggestDialogCallback suggestDiffApi;

    /**
     * Returns (true, category) for the first wrapper whose super classify contains forceJumpPage
     * as a substring, so list order decides when several match; returns (false, null) when no page
     * was requested, the activity is no longer alive, or nothing matches.
     */
    private Pair<Boolean, SuggestClassify> findForceJumpClassify(ArrayList<SuggestClassifyWrapper> suggestClassifies) {
        LogInjectManager.info("Inject_SuggestClassifyFragment", new Object[]{"hasTryForceJumpPage", suggestClassifies});
        if (StringUtils2.isEmpty(forceJumpPage)) {
            return new Pair<>(false, null);
        }

        if (!ActivityUtil.isActivityAlive(getActivity())) {
            return new Pair<>(false, null);
        }

        for (int i = 0; i < suggestClassifies.size(); i++) {
            SuggestClassifyWrapper w = suggestClassifies.get(i);
            String superClassify = w.getClassifier().getSuperClassify();
            if (superClassify != null && superClassify.contains(forceJumpPage)) {
                return new Pair<>(true, w.getClassifier());
            }
        }

        return new Pair<>(false, null);
    }

    /**
     * Returns true, and the caller then stops, when the super classify contains 提现 (cash
     * withdrawal); instead of the detail view it shows an OK/cancel dialog whose OK opens the
     * customer service and feedback page through WebViewNavigator and whose cancel just dismisses
     * it.
     */
    private boolean interceptCashClassify(SuggestClassify suggestClassify) {
        LogInjectManager.info("Inject_SuggestClassifyFragment", new Object[]{"needInterceptor", suggestClassify});
        //拦截提现选项开始
        if (!StringUtils2.isEmpty(suggestClassify.getSuperClassify()) && suggestClassify.getSuperClassify().contains("提现")) {
            Logger.info("SuggestClassifyFragment", "点击了提现选项...");
            final CommonDialog dialog = new CommonDialog(getActivity());
            dialog.showOkCancelDialog(getString(R.string.tabs_str_get_cash_tips),
                    getString(R.string.tabs_str_get_cash_tips_ok),
                    getString(R.string.tabs_str_get_cash_tips_cancel), new DialogManager.OkCancelListener() {
                        @Override
                        public void onCancel() {
                            LogInjectManager.info("Inject_SuggestClassifyFragment$2", new Object[]{"onCancel"});
                            Logger.info("SuggestClassifyFragment", "点击了" + getString(R.string.tabs_str_get_cash_tips_cancel));
                            dialog.dismissDialog();
                        }

                        @Override
                        public void onOk() {
                            LogInjectManager.info("Inject_SuggestClassifyFragment$2", new Object[]{"onOk"});
                            Logger.info("SuggestClassifyFragment", "点击了" + getString(R.string.tabs_str_get_cash_tips_ok));
                            ((WebViewNavigator) ServiceLocator.get(WebViewNavigator.class)).toCustomServiceAndFeedBack();
                        }
                    });
            return true;
        }

        return false;
    }

    /**
     * Both values go into the argument bundle so they survive fragment recreation; onCreate reads
     * them back.
     */
    public static SuggestClassifyFragment newInstance(String forceJumpPage, boolean needForceFinish) {
        LogInjectManager.info("Inject_SuggestClassifyFragment", new Object[]{"newInstance", forceJumpPage, needForceFinish});
        SuggestClassifyFragment fragment = new SuggestClassifyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FORCE_JUMP_PAGE, forceJumpPage);
        args.putBoolean(ARG_NEED_FORCE_FINISH, needForceFinish);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 如果找到了直接跳转的选项，就会返回true，否则返回false
     */
    private boolean tryForceJumpPage(ArrayList<SuggestClassifyWrapper> suggestClassifies) {
        // Passes false as the second callback argument, while a user click passes true; returns
        // true whenever a match exists even if no callback is set, so the caller still skips
        // showing the list.
        LogInjectManager.info("Inject_SuggestClassifyFragment", new Object[]{"tryForceJumpPage", suggestClassifies});
        Pair<Boolean, SuggestClassify> forceJumpClassify = findForceJumpClassify(suggestClassifies);
        if (forceJumpClassify.first) {
            //显示选项对应的页面
            if (suggestDiffApi != null) {
                suggestDiffApi.showSuggestClassifyDetailed(forceJumpClassify.second, false);
            }
        }

        return forceJumpClassify.first;
    }

    /**
     * rootView and adapter are set only in onCreateView, so this relies on the view already
     * existing; an empty result leaves the view as it was, which stays GONE when needForceFinish
     * hid it.
     */
    public void onFeedbackClassify(OnFeedbackClassifyEventArgs eventArgs) {
        LogInjectManager.info("Inject_SuggestClassifyFragment", new Object[]{"onFeedbackClassify", eventArgs});
        ArrayList<SuggestClassifyWrapper> suggestClassifies = eventArgs.getSuggestClassifies();
        if (suggestClassifies.size() > 0) {
            if (tryForceJumpPage(suggestClassifies)) {
                return;
            }

            // Needed because onCreateView may have hidden the root when a forced finish was
            // requested and no matching category was found.
            rootView.setVisibility(View.VISIBLE);
            // Unwraps the event's wrappers into plain categories before handing them to the
            // adapter, which copies them.
            classifyList = SuggestClassifyExtKt.removeWrappers(suggestClassifies);
            adapter.setSuggestClassifyData(classifyList);
            adapter.notifyDataSetChanged();
        }
    }

    //监听接口，用于显隐实现Dialog显示差异化
    public void setSuggestDiffApi(SuggestDialogCallback callback){
        // The stored callback is used by both the forced jump and row clicks; while it is null
        // both silently do nothing.
        LogInjectManager.info("Inject_SuggestClassifyFragment", new Object[]{"setISuggestDiffApi", callback});
        suggestDiffApi = callback;
    }

    /**
     * Caches a row's two text views in the row's tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView titleView;
        public TextView hintView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestClassifyFragment", new Object[]{"onCreate", savedInstanceState});
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was built without newInstance; the field
        // defaults then remain.
        if (getArguments() != null) {
            forceJumpPage = getArguments().getString(ARG_FORCE_JUMP_PAGE);
            needForceFinish = getArguments().getBoolean(ARG_NEED_FORCE_FINISH);
        }

        // On recreation it restores the provider's cached list; a fresh fetch is requested on
        // every create either way.
        if(savedInstanceState!=null){
            classifyList = ((SuggestClassifyProvider)ServiceLocator.get(SuggestClassifyProvider.class)).getOnFeedbackClassify();
        }
        ((SuggestClassifyProvider)ServiceLocator.get(SuggestClassifyProvider.class)).getFeedbackClassify(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestClassifyFragment", new Object[]{"onCreateView", inflater, container, savedInstanceState});
        rootView = inflater.inflate(R.layout.fragment_layout_suggest_classify, container, false);
        // With a forced finish the list stays hidden until onFeedbackClassify either jumps away or
        // shows it.
        if (needForceFinish) {
            //有强制界面跳转时，我们暂时隐藏掉这个界面，等待跳转过去
            rootView.setVisibility(View.GONE);
        }else {
            rootView.setVisibility(View.VISIBLE);
        }

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setLongClickable(false);
        listView.setDivider(null);
        listView.setSelector(R.drawable.tabs_setting_item_selector);

        // The footer sits after all adapter rows, so its click position falls outside the adapter
        // range and the click handler ignores it.
        footerView = inflater.inflate(R.layout.layout_suggest_classifylist_foot, null);
        listView.addFooterView(footerView);
        listView.setFooterDividersEnabled(false); //去掉分隔线
        // Fills the list right away from the provider's cached categories, so rows can appear
        // before the fetch result arrives.
        classifyList = ((SuggestClassifyProvider)ServiceLocator.get(SuggestClassifyProvider.class)).getOnFeedbackClassify();
        adapter = new SuggestClassifyListAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setSuggestClassifyData(classifyList);

        listView.setOnItemClickListener(itemClickListener);

        return rootView;
    }



    /**
     * Keeps its own data list, filled by copying in setSuggestClassifyData; it never holds the
     * caller's list itself.
     */
    public class SuggestClassifyListAdapter extends BaseAdapter {

        public Context context;
        public List<SuggestClassify> data = new ArrayList<>();

        public SuggestClassifyListAdapter(Context context) {
            this.context = context;
        }


        /**
         * Returns null only when data is empty; with data present, an out-of-range position throws
         * IndexOutOfBoundsException.
         */
        public SuggestClassify getClassifyItem(int position) {
            LogInjectManager.info("Inject_SuggestClassifyFragment$SuggestClassifyListAdapter", new Object[]{"getItem", position});
            if (data != null && data.size() > 0 ) {
                return data.get(position);
            } else {
                return null;
            }
        }

        /**
         * Behaves the same as getClassifyItem; the click handler uses this one after checking the
         * index range.
         */
        public SuggestClassify getSuggestClassifyInPosition(int position){
            LogInjectManager.info("Inject_SuggestClassifyFragment$SuggestClassifyListAdapter", new Object[]{"getSuggestClassifyDataInPosition", position});
            if(data!=null && data.size()>0){
                return data.get(position);
            }else {
                return null;
            }
        }

        public List getSuggestClassifyData(){
            LogInjectManager.info("Inject_SuggestClassifyFragment$SuggestClassifyListAdapter", new Object[]{"getetSuggestClassifyData"});
            return data;
        }

        /**
         * A null or empty list clears the rows; either way the list view is told to redraw.
         */
        public void setSuggestClassifyData(List list){
            LogInjectManager.info("Inject_SuggestClassifyFragment$SuggestClassifyListAdapter", new Object[]{"setSuggestClassifyData", list});
            if(list != null && list.size() >0){
                data.clear();
                data.addAll(list);
            }else{
                data.clear();
            }
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            LogInjectManager.info("Inject_SuggestClassifyFragment$SuggestClassifyListAdapter", new Object[]{"getCount"});
            if (data != null && data.size() > 0){
                return data.size();
            }else{
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            LogInjectManager.info("Inject_SuggestClassifyFragment$SuggestClassifyListAdapter", new Object[]{"getItem", position});
            return getClassifyItem(position);
        }

        @Override
        public long getItemId(int position) {
            LogInjectManager.info("Inject_SuggestClassifyFragment$SuggestClassifyListAdapter", new Object[]{"getItemId", position});
            // Row ids are just adapter positions, so they change whenever the data is replaced.
            return position;
        }

        //需要方法优化
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogInjectManager.info("Inject_SuggestClassifyFragment$SuggestClassifyListAdapter", new Object[]{"getView", position, convertView, parent});
            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();

                // Inflated without a parent, so the layout parameters come from the ListView when
                // it adds the row.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_suggest_classify_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.classify_tips_txt);
                holder.hintView = (TextView) convertView.findViewById(R.id.hint_txt);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // For a position outside the data, a recycled row keeps the text it had before.
            if(data != null && data.size() >0 && position < data.size()){
                SuggestClassify suggestClassify = getClassifyItem(position);
                if(!TextUtils.isEmpty(suggestClassify.getSuperClassify())){
                    // The int addition happens before string concatenation, so position 0 with
                    // title X shows "1. X".
                    holder.titleView.setText(position+1 + ". " + suggestClassify.getSuperClassify());
                } else {
                    holder.titleView.setText("");
                }
                if(!TextUtils.isEmpty(suggestClassify.getPlaceholder())){
                    holder.hintView.setText(suggestClassify.getPlaceholder());
                } else {
                    holder.hintView.setText("");
                }
            }
            return convertView;
        }
    }

    /**
     * Ignores clicks unless checkActivityValid passes, then maps the ListView position to an
     * adapter index and opens that category unless the cash interception takes it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogInjectManager.info("Inject_SuggestClassifyFragment$1", new Object[]{"onItemClick", parent, view, position, id});

            if (!checkActivityValid()) {
                return;
            }

            if (!checkActivityValid()) {
                return;
            }

            // Subtracts header rows to get the adapter index; with no headers and three rows, the
            // footer arrives as position 3 and fails the index < getCount check.
            int listViewHeaderViewsCount = position - listView.getHeaderViewsCount();

            if (listViewHeaderViewsCount<adapter.getCount() && listViewHeaderViewsCount >= 0) {
                if(adapter.getSuggestClassifyData().size()<=0){
                    return;
                }

                SuggestClassify suggestClassifyData = adapter.getSuggestClassifyInPosition(listViewHeaderViewsCount);

                //检测是否需要拦截点击
                if (interceptCashClassify(suggestClassifyData)) {
                    //被拦截，无事发生
                    return;
                }

                // Passes true here, versus false for the automatic jump in tryForceJumpPage.
                if (suggestDiffApi != null) {
                    suggestDiffApi.showSuggestClassifyDetailed(suggestClassifyData, true);
                }
            }
        }
    };



    @Override
    public void onEventBind() {
        LogInjectManager.info("Inject_SuggestClassifyFragment", new Object[]{"onEventBind"});
        super.onEventBind();
        // The proxy is created once and reused when binding happens again.
        if (eventBinder == null) {
            eventBinder = new SuggestClassifyFragmentEventProxy();
        }
        // Registers this fragment with the event proxy; onEventUnBind releases it.
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        LogInjectManager.info("Inject_SuggestClassifyFragment", new Object[]{"onEventUnBind"});
        super.onEventUnBind();
        // Skips unbinding if the proxy was never created because binding never happened.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
