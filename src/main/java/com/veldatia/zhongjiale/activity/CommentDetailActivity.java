/*
 * Shows one hotel comment passed in as the serializable "HotelComment" extra: hotel name, text,
 * score with a "分" suffix, update time and an image grid. Tapping any image opens
 * PreviewImageNewsActivity with the comment's full image list, and the go-to-hotel row opens
 * UIHotelDetailActivity for that comment's hotel.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.HotelcommetImageAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.HotelComment;
import com.veldatia.zhongjiale.hotelfiltrate.UIHotelDetailActivity;
import com.veldatia.zhongjiale.view.UIGridView;

/**
 * 评论详情
 */
public class CommentDetailActivity extends UIBaseTitleActivity {

    @FindViewById(R.id.tv_hotel_name)
    private TextView tv_hotel_name;
    @FindViewById(R.id.tv_room_name)
    private TextView tv_room_name;
    @FindViewById(R.id.tv_pingfen)
    private TextView tv_pingfen;
    @FindViewById(R.id.gv_content)
    private UIGridView gv_content;
    @FindViewById(R.id.tv_content)
    private TextView tv_content;
    @FindViewById(R.id.tv_time)
    private TextView tv_time;
    @FindViewById(R.id.ll_go_to_hotel)
    private View ll_go_to_hotel;

    /**
     * Read once in onCreate. paddingData calls its getters directly, so it expects the extra to be
     * present.
     */
    private HotelComment hotelComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        hotelComment = (HotelComment) getIntent().getSerializableExtra(
                "HotelComment");
        // paddingData writes into the annotated views, so injection has to happen before it.
        autoInjectAllField();
        initTitleBar(getTitle().toString());
        paddingData();
    }

    @Override
    public void paddingData() {
        tv_hotel_name.setText(hotelComment.getHotelName());
        tv_content.setText(hotelComment.getContent());
        // Appends the unit to the score, so a score of 4 displays as "4分".
        tv_pingfen.setText(hotelComment.getScore() + "分");
        tv_time.setText(hotelComment.getUpdateTime());

        HotelcommetImageAdapter adapter = new HotelcommetImageAdapter(mActivity,
                hotelComment.getImgList());
        gv_content.setAdapter(adapter);

        gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int gv_position, long id) {
                Intent intent = new Intent();
                intent.setClass(mActivity, PreviewImageNewsActivity.class);
                // The receiver always gets the whole image list under "imageList", whichever cell
                // was tapped.
                intent.putExtra("imageList", hotelComment.getImgList());
                startActivity(intent);
            }
        });

        ll_go_to_hotel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, UIHotelDetailActivity.class);
                // Appending "" sends the hotel ID as a string extra, so an ID of 15 becomes "15".
                intent.putExtra("hotelID", hotelComment.getHotelID() + "");
                startActivity(intent);
            }
        });
    }

}
