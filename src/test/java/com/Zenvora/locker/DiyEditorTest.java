package com.Zenvora.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.wallpaper.diy.helper.DiyManager;
import com.Zenvora.locker.wallpaper.diy.model.TextItem;
import com.Zenvora.locker.wallpaper.diy.view.DiyItemView;

import fontcloud.FontCloudServer;

import java.io.File;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The DIY editor: filters, stickers, the text sticker with its font and colour, and saving. */
@RunWith(RobolectricTestRunner.class)
public class DiyEditorTest {
	CustomWallpaperActivity activity;

	@Before
	public void openEditor() throws Exception {
		// The font list is fetched in the background from this server, so it must be up before the
		// editor opens. The static config and fontList outlive a test, so they are reset here.
		FontCloudServer.start();
		GlobalConfig.count = 0;
		GlobalConfig.visible = true;
		CustomWallpaperActivity.fontList = null;
		Bitmap photo = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GREEN);
		// The editor's picture is set on the application before the activity is built.
		LockApplication.getInstance().setBitmap(photo);
		activity = Robolectric.buildActivity(CustomWallpaperActivity.class).setup().get();
		settle();
	}

	static void settle() {
		// Runs main-looper work posted within the next 100 ms, so a tap's posted and delayed
		// callbacks have finished before the next assertion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static void touch(View view, int action, float x, float y) {
		// One-pointer event in the view's own coordinates. It is recycled after dispatch because
		// obtain takes it from a pool.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
		settle();
	}

	static void drag(View view, float x, float y, float toX, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		// A midpoint move between down and up makes the view see the drag in two steps rather than
		// a single jump.
		touch(view, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
		settle();
	}

	/** Taps the list's row as a finger would. */
	static void tapRow(ViewGroup list, int row) {
		View child = list.getChildAt(row);
		// x is the row's centre minus the list's scroll offset, so a row at 100..200 in a list
		// scrolled by 50 is tapped at 100. y assumes the row starts at the top.
		tap(list, (child.getLeft() + child.getRight()) / 2f - list.getScrollX(), child.getHeight() / 2f);
	}

	DiyItemView textItem() {
		assertEquals(1, DiyManager.selectedItems.size());
		return (DiyItemView) DiyManager.selectedItems.get(0);
	}

	void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls for background work for about 3 s: 300 rounds of 10 ms, each also running the
		// looper. It fails if the condition still isn't met.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			settle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void aFilterRowFiltersThePicture() {
		activity.findViewById(R.id.filter).performClick();
		settle();
		assertEquals(View.VISIBLE, activity.tagList.getVisibility());
		// Sixteen filter rows. Row 3's fourth curve, read as blue, raises its middle point (y >
		// x). Row 0 goes back to a plain GPUImageFilter.
		assertEquals(16, activity.tagList.getAdapter().getCount());
		tapRow(activity.tagList, 3);
		PointF[] blue = ((GPUImageToneCurveFilter) activity.gpuImageView.getFilter()).getCurves()[3];
		assertEquals(3, blue.length);
		assertTrue(blue[1].y > blue[1].x);
		tapRow(activity.tagList, 0);
		assertSame(jp.co.cyberagent.android.gpuimage.GPUImageFilter.class, activity.gpuImageView.getFilter().getClass());
	}

	@Test
	public void aStickerIsAddedMovedScaledAndRemoved() {
		activity.findViewById(R.id.filter).performClick();
		settle();
		activity.findViewById(R.id.tags).performClick();
		settle();
		assertEquals(4, activity.tagList.getAdapter().getCount());
		tapRow(activity.tagList, 0);
		assertEquals(1, activity.overlayView.getItems().size());
		DiyItemView sticker = activity.overlayView.getItems().get(0);
		RectF at = sticker.getRect();

		// Dragging from the centre moves the sticker by exactly the drag's offset, within a pixel.
		drag(activity.overlayView, at.centerX(), at.centerY(), at.centerX() + 40, at.centerY() + 30);
		RectF moved = sticker.getRect();
		assertEquals(at.left + 40, moved.left, 1);
		assertEquals(at.top + 30, moved.top, 1);

		// The corner starts half the size away from the centre. Moving it out by another half
		// doubles that distance, so the scale becomes 2: a 100-wide sticker's corner goes from 50
		// to 100 px right of centre.
		drag(activity.overlayView, moved.right, moved.bottom, moved.right + moved.width() / 2, moved.bottom + moved.height() / 2);
		assertEquals(2, sticker.getScale(), 0.05);

		RectF scaled = sticker.getRect();
		// A tap on the scaled sticker's top-left corner removes it.
		tap(activity.overlayView, scaled.left, scaled.top);
		assertTrue(activity.overlayView.getItems().isEmpty());
	}

	@Test
	public void theTextStickerTakesItsTextFromTheInputScreenThenAFontAndAColour() throws Exception {
		// The fonts button adds one selected placeholder text item. Tapping it opens the input
		// screen with request code 8080.
		activity.findViewById(R.id.fonts).performClick();
		settle();
		DiyItemView placeholder = textItem();
		assertEquals(1, activity.overlayView.getItems().size());

		RectF at = placeholder.getRect();
		tap(activity.overlayView, at.centerX(), at.centerY());
		ShadowActivity.IntentForResult input = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(EditPicTextActivity.class.getName(), input.intent.getComponent().getClassName());
		assertEquals(8080, input.requestCode);

		// The result replaces the placeholder with a new view at the same centre and stores the
		// text in the static editText.
		shadowOf(activity).receiveResult(input.intent, android.app.Activity.RESULT_OK,
				new Intent().putExtra("PARAM_EDIT_TEXT", "你好"));
		assertEquals("你好", CustomWallpaperActivity.editText);
		DiyItemView text = textItem();
		assertNotSame(placeholder, text);
		assertEquals(1, activity.overlayView.getItems().size());
		assertEquals(at.centerX(), text.getRect().centerX(), 1);

		// Fonts arrive from the server on another thread, so both the list and its adapter are
		// awaited.
		waitUntil(() -> CustomWallpaperActivity.fontList != null && activity.fontListAdapter != null);
		settle();
		tapRow(activity.fontListView, 1);
		assertSame(CustomWallpaperActivity.fontList.get(1), GlobalConfig.currentFont);
		// Picking a font rebuilds the text item later, so the test waits for a different view.
		waitUntil(() -> textItem() != text);
		DiyItemView inFont = textItem();

		// Colour row 2 sets red and again replaces the item, leaving only one.
		tapRow(activity.colorListView, 2);
		assertEquals(R.color.text_color_red, activity.textColor);
		assertNotSame(inFont, textItem());
		assertEquals(1, activity.overlayView.getItems().size());
	}

	@Test
	public void aShortLineNarrowerThanThirtyPixelsIsCroppedInsideItsPicture() {
		TextView line = new TextView(activity);
		line.setText("Wallpaper");
		// captureTextView is private, so it is called by reflection. A narrow line must still give
		// a bitmap of positive width.
		Bitmap text = ReflectionHelpers.callInstanceMethod(activity, "captureTextView", ClassParameter.from(View.class, line),
				ClassParameter.from(TextItem.class, new TextItem(0, "Wallpaper")), ClassParameter.from(int.class, 1));
		assertTrue(text.getWidth() > 0);
	}

	@Test
	public void aRecycledStyleCellShowsTheIconOfItsNewPosition() {
		View cell = activity.colorListAdapter.getView(0, null, activity.colorListView);
		// Row 0's cell is handed back as row 1's convertView. The icon must then be row 1's, not
		// the one left over from row 0.
		ImageView icon = (ImageView) activity.colorListAdapter.getView(1, cell, activity.colorListView).findViewById(R.id.icon);
		assertEquals(R.drawable.ic_background_bold, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void doneThenSetAsWallpaperSavesTheLockPictureAndGoesBackToTheMainScreen() throws Exception {
		// Saving inserts into MediaStore and writes into picturesDir, which has to exist
		// beforehand.
		MediaStoreProvider.install();
		new File(GlobalConfig.picturesDir).mkdirs();
		activity.findViewById(R.id.title_right).performClick();
		assertEquals(View.VISIBLE, activity.editPanel.getVisibility());
		activity.findViewById(R.id.okPanel).performClick();
		waitUntil(() -> "锁屏图片设置成功".equals(ShadowToast.getTextOfLatestToast()));

		String path = (String) SettingsStore.getInstance(activity).getValue("CURRENT_PAPER_NAME", "");
		// The picture is saved as diy<digits>.jpg under .yoolock/pictures, at the preview's width.
		// The same path goes into MediaStore's _data column.
		assertTrue(path, path.matches(".*/\\.yoolock/pictures/diy\\d+\\.jpg"));
		Bitmap saved = android.graphics.BitmapFactory.decodeFile(path);
		assertEquals(activity.gpuImageView.getWidth(), saved.getWidth());
		try (Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {"_data"}, null, null, null)) {
			assertTrue(rows.moveToFirst());
			assertEquals(path, rows.getString(0));
		}
		// After saving, the exit-wallpaper broadcast is sent and MainActivity is started.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.Zenvora.exit.wallpaper".equals(i.getAction())));
		assertEquals("com.Zenvora.locker.MainActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
