/*
 * Shows a list of item names as tag TextViews, either wrapped over several rows or kept on one row
 * with an optional trailing "more" tag and arrow icon. setitems creates or reuses one TextView per
 * item, marks it with the Integer tag 1 and adds it as a child. onMeasure measures the children
 * and, in single-line mode, appends the icon and more views. It then positions every child itself
 * and reports the height it used. selectedPosition and the shared tagViews list carry the
 * red/white highlight across item reloads.
 */
package com.lannorix.car.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.StyleableAttrs;
import com.lannorix.car.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleLineMultiLineView extends ViewGroup {

	private static final String TAG = SingleLineMultiLineView.class
			.getSimpleName();
	private int selectedPosition;
	
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	/**
	 * The old and new indices must both be valid in tagViews, since the old tag is recolored white
	 * before the new one turns red.
	 */
	public void setSelectedPosition(int position){
		tagViews.get(selectedPosition).setTextColor(Color.WHITE);
		selectedPosition = position;
		tagViews.get(selectedPosition).setTextColor(Color.RED);
	}

	private LayoutInflater inflater;
	private float textSize;
	private int tagBackground;
	private int padding;
	private int spacing;
	private int lineSpacing;
	private int tagLayout;
	private boolean iconEnabled;
	private int arrowResource;
	public boolean singleLine;
	private boolean hasIcon;
	private boolean hasMore;
	private String moreText;
	// width of this view
	private int widthSize;
	// height of this view
	private int heightSize;
	private int iconWidth;
	private int iconHeight;
	private ImageView iconView = null;
	private int moreWidth = 0;
	private int moreHeight = 0;
	private TextView moreView = null;
	/**
	 * Field initializers run after the super constructor, so getContext() is already set here.
	 */
	private int defaultSize = DisplayUtils.dpToPx(getContext(), 30.0f);
	private boolean resizable;
	private List<SubCategoryItem> items;
	/**
	 * Kept across setitems calls so tag views can be reused when the new list has the same size.
	 */
	private List<TextView> tagViews = new ArrayList<TextView>();

	public SingleLineMultiLineView(Context context) {
		this(context, null);

	}

	public SingleLineMultiLineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public SingleLineMultiLineView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);

		TypedArray attr = context.getTheme().obtainStyledAttributes(attrs,
				StyleableAttrs.SingleLineMultiLineView, defStyle, defStyle);

		// Attributes are read by index into the StyleableAttrs array, and defStyle is passed as
		// both the default style attribute and the style resource; the fallback text size is 14sp
		// converted to pixels.
		textSize = attr.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, getResources().getDisplayMetrics()));
		tagBackground = attr.getResourceId(0, R.drawable.tag_background);
		padding = attr.getDimensionPixelSize(2, 6);
		spacing = attr.getDimensionPixelSize(6, 8);
		
		lineSpacing = attr.getDimensionPixelSize(5, 5);
		
		iconEnabled = attr.getBoolean(12, true);
		arrowResource = attr.getResourceId(11, R.drawable.arrow_right);
		singleLine = attr.getBoolean(7, false);
		hasIcon = attr.getBoolean(9, false);
		hasMore = attr.getBoolean(8, true);
		moreText = attr.getString(10);
		tagLayout = attr.getResourceId(13, R.layout.item_tag);
		resizable = attr.getBoolean(14, true);

		attr.recycle();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		widthSize = MeasureSpec.getSize(widthMeasureSpec);
		heightSize = MeasureSpec.getSize(heightMeasureSpec);

		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// The child count equals the item count only until the icon and more views are appended,
		// so they are added once per setitems, which removes all children and resets this.
		if (singleLine && getChildCount() == (items == null ? 0 : items.size())) {

			if (hasIcon) {
				iconView = new ImageView(getContext());

				iconView.setImageResource(arrowResource);
				iconView.setLayoutParams(new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				measureChild(iconView, widthMeasureSpec, heightMeasureSpec);

				iconWidth = iconView.getMeasuredWidth();
				iconHeight = iconView.getMeasuredHeight();
				addView(iconView);

			}

			if (hasMore) {
				moreView = (TextView) inflater.inflate(tagLayout, null);
				// Styling is applied only for the default tag layout, matching how setitems styles
				// item tags.
				if (tagLayout == R.layout.item_tag) {
					moreView.setBackgroundResource(tagBackground);
					moreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					moreView.setTextColor(Color.WHITE);
				}
				LayoutParams lp = new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				moreView.setLayoutParams(lp);
				moreView.setText((moreText != null && !moreText.equals("")) ? moreText
						: " … ");

				measureChild(moreView, widthMeasureSpec, heightMeasureSpec);
				moreHeight = moreView.getMeasuredHeight();
				moreWidth = moreView.getMeasuredWidth();
				addView(moreView);
				moreView.setOnClickListener(new MoreClickListener(this));
			}
		}
		// bottom starts at lineSpacing, and top is 0; in multi-line mode that 0 becomes the
		// starting x cursor.
		int bottom = 0;
		int top = 0;
		bottom = lineSpacing;

		if (singleLine) {
			bottom = layoutSingleLine(bottom);
		} else {
			bottom = layoutMultiLine(top, bottom);
		}

		// Width always takes the spec size; height uses the spec only when EXACTLY, otherwise the
		// laid-out height.
		setMeasuredDimension(widthSize,
				(heightMode == MeasureSpec.EXACTLY) ? heightSize : bottom);
	}

	/**
	 * Positions children during measurement; onLayout leaves those positions as set.
	 */
	private int layoutSingleLine(int totalHeight) {
		int top = 0;
		int bottom = totalHeight;

		int right = padding;
		// Example: tags 100 and 80 wide, padding 6, spacing 8 give 106+86+16 = 208; with widthSize
		// 400 and iconWidth 24, 208 < 376, so the more view is skipped in positioning below.
		if (getTextTotalWidth() < widthSize-iconWidth) {
			moreView = null;
			moreWidth = 0;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			if (i == 0) {

				right += childWidth;
				// The first child's height plus padding becomes the row's bottom edge and replaces
				// the starting lineSpacing.
				bottom = childHeight + padding;
			} else {
				right += childWidth + spacing;

			}
			if (child.getTag() != null) {
				int isTextView = Integer.parseInt(String.valueOf(child
						.getTag()));
				if (isTextView == 1) {// tag 1 marks an item text view
					if (resizable) {// when resizable, stop before the tags overflow the line
						// Example: right 300, spacing 8, padding 6, moreWidth 40, iconWidth 24
						// gives 300+8+12+40+24 = 384 ≥ 380, so the cursor backs off and the
						// remaining tags get no new position.
						if ((right + spacing) + padding + padding + moreWidth
								+ iconWidth >= widthSize) {
							right -= childWidth + padding;
							break;
						}
					}

					// Each tag spans from right-childWidth+spacing to right+spacing, so it sits
					// shifted right by spacing.
					child.layout(right - childWidth + spacing, bottom
							- childHeight, right + spacing, bottom);
					if (i == 0) {
						String[] s = { "multi", String.valueOf(padding),
								String.valueOf(spacing), String.valueOf(right),
								String.valueOf(right + spacing) };
					}
				}
			}
		}

		if (moreView != null) {
			moreView.layout(padding + right + lineSpacing, bottom - moreHeight,
					(right) + padding + lineSpacing + moreWidth, bottom);

		}
		// Row bottom plus padding is the height returned to onMeasure.
		top = top + bottom + padding;

		if (iconView != null) {
			// The icon is right-aligned inside padding and vertically centered by (top -
			// iconHeight) / 2.
			iconView.layout(widthSize - iconWidth - padding,
					((top) - iconHeight) / 2, widthSize - padding,
					((top) - iconHeight) / 2 + iconHeight);
		}

		return top;
	}

	/**
	 * right is the x cursor and bottom the current row's bottom edge; a child that pushes
	 * right+spacing+padding past widthSize starts a new row at left.
	 */
	private int layoutMultiLine(int right, int bottom) {
		int left = padding;

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			if (i == 0) {

				right += childWidth + padding;
			} else {
				right += childWidth + spacing;

			}
			if (i == 0) {
				bottom = childHeight + padding;
			}

			// Example: widthSize 300, right 290, spacing 8, padding 6 gives 304 > 300, so the
			// child wraps and bottom grows by lineSpacing plus its height.
			if (((right) + spacing + padding) > widthSize) {
				right = left + childWidth;

				bottom += lineSpacing + childHeight;

				child.layout(left + spacing, bottom - childHeight, right
						+ spacing, bottom);
				if (i == 0) {
					String[] s = { "multi", String.valueOf(padding),
							String.valueOf(spacing), String.valueOf(right),
							String.valueOf(right + spacing) };
				}
			} else {
				child.layout(right - childWidth + spacing, bottom
						- childHeight, right + spacing, bottom);
			}
		}
		return (bottom + padding);
	}

	private int getTextTotalWidth() {
		if (getChildCount() == 0)
			return 0;

		int textWidth = 0;

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getTag() != null) {
				// Only setitems sets tags, always as Integer 1; children with no tag, such as the
				// icon and more views, are skipped.
				int isTextView = (Integer) child.getTag();
				if (isTextView == 1) {
					textWidth += child.getMeasuredWidth() + padding;
				}
			}
		}
		// Each tag adds its width plus padding, and two spacings are added once at the end.
		return textWidth + spacing * 2;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return super.generateLayoutParams(attrs);
	}

	public void setitems(List<SubCategoryItem> items) {
		this.items = items;
		// Drops the icon and more views as well, so onMeasure can append them again.
		removeAllViews();
		if (this.items!=null&&items.size()>0) {
			// A size mismatch discards all cached views, and every tag is inflated fresh.
			if (tagViews.size() != items.size()) tagViews.clear();
			for (int i = 0; i < items.size(); i++) {
				SubCategoryItem item = items.get(i);
				TextView tagView;
				if (!DisplayUtils.isEmpty(tagViews)&&tagViews.size()==items.size()) {
					tagView = tagViews.get(i);
				} else {
					tagView = (TextView) inflater.inflate(tagLayout, null);
					// Fresh views get 14sp text and 8px padding; the default layout then overrides
					// the size with textSize.
					tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					tagView.setPadding(8, 8, 8, 8);
					tagViews.add(tagView);
				}
				if (tagLayout == R.layout.item_tag) {
					tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					// selectedPosition survives reloads, so the same index stays red in a new
					// list.
					if (i == selectedPosition) {
						tagView.setTextColor(Color.RED);
					} else {
						tagView.setTextColor(Color.WHITE);
					}

				}
				tagView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				tagView.setText(item.name);

				// The Integer 1 tag is what layoutSingleLine and getTextTotalWidth use to tell
				// item tags from other children.
				tagView.setTag(Integer.valueOf(1));
				tagView.setOnClickListener(new TagClickListener(this, i));
				addView(tagView);
			}
		}
		postInvalidate();
	}

	public void setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
		// Rebuilds children so the next measure pass reapplies the single-line icon and more
		// logic.
		setitems(items);
	}
	
	/**
	 * Replaces any previously set listener.
	 */
	public void setOnItemClickListener(OnLineItemClickListener listener){
		this.itemClickListener = listener;
	}
	OnLineItemClickListener itemClickListener;

}
