/*
 * Lets the user pick a car model, either from a sticky-header list with a letter index strip or
 * through a keyword search, and hands the choice back to whoever started it. setupIndexBar
 * rebuilds the letter strip; the search button opens CarSearchActivity_ with request code 192 and
 * the typed text. When a child screen answers with a chosen car, onActivityResult passes its
 * result code and data straight to this screen's caller and closes.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.adapter.CarChooseAdapter;
import com.lannorix.car.util.KeyboardUtils;
import com.lannorix.lib.api2.model.InitialCategory;
import com.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择车型：按首字母分组的品牌列表（右侧字母索引），点品牌进 CarContentActivity 选车型，或搜索车型；
 * 选中的 carName / carId 原样交回给调用者
 */
public class CarTypeChooseActivity extends TitleBarActivity {

    LinearLayout chooseTypeLayout;
    StickyListHeadersListView listView;
    AutoCompleteTextView searchInput;
    ProgressBar loadingBar;
    FrameLayout contentFrame;
    LinearLayout contentLayout;
    RelativeLayout listContainer;
    ImageView clearButton;
    TextView searchButton;

    Intent intent;
    CarChooseAdapter adapter;
    ArrayList<InitialCategory> categories = new ArrayList<InitialCategory>();
    HashMap<String, Integer> initialPositions = new HashMap<String, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择车型");
    }

    /** 右侧的首字母索引，点一个字母滚到该组 */
    final void setupIndexBar(ArrayList<String> indexList) {
        // Clearing first keeps repeated calls from stacking a second set of letters.
        contentLayout.removeAllViews();
        for (int i = 0; i < indexList.size(); i++) {
            TextView indexView = new TextView(this);
            indexView.setText(indexList.get(i));
            indexView.setGravity(Gravity.CENTER);
            indexView.setOnClickListener(new CarTypeIndexClickListener(this, indexList, i));
            // Zero height with weight 1 splits the strip evenly: with 26 letters each one takes a
            // twenty-sixth of its height.
            contentLayout.addView(indexView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    final void hideSoftInput() {
        KeyboardUtils.hideSoftInput(searchInput);
    }

    /**
     * Tapping the surrounding layout only dismisses the keyboard.
     */
    final void chooseTypeLayout() {
        hideSoftInput();
    }

    final void searchInput() {
        searchInput.setCursorVisible(true);
    }

    final void searchButton() {
        hideSoftInput();
        Intent intent = new Intent(this, CarSearchActivity_.class);
        intent.putExtra("search_word", searchInput.getText().toString());
        startActivityForResult(intent, 192);
    }

    final void clearButton() {
        searchInput.setText("");
    }

    /** 车型页（176）或搜索页（177）选好的车型交回给调用者 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, or one without data, is ignored and this screen stays open for another
        // choice.
        if (requestCode == 192 && (resultCode == 176 || resultCode == 177) && data != null) {
            setResult(resultCode, data);
            finish();
        }
    }
}
