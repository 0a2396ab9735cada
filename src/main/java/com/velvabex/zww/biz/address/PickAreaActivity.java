/*
 * Drills down through a region tree read from the "city.json" asset and returns the chosen path.
 * loadAreaInfo reads and parses the file through an Observable, pushes the top level onto
 * mParentStack and builds the list. Tapping an item that has children calls showNext, which pushes
 * the current level and the tapped item. Tapping a leaf calls selected, which pushes the leaf and
 * returns the whole mSelectModel stack in the "data" extra. back() undoes one showNext, so the two
 * stacks must stay in step.
 */
package com.velvabex.zww.biz.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.AreaModel;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.address.adapter.AreaAdapter;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.util.TransformUtils;
import com.zego.wawaji.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Stack;

public class PickAreaActivity extends BaseActivity implements AreaAdapter.OnSelectedListener {

    @BindView(R.id.rv_area)
    RecyclerView mRecyclerView;
    private AreaAdapter mAreaAdapter;
    /**
     * Starts with the top level as its only entry, and each showNext pushes the level being left.
     * Its size is therefore one more than the drill-down depth, and back() finishes when the size
     * is 1.
     */
    private Stack<List<AreaModel>> mParentStack = new Stack<>();
    private List<AreaModel> mAreaModels;
    /**
     * Holds the regions chosen so far, top first; it has one entry fewer than mParentStack until a
     * leaf is chosen.
     */
    private Stack<AreaModel> mSelectModel = new Stack<>();

    public static void startActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, PickAreaActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        loadAreaInfo();
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_pick_area;
    }


    private void loadAreaInfo() {
        Observable.create((ObservableEmitter<String> emitter) -> {
            StringBuilder stringBuilder = new StringBuilder();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(getAssets().open("city.json")))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // Lines are joined without separators, which still leaves valid JSON text for
                    // the parser.
                    stringBuilder.append(line);
                }
            }
            emitter.onNext(stringBuilder.toString());
            emitter.onComplete();
        })
                .compose(TransformUtils.schedule())
                .subscribe(area -> {
                    List<AreaModel> parentModels = Jsons.fromJson(area, new TypeToken<List<AreaModel>>() {
                    }.getType());
                    // The top level is both the first stack entry and the shown list, so back() at
                    // the top level sees a size of 1 and finishes.
                    mParentStack.push(parentModels);
                    mAreaModels = parentModels;
                    initView();
                }, throwable -> {

                });
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAreaAdapter = new AreaAdapter(mAreaModels, this);
        mRecyclerView.setAdapter(mAreaAdapter);
        mAreaAdapter.setListener(this);
    }

    @OnClick(R.id.txt_back)
    public void back() {
        // Example: after tapping a province, mParentStack holds [top, top] and mSelectModel holds
        // [province]. back() pops the top list into view and drops the province, returning both
        // stacks to their starting state. If loading never pushed anything, the size is 0 and this
        // also finishes.
        if (mParentStack.size() <= 1) {
            finish();
        } else {
            mAreaModels = mParentStack.pop();
            mSelectModel.pop();
            mAreaAdapter.setAreaModels(mAreaModels);
        }
    }

    @Override
    public void selected(AreaModel model) {
        mSelectModel.push(model);
        Intent intent = new Intent();
        // Stack extends Vector, so it travels as a Serializable extra. For example, a province, a
        // city and then a leaf district give three entries in that order.
        intent.putExtra("data", mSelectModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showNext(List<AreaModel> parent, List<AreaModel> child, AreaModel areaModel) {
        mParentStack.push(parent);
        mSelectModel.push(areaModel);
        mAreaModels = child;
        mAreaAdapter.setAreaModels(mAreaModels);
    }
}
