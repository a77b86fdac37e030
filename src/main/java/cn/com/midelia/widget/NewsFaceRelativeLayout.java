/*
 * An emoji panel placed under a message field, offering two face sets that tab buttons switch
 * between. Each set is a ViewPager of six-column GridViews with a row of page dots.
 * onFinishInflate finds the child views and builds the first set. A tab click rebuilds the dots
 * and pager adapter for the chosen set, reusing its pages once they are built. A tapped face goes
 * to the listener and is appended to the EditText as a span, and the face-icon click swaps the
 * panel with the soft keyboard; faceTypeIndex and current are the state every handler reads.
 */
package cn.com.midelia.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.midelia.activity.R;
import cn.com.midelia.adapter.FaceAdapter;
import cn.com.midelia.adapter.ViewPagerAdapter;
import cn.com.midelia.bean.FaceEntity;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.face.DouDouFaceConversionUtil;
import cn.com.midelia.util.face.HeziFaceConversionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsFaceRelativeLayout extends RelativeLayout implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * 1 selects the faceList/pagerViews set and 2 the qq-prefixed set; onItemClick, draw_Point and
	 * every Init method branch on it.
	 */
	private int faceTypeIndex;

	// 表情页界面
	private ViewPager vp_face;
	// 表情页界面集合
	private ArrayList<View> pagerViews;
	// 当前表情页界面
	private int current;
	// 表情区域
	private View view;
	// 发送信息输入框
	private EditText _messageEditText;
	// 小圆点图片集合
	private ArrayList<ImageView> pointViews = null;
	// 表情单元适配器
	private List<FaceAdapter> faceAdapters = null;
	// 表情数据填充器
	private List<List<FaceEntity>> faceList = null;
	// 小圆点的线性布局
	private LinearLayout layout_point;

	private Context context;

	private View view2;

	private ImageView face_image;

	private ImageButton qqImageButton;
	private ImageButton heziImageButton;

	/**
	 * The second set of pages, dots, adapters and data, used while faceTypeIndex is 2 and built on
	 * the first switch to that tab.
	 */
	private ArrayList<View> qqFacePageViews;
	private ArrayList<ImageView> qqFacePointViews;
	private List<FaceAdapter> qqFaceAdapters;
	private List<List<FaceEntity>> qqFaceList;

	public NewsFaceRelativeLayout(Context context) {
		super(context);
		current = 0;
		this.context = context;
	}

	public NewsFaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		current = 0;
		this.context = context;
	}

	public NewsFaceRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		current = 0;
		this.context = context;
	}

	public interface OnCorpusSelectedListener {

		void onCorpusSelected(FaceEntity emoji);

		void onCorpusDeleted();
	}

	private OnCorpusSelectedListener mListener;

	public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// faceList and faceTypeIndex must be set before onCreate because Init_viewPage reads both.
		// loadWindow then toggles the soft keyboard after a short delay.
		faceList = DouDouFaceConversionUtil.getInstace().facePageList;
		faceTypeIndex = 1;
		onCreate();
		loadWindow();
	}

	// 数据初始化
	private void onCreate() {
		// Order matters: views must be found before pages are built, pages before dots (one dot
		// per page), and both before the pager adapter is set.
		Init_View();
		Init_viewPage();
		Init_Point();
		Init_Data();
	}

	/**
	 * 表情选择监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (faceTypeIndex == 1) {
			// current is the face-page index, the pager position minus the leading blank page, so
			// it indexes faceAdapters directly.
			FaceEntity entry = (FaceEntity) faceAdapters.get(current)
					.getItem(position);

			// The delete cell removes a whole face code ending at the cursor if one is recognised,
			// else one character. E.g. text "ab/xy" with the cursor at 5: the last '/' is at 2, so
			// "/xy" is checked against both face tables and, if known, chars 2 to 5 go; otherwise
			// only char 4 goes.
			if (entry.faceId == R.drawable.focu_face_item_delete_check) {
				int selection = _messageEditText.getSelectionStart();
				String text = _messageEditText.getText().toString();
				if (selection > 0) {
					int endIndex = selection;
					int startIndex = text.substring(0, endIndex).lastIndexOf(
							"/");
					if (startIndex != -1 && startIndex < endIndex) {
						String currentText = text
								.substring(startIndex, endIndex);
						if (DouDouFaceConversionUtil.getInstace().isExists(
								currentText)) {
							_messageEditText.getText().delete(startIndex,
									endIndex);
							// Returning here skips the single-character delete below.
							return;
						} else if (HeziFaceConversionUtil.getInstace()
								.isExists(currentText)) {
							_messageEditText.getText().delete(startIndex,
									endIndex);
							return;
						}
					}
					// Reached when no '/' precedes the cursor or the text after it is not a known
					// face code.
					_messageEditText.getText().delete(selection - 1, selection);
				}
			}

			// Also reached after a delete that did not return; an entry with an empty description
			// stops here and inserts nothing.
			if (TextUtils.isEmpty(entry.faceDescribe)) {
				return;
			}

			if (mListener != null) {
				mListener.onCorpusSelected(entry);
			}

			// The span built from the face's drawable id and description is appended at the end of
			// the text, not at the cursor.
			SpannableString ss = HeziFaceConversionUtil.getInstace().addFace(
					getContext(), entry.faceId, entry.faceDescribe);
			_messageEditText.append(ss);
		} else if (faceTypeIndex == 2) {
			// Same flow as the branch above, using the qq-prefixed adapters and
			// DouDouFaceConversionUtil to build the span.
			FaceEntity entry = (FaceEntity) qqFaceAdapters.get(current)
					.getItem(position);

			if (entry.faceId == R.drawable.focu_face_item_delete_check) {
				int selection = _messageEditText.getSelectionStart();
				String text = _messageEditText.getText().toString();
				if (selection > 0) {
					int endIndex = selection;
					int startIndex = text.substring(0, endIndex).lastIndexOf(
							"/");
					if (startIndex != -1 && startIndex < endIndex) {
						String currentText = text
								.substring(startIndex, endIndex);
						if (DouDouFaceConversionUtil.getInstace().isExists(
								currentText)) {
							_messageEditText.getText().delete(startIndex,
									endIndex);
							return;
						} else if (HeziFaceConversionUtil.getInstace()
								.isExists(currentText)) {
							_messageEditText.getText().delete(startIndex,
									endIndex);
							return;
						}
					}
					_messageEditText.getText().delete(selection - 1, selection);
				}
			}
			if (TextUtils.isEmpty(entry.faceDescribe)) {
				return;
			}

			if (mListener != null) {
				mListener.onCorpusSelected(entry);
			}

			SpannableString ss = DouDouFaceConversionUtil.getInstace().addFace(
					getContext(), entry.faceId, entry.faceDescribe);
			_messageEditText.append(ss);
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.news_send_face) {
			// An open panel is hidden, the keyboard is toggled back after a delay, and the face
			// icon returns. A closed panel first hides the keyboard, then appears with the
			// keyboard icon.
			if (this.view.getVisibility() == View.VISIBLE) {
				this.view.setVisibility(View.GONE);
				loadWindow();
				face_image.setImageResource(R.drawable.news_face);
			} else {
				InputMethodManager();
				face_image.setImageResource(R.drawable.news_keyborad);
				this.view.setVisibility(View.VISIBLE);
			}
		} else if (viewId == R.id.news_send_editText) {
			// Tapping the text field closes the face panel and resets the face icon.
			hideFaceView();
		} else if (viewId == R.id.news_send_bottom_tab_face_hezi) {
			// Acts only when the type actually changes. Old dots are removed because Init_Point
			// adds a fresh set, while page views are reused if already built.
			if (faceTypeIndex != 1) {
				faceTypeIndex = 1;
				layout_point.removeAllViews();
				qqImageButton.setBackgroundResource(0);
				heziImageButton.setBackgroundResource(ResourceUtils
						.getDrawableId(context, "focu_face_selected"));
				Init_viewPage();
				Init_Point();
				Init_Data();
			}
		} else if (viewId == R.id.news_send_bottom_tab_face_qq) {
			if (faceTypeIndex != 2) {
				faceTypeIndex = 2;
				layout_point.removeAllViews();
				heziImageButton.setBackgroundResource(0);
				qqImageButton.setBackgroundResource(ResourceUtils
						.getDrawableId(context, "focu_face_selected"));
				Init_viewPage();
				Init_Point();
				Init_Data();
			}
		}
	}

	/**
	 * Returns true only if the panel was open and is now hidden; the icon is reset either way.
	 */
	public boolean hideFaceView() {
		face_image.setImageResource(R.drawable.news_face);
		if (this.view.getVisibility() == View.VISIBLE) {
			this.view.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	/**
	 * 表情页改变时，点发生变化
	 * 
	 * @param index
	 */
	public void draw_Point(int index) {

		if (faceTypeIndex == 1) {
			// Starts at 1 because dot 0 belongs to the hidden leading blank page. index is a pager
			// position, so the dot at that same position is the one pressed.
			for (int i = 1; i < pointViews.size(); i++) {
				if (index == i) {
					pointViews.get(i).setBackgroundResource(
							R.drawable.focu_face_dot_pressed);
				} else {
					pointViews.get(i).setBackgroundResource(
							R.drawable.focu_face_dot_normal);
				}
			}

		} else if (faceTypeIndex == 2) {
			for (int i = 1; i < qqFacePointViews.size(); i++) {
				if (index == i) {
					qqFacePointViews.get(i).setBackgroundResource(
							R.drawable.focu_face_dot_pressed);
				} else {
					qqFacePointViews.get(i).setBackgroundResource(
							R.drawable.focu_face_dot_normal);
				}
			}
		}
	}

	private void Init_View() {
		vp_face = (ViewPager) findViewById(R.id.news_send_bottom_tab_viewPager);
		_messageEditText = (EditText) findViewById(R.id.news_send_editText);
		_messageEditText.setOnClickListener(this);
		layout_point = (LinearLayout) findViewById(R.id.news_send_bottom_tab_markes);
		face_image = (ImageView) findViewById(R.id.news_send_face);
		view = findViewById(R.id.news_send_bottom_tab_relativeLayout);
		qqImageButton = (ImageButton) findViewById(R.id.news_send_bottom_tab_face_qq);
		heziImageButton = (ImageButton) findViewById(R.id.news_send_bottom_tab_face_hezi);
		// The first tab starts highlighted, matching the faceTypeIndex of 1 set in
		// onFinishInflate.
		heziImageButton.setBackgroundResource(ResourceUtils.getDrawableId(
				context, "focu_face_selected"));

		heziImageButton.setOnClickListener(this);
		qqImageButton.setOnClickListener(this);
		face_image.setOnClickListener(this);
	}

	/**
	 * 初始化显示表情的viewpager
	 */
	private void Init_viewPage() {

		// Built only once per type: if the list already has pages it is kept, so switching back
		// reuses the same GridViews and adapters.
		if (faceTypeIndex == 1
				&& (pagerViews == null || pagerViews.size() == 0)) {
			if (faceList == null || faceList.size() == 0) {
				faceList = DouDouFaceConversionUtil.getInstace().facePageList;
			}

			pagerViews = new ArrayList<View>();

			// A blank page at each end wraps the face pages. With N data pages the list holds N +
			// 2 views, and face page i sits at pager position i + 1.
			View nullView1 = new View(context);
			// 给nullView1设置数据
			nullView1.setBackgroundColor(Color.TRANSPARENT);
			pagerViews.add(nullView1);
			// 中间添加表情页
			faceAdapters = new ArrayList<FaceAdapter>();
			for (int i = 0; i < faceList.size(); i++) {
				GridView view = new GridView(context);
				FaceAdapter adapter = new FaceAdapter(context, faceList.get(i));
				view.setAdapter(adapter);
				faceAdapters.add(adapter);
				view.setOnItemClickListener(this);
				// Six columns per page, and every grid uses this layout as its item click
				// listener.
				view.setNumColumns(6);
				view.setBackgroundColor(Color.TRANSPARENT);
				view.setHorizontalSpacing(1);
				view.setVerticalSpacing(1);
				view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				view.setCacheColorHint(0);
				view.setPadding(5, 0, 5, 0);
				view.setSelector(new ColorDrawable(Color.TRANSPARENT));
				view.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				view.setGravity(Gravity.CENTER);
				pagerViews.add(view);
			}

			View nullView2 = new View(context);
			// 给最后一个page赋值以让GridView横向填充满
			nullView2.setBackgroundColor(Color.TRANSPARENT);
			pagerViews.add(nullView2);

		} else if (faceTypeIndex == 2
				&& (qqFacePageViews == null || qqFacePageViews.size() == 0)) {

			if (qqFaceList == null || qqFaceList.size() == 0) {
				qqFaceList = HeziFaceConversionUtil.getInstace().facePageList;
			}

			qqFacePageViews = new ArrayList<View>();

			View nullView1 = new View(context);
			// 给nullView1设置数据
			nullView1.setBackgroundColor(Color.TRANSPARENT);
			qqFacePageViews.add(nullView1);
			// 中间添加表情页

			qqFaceAdapters = new ArrayList<FaceAdapter>();

			for (int i = 0; i < qqFaceList.size(); i++) {
				GridView view = new GridView(context);
				FaceAdapter adapter = new FaceAdapter(context,
						qqFaceList.get(i));
				view.setAdapter(adapter);
				qqFaceAdapters.add(adapter);
				view.setOnItemClickListener(this);
				view.setNumColumns(6);
				view.setBackgroundColor(Color.TRANSPARENT);
				view.setHorizontalSpacing(1);
				view.setVerticalSpacing(1);
				view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				view.setCacheColorHint(0);
				view.setPadding(5, 0, 5, 0);
				view.setSelector(new ColorDrawable(Color.TRANSPARENT));
				view.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				view.setGravity(Gravity.CENTER);
				qqFacePageViews.add(view);
			}

			View nullView2 = new View(context);
			// 给最后一个page赋值以让GridView横向填充满
			nullView2.setBackgroundColor(Color.TRANSPARENT);
			qqFacePageViews.add(nullView2);

		}
	}

	private void Init_Point() {

		// One params object is shared by every dot: 8 by 8 px with 10 px margins on each side.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
		layoutParams1.leftMargin = 10;
		layoutParams1.rightMargin = 10;
		layoutParams1.width = 8;
		layoutParams1.height = 8;

		if (faceTypeIndex == 1) {
			pointViews = new ArrayList<ImageView>();
			ImageView imageView;
			// One dot per pager view. The dots for the two blank pages are GONE, and dot 1, the
			// first face page, starts pressed; e.g. 3 face pages give 5 dots with 3 visible.
			for (int i = 0; i < pagerViews.size(); i++) {
				imageView = new ImageView(context);
				if (i == 0 || i == pagerViews.size() - 1) {
					imageView.setVisibility(View.GONE);
				}
				if (i == 1) {
					imageView
							.setBackgroundResource(R.drawable.focu_face_dot_pressed);
				} else {
					imageView
							.setBackgroundResource(R.drawable.focu_face_dot_normal);
				}
				layout_point.addView(imageView, layoutParams1);
				pointViews.add(imageView);
			}
		} else if (faceTypeIndex == 2) {
			qqFacePointViews = new ArrayList<ImageView>();
			ImageView imageView;
			for (int i = 0; i < qqFacePageViews.size(); i++) {
				imageView = new ImageView(context);
				if (i == 0 || i == qqFacePageViews.size() - 1) {
					imageView.setVisibility(View.GONE);
				}
				if (i == 1) {
					imageView
							.setBackgroundResource(R.drawable.focu_face_dot_pressed);
				} else {
					imageView
							.setBackgroundResource(R.drawable.focu_face_dot_normal);
				}
				layout_point.addView(imageView, layoutParams1);
				qqFacePointViews.add(imageView);
			}
		}
	}

	private void Init_Data() {
		if (faceTypeIndex == 1) {
			// A new adapter is set on each call. The pager opens at position 1, the first face
			// page, with current 0 to match.
			vp_face.setAdapter(new ViewPagerAdapter(pagerViews));
			vp_face.setCurrentItem(1);
			current = 0;
			vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageSelected(int arg0) {
					// current tracks the pager position minus the leading blank page.
					current = arg0 - 1;
					draw_Point(arg0);

					// Landing on a blank end page bounces to its neighbour: position 0 returns to
					// 1, and the last position returns to the one before it, whose dot is then
					// marked pressed.
					if (arg0 == pointViews.size() - 1 || arg0 == 0) {
						if (arg0 == 0) {
							vp_face.setCurrentItem(arg0 + 1);
							pointViews.get(1).setBackgroundResource(
									R.drawable.focu_face_dot_pressed);
						} else {
							vp_face.setCurrentItem(arg0 - 1);
							pointViews.get(arg0 - 1).setBackgroundResource(
									R.drawable.focu_face_dot_pressed);
						}
					}
				}
			});
		} else if (faceTypeIndex == 2) {
			// Same set-up for the second type, over qqFacePageViews and qqFacePointViews.
			vp_face.setAdapter(new ViewPagerAdapter(qqFacePageViews));
			vp_face.setCurrentItem(1);
			current = 0;
			vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageSelected(int arg0) {
					current = arg0 - 1;
					draw_Point(arg0);

					if (arg0 == qqFacePointViews.size() - 1 || arg0 == 0) {
						if (arg0 == 0) {
							vp_face.setCurrentItem(arg0 + 1);
							qqFacePointViews.get(1)
									.setBackgroundResource(
											R.drawable.focu_face_dot_pressed);
						} else {
							vp_face.setCurrentItem(arg0 - 1);
							qqFacePointViews.get(arg0 - 1).setBackgroundResource(
									R.drawable.focu_face_dot_pressed);
						}
					}
				}
			});
		}
	}

	private void loadWindow() {
		// The Timer fires once after 100 ms on its own thread, cancels itself and calls
		// toggleSoftInput. That call flips the keyboard's current state rather than forcing it
		// shown.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);
	}

	/**
	 * Hides the soft keyboard for the window holding the text field; onClick calls it before
	 * showing the face panel.
	 */
	private void InputMethodManager() {
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputManager.hideSoftInputFromWindow(_messageEditText.getWindowToken(),
				0);
	}

}
