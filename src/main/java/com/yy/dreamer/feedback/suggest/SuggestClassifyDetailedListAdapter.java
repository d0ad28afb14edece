/*
 * Backs a single-choice list in which each row shows a SuggestInfo title and a checkbox, and
 * records the chosen row in checkedPosition, where -1 means no row is chosen. The rows come either
 * from a SuggestClassify's getmClassify() list or from a SuggestInfo's subQuestions; each load
 * replaces the rows and clears the choice. getView binds a row and gives its checkbox a view id
 * equal to the row's position, so a later check can find the earlier box through the hosting
 * activity and uncheck it. Callers read the choice with getCheckBoxPosition and getSuggestInfo.
 */
package com.yy.dreamer.feedback.suggest;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.util.ActivityUtil;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.setting.SuggestInfo;

import java.util.ArrayList;
import java.util.List;

public class SuggestClassifyDetailedListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Raw list of SuggestInfo rows that is only cleared and refilled here, never reassigned.
     */
    private List items = new ArrayList<SuggestInfo>();

    /**
     * Besides being a row position, a recorded value also equals the view id that bindNormalView
     * gave to that row's checkbox.
     */
    private int checkedPosition = -1;// 用于记录点选的id

    public SuggestClassifyDetailedListAdapter(Context context) {
        this.context = context;
    }

    public int getCheckBoxPosition() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedListAdapter", new Object[]{"getCheckBoxPosition"});
        return checkedPosition;
    }

    /**
     * Returns null when there are no rows; with rows present, a position outside 0..size-1 makes
     * List.get throw IndexOutOfBoundsException.
     */
    public SuggestInfo getSuggestInfo(int position) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedListAdapter", new Object[]{"getItem", position});
        if (items != null && items.size() > 0) {
            return (SuggestInfo) items.get(position);
        } else {
            return null;
        }
    }

    public List getSuggestClassifyList() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedListAdapter", new Object[]{"getSuggestClassifyArrayList"});
        return items;
    }

    /**
     * Only stores the value; the checkboxes show it the next time rows are bound, for example
     * after notifyDataSetChanged.
     */
    public void setCheckBoxPosition(int checkPosition) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedListAdapter",
                new Object[]{"setCheckBoxPosition", checkPosition});
        this.checkedPosition = checkPosition;
    }

    public void setSuggestClassifyDetailedData(SuggestClassify suggestClassify) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedListAdapter",
                new Object[]{"setSuggestClassifyDetailedData", suggestClassify});
        checkedPosition = -1;// 初始化
        // Both branches clear first, so a null classify, a null list or an empty list all leave
        // zero rows; neither loader redraws, so the new rows appear only after
        // notifyDataSetChanged.
        if (suggestClassify != null && suggestClassify.getmClassify() != null && suggestClassify.getmClassify().size() > 0) {
            items.clear();
            items.addAll(suggestClassify.getmClassify());
        } else {
            items.clear();
        }
    }

    public void setSuggestSubTypeData(SuggestInfo suggestInfo) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedListAdapter",
                new Object[]{"setSuggestSubTypeData", suggestInfo});
        checkedPosition = -1;// 初始化
        // Same reset and refill, using subQuestions; a null or empty source leaves zero rows.
        if (suggestInfo != null && suggestInfo.subQuestions != null && suggestInfo.subQuestions.size() > 0) {
            items.clear();
            items.addAll(suggestInfo.subQuestions);
        } else {
            items.clear();
        }
    }

    @Override
    public int getCount() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedListAdapter", new Object[]{"getCount"});
        if (items != null && items.size() > 0)
            return items.size();
        return 0;

    }

    @Override
    public Object getItem(int position) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedListAdapter", new Object[]{"getItem", position});
        return getSuggestInfo(position);
    }

    @Override
    public long getItemId(int position) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedListAdapter", new Object[]{"getItemId", position});
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedListAdapter",
                new Object[]{"getView", position, convertView, parent});
        View itemView = bindNormalView(convertView, position);
        return itemView;
    }

    public static class ClassifyDetailViewHolder {
        public TextView title;
        public CheckBox checkBox;
    }

    /**
     * Reuses convertView and its ClassifyDetailViewHolder tag when one is given, otherwise
     * inflates the row layout and caches its title and checkbox in a new holder.
     */
    private View bindNormalView(View convertView, final int position) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedListAdapter",
                new Object[]{"bindNormalView", convertView, position});

        final ClassifyDetailViewHolder holder;
        if (convertView == null) {
            holder = new ClassifyDetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_suggest_classify_detailed_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title_id);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.classify_detailed_checkbox);
            convertView.setTag(holder);

        } else {
            holder = (ClassifyDetailViewHolder) convertView.getTag();
        }
        // A position past the list end keeps whatever the reused view showed and gets no new
        // listener.
        if (items != null && items.size() > 0 && position < items.size()) {
            final SuggestInfo suggestInfo = getSuggestInfo(position);
            if (!TextUtils.isEmpty(suggestInfo.title)) {
                holder.title.setText(suggestInfo.title);
            } else {
                holder.title.setText("");
            }
            // Row 2's box gets id 2; the listener uses this id both to record the choice and to
            // find the earlier box.
            holder.checkBox.setId(position);
            // A new listener replaces the one from the row this view showed before, so a recycled
            // box reports the position it shows now.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogInjectManager.info("Inject_SuggestClassifyDetailedListAdapter$1",
                            new Object[]{"onCheckedChanged", buttonView, isChecked});
                    // A check records the new selection. Unchecking the recorded box clears
                    // checkedPosition.
                    if (!isChecked) {
                        if (buttonView.getId() == checkedPosition) {
                            checkedPosition = -1;
                        }
                    } else {
                        // Trace: box 1 is recorded and box 4 gets checked. The lookup finds the
                        // view with id 1 and unchecks it, which runs that box's listener with
                        // isChecked false; its id matches, so checkedPosition becomes -1, and the
                        // assignment below then records 4.
                        if (checkedPosition != -1) {
                            if (context != null && context instanceof FragmentActivity) {
                                // If ActivityUtil.isActivityValid rejects the activity, the method
                                // returns before recording, so the choice stays on the old
                                // position.
                                if (!ActivityUtil.isActivityValid((Activity) context)) {
                                    // not alive
                                    return;
                                }
                                // Searches the whole activity view tree for the first view whose
                                // id equals the recorded position; if none is found, or it is not
                                // a CheckBox, the old box stays as is but the choice still moves.
                                View v = ((FragmentActivity) context).findViewById(checkedPosition);
                                if (v != null && v instanceof CheckBox) {
                                    ((CheckBox) v).setChecked(false);
                                }
                            }

                        }
                        checkedPosition = buttonView.getId();

                    }
                }
            });

            // Restores the recorded state on reused views; because the listener is attached first,
            // setChecked here runs it whenever the state actually changes.
            if (position == checkedPosition) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

        }
        return convertView;

    }

}
