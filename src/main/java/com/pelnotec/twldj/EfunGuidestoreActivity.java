package com.pelnotec.twldj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.guide.BaseEfunGuidestoreActivity;
import com.talnora.guide.bean.EfunGuideOrderBean;

import java.util.Arrays;

/**
 * The game's Cultureland guide store (started by the Efun SDK's EfunPayCulstore): lists the store's items from the
 * game's resources; a tap pays that item. The result goes back to the SDK: RESULT_OK with the efunOrderId once
 * Cultureland reported the payment (its controlCode).
 */
public class EfunGuidestoreActivity extends BaseEfunGuidestoreActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView items = new ListView(this);
        items.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, projectIds));
        items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                efunPayment(position);
            }
        });
        setContentView(items);
    }

    @Override
    public void setGameMessage() {
        setGuideBundle();
        appId = EfunResourceUtil.findStringByName(this, "efunGuideAppId");
        projectIds.addAll(Arrays.asList(EfunResourceUtil.findStringByName(this, "efunGuideProjectIds").split(",")));
    }

    @Override
    public boolean isDeveloper() {
        return getTestFile() == 0;
    }

    @Override
    public void finish() {
        EfunGuideOrderBean order = (EfunGuideOrderBean) bean;
        if (!TextUtils.isEmpty(order.getControlCode())) {
            setResult(RESULT_OK, new Intent().putExtra("efunOrderId", order.getEfunOrderId()));
        }
        super.finish();
    }
}
