/*
 * Draws a sync animation on a fixed 230dp square. The public state field selects what is drawn:
 * the folder alone, three files falling into the folder with a spinning icon, or the folder with a
 * finished mark. Each onDraw call moves the files down by gap and turns the icon by 10 degrees, so
 * the speed depends on how often the view is redrawn. onDraw does not request the next frame
 * itself. The public animator field is ended and cleared on detach, and nothing here starts it.
 */
package com.lannorix.car.widget;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.lannorix.car.R;

public class SyncView extends View {

	private SyncSprite file2Sprite;

	private SyncSprite file3Sprite;

	/**
	 * Drawing width in pixels, fixed to 230dp by init rather than taken from the measured size;
	 * height works the same way.
	 */
	private int width;

	private int height;

	private SyncSprite folderSprite;

	private int itemSpacing;// space between the files

	private SyncSprite file1Sprite;

	private int gap;// distance the files move per frame

	private int iconGap;// vertical offset of the icons inside the folder

	private SyncSprite finishedSprite = null;

	private RotatingSyncSprite iconSprite = null;

	/**
	 * Plain instance ints that onDraw compares state against.
	 */
	public int MODE_FOLDER = 0;// status - showing the folder.
	public int MODE_FILES = 1;// status - showing the files flow to folder.
	public int MODE_FINISHED = 2;// status - the folder with the finished icon.
	public int state = MODE_FOLDER;// current status of sync view
	public TimeAnimator animator = null;// ended when detached from window

	public SyncView(Context context) {
		super(context);
		init();
	}

	public SyncView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SyncView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Converts the spacing and size values to pixels and loads each bitmap into a sprite. The
	 * files are stacked so they fall staggered: file2 at 0, file3 below it, then file1, each
	 * itemSpacing apart.
	 */
	private void init() {
		itemSpacing = dpToPx(20);
		iconGap = dpToPx(8);
		gap = dpToPx(3);
		width = dpToPx(230);
		height = dpToPx(230);

		Bitmap folderBitmap = loadBitmap(R.drawable.ic_sync_folder);
		folderSprite = new SyncSprite(folderBitmap);

		Bitmap file1Bitmap = loadBitmap(R.drawable.ic_sync_file1);
		file1Sprite = new SyncSprite(file1Bitmap);

		Bitmap file2Bitmap = loadBitmap(R.drawable.ic_sync_file2);
		file2Sprite = new SyncSprite(file2Bitmap);

		Bitmap file3Bitmap = loadBitmap(R.drawable.ic_sync_file3);
		file3Sprite = new SyncSprite(file3Bitmap);

		Bitmap finishedBitmap = loadBitmap(R.drawable.ic_sync_finished);
		finishedSprite = new SyncSprite(finishedBitmap);

		Bitmap iconBitmap = loadBitmap(R.drawable.ic_sync_icon);
		iconSprite = new RotatingSyncSprite(iconBitmap);

		file2Sprite.y = 0;
		file3Sprite.y = file2Sprite.y + file2Sprite.height + itemSpacing;
		file1Sprite.y = file3Sprite.y + file3Sprite.height + itemSpacing;

	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	/**
	 * Sprite positions are recomputed on every call, even for modes that do not draw the files.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// file1 sits just left of centre, file2 just right of it, and file3 centred.
		file1Sprite.x = width / 2 - file1Sprite.width;
		// A file that passes the bottom restarts at itemSpacing and then moves down by gap. With
		// gap 6px and height 460, a y of 462 becomes 20 + 6 = 26 at 1x density.
		if (file1Sprite.y > height) {
			file1Sprite.y = itemSpacing;
		}
		file1Sprite.y = file1Sprite.y + gap;
		file1Sprite.updateBounds();

		file2Sprite.x = width / 2;
		if (file2Sprite.y > height) {
			file2Sprite.y = itemSpacing;
		}
		file2Sprite.y = file2Sprite.y + gap;
		file2Sprite.updateBounds();

		file3Sprite.x = (width - file3Sprite.width) / 2;
		if (file3Sprite.y > height) {
			file3Sprite.y = itemSpacing;
		}
		file3Sprite.y = file3Sprite.y + gap;
		file3Sprite.updateBounds();

		folderSprite.x = (width - folderSprite.width) / 2;
		folderSprite.y = height - folderSprite.height;
		folderSprite.updateBounds();

		// Rotation only grows; canvas.rotate takes degrees, so 36 frames make one full turn.
		iconSprite.rotation = iconSprite.rotation + 10;
		iconSprite.x = (width - iconSprite.width) / 2;
		iconSprite.y = folderSprite.y + iconGap
				+ (folderSprite.height - iconSprite.height) / 2;
		iconSprite.updateBounds();

		finishedSprite.x = (width - iconSprite.width) / 2;
		finishedSprite.y = folderSprite.y + iconGap
				+ (folderSprite.height - finishedSprite.height) / 2;
		finishedSprite.updateBounds();

		// A state that matches no mode draws nothing, though positions still advance.
		if (state == MODE_FOLDER) {
			canvas.drawBitmap(folderSprite.bitmap, folderSprite.srcRect, folderSprite.dstRect,
					null);
		} else if (state == MODE_FILES) {
			canvas.drawBitmap(file1Sprite.bitmap, file1Sprite.srcRect, file1Sprite.dstRect, null);
			canvas.drawBitmap(file2Sprite.bitmap, file2Sprite.srcRect, file2Sprite.dstRect, null);
			canvas.drawBitmap(file3Sprite.bitmap, file3Sprite.srcRect, file3Sprite.dstRect, null);
			canvas.drawBitmap(folderSprite.bitmap, folderSprite.srcRect, folderSprite.dstRect,
					null);
			// The canvas is moved to the icon's centre and rotated, and the bitmap is drawn into a
			// rect centred on the origin so it spins in place; restore undoes this for later
			// draws.
			canvas.save();
			canvas.translate(iconSprite.dstRect.centerX(), iconSprite.dstRect.centerY());
			canvas.rotate(iconSprite.rotation);
			canvas.drawBitmap(iconSprite.bitmap, iconSprite.srcRect, new Rect(
					-iconSprite.width / 2, -iconSprite.height / 2, iconSprite.width / 2,
					iconSprite.height / 2), null);
			canvas.restore();
		} else if (state == MODE_FINISHED) {
			canvas.drawBitmap(folderSprite.bitmap, folderSprite.srcRect, folderSprite.dstRect,
					null);
			canvas.drawBitmap(finishedSprite.bitmap, finishedSprite.srcRect,
					finishedSprite.dstRect, null);
		}

	}

	/**
	 * Ending the animator here stops it from running after the view has left the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// end animator before detach from window.
		if (animator != null) {
			animator.end();
			animator = null;
		}
	}

	/**
	 * Uses the default display's metrics and truncates the result. For example, 3dp at density 1.5
	 * becomes 4.5, which is 4px.
	 */
	private int dpToPx(int dp) {
		WindowManager wm = (WindowManager) this.getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				metrics);
	}

	private Bitmap loadBitmap(int id) {
		return BitmapFactory.decodeResource(getResources(), id);
	}

}
