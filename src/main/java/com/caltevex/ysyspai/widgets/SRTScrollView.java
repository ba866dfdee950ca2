/*
 * Draws a list of SRT entries as centred text lines: the entry at the current index sits on the
 * view's vertical middle, earlier entries stack upward and later ones downward at a fixed spacing.
 * setSRTList and setIndex change that state and then request a redraw. onSizeChanged stores the
 * width and height that onDraw uses for centring. Index 0 gets its own larger blue paint. Any
 * exception during drawing falls back to showing a text message instead.
 */
package com.caltevex.ysyspai.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.caltevex.ysyspai.module.SRT;

import java.util.ArrayList;
import java.util.List;

public class SRTScrollView extends TextView {

	private Paint tipPaint;// 正在加载歌词
	private Paint notCurrentPaint;// 不是当前播放的歌词
	private Paint currentPaint;

	/**
	 * Vertical step in pixels between neighbouring lines, applied once per line away from the
	 * centre.
	 */
	private float textHeight = 40;// 每一行的间距
	private float textSize = 18;// 字号
	private float width;// 歌词视图宽度
	private float height;// 歌词视图高度
	/**
	 * Position in mSRTList drawn at the vertical centre; only setIndex changes it.
	 */
	private int index = 0;// list的索引
	private List<SRT> mSRTList = new ArrayList<SRT>();

	public SRTScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SRTScrollView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setFocusable(true);
		currentPaint = new Paint();
		currentPaint.setAntiAlias(true);
		currentPaint.setTextAlign(Paint.Align.CENTER);// 正中矩形
		notCurrentPaint = new Paint();
		notCurrentPaint.setAntiAlias(true);
		notCurrentPaint.setTextAlign(Paint.Align.CENTER);// 正中矩形
		tipPaint = new Paint();
		tipPaint.setAntiAlias(true);
		tipPaint.setTextAlign(Paint.Align.CENTER);// 正中矩形

		currentPaint.setColor(Color.argb(210, 251, 248, 29));// 字体颜色
		notCurrentPaint.setColor(Color.argb(140, 255, 255, 255));
		tipPaint.setColor(Color.BLUE);
		currentPaint.setTextSize(24);// 字体大小
		currentPaint.setTypeface(Typeface.SERIF);// 字体
		notCurrentPaint.setTextSize(textSize);
		notCurrentPaint.setTypeface(Typeface.DEFAULT);
		tipPaint.setTextSize(48);
		tipPaint.setTypeface(Typeface.SERIF);
	}

	public void setSRTList(List<SRT> srtList) {
		this.mSRTList = srtList;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			// An empty list returns before get(index) is reached.
			if (canvas == null || mSRTList.isEmpty()) {
				return;
			}
			// Clears any earlier fallback message so it does not overlap the drawn lines.
			setText("");
			// Index 0 is drawn with tipPaint (blue, size 48) instead of the highlight paint.
			if (index == 0) {// 正在加载歌词
				canvas.drawText(mSRTList.get(index).getSrtBody(), width / 2,
						height / 2, tipPaint);

			} else {// 有歌词
				canvas.drawText(mSRTList.get(index).getSrtBody(), width / 2,
						height / 2, currentPaint);

			}
			// 画出本句之前的句子

			float tempY = height / 2;
			// Example: height 400, textHeight 40, index 2 puts the current entry at y=200, entry 1
			// at 160 and entry 0 at 120.
			for (int i = index - 1; i >= 0; i--) {
				tempY = tempY - textHeight;
				canvas.drawText(mSRTList.get(i).getSrtBody(), width / 2, tempY,
						notCurrentPaint);
			}
			// 画出本句之后的句子

			tempY = height / 2;
			// Later entries continue downward from the centre, so lines past the bottom edge are
			// drawn off-screen rather than skipped.
			for (int i = index + 1; i < mSRTList.size(); i++) {
				tempY = tempY + textHeight;
				canvas.drawText(mSRTList.get(i).getSrtBody(), width / 2, tempY,
						notCurrentPaint);
			}

		} catch (Exception e) {
			// Any failure while drawing, including list access or a null body, lands here.
			e.printStackTrace();// 显示缺少歌词文件
			setText("...木有字幕文件，赶紧去下载...");
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		// Both stay 0 until the first layout, so a draw before then centres at the origin.
		width = w;
		height = h;
	}


	public void setIndex(int index) {
		// Caps the index at the last entry, e.g. 7 with 5 entries becomes 4; call it after
		// setSRTList, because the cap uses the current list size.
		this.index = Math.min(index, mSRTList.size() - 1);
		postInvalidate();
	}
}
