/*
 * Shows countries with their dialing codes, grouped by first letter, with a letter index for
 * jumping and a scroll listener that marks the letter of the top row. initViews requests the list
 * through AreaNumPresenter, and the result arrives in showAreaNums, which rebuilds areaList with
 * the saved current country first. Picking a row saves "country:number" under the "country_code"
 * preference, posts the chosen bean on EventBus and closes the screen.
 */
package com.renvarex.mizi.ui.areaNum.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.AreaNumBean;
import com.renvarex.mizi.ui.areaNum.adapter.AreaNumAdapter;
import com.renvarex.mizi.ui.areaNum.contract.AreaNumContract;
import com.renvarex.mizi.ui.areaNum.presenter.AreaNumPresenter;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.PinyinUtil;
import com.renvarex.mizi.util.SpUtil;
import com.renvarex.mizi.widget.WordsNavigation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaNumActivity extends BaseMvpActivity implements AreaNumContract.AreaNumView, WordsNavigation.OnWordsChangeListener {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.rl_common)
    RecyclerView rlCommon;
    @BindView(R.id.wn_words)
    WordsNavigation wnWords;
    
    AreaNumAdapter adapter;
    
    /**
     * Shared by the adapter, the scroll listener and onWordChanged; its order is the display
     * order.
     */
    List<AreaNumBean> areaList = new ArrayList<>();
    
    LinearLayoutManager layoutManager;
    /**
     * Sets the index letters and also the order in which groups are appended, so an entry whose
     * letter is not one of these 26 is left out of the list.
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    
    @Override
    protected MvpPresenter createPresenter() {
        return this.newPresenter();
    }
    
    @Override
    public void showAreaNums(List<AreaNumBean> areaNums) {
        // On an empty result the current list stays as it is, and only the empty view is set.
        if (areaNums.size() > 0) {
            areaList.clear();
            for (AreaNumBean bean : areaNums) {
                // The first letter of the country name decides both grouping and which index
                // letter a row belongs to.
                bean.setLetter(PinyinUtil.getFirstLetter(bean.getCountry()));
            }
            
            // The value is stored as "country:number". With nothing saved, the china strings are
            // used and saved in that format, so later loads take the else branch and split it back
            // into country and number.
            String country = SpUtil.getString(this, "country_code");
            AreaNumBean bean = new AreaNumBean();
            // The header row's letter is the current_country string, so it is not one of the 26
            // index letters.
            bean.setLetter(getString(R.string.current_country));
            if (CommonUtils.isNull(country)) {
                bean.setCountry(getString(R.string.china));
                bean.setNumber(getString(R.string.china_code));
                SpUtil.putString(this, "country_code", bean.getCountry() + ":" + bean.getNumber());
            } else {
                String[] arr = country.split(":");
                bean.setCountry(arr[0]);
                bean.setNumber(arr[1]);
            }
            areaList.add(bean);
            
            // The outer loop over letters groups the list: for example, [Chile C, Brazil B, Benin
            // B] becomes Brazil, Benin, Chile after the header, keeping server order within each
            // letter.
            for (String letter : letters) {
                for (AreaNumBean area : areaNums) {
                    if (letter.equals(area.getLetter())) {
                        areaList.add(area);
                    }
                }
            }
            adapter.setNewData(areaList);
        }
        adapter.setEmptyView(View.inflate(this, R.layout.item_empty_view, null));
        
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_area_num;
    }
    
    @Override
    protected void initViews() {
        setupToolbar(toolBar, getString(R.string.contry_area), true);
        wnWords.setWords(letters);
        adapter = new AreaNumAdapter(R.layout.item_area_num, areaList);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rlCommon.setLayoutManager(layoutManager);
        rlCommon.setAdapter(adapter);
        
        wnWords.setOnWordsChangeListener(this);
        // Each scroll passes the letter of the first visible row to the index, so the highlighted
        // letter follows the list.
        rlCommon.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                
            }
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (areaList != null && areaList.size() > 0) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    wnWords.setTouchIndex(areaList.get(position).getLetter());
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the bean from the adapter passed in, which holds the areaList data.
                AreaNumBean area = (AreaNumBean) adapter.getData().get(position);
                SpUtil.putString(AreaNumActivity.this, "country_code", area.getCountry() + ":" + area.getNumber());
                EventBusUtil.post(area);
                finish();
            }
        });
        loadAreaNums();
    }
    
    @Override
    public void onWordChanged(String word) {
        // Scrolls to the first row with the chosen letter and puts it at the top; if no row has
        // that letter, nothing moves.
        for (int i = 0; i < areaList.size(); i++) {
            if (word.equals(areaList.get(i).getLetter())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }
    
    /**
     * Sends an empty params map; the result comes back through showAreaNums.
     */
    private void loadAreaNums() {
        Map<String, Object> params = new HashMap<>();
        ((AreaNumPresenter) presenter).loadAreaNum(params);
        
    }
    
    protected AreaNumPresenter newPresenter() {
        return new AreaNumPresenter();
    }
}
