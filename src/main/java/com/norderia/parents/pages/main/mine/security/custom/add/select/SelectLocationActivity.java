/*
 * Activity that searches places by keyword and returns the one the user taps. An optional LatLng
 * extra is reverse-geocoded to set the city name used for searching. Each text change shows or
 * hides the result list and starts a POI search, and search results fill the adapter. Tapping an
 * item sends its PoiInfo back as the activity result and finishes.
 */
package com.norderia.parents.pages.main.mine.security.custom.add.select;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.fennovel.common.base.BaseActivity;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.SelectLocationRecyclerAdapter;
import com.norderia.parents.pages.adapter.decoration.CommonDecoration;
import com.norderia.parents.pages.adapter.interfaces.IOnSelectLocationItemClickListener;
import com.norderia.parents.view.CleanableEditText;
import com.trello.rxlifecycle3.LifecycleTransformer;

public class SelectLocationActivity
        extends BaseActivity<SelectLocationPresenter>
        implements ISelectLocationView, TextWatcher, IOnSelectLocationItemClickListener {

    private final static String TAG = SelectLocationActivity.class.getSimpleName();

    /**
     * Intent extra key for the LatLng that initView reads. If it is absent, the city stays at its
     * default.
     */
    public final static String INPUT_INFO = "com.norderia.parents.latlng";

    /**
     * Result extra key under which onItemClick returns the chosen PoiInfo.
     */
    public final static String RESULT_INFO = "com.norderia.parents.poiInfo";

    @BindView(R.id.edt_select_location_input)
    CleanableEditText edtSelectLocationInput;
    @BindView(R.id.rv_select_location_list)
    RecyclerView rvSelectLocationList;

    private SelectLocationRecyclerAdapter adapter;
    /**
     * Records whether the list is showing, so the in and out animations play only on a change, not
     * on every keystroke.
     */
    private boolean isListShow = false;
    /**
     * City name passed to each POI search. It starts at a default and is replaced only by a
     * successful reverse geocode.
     */
    private String mCity = "长治";

    private GeoCoder mCoder;
    private PoiSearch mPoiSearch;

    /**
     * Only the plain POI result is used: its full list replaces the adapter's contents. The detail
     * and indoor callbacks do nothing.
     */
    private OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            Log.d(TAG, "onGetPoiResult: " + poiResult.getAllPoi());
            adapter.setList(poiResult.getAllPoi());
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // On a null result or any error, mCity keeps its previous value.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
                String defaultCity = "长治";
                // Uses the city from the address detail when present and non-empty, otherwise the
                // default.
                String city = (addressComponent != null && !TextUtils.isEmpty(result.getAddressDetail().city)) ? result.getAddressDetail().city : defaultCity;
                // Drops the city name's last character, so a three-character name becomes two
                // characters before being stored as the search city.
                city = !TextUtils.isEmpty(city) ? city.substring(0, city.length() - 1) : defaultCity;
                mCity = city;
            }
        }
    };

    @SuppressLint("WrongConstant")
    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_select_location_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        adapter = new SelectLocationRecyclerAdapter();
        adapter.setOnSelectLocationItemClickListener(this);

        rvSelectLocationList.setAdapter(adapter);
        rvSelectLocationList.setLayoutManager(new LinearLayoutManager(this));
        rvSelectLocationList.addItemDecoration(new CommonDecoration(this));

        // The listener is attached before reverseGeoCode is called, so the asynchronous result
        // reaches onGetGeoCoderResultListener.
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);

        LatLng center = getIntent().getParcelableExtra(INPUT_INFO);
        if (center != null) {
            mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(center));
        }

        // PoiSearch must exist before the text watcher fires, because onTextChanged calls
        // searchInCity on it.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
    }

    @Override
    protected void setListener() {
        edtSelectLocationInput.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the watcher and releases the PoiSearch when the activity goes away.
        edtSelectLocationInput.removeTextChangedListener(this);
        mPoiSearch.destroy();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_select_location;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected SelectLocationPresenter createPresenter() {
        return new SelectLocationPresenter();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Delegates to bindToLifecycle, so streams composed with this transformer end with the
        // activity's lifecycle.
        return this.bindToLifecycle();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text counts as having text. The clear icon and list visibility follow that
        // flag.
        boolean hasText = s.length() > 0;

        edtSelectLocationInput.setCleanDrawable(hasText);

        // Toggles the list only when the flag and the visibility differ. Typing a second character
        // leaves the list alone.
        if ((hasText && !isListShow)) {
            showList();
        } else if (!hasText && isListShow) {
            hiddenList();
        }

        // A search starts on every change, including when the text becomes empty. cityLimit(false)
        // does not confine results to mCity, and pageCapacity(15) asks for up to 15 results per
        // page.
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(mCity)
                .keyword(s.toString())
                .cityLimit(false)
                .scope(2)
                .pageCapacity(15));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void showList() {
        isListShow = true;
        rvSelectLocationList.setVisibility(View.VISIBLE);
        // Sets the list visible before its entry animation.
        rvSelectLocationList.setAnimation(AnimationUtils.loadAnimation(this, R.anim.security_select_location_list_in));
    }

    private void hiddenList() {
        isListShow = false;
        // Sets the exit animation before hiding the list.
        rvSelectLocationList.setAnimation(AnimationUtils.loadAnimation(this, R.anim.security_select_location_list_out));
        rvSelectLocationList.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position, PoiInfo poiInfo) {
        // Sends the tapped PoiInfo back to the caller under RESULT_INFO with RESULT_OK.
        Intent mIntent = new Intent();
        mIntent.putExtra(RESULT_INFO, poiInfo);

        setResult(RESULT_OK, mIntent);
        finish();
    }
}
