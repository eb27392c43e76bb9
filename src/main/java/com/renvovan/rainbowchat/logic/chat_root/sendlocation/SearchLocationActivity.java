/*
 * Lets the user search for a place by keyword and hands the chosen place back to the screen that
 * opened this one. Each text change builds a new PoiSearch query and runs it asynchronously. If a
 * location was cached earlier, the query uses that location's city and is limited to a circle
 * around it. The shared listener shows only the reply whose query still equals mQuery, copies its
 * POIs into mList, which the adapter also holds, and switches the view between list, spinner and
 * no-data hint. Tapping a row finishes the activity with that PoiItem as the result.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendlocation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selsatec.android.DataLoadableActivity;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.impl.SearchLocationListAdapter;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils.LocationSPUtils;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送位置时：地图搜索位置界面.
 *
 */
public class SearchLocationActivity extends DataLoadableActivity {
	private final String TAG = "SearchLocationActivity";
	
    private Button mIvBack;
    private EditText mEtSearch;

	// 获取当前定位信息
	public AMapLocation location;

    /**
     * Rebuilt for every search and given the same listener, so only the newest query's object is
     * kept here.
     */
    private PoiSearch mPoiSearch;
    private PoiSearch.OnPoiSearchListener mOnPoiSearchListener;
    private RecyclerView mRecyclerView;
    private ImageView mProgressView;
    private Animation mProgressViewAnimation;
    private View mLayoutOfNoData;
    private TextView mHintViewOfNoData;
    /**
     * The same instance is given to the adapter and used by the row-click handler, so it is
     * cleared and refilled in place, never replaced.
     */
    private List<PoiItem> mList;  //搜索列表
    /**
     * The query of the most recent search, or null after the field is emptied; replies whose query
     * differs from it are ignored.
     */
    private PoiSearch.Query mQuery;  //query
    private SearchLocationListAdapter mSearchAddressAdapter;

    private Gson gson;

    /** 用于数据加载状态的显示 */
    private enum ContentType {
        /**
         * Each constant selects one branch of showContent, which makes exactly one of the list,
         * spinner and no-data panel visible.
         */
        data,
        noData,
        progress
    }
    
	@Override
	protected DataFromServer queryData(String... params){
		// Returns null because this screen loads its data through PoiSearch, not through this
		// hook.
		return null;
	}

	@Override
	protected void refreshToView(Object result) {
	}
    
	@Override
	protected void initViews(Bundle savedInstanceState){
    	setContentView(R.layout.chatting_get_location_search_activity);

		mIvBack =  findViewById(R.id.chatting_location_search_activity_iv_back);
        mEtSearch =  findViewById(R.id.chatting_location_search_activity_et_search);
        mRecyclerView =  findViewById(R.id.chatting_location_search_activity_recyclerview);
        mProgressViewAnimation = AnimationUtils.loadAnimation(this, R.anim.widget_loading_big1);
        mProgressView =  findViewById(R.id.chatting_location_search_activity_progress_view);
        mLayoutOfNoData = findViewById(R.id.chatting_location_search_activity_nodata_LL);
        mHintViewOfNoData = findViewById(R.id.chatting_location_search_activity_nodata_hintView);

        // Must exist before the adapter is built, because the adapter keeps this very list.
        mList = new ArrayList<>();
        mSearchAddressAdapter = new SearchLocationListAdapter(this, mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSearchAddressAdapter);

        this.gson = new Gson();

        // A failure to focus or to force the keyboard open is only logged and does not stop the
        // screen.
        try{
			//让软件一打开就触发输入框获取焦点、
        	mEtSearch.requestFocus();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        catch (Exception e){
        	Log.w(TAG, e);
        }
	}
	
	@Override
	protected void initListeners(){
		mIvBack.setOnClickListener((v)-> {
            //返回
            if (v.getId() == R.id.chatting_location_search_activity_iv_back) {
                finish();
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s == null) {
                	return;
				}

                // Clearing mQuery makes any reply still in flight fail the equality check in the
                // listener, so a late result cannot refill the list after the field is emptied.
                if(s.length() == 0) {
                    mQuery = null;
                    showContent(ContentType.data);
                    mList.clear();
                    mSearchAddressAdapter.setList(mList, "");
                } else {
					// With a cached location the search uses its city and a bound around its
					// coordinates; without one it runs with an empty city and no bound.
					if(SearchLocationActivity.this.location != null) {
						doGetAddressListBySearchQuery(s.toString(), SearchLocationActivity.this.location.getCity(), new LatLonPoint(SearchLocationActivity.this.location.getLatitude(), SearchLocationActivity.this.location.getLongitude()));
					}
					else {
						doGetAddressListBySearchQuery(s.toString(), "", null);
					}
                }
            }
        });

        //列表item的点击
        mSearchAddressAdapter.setOnItemClickLisenter((position)-> {
            // The position indexes mList directly, which is valid because the adapter shows this
            // same list.
            PoiItem tip = mList.get(position);
            if (tip == null)
                return;

            Intent intent = new Intent();
            // The caller receives the whole PoiItem under the key searchInfo together with
            // RESULT_OK.
            intent.putExtra("searchInfo", tip);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        mOnPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
            	if(rCode == AMapException.CODE_AMAP_SUCCESS){
                    if (poiResult!=null && poiResult.getQuery()!=null) {
                        // Example: typing "ab" and then "abc" starts two searches; if the "ab"
                        // reply arrives after mQuery became the "abc" query, the two are not equal
                        // and the reply is dropped without touching the view.
                        if (poiResult.getQuery().equals(mQuery)) {  //是否是同一条
                            showContent(ContentType.data);
                            if(mList!=null){
                                mList.clear();
                            }
                            // The list was already cleared above, so an empty reply leaves no old
                            // rows behind the hint.
                            if (poiResult.getPois().size()>0) {
                                mList.addAll(poiResult.getPois());  //所有的POI都存在这个list中
                                if (mSearchAddressAdapter != null) {
                                	mSearchAddressAdapter.setList(mList, mEtSearch.getText().toString().trim());
                                	mRecyclerView.smoothScrollToPosition(0);
                                }
                            }else{
                            	showHintContent("没有找到您想要的位置");
                            }
                            return;
                        }else{
                        	return;
                        }
                    } else {
                    	showHintContent("没有返回正确的结果");
                        return;
                    }
                } else {
                	// A non-success code is turned into readable text by LocationUtils and shown
                	// in the no-data panel.
                	showHintContent(LocationUtils.getSearchResponseErrorCodeDesc(rCode));
                }
            }
            
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }
        };
	}

    //根据关键字和城市信息搜索List<Tip>
    protected void doGetAddressListBySearchQuery(String query, String city, LatLonPoint location){
    	// An empty category string means no type filter; only the first page of up to 20 POIs is
    	// asked for.
    	mQuery = new PoiSearch.Query(query, "", city);
        mQuery.setPageSize(20);  //设置每页最多返回多少条poiitem
        mQuery.setPageNum(0);  //设置查询页码
        try{
        	mPoiSearch = new PoiSearch(this, mQuery);
		}
		catch (AMapException e){
        	e.printStackTrace();
        	showHintContent(e.getErrorMessage());
        	return;
        }
        // If the PoiSearch constructor threw, the method has already returned, so mPoiSearch here
        // is always the search object built for the current query.
        mPoiSearch.setOnPoiSearchListener(mOnPoiSearchListener);

        // The bound is a circle with a 10000 m radius around the given point.
        if(location != null) {
        	// 设置搜索边界
        	mPoiSearch.setBound(new PoiSearch.SearchBound(location, 10000, true));
        }
        // 异步开始搜索
        mPoiSearch.searchPOIAsyn();
        // The spinner stays until the listener replaces it with the list or a hint.
        showContent(ContentType.progress);
    }

	@Override
    protected void onResume() {
        super.onResume();
		// Loads the cached location only while none is set; if parsing fails the field stays null
		// and searches run without city or bound.
		if(this.location == null) {
			String locationInfoString = LocationSPUtils.getString(this, "locationInfo");
			if(TextUtils.isEmpty(locationInfoString) == false) {
				try {
					this.location = gson.fromJson(locationInfoString, AMapLocation.class);
				} catch (Exception ignored) {
					Log.w(TAG, ignored);
				}
			}
		}
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
        if(mPoiSearch != null) {
        	mPoiSearch = null;
        }
	}
	


   public void showHintContent(String content){
        setNoDataHint(content);
        showContent(ContentType.noData);
   }

   /**
    * The spinner's animation is cleared whenever the spinner is hidden, so it runs only in the
    * progress state.
    */
   public void showContent(ContentType contentType) {
        switch (contentType) {
            case data:
                mRecyclerView.setVisibility(View.VISIBLE);
                mProgressView.setVisibility(View.GONE);
                mProgressView.clearAnimation();
                mLayoutOfNoData.setVisibility(View.GONE);
                break;
            case noData:
                mRecyclerView.setVisibility(View.GONE);
                mProgressView.setVisibility(View.GONE);
                mProgressView.clearAnimation();
                mLayoutOfNoData.setVisibility(View.VISIBLE);
                break;
            case progress:
                mRecyclerView.setVisibility(View.GONE);
                mProgressView.setVisibility(View.VISIBLE);
                mProgressView.startAnimation(mProgressViewAnimation);
                mLayoutOfNoData.setVisibility(View.GONE);
                break;
        }
    }

    public void setNoDataHint(String hint) {
        mHintViewOfNoData.setText(hint);
    }
}
