/*
 * Keeps the picker's whole state in two fields: selected holds one index per level, and level is
 * the level currently shown. itemsOf walks from the province list down through the chosen indexes,
 * and the adapter calls it on every request, so the list always reflects those two fields. A
 * choice either moves the picker down one level or ends it, while a tab tap only moves level back.
 * setSelect can run before or after the dialog is shown, because refresh does nothing until
 * onCreate has built the views and onCreate then calls refresh itself.
 */
package com.peldetec.yuanzi.view.AddressPicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom dialog that picks a region level by level: province, city, area, street. Tapping a region with
 * no children below it ends the choice: the callback gets one index per level chosen and the dialog
 * closes. The tabs above the list go back to an earlier level.
 */
public class AreaPickerView extends Dialog {

    private static final int LEVELS = 4;
    private static final int COLOR_SELECTED = Color.parseColor("#D22E1B");
    private static final int COLOR_TEXT = Color.parseColor("#333333");

    public interface AreaPickerViewCallback {
        void callback(int... selectedIndex);
    }

    private final List<AddressList> addressList;
    /**
     * Holds -1 for a level with no choice. The slots above level always hold valid indexes, and
     * onItemChosen resets the slots below a new choice.
     */
    private final int[] selected = new int[LEVELS];
    /**
     * This is the level whose list is on screen and whose tab is highlighted; tabs exist for
     * levels 0 through this one.
     */
    private int level;
    private AreaPickerViewCallback areaPickerViewCallback;

    private LinearLayout tabLayout;
    private ListView listView;
    private final RegionAdapter adapter = new RegionAdapter();

    public AreaPickerView(Context context, int themeResId, List<AddressList> addressList) {
        super(context, themeResId);
        // A null list becomes an empty one, so itemsOf and the adapter can call size on it without
        // a null check.
        this.addressList = addressList == null ? new ArrayList<>() : addressList;
        // Every level starts unchosen, and a -1 is also what makes itemsOf return an empty list
        // for the levels below it.
        Arrays.fill(selected, -1);
    }

    public void setAreaPickerViewCallback(AreaPickerViewCallback areaPickerViewCallback) {
        this.areaPickerViewCallback = areaPickerViewCallback;
    }

    /**
     * Starts from an earlier choice (one index per level), or from the province list when null.
     */
    public void setSelect(int... value) {
        // Earlier state is dropped first, so input that is rejected or short leaves the picker at
        // the province list rather than mixing old and new choices.
        Arrays.fill(selected, -1);
        level = 0;
        if (value == null) {
            refresh();
            return;
        }
        // Stops at the first index out of range for its level. itemsOf(i) follows the slots
        // already set, so each index is checked against the list its parents pick. For example,
        // {3, 1, 99} keeps 3 and 1 and opens the city level with city 1 highlighted, provided
        // province 3 has at least two cities.
        for (int i = 0; i < value.length && i < LEVELS; i++) {
            if (value[i] < 0 || value[i] >= itemsOf(i).size()) {
                break;
            }
            selected[i] = value[i];
            level = i;
        }
        // Before onCreate this does nothing, and the refresh inside onCreate then draws the state
        // stored here.
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText("请选择所在地区");
        title.setTextColor(COLOR_TEXT);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, dp(48), 1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setTextColor(COLOR_TEXT);
        close.setGravity(Gravity.CENTER);
        // Closing this way never calls the callback.
        close.setOnClickListener(v -> dismiss());
        titleBar.addView(close, new LinearLayout.LayoutParams(dp(48), dp(48)));
        root.addView(titleBar);

        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setPadding(dp(8), 0, dp(8), 0);
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemChosen(position));
        // Zero height with weight 1 lets the list take all the space left under the title and the
        // tabs.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The dialog takes 60% of the screen height, for example 1200 px on a 2000 px screen.
            lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f);
            window.setAttributes(lp);
        }
        // Draws the tabs and the list for whatever setSelect stored before the views existed.
        refresh();
    }

    private void onItemChosen(int position) {
        // position indexes itemsOf(level), which is the same list the adapter is showing.
        selected[level] = position;
        // Choices below this level belonged to the old parent, so they are cleared to stop itemsOf
        // from following stale indexes.
        for (int i = level + 1; i < LEVELS; i++) {
            selected[i] = -1;
        }
        // The picker moves down when the next level has entries. Otherwise this choice is the last
        // one and the picker finishes, so an area without streets ends with three indexes.
        if (level + 1 < LEVELS && !itemsOf(level + 1).isEmpty()) {
            level++;
            refresh();
            return;
        }
        // The result holds indexes 0 through level only, for example {3, 1, 4} when the picker
        // finishes on the area level, and it is a copy that is separate from selected.
        int[] result = Arrays.copyOf(selected, level + 1);
        // The dialog is dismissed before the callback runs, so the callback sees it already
        // closed.
        dismiss();
        if (areaPickerViewCallback != null) {
            areaPickerViewCallback.callback(result);
        }
    }

    /**
     * The regions shown at a level, given the choices above it; empty when a level above is unchosen or
     * has no children.
     */
    private List<?> itemsOf(int lvl) {
        // Starts at the provinces and follows one chosen index for each level above lvl. For lvl 2
        // with selected {3, 1, …}, it returns the areas of city 1 in province 3.
        List<?> items = addressList;
        for (int i = 0; i < lvl; i++) {
            int index = selected[i];
            if (index < 0 || index >= items.size()) {
                return new ArrayList<>();
            }
            List<?> children = childrenOf(items.get(index));
            items = children == null ? new ArrayList<>() : children;
        }
        return items;
    }

    /**
     * Returns null for streets and for any other type, and itemsOf turns that null into an empty
     * list.
     */
    private static List<?> childrenOf(Object region) {
        if (region instanceof AddressList) {
            return ((AddressList) region).getChildren();
        } else if (region instanceof AddressList.CityBean) {
            return ((AddressList.CityBean) region).getChildren();
        } else if (region instanceof AddressList.CityBean.AreaBean) {
            return ((AddressList.CityBean.AreaBean) region).getChildren();
        }
        return null;
    }

    /**
     * Gives empty text for a type it does not know, so the row or tab shows blank instead of
     * failing.
     */
    private static String labelOf(Object region) {
        if (region instanceof AddressList) {
            return ((AddressList) region).getLabel();
        } else if (region instanceof AddressList.CityBean) {
            return ((AddressList.CityBean) region).getLabel();
        } else if (region instanceof AddressList.CityBean.AreaBean) {
            return ((AddressList.CityBean.AreaBean) region).getLabel();
        } else if (region instanceof AddressList.CityBean.AreaBean.StreetBean) {
            return ((AddressList.CityBean.AreaBean.StreetBean) region).getLabel();
        }
        return "";
    }

    private void refresh() {
        if (tabLayout == null) {
            return;
        }
        tabLayout.removeAllViews();
        // Draws one tab per level down to the current one, each showing its chosen label or the
        // placeholder.
        for (int i = 0; i <= level; i++) {
            final int tabLevel = i;
            TextView tab = new TextView(getContext());
            List<?> items = itemsOf(i);
            // A level with no valid choice shows the placeholder text instead of a label.
            boolean chosen = selected[i] >= 0 && selected[i] < items.size();
            tab.setText(chosen ? labelOf(items.get(selected[i])) : "请选择");
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(i == level ? COLOR_SELECTED : COLOR_TEXT);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(8), 0, dp(8), 0);
            // A tab tap only moves level. The choices at and below that tab stay until a new item
            // is picked in onItemChosen.
            tab.setOnClickListener(v -> {
                level = tabLevel;
                refresh();
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The adapter reads itemsOf(level) on every call, so this notify is all it takes to swap
        // the list contents.
        adapter.notifyDataSetChanged();
        // Scrolls to the highlighted entry when the level on screen already has a choice.
        if (selected[level] >= 0) {
            listView.setSelection(selected[level]);
        }
    }

    private int dp(float value) {
        // Rounds dp to pixels the same way as DeviceUtils.dip2px: 48 dp at density 3 gives 144.5,
        // which the cast turns into 144.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private class RegionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Recomputed on every call by walking the tree from the top, so the count always
            // matches level and selected without a cached list.
            return itemsOf(level).size();
        }

        @Override
        public Object getItem(int position) {
            return itemsOf(level).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when it is a TextView and makes a new one otherwise. All
            // styling is set again because a reused row may still carry the old highlight.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setText(labelOf(getItem(position)));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Highlights the row whose position is the chosen index at the current level.
            view.setTextColor(position == selected[level] ? COLOR_SELECTED : COLOR_TEXT);
            view.setPadding(dp(16), dp(12), dp(16), dp(12));
            return view;
        }
    }
}
