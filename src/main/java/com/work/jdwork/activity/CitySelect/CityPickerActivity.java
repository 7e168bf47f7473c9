/*
 * Shows a fixed list of cities in a ListView. Tapping a row saves that city, notifies subscribers
 * on the default EventBus, and closes the picker, so the calling screen can react when it returns.
 */
package com.work.jdwork.activity.CitySelect;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.orhanobut.hawk.Hawk;
import com.work.jdwork.R;
import com.work.jdwork.bean.MessageEvent;
import com.work.library.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/** City list; the chosen city goes to Hawk "city" and the home screens get event 999999. */
public class CityPickerActivity extends BaseActivity {

    private static final String[] CITIES = {"北京", "上海", "广州", "深圳", "杭州", "南京",
            "苏州", "天津", "重庆", "成都", "武汉", "西安"};

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_city_picker;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择城市");
        ListView list = findViewById(R.id.city_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CITIES));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position can index CITIES directly because the adapter was built from the same
                // array; tapping row 0 stores the first entry.
                Hawk.put("city", CITIES[position]);
                EventBus.getDefault().post(new MessageEvent(999999, 0));
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
