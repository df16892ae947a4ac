/*
 * Drives the review features through the real screens against the test server. The first test has
 * a logged-in user review a stay from the order list, attaching one camera photo and one gallery
 * picture, and then finds that review in the hotel's list, in their own list and in its detail
 * screen. The second test checks that closing the review screen stops its requests. The third
 * pages through the user's reviews, opens one, and checks that closing the list stops its request
 * threads. Each screen opened by a click is picked up with follow(), and every asynchronous result
 * is waited for with await().
 */
package com.veldatia.zhongjiale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.veldatia.zhongjiale.activity.CommentDetailActivity;
import com.veldatia.zhongjiale.activity.EvaluateActivity;
import com.veldatia.zhongjiale.activity.HotelCommentListActivity;
import com.veldatia.zhongjiale.activity.HotelOrderDetailActivity;
import com.veldatia.zhongjiale.activity.MyCommentListActivity;
import com.veldatia.zhongjiale.beans.transmit.ToCommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import server.Server;

public class ReviewsTest extends AppTestBase {

	/**
	 * Opens the user's review list and waits until it shows exactly count rows. For zero it also
	 * waits for the empty-list text, so a list that is still loading is not taken for an empty
	 * one.
	 */
	MyCommentListActivity myReviews(int count) throws InterruptedException {
		MyCommentListActivity a = launch(MyCommentListActivity.class, new Intent());
		ListView list = a.findViewById(R.id.rlv_content);
		await(() -> OrdersTest.rows(list) == count && (count > 0 || texts(a).contains("暂无数据")));
		return a;
	}

	@Test
	public void reviewAStayWithAPhotoThenItShowsInTheHotelsAndMyReviews() throws Exception {
		login("13800000091", "123456");
		// List positions start at 1 for the first row, as in the paging test below, where position
		// 11 opens the eleventh row.
		OrdersTest.orders(this, 5, 1).<ListView>findViewById(R.id.rlv_content).performItemClick(null, 1, 0);
		HotelOrderDetailActivity detail = follow();
		await(() -> texts(detail).contains("已入住待评价"));
		detail.findViewById(R.id.tv_comment).performClick();
		EvaluateActivity e = follow();
		assertTrue(texts(e).contains("钱江商务酒店\n商务大床房"));
		View submit = e.findViewById(R.id.tv_right);
		submit.performClick();
		// The empty content is rejected before a missing rating is, so the two toasts come in this
		// order.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		e.<EditText>findViewById(R.id.et_content).setText("房间安静，早餐不错。");
		submit.performClick();
		assertEquals("请打分", ShadowToast.getTextOfLatestToast());

		// The photo-source popup is reached through the activity's private field
		// selectPicPopupWindow, so renaming that field breaks this test.
		e.findViewById(R.id.iv_upload).performClick();	// take a photo with the camera
		ReflectionHelpers.<PopupWindow>getField(e, "selectPicPopupWindow").getContentView()
				.findViewById(R.id.btn_take_photo).performClick();
		Intent camera = shadowOf(e).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test acts as the camera: it writes a PNG, made by Server.png("photo"), to the output
		// path carried in the camera intent, and only then returns RESULT_OK.
		File photo = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.write(photo.toPath(), ReflectionHelpers.<byte[]>callStaticMethod(Server.class, "png",
				ReflectionHelpers.ClassParameter.from(String.class, "photo")));
		shadowOf(e).receiveResult(camera, Activity.RESULT_OK, null);
		GridView photos = e.findViewById(R.id.gv_content);
		// The thumbnail's progress bar turning GONE marks its upload as finished, so this waits
		// for the upload and not just for the grid cell.
		await(() -> photos.getChildCount() == 1 && photos.getChildAt(0).findViewById(R.id.pb_content).getVisibility() == View.GONE);
		e.findViewById(R.id.iv_upload).performClick();	// and a picture from the gallery
		ReflectionHelpers.<PopupWindow>getField(e, "selectPicPopupWindow").getContentView()
				.findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(e).getNextStartedActivityForResult().intent;
		// The gallery provider is pointed at the same photo file and registered under the
		// authority "media", so the returned content URI resolves to it.
		AccountTest.Gallery.path = photo.getPath();
		Robolectric.buildContentProvider(AccountTest.Gallery.class).create("media");
		shadowOf(e).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
		await(() -> photos.getChildCount() == 2 && photos.getChildAt(1).findViewById(R.id.pb_content).getVisibility() == View.GONE);

		// A rating of 4 later shows as "4分" in the user's review list.
		e.<RatingBar>findViewById(R.id.ratingBar1).setRating(4);
		submit.performClick();
		// A successful submit finishes the screen, and the success toast is checked only after
		// that.
		await(e::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

		HotelCommentListActivity hotel = launch(HotelCommentListActivity.class, new Intent().putExtra("hotelID", "102"));
		await(() -> texts(hotel).contains("房间安静，早餐不错。"));
		MyCommentListActivity mine = myReviews(1);
		assertTrue(texts(mine).contains("钱江商务酒店\n4分\n房间安静，早餐不错。"));
		mine.<ListView>findViewById(R.id.rlv_content).performItemClick(null, 1, 0);
		CommentDetailActivity one = follow();
		// The detail grid holds both pictures, the camera photo and the gallery one.
		assertEquals(2, one.<GridView>findViewById(R.id.gv_content).getAdapter().getCount());
		// The order list, opened with 0 where it was first opened with 1, now shows only the empty
		// text.
		assertTrue(texts(OrdersTest.orders(this, 5, 0)).contains("暂无数据"));
	}

	@Test
	public void closingTheReviewScreenStopsItsRequests() throws Exception {
		// The review screen needs a ToCommentActivity extra to open; an empty one is enough for
		// this check.
		assertClosingStopsRequests(EvaluateActivity.class, new Intent().putExtra("ToCommentActivity", new ToCommentActivity()));
	}

	@Test
	public void myReviewsPageByTenAndOpenOne() throws Exception {
		login("13800000092", "123456");
		// The first page holds ten rows, newest first, so the top row is the eleventh stay.
		MyCommentListActivity a = myReviews(10);
		ListView list = a.findViewById(R.id.rlv_content);
		assertTrue(texts(a).startsWith("我的评论\n下拉刷新\n钱江商务酒店\n4分\n第11次入住，干净安静。\n2025-01-11 09:00:00"));
		list.findViewById(R.id.btn_list_footer_more).performClick();
		// The footer's more button loads the one remaining review, giving 11 rows; a second press
		// finds nothing more to load.
		await(() -> OrdersTest.rows(list) == 11);
		list.findViewById(R.id.btn_list_footer_more).performClick();
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		// Position 11 is the last row and so the oldest review, that of the first stay.
		list.performItemClick(null, 11, 0);
		CommentDetailActivity one = follow();
		assertTrue(texts(one).contains("钱江商务酒店\n＞\n评分：\n4分\n第1次入住，干净安静。"));

		// This account has no reviews, so the list shows the empty text.
		login("13800000000", "123456");
		assertTrue(texts(myReviews(0)).contains("暂无数据"));

		// Counts the request-queue threads before opening the list, then destroys the screen and
		// waits until the count falls back to that number or below.
		long before = volleyThreads();	// closing the list stops its request queue
		ActivityController<MyCommentListActivity> closed = Robolectric.buildActivity(MyCommentListActivity.class).setup();
		await(() -> texts(closed.get()).contains("暂无数据"));
		closed.pause().stop().destroy();
		await(() -> volleyThreads() <= before);
	}
}
