/*
 * Builds the first feedback step: a list of top-level SuggestClassify entries shown inside a
 * SuggestHalfDialog, with the chosen entry handed to that dialog's detail page. onCreate takes the
 * provider's cached list when state is being restored and always asks the provider to fetch the
 * list; onCreateView inflates the list, fills it from the provider cache and attaches the adapter
 * and the click handler. When fetched data arrives through onFeedbackClassify, either the search
 * keyword forces a jump straight to one entry's detail page, or the wrappers are stripped and the
 * list is shown. Tapping an entry whose super classify contains "提现" opens a confirm dialog
 * instead of the detail page.
 */
package com.yy.dreamer.feedback.suggest;

import com.yy.peiwan.baseui.widget.dialog.DialogManager;

import service.ServiceLocator;

import android.app.Activity;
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

import androidx.fragment.app.FragmentActivity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.util.ActivityUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.baseui.widget.dialog.CommonDialog;
import com.garvato.core.setting.SuggestClassify;
import navigation.WebViewNavigator;

import java.util.ArrayList;
import java.util.List;

public class SuggestClassifyFakeView {

    /**
     * Created in onCreateView; onFeedbackClassify and the click listener use it, so both need
     * onCreateView to have run first.
     */
    private SuggestClassifyListAdapter adapter;

    private ListView listView;
    /**
     * Raw list filled from the provider cache in onCreate and onCreateView and replaced by the
     * stripped list in onFeedbackClassify.
     */
    private ArrayList classifyList = new ArrayList<SuggestClassify>();

    private View footerView;
    private SuggestHalfDialog dialog;
    private FragmentActivity activity;

    private View rootView;
    /**
     * Search keyword from the caller; a null or empty value turns off the forced jump.
     */
    private String keyword = ""; // 搜索关键字

    public SuggestClassifyFakeView(FragmentActivity activity, String keyword, SuggestHalfDialog dialog) {
        this.keyword = keyword;
        this.dialog = dialog;
        this.activity = activity;
    }


    /**
     * Every element must be a SuggestClassifyWrapper, since each one is cast. Returns (false,
     * null) when the keyword is empty or the activity is not valid; otherwise the first wrapper
     * whose super classify contains the keyword, or whose id is 3, wins. Example: keyword "pay"
     * with entries "login" and "pay help" gives (true, the second entry's classifier).
     */
    private Pair<Boolean, SuggestClassify> findForceJumpTarget(ArrayList list) {
        LogInjectManager.info("Inject_SuggestClassifyFakeView", new Object[]{"hasTryForceJumpPage", list});
        if (StringUtils.isNullOrEmpty(keyword)) {
            return new Pair<>(false,null);
        }
        if (!ActivityUtil.isActivityValid(getActivity())){
            return new Pair<>(false,null);
        }
        for (int i = 0; i < list.size(); i++) {
            SuggestClassifyWrapper wrapper = ((SuggestClassifyWrapper) list.get(i));
            String superClassify = wrapper.getClassifier().getSuperClassify();
            // Id 3 matches even when the super classify does not contain the keyword, but only
            // after the keyword and activity checks above have passed.
            if ((superClassify != null && superClassify.contains(keyword)) || wrapper.getId() == 3){
                return new Pair<>(true,wrapper.getClassifier());
            }
        }
        return new Pair<>(false,null);
    }

    /**
     * Shows an OK/cancel dialog and returns true when the super classify contains "提现"; a null or
     * empty super classify returns false with no dialog. All three texts come from the half
     * dialog's string resources.
     */
    private boolean shouldInterceptCashWithdraw(SuggestClassify classify) {
        LogInjectManager.info("Inject_SuggestClassifyFakeView", new Object[]{"needInterceptor", classify});
        if (!StringUtils.isNullOrEmpty(classify.getSuperClassify()) && classify.getSuperClassify().contains("提现")) {
            Logger.info("SuggestClassifyFakeView", "点击了提现选项...");
            CommonDialog commonDialog = new CommonDialog(getActivity());
            commonDialog.showOkCancelDialog(dialog.getString(R.string.tabs_str_get_cash_tips), dialog.getString(R.string.tabs_str_get_cash_tips_ok), dialog.getString(R.string.tabs_str_get_cash_tips_cancel),
                    new DialogManager.OkCancelListener() {
                          @Override
                          public void onCancel() {
                              LogInjectManager.info("Inject_SuggestClassifyFakeView$2", new Object[]{"onCancel"});
                              Logger.info("SuggestClassifyFakeView", "点击了" + dialog.getString(R.string.tabs_str_get_cash_tips_cancel));
                              commonDialog.dismissDialog();
                          }

                          @Override
                          public void onOk() {
                              LogInjectManager.info("Inject_SuggestClassifyFakeView$2", new Object[]{"onOk"});
                              Logger.info("SuggestClassifyFakeView", "点击了" + dialog.getString(R.string.tabs_str_get_cash_tips_ok));
                              // OK routes to the customer service and feedback page through the
                              // WebViewNavigator service.
                              ServiceLocator.getService(WebViewNavigator.class).toCustomServiceAndFeedBack();
                          }
                      }
            );
            return true;
        }
        return false;
    }

    /**
     * A true result means the dialog has already moved to a detail page, so onFeedbackClassify
     * skips showing the list.
     */
    private boolean tryForceJumpPage(ArrayList list) {
        LogInjectManager.info("Inject_SuggestClassifyFakeView", new Object[]{"tryForceJumpPage", list});
        Pair<Boolean, SuggestClassify> pair = findForceJumpTarget(list);
        if (pair.first){
            dialog.showSuggestClassifyDetailed(pair.second);
        }
        return pair.first;
    }

    public  Activity  getActivity() {
        LogInjectManager.info("Inject_SuggestClassifyFakeView", new Object[]{"getActivity"});
        return activity;
    }

    /**
     * With saved state the cached list is taken at once; every call then asks the provider to
     * fetch the classify list for this activity.
     */
    public void onCreate(Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestClassifyFakeView", new Object[]{"onCreate", savedInstanceState});
        if (savedInstanceState != null) {
            classifyList = ((SuggestClassifyProvider) ServiceLocator.getService(SuggestClassifyProvider.class))
                    .getOnFeedbackClassify();
        }
        ((SuggestClassifyProvider) ServiceLocator.getService(SuggestClassifyProvider.class)).getFeedbackClassify(getActivity());
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LogInjectManager.info("Inject_SuggestClassifyFakeView",
                new Object[]{"onCreateView", layoutInflater, viewGroup, bundle});
        rootView = layoutInflater.inflate(R.layout.fragment_layout_suggest_classify, viewGroup, false);
        // The cache is read again here, so whatever onCreate stored is replaced whether or not
        // state was saved.
        classifyList = ((SuggestClassifyProvider) ServiceLocator.getService(SuggestClassifyProvider.class))
                .getOnFeedbackClassify();
        // When the dialog asks for a forced finish, the list stays hidden until onFeedbackClassify
        // makes it visible.
        if (dialog != null && dialog.needForceFinish()) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
        listView = (ListView) rootView.findViewById(R.id.classify_list_view);
        listView.setLongClickable(false);
        listView.setDivider(null);
        listView.setSelector(R.drawable.tabs_setting_item_selector);

        // The footer adds one extra row after the adapter rows; the click listener ignores its
        // position.
        footerView = layoutInflater.inflate(R.layout.layout_suggest_classifylist_foot, null);
        listView.addFooterView(footerView);
        /**
         * setFooterDividersEnabled -- 当参数为false时，表示禁止显示脚部分割条
         */
        listView.setFooterDividersEnabled(false);
        adapter = new SuggestClassifyListAdapter(getActivity());
        listView.setAdapter(adapter);
        // Copies the entries into the adapter's own list and redraws.
        adapter.setClassifyList(classifyList);
        listView.setOnItemClickListener(itemClickListener);
        return rootView;
    }

    /**
     * An empty list changes nothing. The forced-jump check runs only for a non-empty list because
     * && short-circuits; if it jumps, the list is not shown and the root keeps its visibility.
     * Otherwise the wrappers are removed, the root is made visible and the adapter is refilled.
     */
    public void onFeedbackClassify(OnFeedbackClassifyEventArgs args) {
        LogInjectManager.info("Inject_SuggestClassifyFakeView", new Object[]{"onFeedbackClassify", args});
        ArrayList list = args.getSuggestClassifies();
        if (list.size() > 0 && !tryForceJumpPage(list)) {
            list = SuggestClassifyExtKt.removeWrappers(list);
            rootView.setVisibility(View.VISIBLE);
            // From here classifyList holds the stripped list, not the wrappers.
            classifyList = list;
            adapter.setClassifyList(classifyList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner adapter for the top-level entries; each row shows a numbered title and a placeholder
     * hint.
     */
    public class SuggestClassifyListAdapter extends BaseAdapter {

        public Context context;
        public List classifies = new ArrayList<SuggestClassify>();

        public SuggestClassifyListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Null when the list is empty; with entries present, an index out of range throws
         * IndexOutOfBoundsException. getClassifyInPosition behaves the same way.
         */
        public SuggestClassify getClassifyAt(int position) {
            LogInjectManager.info("Inject_SuggestClassifyFakeView$SuggestClassifyListAdapter",
                    new Object[]{"getItem", position});
            if (classifies != null && classifies.size() > 0) {
                return (SuggestClassify) classifies.get(position);
            }
            return null;
        }

        public SuggestClassify getClassifyInPosition(int from) {
            LogInjectManager.info("Inject_SuggestClassifyFakeView$SuggestClassifyListAdapter",
                    new Object[]{"getSuggestClassifyDataInPosition", from});
            if (classifies != null && classifies.size() > 0) {
                return (SuggestClassify) classifies.get(from);
            }
            return null;
        }

        public List getClassifyList() {
            LogInjectManager.info("Inject_SuggestClassifyFakeView$SuggestClassifyListAdapter",
                    new Object[]{"getetSuggestClassifyData"});
            return classifies;
        }

        /**
         * Copies the given elements into this adapter's own list, so later changes to the caller's
         * list do not reach it; null or empty clears it, and every call redraws.
         */
        public void setClassifyList(List classifies) {
            LogInjectManager.info("Inject_SuggestClassifyFakeView$SuggestClassifyListAdapter",
                    new Object[]{"setSuggestClassifyData", classifies});
            if (classifies != null && classifies.size() > 0) {
                this.classifies.clear();
                this.classifies.addAll(classifies);
            } else {
                this.classifies.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            LogInjectManager.info("Inject_SuggestClassifyFakeView$SuggestClassifyListAdapter", new Object[]{"getCount"});
            if (classifies != null && classifies.size() > 0)
                return classifies.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            LogInjectManager.info("Inject_SuggestClassifyFakeView$SuggestClassifyListAdapter",
                    new Object[]{"getItem", position});
            return getClassifyAt(position);
        }

        @Override
        public long getItemId(int position) {
            LogInjectManager.info("Inject_SuggestClassifyFakeView$SuggestClassifyListAdapter",
                    new Object[]{"getItemId", position});
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogInjectManager.info("Inject_SuggestClassifyFakeView$SuggestClassifyListAdapter",
                    new Object[]{"getView", position, convertView, parent});
            ClassifyItemHolder holder;
            if (convertView == null) {
                holder = new ClassifyItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_suggest_classify_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.title_id);
                holder.hint = (TextView) convertView.findViewById(R.id.hint);
                convertView.setTag(holder);
            } else {
                holder = (ClassifyItemHolder) convertView.getTag();
            }
            // A position past the list end keeps the old content of a reused view.
            if (classifies != null && classifies.size() > 0 && position < classifies.size()) {
                SuggestClassify classify = getClassifyAt(position);
                if (!TextUtils.isEmpty(classify.getSuperClassify())) {
                    // Rows are numbered from 1: position 0 with super classify "Account" shows "1.
                    // Account".
                    holder.title.setText((position + 1) + ". " + classify.getSuperClassify());
                } else {
                    holder.title.setText("");
                }
                if (!TextUtils.isEmpty(classify.getPlaceholder())) {
                    holder.hint.setText(classify.getPlaceholder());
                } else {
                    holder.hint.setText("");
                }
            }
            return convertView;
        }

    }

    public class ClassifyItemHolder {
        public TextView title;
        public TextView hint;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogInjectManager.info("Inject_SuggestClassifyFakeView$1",
                    new Object[]{"onItemClick", parent, view, position, id});
            if (!ActivityUtil.isActivityValid(SuggestClassifyFakeView.this.getActivity())){
                // activity not alive
                return;
            }
            // Turns the ListView position into an adapter index. With no headers and 3 entries the
            // footer is at position 3, which is not below getCount() of 3, so the tap is ignored.
            int pos = position - listView.getHeaderViewsCount();
            if (pos < adapter.getCount() && pos >= 0) {
                List classifys = adapter.getClassifyList();
                if (classifys.size() > 0) {
                    SuggestClassify classify = adapter.getClassifyInPosition(pos);
                    // An intercepted entry only gets the confirm dialog; any other entry opens its
                    // detail page in the dialog.
                    if (shouldInterceptCashWithdraw(classify)) {
                        return;
                    }
                    dialog.showSuggestClassifyDetailed(adapter.getClassifyInPosition(pos));
                }
            }
        }

    };
}
